/*
 * Binds one timetable row per period into a RecyclerView, drawing a colored round badge with the
 * period label, the time and break text, and the subject (plus the faculty name for one role) from
 * parallel lists. The period list is read at the row position, while the time and subject lists
 * are read one slot ahead. The campus_role_id preference picks which subject layout a row shows.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.ContactRoundView;

import java.util.ArrayList;

public class TimeTableFragmentAdapter extends RecyclerView.Adapter<TimeTableFragmentAdapter.MyViewHolder> {
    View view;
    private ArrayList<String> mtimelist = null,mbreaklist=null,mperiodlist=null;
    private ArrayList<String> mlist = null;
    /**
     * Row count returned by getItemCount; mtimelist and mlist must hold at least total_period + 1
     * entries for the offset reads to succeed.
     */
    private int total_period;
    /**
     * Badge fill colors picked by row position, so row 3 is filled with the fourth entry.
     */
    String[] color_list = {"#28d582","#7d68ff","#ffc62d","#ff587b","#23ccf6","#e17ede","#f37d4e","#3499d3","#99D399","#00b6bd","#878086","#F57A7A","#cdde72","#9e27b5","#ed2424","#7DB5F5","#e84c3d"};

    private Context context;

    public TimeTableFragmentAdapter(ArrayList<String> listdata, ArrayList<String> timelist, ArrayList<String> breaklist, ArrayList<String> periodlist, int total_period, Context context) {

        this.mlist = listdata;
        this.mtimelist = timelist;
        this.mbreaklist = breaklist;
        this.mperiodlist = periodlist;
        this.total_period = total_period;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView adds the row itself; the view is
        // also kept in the field that MyViewHolder's constructor hands to super.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.timetable_listitem, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try{
            if (mlist.get(position).contains("lunch"))
            {


            }
            // Badge shows the period label in white text with a white stroke of width 1 over the
            // position's fill color.
            holder.cont_img.setText(mperiodlist.get(position));
            holder.cont_img.setStrokeWidth(1);
            holder.cont_img.setTextColor(Color.parseColor("#FFFFFF"));
            holder.cont_img.setStrokeColor("#FFFFFF");
            holder.cont_img.setSolidColor(Color.parseColor(color_list[position % color_list.length]));
            // Position 0 reads mtimelist[1] and mlist[1] but mperiodlist[0], so index 0 of the
            // time and subject lists never fills a row.
            holder.period.setText(mtimelist.get(position + 1));
            holder.time1.setText(mtimelist.get(position + 1));
            holder.breaktxt.setText(mlist.get(position + 1));

            // A period labelled Break, in any case, swaps the class layout for the break layout;
            // both branches set both layouts because holders are reused across rows.
            if (mperiodlist.get(position).equalsIgnoreCase("Break"))
            {
                holder.layout_1.setVisibility(View.GONE);
                holder.layout_2.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.layout_1.setVisibility(View.VISIBLE);
                holder.layout_2.setVisibility(View.GONE);
            }
            // The first subject entry acts as a marker: when it contains week_off, every row
            // shows WEEK OFF as its subject.
            if (mlist.get(0).contains("week_off")) {
                holder.subject.setText("WEEK OFF");
            } else if (AELUtil.getPreference(context, "campus_role_id", "").equals("3")) {
                holder.subject.setText(mlist.get(position + 1));
                holder.facultyname.setVisibility(View.GONE);


            }
            else if (AELUtil.getPreference(context, "campus_role_id", "").equals("4")) {
                // entries are "subject~faculty"
                try {
                    // Text before the first ~ is the subject and the part after it is the faculty,
                    // shown unless the whole entry is N/A, which shows --. An entry without ~
                    // throws on [1], is printed, and the faculty text shows --.
                    holder.subject.setText(mlist.get(position + 1).split("~")[0]);
                    holder.facultyname.setVisibility(View.VISIBLE);
                    if (!(mlist.get(position + 1).equalsIgnoreCase("N/A")))
                        holder.facultyname.setText(mlist.get(position + 1).split("~")[1]);
                    else holder.facultyname.setText("--");
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.facultyname.setText("--");
                }

            }

        }catch (Exception e)
        {
            // Any lookup failure, such as a list shorter than the row offset, is printed and
            // leaves the row with whatever was bound before it.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // The row count comes from total_period, not from the size of any list.
        return total_period;
    }

    /**
     * Caches the row's child views once so binding does no repeated findViewById lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView period,subject,time1,facultyname,Classname,breaktxt;
        RelativeLayout layout_1,layout_2;
        Button btnpresent,btnabsent,btnnottaken;
        ContactRoundView cont_img;

        public MyViewHolder(View view) {
            super(TimeTableFragmentAdapter.this.view);
            period = view.findViewById(R.id.period);
            subject = view.findViewById(R.id.subject);
            Classname = view.findViewById(R.id.Classname);
            facultyname = view.findViewById(R.id.facultyname);
            time1 = view.findViewById(R.id.time1);
            breaktxt = view.findViewById(R.id.breaktxt);
            layout_1 = view.findViewById(R.id.layout_1);
            layout_2 = view.findViewById(R.id.layout_2);
            cont_img= view.findViewById(R.id.cont_img);
            btnpresent = view.findViewById(R.id.btnpresent);
            btnabsent = view.findViewById(R.id.btnabsent);
            btnnottaken = view.findViewById(R.id.btnnottaken);

        }

    }
}
