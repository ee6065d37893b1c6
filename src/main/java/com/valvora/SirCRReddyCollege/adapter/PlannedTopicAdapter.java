/*
 * Shows a table-of-contents list of PrincipalDataBean rows, each with a topic name, a plan-status
 * label and an icon. Status "1" reads "Completed". Status "0" and any other value read "Yet to
 * plan", each with its own icon. Level "0" rows are drawn as section headers: the status is hidden
 * and the title is white on a rounded background with wider margins.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.PrincipalDataBean;

import java.util.ArrayList;

public class PlannedTopicAdapter extends BaseAdapter {
    public Activity context;
    public LayoutInflater inflater;
    ArrayList<PrincipalDataBean> itemList;

    public PlannedTopicAdapter(Activity context, ArrayList<PrincipalDataBean> spinnerarray) {
        this.context = context;
        this.itemList = spinnerarray;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    public int getCount() {
        return this.itemList.size();
    }

    public Object getItem(int arg0) {
        return this.itemList.get(arg0);
    }

    public long getItemId(int arg0) {
        // Every row reports id 0.
        return 0;
    }

    @SuppressLint("ViewHolder")
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused because a fresh row is inflated every time, so margins
        // changed for a header row can't carry over to a later topic row.
        View rowView = convertView;
        try {
            PrincipalDataBean temp = new PrincipalDataBean();
            temp = this.itemList.get(position);
            ViewHolder holder = new ViewHolder();
            rowView = this.inflater.inflate(R.layout.view_tocitems, null);
            holder.tocLayout = (RelativeLayout) rowView.findViewById(R.id.tocLayout);
            holder.title = (TextView) rowView.findViewById(R.id.tvTopics);
            holder.StatusImage = (ImageView) rowView.findViewById(R.id.StatusImage);
            holder.PlanDate = (TextView) rowView.findViewById(R.id.PlanDate);
            holder.title.setText(temp.getTocName());

            // Any status other than "0" or "1" still reads "Yet to plan", but with the notplanned
            // icon instead of pending.
            if (temp.getStatus().equals("0")) {

                holder.PlanDate.setText("Yet to plan");
                holder.StatusImage.setBackgroundResource(R.drawable.pending);

            } else if(temp.getStatus().equals("1")){
                holder.PlanDate.setText("Completed");
                holder.StatusImage.setBackgroundResource(R.drawable.completed);
            }else{
                holder.PlanDate.setText("Yet to plan");
                holder.StatusImage.setBackgroundResource(R.drawable.notplanned);
            }

            if (temp.getLevel().equals("0")) {
                holder.PlanDate.setVisibility(View.GONE);
                holder.StatusImage.setVisibility(View.GONE);
                // setMargins takes pixels, so these margins do not scale with screen density.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.title.getLayoutParams();
                lp.setMargins(15, 25, 0, 25);
                holder.title.setLayoutParams(lp);
                RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.tocLayout.getLayoutParams();
                lp1.setMargins(2, 30, 2, 0);
                holder.tocLayout.setLayoutParams(lp1);
                holder.tocLayout.setBackgroundResource(R.drawable.layout_round_colorbg);
                holder.title.setTextColor(Color.WHITE);
            } else {
                // Topic rows keep a 15-pixel left indent and no vertical margins, which sets them
                // apart from headers.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.title.getLayoutParams();
                lp.setMargins(15, 0, 0, 0);
                holder.title.setLayoutParams(lp);
            }
            rowView.setTag(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowView;
    }

    public static class ViewHolder {
        TextView CompletedDate;
        TextView PlanDate;
        ImageView StatusImage;
        TextView title;
        RelativeLayout tocLayout;
    }
}
