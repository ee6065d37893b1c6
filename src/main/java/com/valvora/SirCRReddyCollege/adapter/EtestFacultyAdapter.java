/*
 * Lists students' results for one test of one subject, walking from mSubjArrList to the subject at
 * Subject_position, then its test at test_position, and using that test's assessment details as
 * the rows. Each row shows a student's name, email, percentage and profile picture loaded with
 * Picasso. The row views are found once per inflated layout and reused through the view tag.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.EtestBean;
import com.valvora.SirCRReddyCollege.util.RoundedImageView;

import java.util.ArrayList;

@SuppressLint("ViewHolder")
public class EtestFacultyAdapter extends BaseAdapter {
    int Subject_position = 0;
    int test_position = 0;
    private EtestBean mBean;
    private ArrayList<EtestBean> mSubjArrList;
    private ArrayList<EtestBean> meTestArrlist;
    private ArrayList<EtestBean> mReportArrList;
    String mResponse = "";
    LayoutInflater inflater;
    Context context;


    String sub_id = "";
    private Context mContext;
    String stud_img = "";

    public EtestFacultyAdapter(Context context, ArrayList<EtestBean> mSubjArrList,
                               ArrayList<EtestBean> meTestArrlist,
                               ArrayList<EtestBean> mReportArrList, int Subject_position,String subId,int test_position) {
        this.mSubjArrList = mSubjArrList;
        this.meTestArrlist = meTestArrlist;
        this.mReportArrList = mReportArrList;
        this.mContext = context;
        this.Subject_position = Subject_position;
        this.sub_id = subId;
        this.test_position = test_position;


    }


    @Override
    public int getCount() {
        int assmt_positions = 0;
        // Both stored positions must be valid indexes into the nested lists, or this lookup
        // throws; getItem and getView walk the same path.
        assmt_positions = mSubjArrList.get(Subject_position).getTestDetails().get(test_position).getAssessmentDetails().size();

        return assmt_positions;
    }

    @Override
    public Object getItem(int position) {
        return mSubjArrList.get(Subject_position).getTestDetails().get(test_position).getAssessmentDetails().get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled row is offered; otherwise the views found earlier come
        // back from the tag.
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.etest_faculty_listitem, null);
            holder.student_name = (TextView) view.findViewById(R.id.student_name);
            holder.student_email = (TextView) view.findViewById(R.id.student_email);
            holder.score_value = (TextView) view.findViewById(R.id.score_value);
            holder.student_icon = view.findViewById(R.id.student_icon);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // mBean is a field overwritten on each call, holding only the row bound last.
        mBean = this.mSubjArrList.get(Subject_position).getTestDetails().get(test_position).getAssessmentDetails().get(position);
        holder.student_name.setText(mBean.getStud_name());
        holder.student_email.setText(mBean.getStud_email());
        // A percentage of 75 is shown as "75 %".
        holder.score_value.setText(mBean.getStud_percentage()+" %");
        stud_img = mBean.getStud_profile_image();
        // An empty image URL skips loading and shows students_user instead.
        if(!stud_img.equalsIgnoreCase("")){

            // Both cache policies are off, so each bind fetches the image again from the network;
            // a failed load shows students_user.
            Picasso.with(mContext).load(stud_img).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).error(R.drawable.students_user).into(holder.student_icon);
        } else {
            // Cancelling matters on a recycled row: an image request still pending from the row's
            // earlier student would otherwise finish later and replace the placeholder.
            Picasso.with(mContext).cancelRequest(holder.student_icon);
            holder.student_icon.setImageResource(R.drawable.students_user);
        }
        return view;
    }

    public static class ViewHolder {

        TextView student_email;
        TextView student_name;

        TextView score_value;

        /**
         * The layout's student_icon must be a RoundedImageView, since findViewById's result is
         * cast to this type on assignment.
         */
        RoundedImageView student_icon;


    }
}
