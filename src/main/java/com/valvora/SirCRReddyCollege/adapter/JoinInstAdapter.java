/*
 * Shows a list of names, each with a round initial badge, and on tap stores the chosen row's id
 * and name in static fields of Common, opens the next screen and finishes the hosting activity.
 * text_value and id_value are parallel lists read by row position; getCount follows text_value, so
 * id_value needs at least as many entries. The type string picks which Common fields are written
 * and which activity opens. It also sets which activity class mContext is cast to, so the adapter
 * must be built by that activity.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvora.SirCRReddyCollege.AddClassStudent;
import com.valvora.SirCRReddyCollege.AddClassStudentRetrieve;
import com.valvora.SirCRReddyCollege.Join;
import com.valvora.SirCRReddyCollege.JoinInst;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.ContactRoundView;

import java.util.ArrayList;

@SuppressLint("ViewHolder")
public class JoinInstAdapter extends BaseAdapter {

    private ArrayList<String> id_value;
    private ArrayList<String> text_value;
    private Context mContext;
    Context context;
    LayoutInflater inflater;
    /**
     * Compared case-insensitively in the click handler; a value matching none of the five branches
     * leaves rows clickable but doing nothing.
     */
    public String type = "";

    /**
     * Both lists are held by reference, so changes the caller makes to them appear after
     * notifyDataSetChanged.
     */
    public JoinInstAdapter(Context context, ArrayList<String> text_value,ArrayList<String> id_value,String type) {
        this.text_value = text_value;
        this.id_value = id_value;
        this.type = type;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return this.text_value.size();
    }

    @Override
    public Object getItem(int position) {
        return this.text_value.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; the row's real id sits in id_value at the same position, where
        // the click handler reads it.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        // Only a fresh row inflates the layout and looks up its views; a recycled row reuses the
        // ViewHolder kept in its tag, which works because every row here uses the same layout.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            view = vi.inflate(R.layout.joininst_listitem, null);

            holder.textView_id = (TextView) view.findViewById(R.id.textView_id);
            holder.cont_img = (ContactRoundView) view.findViewById(R.id.cont_img);
            holder.rel_lay1 = (RelativeLayout) view.findViewById(R.id.rel_lay1);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listener is replaced on every bind, so a recycled row acts on its current position
        // rather than the one it was created for.
        holder.rel_lay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // department, Courses and classes each write one id and name pair to Common and
                // return to Join with check set to start; the cast below requires mContext to be a
                // JoinInst.
                if (type.equalsIgnoreCase("department")){
                    Common.deptId = String.valueOf(id_value.get(position));
                    Common.dept_value = String.valueOf(text_value.get(position));
                    Intent in = new Intent(mContext,Join.class);
                    in.putExtra("check","start");
                    mContext.startActivity(in);
                    ((JoinInst)mContext).finish();
                } else if (type.equalsIgnoreCase("Courses")){
                    Common.courseId = String.valueOf(id_value.get(position));
                    Common.course_value = String.valueOf(text_value.get(position));
                    Intent inter = new Intent(mContext,Join.class);
                    inter.putExtra("check","start");
                    mContext.startActivity(inter);
                    ((JoinInst)mContext).finish();
                } else if (type.equalsIgnoreCase("classes")){
                    Common.classId = String.valueOf(id_value.get(position));
                    Common.class_value = String.valueOf(text_value.get(position));
                    Intent intent = new Intent(mContext,Join.class);
                    intent.putExtra("check","start");
                    mContext.startActivity(intent);
                    ((JoinInst)mContext).finish();
                } else if (type.equalsIgnoreCase("add_course")){

                    // add_course stores the id in course_id and the text in semester_value, and
                    // blanks class_value so a class chosen earlier does not carry into
                    // AddClassStudent.
                    Common.course_id = String.valueOf(id_value.get(position));
                    Common.semester_value = String.valueOf(text_value.get(position));
                    Common.class_value = "";
                    Intent intent = new Intent(mContext,AddClassStudent.class);
                    intent.putExtra("check_val","");
                    mContext.startActivity(intent);
                    ((AddClassStudentRetrieve)mContext).finish();

                } else if (type.equalsIgnoreCase("add_class")){

                    // add_class writes the same classId and class_value fields as the classes
                    // branch, but opens AddClassStudent and finishes AddClassStudentRetrieve, so
                    // mContext must be that activity.
                    Common.classId = String.valueOf(id_value.get(position));
                    Common.class_value = String.valueOf(text_value.get(position));
                    Intent intent = new Intent(mContext,AddClassStudent.class);
                    intent.putExtra("check_val","");
                    mContext.startActivity(intent);
                    ((AddClassStudentRetrieve)mContext).finish();

                }
            }
        });
        holder.textView_id.setText(text_value.get(position));
        holder.cont_img.setVisibility(View.VISIBLE);
        // The badge shows the upper-cased first character, e.g. "physics" becomes "P"; an empty
        // name makes substring(0,1) throw StringIndexOutOfBoundsException, so every entry needs at
        // least one character.
        holder.cont_img.setText(text_value.get(position).substring(0,1).toUpperCase());
        holder.cont_img.setStrokeWidth(1);
        holder.cont_img.setTextColor(Color.parseColor("#FFFFFF"));
        holder.cont_img.setStrokeColor("#FFFFFF");
        // Rows 0 through 16 each get their own fill color chosen by position, not by content, and
        // every later row shares the last color; since the color is set on every bind, a recycled
        // row never keeps a previous row's color.
        if (position == 0) {
            holder.cont_img.setSolidColor(Color.parseColor("#007ee2"));
        } else if (position == 1) {
            holder.cont_img.setSolidColor(Color.parseColor("#7db5f5"));
        } else if (position == 2) {
            holder.cont_img.setSolidColor(Color.parseColor("#a1d5a1"));
        } else if (position == 3) {
            holder.cont_img.setSolidColor(Color.parseColor("#f88080"));
        } else if (position == 4) {
            holder.cont_img.setSolidColor(Color.parseColor("#67d3c0"));
        } else if (position == 5) {
            holder.cont_img.setSolidColor(Color.parseColor("#f4c27a"));
        } else if (position == 6) {
            holder.cont_img.setSolidColor(Color.parseColor("#6a828e"));
        } else if (position == 7) {
            holder.cont_img.setSolidColor(Color.parseColor("#5292dc"));
        } else if (position == 8) {
            holder.cont_img.setSolidColor(Color.parseColor("#99d856"));
        } else if (position == 9) {
            holder.cont_img.setSolidColor(Color.parseColor("#e4a955"));
        } else if (position == 10) {
            holder.cont_img.setSolidColor(Color.parseColor("#ede750"));
        } else if (position == 11) {
            holder.cont_img.setSolidColor(Color.parseColor("#e688f1"));
        } else if (position == 12) {
            holder.cont_img.setSolidColor(Color.parseColor("#c2d0d0"));
        } else if (position == 13) {
            holder.cont_img.setSolidColor(Color.parseColor("#b28df5"));
        } else if (position == 14) {
            holder.cont_img.setSolidColor(Color.parseColor("#6cead1"));
        } else if (position == 15) {
            holder.cont_img.setSolidColor(Color.parseColor("#bfafaf"));
        } else if (position == 16) {
            holder.cont_img.setSolidColor(Color.parseColor("#c1c1c1"));
        }
        else {
            holder.cont_img.setSolidColor(Color.parseColor("#C0C0C0"));
        }

        return view;
    }

    public static class ViewHolder {
        TextView textView_id;
        ContactRoundView cont_img;
        RelativeLayout rel_lay1;
    }
}
