/*
 * Shows a list of assessments, each row with its title, availability dates, question count, total
 * marks and duration in minutes. getView inflates the row layout only when no view is recycled. It
 * then looks up every view by id on each bind and fills the texts from the AssessmentBean at that
 * position. The list passed to the constructor is kept by reference, not copied.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.AssessStudListBean;
import com.valvora.SirCRReddyCollege.bean.AssessmentBean;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class AssessmentDetailPrincipal extends BaseAdapter {

    /**
     * The empty initial list is replaced by the constructor's argument.
     */
    private ArrayList<AssessmentBean> assess_details = new ArrayList<AssessmentBean>();
    private Context c;

    private AssessmentBean assessBean;
    private ImageView downloadImage;
    private Button view_report;
    private String fileName = "";
    String assesId;
    JSONObject result, asSettings;
    ProgressDialog progressDialog;
    int userId;
    String instId;
    JSONObject settings;
    JSONObject output;
    Dialog dialog;
    ArrayList<AssessStudListBean> nList = new ArrayList<AssessStudListBean>();
    File file;
    String extractedFolder = "";
    long total = 0;

    public AssessmentDetailPrincipal(Context activity,
                                     ArrayList<AssessmentBean> assess_details2) {
        this.c = activity;
        this.assess_details = assess_details2;
    }

    @Override
    public int getCount() {
        return assess_details.size();
    }

    @Override
    public Object getItem(int position) {

        return assess_details.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {

        // With no ViewHolder, findViewById runs on every bind, whether the view is recycled or
        // new.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) c
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(
                    R.layout.assessment_details_principal_view, null);

        }

        // assessBean and downloadImage are fields overwritten on each bind, so afterwards they
        // refer to the last row bound.
        assessBean = assess_details.get(position);
        TextView assessmentTitle = convertView
                .findViewById(R.id.assessmentTitle);
        downloadImage = convertView.findViewById(R.id.downloadImage);
        TextView assessmentDate = convertView.findViewById(R.id.assessmentDate);

        ArcProgress totalArcProgress = convertView
                .findViewById(R.id.total_ArcProgress);


        // Dates are shown as the getters return them: start S and end E give "Available from S to
        // E".
        assessmentDate.setText("Available from "
                + assessBean.get_Assessment_start_date() + " to "
                + assessBean.get_Assessment_end_date());


        TextView assess_no_of_question = convertView
                .findViewById(R.id.assess_no_of_question);
        // Values are appended as returned, so a count of 20 shows "20 Questions", and the same
        // holds for marks and minutes.
        assess_no_of_question.setText(assessBean
                .get_Assessment_no_of_question()
                + " Questions");
        TextView assess_no_of_marks = convertView
                .findViewById(R.id.assess_no_of_marks);
        assess_no_of_marks.setText(assessBean.get_Total_marks() + " Marks");
        TextView assess_duration = convertView
                .findViewById(R.id.assess_duration);
        assess_duration.setText(assessBean.get_Assessment_duration()
                + " Minutes");
        assessmentTitle.setText(assessBean.get_Assessment_name());
        return convertView;
    }


}
