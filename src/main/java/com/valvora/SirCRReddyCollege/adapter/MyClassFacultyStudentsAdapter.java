/*
 * Shows the students or faculty of a class as RecyclerView rows. Each row has a name, a summary,
 * and either a remote profile photo loaded with Picasso or a round initial badge. Tapping a row
 * opens PublicProfile for that person's id, but only when Common.isOnline reports a connection;
 * otherwise it shows a toast. The list given to the constructor is kept by reference and handed
 * back by getStudentist, so the caller and the adapter share one list, and getItemCount reads its
 * size on every call.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.PublicProfile;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.MyClassFacultyStudentsBean;
import com.valvora.SirCRReddyCollege.util.CircleImageView;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.ContactRoundView;

import java.util.ArrayList;
import java.util.Random;

public class MyClassFacultyStudentsAdapter extends RecyclerView.Adapter<MyClassFacultyStudentsAdapter.MyViewHolder> {

    /**
     * Backing rows, assigned rather than copied, so outside changes to this list show up here once
     * the adapter is notified.
     */
    private ArrayList<MyClassFacultyStudentsBean> myClassFacultyStudentsBeanArrayList;
    private Context context;
    /**
     * A field rather than a local, overwritten on every bind; it only holds the current row's
     * image value while onBindViewHolder runs.
     */
    String prof_img = "";
    /**
     * Caches the views of one inflated item so that binding does not search the view tree again
     * for each row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView studentName,studentEmail,studentContactNum,profilesummary;
        public CheckBox checkbox;
        public CircleImageView profile_image;
        public RelativeLayout relative;
        public ContactRoundView cont_img;

        public MyViewHolder(View view) {
            super(view);
            studentName = view.findViewById(R.id.studentName);
            studentEmail = view.findViewById(R.id.studentEmail);
            profile_image = view.findViewById(R.id.profile_image);
            studentContactNum = view.findViewById(R.id.studentContactNum);
            profilesummary = view.findViewById(R.id.profilesummary);
            relative = view.findViewById(R.id.relative);
            checkbox = view.findViewById(R.id.checkbox);
            cont_img = view.findViewById(R.id.cont_img);
        }
    }


    public MyClassFacultyStudentsAdapter(ArrayList<MyClassFacultyStudentsBean> myClassFacultyStudentsBeanArrayList, Context context) {
        this.myClassFacultyStudentsBeanArrayList = myClassFacultyStudentsBeanArrayList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.myclassfaculty_student_singleitem, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final MyClassFacultyStudentsBean myClassFacultyStudentsBean = myClassFacultyStudentsBeanArrayList.get(position);
        holder.studentName.setText(myClassFacultyStudentsBean.getFirst_name());
        holder.profilesummary.setText(myClassFacultyStudentsBean.getSummary());
        // The listener reads the list again at the bound position when clicked, so it opens
        // whichever entry sits at that index at click time.
        holder.relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // if not online then show error alert
                if (Common.isOnline(context)) {

                    MyClassFacultyStudentsBean myClassFacultyStudentsBean = myClassFacultyStudentsBeanArrayList.get(position);
                    Intent i = new Intent(context, PublicProfile.class);
                    i.putExtra("userid", myClassFacultyStudentsBean.getId());
                    context.startActivity(i);
                } else {
                    Toast.makeText(context, "No Internet found. Check your connection or try again.!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Hidden on every bind because holders are recycled and this list never uses selection.
        holder.checkbox.setVisibility(View.GONE);
        // show the profile image if there is one, else the first letter of the name on a random color
        prof_img = myClassFacultyStudentsBean.getProfile_image();

        // An empty value and the literal text "null" both mean no photo, compared
        // case-insensitively, so "NULL" also falls back to the badge.
        if (prof_img.equalsIgnoreCase("") || prof_img.equalsIgnoreCase("null")) {

            holder.profile_image.setVisibility(View.GONE);
            holder.cont_img.setVisibility(View.VISIBLE);

            String first;

            // The badge shows the first character in upper case, so "ravi" gives "R"; the first
            // name needs at least one character.
            first =  myClassFacultyStudentsBean.getFirst_name().substring(0, 1).toUpperCase();
            holder.cont_img.setText(first);
            holder.cont_img.setStrokeWidth(1);
            holder.cont_img.setTextColor(Color.parseColor("#FFFFFF"));
            holder.cont_img.setStrokeColor("#FFFFFF");
            // A colour is drawn again on every bind, so the same row can get a different badge
            // colour when it scrolls back into view.
            holder.cont_img.setSolidColor(randomColor());

        } else {

            // Both views have their visibility set here and in the badge branch because a recycled
            // holder may still show the other one.
            if (!prof_img.equals("")) {
                holder.profile_image.setVisibility(View.VISIBLE);
                holder.cont_img.setVisibility(View.GONE);
                // The students_user drawable shows while the image loads and stays in place if
                // loading fails.
                Picasso.with(context)
                        .load(myClassFacultyStudentsBean.getProfile_image())
                        .placeholder(R.drawable.students_user)
                        .error(R.drawable.students_user)
                        .into(holder.profile_image);
            }

        }



    }

    /**
     * Reads the androidcolors integer array on each call and returns one element at a uniform
     * random index; with five colours, nextInt(5) yields 0 to 4.
     */
    public  int randomColor() {
        int[] color ;
        color = context.getResources().getIntArray(R.array.androidcolors);
        return color[new Random().nextInt(color.length )];
    }




    @Override
    public int getItemCount() {
        return myClassFacultyStudentsBeanArrayList.size();
    }


    /**
     * Returns the same list instance the adapter binds from.
     */
    public ArrayList<MyClassFacultyStudentsBean> getStudentist(){
        return myClassFacultyStudentsBeanArrayList;
    }

}
