/*
 * Renders a table of contents in which each entry is either a heading or a topic with a plan
 * status. getView builds a fresh row for every position, shows the entry name and maps the status
 * code to a label and icon. It then styles level "0" entries as headings, with white text on a
 * rounded background and no status. Any exception is printed, and whatever view has been built so
 * far is returned.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.GraphTocBean;

import java.util.ArrayList;

public class TOCListItemsAdapter extends BaseAdapter {
    public Activity context;
    public LayoutInflater inflater;
    ArrayList<GraphTocBean> itemList;


    public TOCListItemsAdapter(Activity context,ArrayList<GraphTocBean> itemList) {

        super();
        this.context = context;
        this.itemList = itemList;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }


    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0.
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        try {
            // The new bean is replaced at once by the list element.
            GraphTocBean itemBean=new GraphTocBean();
            itemBean=itemList.get(position);

            // A new row is inflated on every call; if an exception occurs before this assignment,
            // the catch returns convertView unchanged, which may be null.
            vi = inflater.inflate(R.layout.view_tocitems, null);
            holder = new ViewHolder();

            holder.tocLayout = (RelativeLayout) vi.findViewById(R.id.tocLayout);
            holder.title = (TextView) vi.findViewById(R.id.tvTopics);
            holder.StatusImage=(ImageView)vi.findViewById(R.id.StatusImage);
            holder.PlanDate=(TextView)vi.findViewById(R.id.PlanDate);

            holder.title.setText(itemBean.getTOCName());

            // Status "0" shows "Planned on" plus the date, "1" shows Completed, and any other
            // value, including empty, shows Yet to plan. A null status throws and is caught below.
            if(itemBean.getPlanStatus().equals("0")){
                holder.PlanDate.setText("Planned on "+itemBean.getPlanDate());

                holder.StatusImage.setBackgroundResource(R.drawable.pending);
            }else if(itemBean.getPlanStatus().equals("1")){
                holder.PlanDate.setText("Completed");

                holder.StatusImage.setBackgroundResource(R.drawable.completed);

            }else {
                holder.PlanDate.setText("Yet to plan");

                holder.StatusImage.setBackgroundResource(R.drawable.notplanned);



            }


            // Headings hide the date and icon and get fixed pixel margins, 15,25,0,25 on the title
            // and 2,30,2,0 on the row. The casts require both views to have RelativeLayout
            // parents.
            if(itemBean.getTOCLevel().equals("0")){
                holder.PlanDate.setVisibility(View.GONE);
                holder.StatusImage.setVisibility(View.GONE);

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.title.getLayoutParams();
                lp.setMargins(15, 25, 0, 25);
                holder.title.setLayoutParams(lp);
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) holder.tocLayout.getLayoutParams();
                rl.setMargins(2, 30, 2, 0);
                holder.tocLayout.setLayoutParams(rl);
                holder.tocLayout.setBackgroundResource(R.drawable.layout_round_colorbg);
                holder.title.setTextColor(Color.WHITE);
            }else{
                // Topic rows only set the title's left margin to 15 with no vertical margin;
                // because every row is freshly inflated, no heading styling carries over.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.title.getLayoutParams();
                lp.setMargins(15, 0, 0, 0);
                holder.title.setLayoutParams(lp);
            }

        } catch (Exception e1) {
            e1.printStackTrace();
            return vi;
        }

        vi.setTag(holder);
        return vi;
    }

    /**
     * Holds the views looked up for one row during getView.
     */
    public static class ViewHolder {
        TextView title;
        TextView CompletedDate,PlanDate;
        ImageView StatusImage;
        RelativeLayout tocLayout;


    }
}
