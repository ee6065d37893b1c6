/*
 * Shows a scrolling list of contacts, binding each EmergencyBean's title and phone number into a
 * row. Tapping the call icon or anywhere on the row builds a dial intent from that row's number.
 * Both paths start the intent through the context given at construction, so they lead to the same
 * dialer screen.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.EmergencyBean;

import java.util.ArrayList;

public class EmergencyAdapter extends RecyclerView.Adapter<EmergencyAdapter.MyViewHolder> {
    private Context context;

    /**
     * Held by reference, not copied, so changes the caller makes to this list show after a
     * notifyDataSetChanged call; getItemCount reads its size directly.
     */
    private ArrayList<EmergencyBean> emergencyBeanArrayList;

    public EmergencyAdapter(Context context, ArrayList<EmergencyBean> emergencyBeanArrayList){
        this.context = context;
        this.emergencyBeanArrayList = emergencyBeanArrayList;


    }

    @Override
    public EmergencyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.emergency_singleitem, parent, false);
        return new EmergencyAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EmergencyAdapter.MyViewHolder holder, final int position) {
        final EmergencyBean emergencyBean = emergencyBeanArrayList.get(position);

        holder.Title.setText(emergencyBean.getTitle());
        holder.tvcontact.setText(emergencyBean.getPhone());

        holder.imgcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so the user still confirms it; a phone of 12345 gives the URI tel:12345.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + emergencyBean.getPhone()));
                context.startActivity(intent);

            }
        });

        // The whole row repeats the icon's dial action, so a tap outside the icon still reaches
        // the dialer.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + emergencyBean.getPhone()));
                context.startActivity(intent);

            }
        });


    }

    @Override
    public int getItemCount() {
        return emergencyBeanArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView Title, tvcontact;
        private ImageView imgcall;

        public MyViewHolder(View view) {
            super(view);

            Title=(TextView)view.findViewById(R.id.tvtitle);
            tvcontact=(TextView)view.findViewById(R.id.tvcontact);
            imgcall = (ImageView)view.findViewById(R.id.imgcall);


        }
    }
}
