/*
 * Binds a list of class entries to rows that each show a class name and one action button, chosen
 * by the mode string given at construction. In "TimeTable" mode, matched ignoring case, the view
 * button opens TimeTableActivity for the student type and passes the chosen class and department
 * through the shared Common fields rather than intent extras. In any other mode the attendance
 * button opens StudentAttendenceActivity with the class id as an extra. Both taps first check
 * Common.isOnline and show a toast instead of navigating when it returns false.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.StudentAttendenceActivity;
import com.valvora.SirCRReddyCollege.TimeTableActivity;
import com.valvora.SirCRReddyCollege.bean.MyClassStudentsBean;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;

public class StudentTimeTableAdapter extends RecyclerView.Adapter<StudentTimeTableAdapter.MyViewHolder> {


    private ArrayList<MyClassStudentsBean> MyClassStudentsBeanArrayList;

    private Context context;
    /**
     * Mode selector compared with "TimeTable" in onBindViewHolder; a null passed to the
     * constructor would make that equalsIgnoreCase call throw.
     */
    private String val="";


    public StudentTimeTableAdapter(ArrayList<MyClassStudentsBean> myClassStudentsBeans,String val,
                                   Context context) {
        this.MyClassStudentsBeanArrayList = myClassStudentsBeans;
        this.val= val;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.managementdpmnt_singleitem, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.tvDpmntName.setText(MyClassStudentsBeanArrayList.get(position).getName());

        // Exactly one of the two buttons is visible per row; for example, a mode of "timetable"
        // still selects the view button because the comparison ignores case.
        if(val.equalsIgnoreCase("TimeTable")){
            holder.view_btn.setVisibility(View.VISIBLE);
            holder.attendence_btn.setVisibility(View.GONE);
        }else{
            holder.view_btn.setVisibility(View.GONE);
            holder.attendence_btn.setVisibility(View.VISIBLE);

        }

        // The listener captures the bound position and reads the list again at click time, so it
        // uses whatever entry sits at that index when tapped.
        holder.view_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(Common.isOnline(context)){

                    Common.clsId ="";
                    Common.dpt_id ="";

                    Intent intent = new Intent(context, TimeTableActivity.class);
                    intent.putExtra("templateId","");
                    intent.putExtra("type","Student");
                    // TimeTableActivity receives the class and department through Common static
                    // fields, so they are assigned before startActivity; templateId is sent empty
                    // on this student path.
                    Common.clsId = MyClassStudentsBeanArrayList.get(position).getId();
                    Common.dpt_id = MyClassStudentsBeanArrayList.get(position).getDept_id();
                    context.startActivity(intent);

                }else{
                    Toast.makeText(context,"please Check ur internet connecton..!",Toast.LENGTH_SHORT).show();
                }

            }
        });

        holder.attendence_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(Common.isOnline(context)){

                    Intent intent = new Intent(context, StudentAttendenceActivity.class);
                    // Unlike the timetable path, the class id travels as the "clsId" intent extra.
                    intent.putExtra("clsId",MyClassStudentsBeanArrayList.get(position).getId());
                    context.startActivity(intent);

                }else{
                    Toast.makeText(context,"please Check ur internet connecton..!",Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // The list is kept by reference from the constructor, so the row count follows its current
        // size.
        return MyClassStudentsBeanArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDpmntName;
        public Button view_btn,attendence_btn;

        public MyViewHolder(View view) {
            super(view);
            tvDpmntName = (TextView) view.findViewById(R.id.tvDpmntName);
            view_btn = (Button) view.findViewById(R.id.view_btn);
            attendence_btn = (Button) view.findViewById(R.id.attendence_btn);
        }
    }
}
