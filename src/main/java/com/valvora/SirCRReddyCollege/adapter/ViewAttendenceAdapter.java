/*
 * Shows one row per student with a name and an email, reusing the attendance-taking row layout
 * with its checkbox hidden. The row count comes from the list passed in, while the text is read by
 * position from the shared lists in Common.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.StoreBean;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;

@SuppressLint("ViewHolder")
public class ViewAttendenceAdapter extends BaseAdapter {
    LayoutInflater inflater;
    private Context mContext;
    private ArrayList<String> student_doList;
    private ArrayList<String> arraylist;
    private StoreBean mBean;

    public ViewAttendenceAdapter(Context context, ArrayList<String> student_doList) {
        this.student_doList = student_doList;
        mContext = context;
        this.arraylist = new ArrayList<String>();
        this.arraylist.addAll(student_doList);
    }

    public static class ViewHolder {
        TextView name, email;
        CheckBox chkSelected;

    }

    @Override
    public int getCount() {
        return student_doList.size();
    }

    @Override
    public Object getItem(int i) {
        return student_doList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        final ViewHolder holder;
        // A row view is inflated only when none is recycled; its holder is kept on the view's tag
        // so later binds reuse the found views.
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.take_attendance_listitem, null);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.email = (TextView) view.findViewById(R.id.email);
            holder.chkSelected = (CheckBox) view.findViewById(R.id.chkSelected);
            // The checkbox is hidden once, at inflation; recycled rows keep it hidden because
            // nothing shows it again.
            holder.chkSelected.setVisibility(View.GONE);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Row text comes from the shared student lists, not from student_doList
        holder.name.setText(Common.student_name.get(position));
        // Both Common lists must hold an entry at every position below getCount, or get throws
        // IndexOutOfBoundsException.
        holder.email.setText(Common.student_email.get(position));

        return view;
    }
}
