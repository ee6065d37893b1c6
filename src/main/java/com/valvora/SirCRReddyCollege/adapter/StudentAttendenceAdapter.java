/*
 * Shows one timetable row per period from five parallel string lists (subject, time, period label,
 * attendance status and faculty name), all indexed by the same position. Each row gets a round
 * period badge coloured from a fixed palette, switches between a normal layout and a break layout,
 * and shows at most one of three status buttons. The item count comes from the subject list, so
 * the other four lists must be at least as long.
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
import com.valvora.SirCRReddyCollege.util.ContactRoundView;

import java.util.ArrayList;

public class StudentAttendenceAdapter extends RecyclerView.Adapter<StudentAttendenceAdapter.MyViewHolder> {
    /**
     * Subject text for each position; it also feeds the break label and sets the item count.
     */
    private ArrayList<String> mlist = null;
    /**
     * Time text, shown in both the period view and the time1 view.
     */
    private ArrayList<String > mtimelist = null;
    /**
     * Period label for the badge; the value "Break" selects the break layout.
     */
    private ArrayList<String > mperiodlist = null;
    /**
     * Attendance status for each position, matched case-insensitively against "Not Taken",
     * "Present" and "Absent".
     */
    private ArrayList<String> mstatus = null;
    private ArrayList<String> mfaculty_name = null;
    private Context context;
    View view;
    /**
     * One colour per period; with 17 entries, positions from 17 on wrap round to the start of the
     * list.
     */
    String[] color_list = {"#28d582" , "#7d68ff" , "#ffc62d" , "#ff587b" , "#23ccf6" , "#e17ede" , "#f37d4e" ,
            "#3499d3" , "#99D399" , "#00b6bd" , "#878086" , "#F57A7A" , "#cdde72" , "#9e27b5" , "#ed2424" , "#7DB5F5" , "#e84c3d"};

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView period,subject, Classname, facultyname ,time1,breaktxt;
       RelativeLayout layout_1,layout_2;
       ContactRoundView cont_img;
        Button btnpresent,btnabsent,btnnottaken;

        public MyViewHolder(View view) {
            // The holder's itemView comes from the adapter's view field; onCreateViewHolder
            // assigns that field to the just-inflated row right before this constructor runs, so
            // that order must be kept.
            super(StudentAttendenceAdapter.this.view);
                    period = view.findViewById(R.id.period);
                    subject = view.findViewById(R.id.subject);
                    Classname = view.findViewById(R.id.Classname);
                    facultyname = view.findViewById(R.id.facultyname);
                    time1 = view.findViewById(R.id.time1);
                    breaktxt = view.findViewById(R.id.breaktxt);
                    layout_1 =  view.findViewById(R.id.layout_1);
                    layout_2 =  view.findViewById(R.id.layout_2);
                    cont_img =  view.findViewById(R.id.cont_img);
                    btnpresent =  view.findViewById(R.id.btnpresent);
                    btnabsent =  view.findViewById(R.id.btnabsent);
                    btnnottaken =  view.findViewById(R.id.btnnottaken);




        }
    }




    public StudentAttendenceAdapter(ArrayList<String> mlist, ArrayList<String> mtimelist,  ArrayList<String> mperiodlist, ArrayList<String> mstatus, ArrayList<String> mfaculty_name, Context context) {
        this.mlist = mlist;
        this.mtimelist = mtimelist;
        this.mperiodlist = mperiodlist;
        this.mstatus = mstatus;
        this.mfaculty_name = mfaculty_name;
        this.context = context;     }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.timetable_listitem, parent, false);

        return new MyViewHolder(view);    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Any exception, such as an index past the end of a shorter list, is printed, and the row
        // keeps whatever was bound to it before.
        try{

            holder.cont_img.setText(mperiodlist.get(position));
            holder.cont_img.setStrokeWidth(1);
            holder.cont_img.setTextColor(Color.parseColor("#FFFFFF"));
            holder.cont_img.setStrokeColor("#FFFFFF");
            // Position 17 uses index 0 and position 20 uses index 3.
            holder.cont_img.setSolidColor(Color.parseColor(color_list[position % color_list.length]));

            holder.period.setText(mtimelist.get(position));

            holder.time1.setText(mtimelist.get(position));
            holder.breaktxt.setText(mlist.get(position));
            holder.subject.setText(mlist.get(position));
            holder.facultyname.setVisibility(View.VISIBLE);
            holder.facultyname.setText(mfaculty_name.get(position));
            // A period label of "break" in any case shows layout_2 instead of layout_1; both
            // visibilities are set on every bind because a recycled holder keeps the previous
            // row's settings.
            if (mperiodlist.get(position).equalsIgnoreCase("Break")){
                holder.layout_1.setVisibility(View.GONE);
                holder.layout_2.setVisibility(View.VISIBLE);
            }
            else {
                holder.layout_1.setVisibility(View.VISIBLE);
                holder.layout_2.setVisibility(View.GONE);
            }

            // Exactly one button shows for a known status; any other value, such as an empty
            // string, hides all three.
            if (mstatus.get(position).equalsIgnoreCase("Not Taken")){
                holder.btnpresent.setVisibility(View.GONE);
                holder.btnabsent.setVisibility(View.GONE);
                holder.btnnottaken.setVisibility(View.VISIBLE);
            }else if (mstatus.get(position).equalsIgnoreCase("Present")){
                holder.btnpresent.setVisibility(View.VISIBLE);
                holder.btnabsent.setVisibility(View.GONE);
                holder.btnnottaken.setVisibility(View.GONE);
            }else if (mstatus.get(position).equalsIgnoreCase("Absent")){
                holder.btnpresent.setVisibility(View.GONE);
                holder.btnabsent.setVisibility(View.VISIBLE);
                holder.btnnottaken.setVisibility(View.GONE);
            }
            else {
                holder.btnpresent.setVisibility(View.GONE);
                holder.btnabsent.setVisibility(View.GONE);
                holder.btnnottaken.setVisibility(View.GONE);
            }

        }catch (Exception e){
            e.printStackTrace();

        }
    }

    @Override    public int getItemCount() {
        return mlist.size();     }
}
