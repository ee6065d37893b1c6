/*
 * Shows notice board entries as RecyclerView rows built from the noticeboard_singleitem layout.
 * Each row's four text fields show a bean's title, description, creation date and attachment
 * value, with no click handling.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.NoticeBoardBean;

import java.util.ArrayList;

public class NoticeBoardAdapter extends RecyclerView.Adapter<NoticeBoardAdapter.MyViewHolder> {

    private Context context;
    /**
     * The empty list made here is replaced by the constructor argument, so the adapter shows
     * exactly the list passed in.
     */
    private ArrayList<NoticeBoardBean> noticeBoardBeanArrayList = new ArrayList<>();

    public NoticeBoardAdapter(Context context, ArrayList<NoticeBoardBean> noticeBoardBeanArrayList) {
        this.context = context;
        this.noticeBoardBeanArrayList = noticeBoardBeanArrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.noticeboard_singleitem, viewGroup, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        // The bean at index i fills the row, so the row order matches the list order.
        NoticeBoardBean test = noticeBoardBeanArrayList.get(i);

        //title
        myViewHolder.tvTitle.setText(test.getTitle());
        //description
        myViewHolder.tvDescription.setText(test.getDescription());
        //date
        myViewHolder.tvDateCreated.setText(test.getDateCreated());
        //attachment
        myViewHolder.tvAttachment.setText(test.getAttachmentfile());

    }

    @Override
    public int getItemCount() {
        return noticeBoardBeanArrayList.size();
    }

    /**
     * As an inner class, each holder keeps a reference to the adapter; it only looks up the four
     * text views once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle, tvDescription, tvDateCreated, tvAttachment;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            tvDateCreated = itemView.findViewById(R.id.tvDateCreated);
            tvAttachment = itemView.findViewById(R.id.tvAttachment);
        }
    }


}
