/*
 * Binds each CategoryBean to a row showing the name, the professional title and a circle-cropped
 * avatar. Each row's tap starts ChatActivity with the member's id, name and image path as extras.
 * The stored image path is relative, and a fixed host prefix is added before Picasso loads it.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.ChatActivity;
import com.valvora.SirCRReddyCollege.CircleTransform;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.CategoryBean;

import java.util.ArrayList;

/**
 * The connections of ChatConnectionActivity ("My Messages"); a row opens the chat with that
 * member.
 */
public class ChatConnectionAdapter extends RecyclerView.Adapter<ChatConnectionAdapter.MyViewHolder> {

    private ArrayList<CategoryBean> connectionList;
    private Context context;
    private String type;

    public ChatConnectionAdapter(ArrayList<CategoryBean> connectionList, Context context, String type) {
        this.connectionList = connectionList;
        this.context = context;
        this.type = type;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView con_image;
        TextView con_name, con_title;

        public MyViewHolder(View view) {
            super(view);
            con_image = (ImageView) view.findViewById(R.id.con_image);
            con_name = (TextView) view.findViewById(R.id.con_name);
            con_title = (TextView) view.findViewById(R.id.con_title);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_connection_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final CategoryBean bean = connectionList.get(position);
        holder.con_name.setText(bean.getName());
        holder.con_title.setText(bean.getProfessional_title_s());
        // A null or empty path shows the default avatar directly. The else branch also replaces
        // any avatar that a recycled holder still shows.
        if (bean.getImg() != null && !bean.getImg().equals("")) {
            // CircleTransform crops the loaded image, and the same default avatar serves as
            // placeholder and as error image.
            Picasso.with(context).load("https://www.campusnet.example/" + bean.getImg()).transform(new CircleTransform())
                    .placeholder(R.drawable.studentuser).error(R.drawable.studentuser).into(holder.con_image);
        } else {
            holder.con_image.setImageResource(R.drawable.studentuser);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("profileId", bean.getId());
                intent.putExtra("profileName", bean.getName());
                // The relative path is passed as stored, not the full address used for loading.
                intent.putExtra("profileImg", bean.getImg());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return connectionList == null ? 0 : connectionList.size();
    }
}
