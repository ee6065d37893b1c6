/*
 * Lists the classes of a student, with each row showing the class name, department, a pending
 * marker, and links to the faculty list, the student list or the main screen. The delete icon asks
 * for confirmation. If the device is online, it then runs FetchStudents, an AsyncTask that sends a
 * "remove" request through LektzService and reads the status out of nested JSON. On success the
 * row is removed from the shared list, the RecyclerView is notified, and the class is deleted from
 * the local ReaderDB.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.MainActivity;
import com.valvora.SirCRReddyCollege.MyClassFacultyStudents;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.MyClassStudentsBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyClassStudentsAdapter extends RecyclerView.Adapter<MyClassStudentsAdapter.MyViewHolder> {
    /**
     * The caller's list, kept by reference; FetchStudents removes from it on the UI thread, so the
     * caller sees removals too.
     */
    private ArrayList<MyClassStudentsBean> MyClassStudentsBeanArrayList;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_class_name, tvSubName, tv_class_status,tvfaculty,tvstudent,tvbooks;
        public ImageView studentimg,booksimg,facultyimg;
        public ImageView imgbtclassdelete;
        public MyViewHolder(View view) {
            super(view);
            tv_class_name = view.findViewById(R.id.tv_class_name);
            tvSubName = view.findViewById(R.id.tvSubName);
            tv_class_status = view.findViewById(R.id.tv_class_status);

            studentimg = view.findViewById(R.id.studentimg);
            tvfaculty = view.findViewById(R.id.tvfaculty);
            tvstudent = view.findViewById(R.id.tvstudent);

            facultyimg = view.findViewById(R.id.facultyimg);
            booksimg = view.findViewById(R.id.booksimg);

            tvbooks = view.findViewById(R.id.tvbooks);

            imgbtclassdelete = view.findViewById(R.id.imgbtclassdelete);

            }
    }


    public MyClassStudentsAdapter(ArrayList<MyClassStudentsBean> studentList, Context context) {
        this.MyClassStudentsBeanArrayList = studentList;
        this.context = context;
    }

    /**
     * Raw server reply, written by doInBackground; it is an adapter field, so every delete task
     * writes to the same one.
     */
    private String mResponse;


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.myclass_students_singleitem, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final MyClassStudentsBean myClassStudentsBean = MyClassStudentsBeanArrayList.get(position);
        holder.tvSubName.setText(myClassStudentsBean.getName());
        holder.tv_class_name.setText(myClassStudentsBean.getDepartment());


        // Only the status "Pending", in any case, shows the label; INVISIBLE rather than GONE
        // keeps its space so rows stay aligned.
        if (myClassStudentsBean.getStatus().equalsIgnoreCase("Pending")) {
            holder.tv_class_status.setVisibility(View.VISIBLE);
        } else {
            holder.tv_class_status.setVisibility(View.INVISIBLE);
        }



        // The student icon and text both open MyClassFacultyStudents with "studentList", and the
        // faculty pair sends "facultyList"; the "FacultyOrStudent" extra picks which list that
        // screen shows, and "classId" picks the class.
        holder.studentimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(context, MyClassFacultyStudents.class);
                i.putExtra("classId", myClassStudentsBean.getId());
                i.putExtra("FacultyOrStudent", "studentList");
                context.startActivity(i);

            }
        });

        // The books icon and label both open MainActivity with no extras.
        holder.booksimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, MainActivity.class);
                context.startActivity(i);

            }
        });

        holder.tvbooks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, MainActivity.class);
                context.startActivity(i);

            }
        });


        holder.tvstudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, MyClassFacultyStudents.class);
                i.putExtra("FacultyOrStudent", "studentList");
                i.putExtra("classId", myClassStudentsBean.getId());
                context.startActivity(i);

            }
        });


        holder.tvfaculty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, MyClassFacultyStudents.class);
                i.putExtra("FacultyOrStudent", "facultyList");
                i.putExtra("classId", myClassStudentsBean.getId());
                context.startActivity(i);
            }
        });


        holder.facultyimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, MyClassFacultyStudents.class);
                i.putExtra("FacultyOrStudent", "facultyList");
                i.putExtra("classId", myClassStudentsBean.getId());
                context.startActivity(i);
            }
        });



        // The "No" button has a null listener, so it only closes the dialog.
        holder.imgbtclassdelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                 new AlertDialog.Builder(context)
                         .setTitle( context.getString(R.string.app_name))
                         .setMessage(context.getString( R.string.del_class))

                         .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                             public void onClick(DialogInterface dialog, int whichButton) {
                                 // Connectivity is checked when "Yes" is pressed, not when the
                                 // dialog opens.
                                 if (Common.isOnline(context)) {
                                     // Passes the class id and the position captured at bind time;
                                     // onPostExecute removes the row at that position.
                                     new FetchStudents(myClassStudentsBean.getId(), position).execute();
                                 } else {
                                     AELUtil.showAlert(context,"Please check internet connection");
                                 }
                             }
                         })
                         .setNegativeButton(context.getString( R.string.no), null).show();

            }
        });
    }



    @Override
    public int getItemCount() {
        return MyClassStudentsBeanArrayList.size();
    }

    /**
     * Sends the remove request off the main thread and returns the server's status string, or null
     * when the request or parsing fails. onPostExecute runs on the UI thread, where the list and
     * adapter can be changed.
     */
    public class FetchStudents extends AsyncTask<String, Void, String> {

        int position;
        String classId;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        public FetchStudents(String classId, int position) {
            this.classId =classId;
            this.position = position;


        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                String  univ_colgid =  Common.UNIV_COLL_ID;

                LektzService service = new LektzService(context);
                // remove the class on the server
                mResponse =service.studentClassList(univ_colgid,classId,"remove");
                // The reply nests JSON inside strings: a top-level "output" string holds JSON with
                // a "Result" string, which holds JSON with "status". Any missing key or text that
                // is not JSON throws and ends in the catch below.
                JSONObject jsonOutput = new JSONObject(mResponse);
                String output = jsonOutput.getString("output");
                String Result = new JSONObject(output).getString("Result");
                JSONObject jsonResults = new JSONObject(Result);
                String status =  jsonResults.getString("status");
                if(status.equalsIgnoreCase("success")){
                    String ErrorMessage = jsonResults.getString("ErrorMessage");
                }
                // The status is returned as the server sent it; only onPostExecute decides what
                // counts as success.
                return status;

            } catch (Exception e) {

                e.printStackTrace();
            }

            // Reached only after an exception; null marks the delete as failed.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A null result or any status other than "success", in any case, leaves the list
            // untouched and reports failure.
            if (s == null || !s.equalsIgnoreCase("success")) {
                Toast.makeText(context, "Unable to delete class", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(context, "Deleted Successfully",Toast.LENGTH_SHORT).show();
            // The entry is removed before notifying so the item count matches; the range change
            // then rebinds the rows that moved up, whose click listeners captured their old
            // positions.
            MyClassStudentsBeanArrayList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, MyClassStudentsBeanArrayList.size());
            notifyDataSetChanged();
            // remove entry
            ReaderDB.deleteClassForDb(context, classId);

        }
    }
}
