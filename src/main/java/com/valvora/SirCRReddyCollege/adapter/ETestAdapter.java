/*
 * Renders a list of e-test rows from mSubjArrList. Each row picks a layout from its test length,
 * category name and time spent: a subject folder that opens EtestListActivity, a pending test with
 * download and take-test buttons, or a finished test with a score arc and review actions. Scores
 * for the arc come from mReportArrList at the same position. Download and report taps run
 * functions() on an AsyncTask, which leaves the service reply in the shared mResponse field, and
 * onPostExecute writes that text to a general.json under the row's test folder. Before opening the
 * exam, review or faculty screens, the handlers clear the shared answer collections in Common.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.valvora.SirCRReddyCollege.ETestActivity;
import com.valvora.SirCRReddyCollege.EtestExamActivityNew;
import com.valvora.SirCRReddyCollege.EtestFacultyActivity;
import com.valvora.SirCRReddyCollege.EtestListActivity;
import com.valvora.SirCRReddyCollege.EtestReviewActivityNew;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.EtestBean;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

@SuppressLint("ViewHolder")
public class ETestAdapter extends BaseAdapter {

    Context context;
    /**
     * Both are shared by every row and every click handler, so each holds whatever path was
     * assigned last, not a per-row value.
     */
    File facultyDir, etestDir;
    LayoutInflater inflater;
    private Context mContext;
    private ArrayList<EtestBean> mSubjArrList;
    /**
     * mBean is a shared cursor that getView and the handlers reassign from mSubjArrList before
     * each use, so no code relies on its earlier value.
     */
    private EtestBean mBean, reportBean;
    /**
     * A parallel list read by the same index as mSubjArrList, used only for the score arc.
     */
    private ArrayList<EtestBean> mReportArrList;
    String testLength = "";
    /**
     * Recomputed for each row in getView, so a row whose score cannot be parsed shows 0, not the
     * previous row's value.
     */
    int total_Percentage = 0;
    /**
     * Subject_position and sub_id are put into the intents as they stand, and this class never
     * assigns them, so they carry 0 and the empty string.
     */
    int mark_obtain = 0, total_marks = 0, Subject_position = 0;
    /**
     * Holds the reply of the last functions() call, and the onPostExecute of both task types reads
     * it after their background step.
     */
    String mResponse = "";
    /**
     * Set from a row's etest id in the role "4" branch and in TestJSON. getView reads it for
     * facultyDir and etestDir before it is updated for the current row.
     */
    String sub_test_id = "";
    String sub_id = "";
    String uu = "";
    File generalFile = new File("");

    /**
     * Keeps references to both lists as given. The first decides the row count, and the second
     * must be at least as long for scores to show.
     */
    public ETestAdapter(Context context,
                        ArrayList<EtestBean> list, ArrayList<EtestBean> list2) {
        mSubjArrList = list;
        mReportArrList = list2;
        mContext = context;
    }

    @Override
    public int getCount() {
        // Only mSubjArrList sets the count, and mReportArrList is never checked against it here.
        return mSubjArrList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSubjArrList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled convertView brings its holder through the tag, so the findViewById lookups
        // below run only once per inflated row.
        ViewHolder holder = null;
        try {
            if (convertView == null) {
                holder = new ViewHolder();

                LayoutInflater infalInflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with a null parent, so the item's root layout params are not applied
                // from the list.
                convertView = infalInflater.inflate(R.layout.etest_listitem_folder, null);

                holder.subject_name = (TextView) convertView.findViewById(R.id.subject_name);
                holder.subject_code = (TextView) convertView.findViewById(R.id.subject_code);
                holder.sub_details = (RelativeLayout) convertView.findViewById(R.id.sub_details);
                holder.rel_lay1 = (RelativeLayout) convertView.findViewById(R.id.rel_lay1);
                holder.rel_lay2 = (RelativeLayout) convertView.findViewById(R.id.rel_lay2);

                holder.ivFileIcon = (ImageView) convertView.findViewById(R.id.ivFileIcon);
                holder.test_title1 = (TextView) convertView.findViewById(R.id.test_title1);
                holder.question_val_count = (TextView) convertView.findViewById(R.id.question_val_count);
                holder.mark_val_count = (TextView) convertView.findViewById(R.id.mark_val_count);
                holder.min_val_count = (TextView) convertView.findViewById(R.id.min_val_count);
                holder.question_val = (TextView) convertView.findViewById(R.id.question_val);
                holder.mark_val = (TextView) convertView.findViewById(R.id.mark_val);
                holder.min_val = (TextView) convertView.findViewById(R.id.min_val);
                holder.practice_name = (TextView) convertView.findViewById(R.id.practice_name);
                holder.download = (Button) convertView.findViewById(R.id.download);
                holder.take_test = (Button) convertView.findViewById(R.id.take_test);
                holder.result_summary_view1 = (RelativeLayout) convertView.findViewById(R.id.result_summary_view1);
                holder.result_summary_view2 = (RelativeLayout) convertView.findViewById(R.id.result_summary_view2);
                holder.result_summary_view15 = (RelativeLayout) convertView.findViewById(R.id.result_summary_view15);
                holder.donut_progress = (ArcProgress) convertView.findViewById(R.id.donut_progress);
                holder.review_button = (Button) convertView.findViewById(R.id.review_button);
                holder.report = (Button) convertView.findViewById(R.id.report);
                holder.report_text = (TextView) convertView.findViewById(R.id.report_text);
                holder.report_img = (ImageView) convertView.findViewById(R.id.report_img);

                // The tag stores the holder so the else branch can fetch it when the view is
                // recycled.
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // These paths use sub_test_id as the previous getView call left it, which is empty on
            // the very first call.
            facultyDir = new File(AELUtil.getStoragePathEtestFaculty(mContext) + "/" + sub_test_id);
            etestDir = new File(AELUtil.getStoragePathEtest(mContext) + "/" + sub_test_id);
            try {
                // mkdirs returns false, without throwing, when the folder already exists, and the
                // catch only covers errors such as a denied write.
                etestDir.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only when the stored role is "4" does a row choose between take_test and download,
            // by whether general.json exists for its test id. Any other role hides both buttons
            // and report and shows result_summary_view15.
            if (AELUtil.getPreference(mContext, "role_user", "").equals("4")) {
                mBean = mSubjArrList.get(position);
                sub_test_id = mBean.getEtest_id();
                // This path must match the one TestJSON writes, or a downloaded test would keep
                // showing the download button.
                generalFile = new File(AELUtil.getStoragePathEtest(mContext) + "/" + sub_test_id + "/general.json");

                // For example, once TestJSON has written <etest path>/<id>/general.json, this
                // check shows take_test and hides download for that row.
                if (generalFile.exists()) {
                    holder.take_test.setVisibility(View.VISIBLE);
                    holder.download.setVisibility(View.GONE);
                } else {
                    holder.take_test.setVisibility(View.GONE);
                    holder.download.setVisibility(View.VISIBLE);
                }
            } else {
                holder.report.setVisibility(View.GONE);
                holder.take_test.setVisibility(View.GONE);
                holder.download.setVisibility(View.GONE);
                holder.result_summary_view15.setVisibility(View.VISIBLE);
            }

            // Re-read because the role branch only sets mBean for role "4".
            mBean = mSubjArrList.get(position);
            testLength = mBean.getTest_length();

            // A category row with test length "0", such as catName "Maths" with length "0", shows
            // a faded folder with sub_details hidden. A non-empty catName marks a subject row, and
            // an empty one marks a single test.
            if (testLength.equalsIgnoreCase("0") && !(mBean.getCatName().equalsIgnoreCase(""))) {

                holder.sub_details.setVisibility(View.GONE);
                holder.rel_lay2.setVisibility(View.GONE);
                holder.rel_lay1.setVisibility(View.GONE);
                holder.ivFileIcon.setImageResource(R.drawable.folder_fade);

                mBean = mSubjArrList.get(position);
                holder.subject_name.setText(mBean.getSubjectCode() + "-" + mBean.getSubjectName());
                holder.subject_code.setText(mBean.getCatName());

                // The listener is bound even though sub_details is hidden in this branch, so it
                // only fires if the row's layout is shown again.
                holder.sub_details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps are honoured only while Common.etest_swipe_check is empty or "no".
                        // Any other value means a refresh is running, and the user gets a toast
                        // instead.
                        if (Common.etest_swipe_check.equalsIgnoreCase("") || Common.etest_swipe_check.equalsIgnoreCase("no")) {
                            Common.subject_position = "";
                            Common.subject_name = "";
                            mBean = mSubjArrList.get(position);
                            Intent in = new Intent(mContext, EtestListActivity.class);
                            // The subject is handed over twice: through the Common statics and as
                            // intent extras with the same values.
                            Common.subject_position = String.valueOf(position);
                            Common.subject_name = mBean.getSubjectName();
                            Common.subject_id = mBean.getId();
                            in.putExtra("sub_pos", String.valueOf(position));
                            in.putExtra("sub_name", mBean.getSubjectName());
                            in.putExtra("sub_id", mBean.getId());
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not
                            // an Activity.
                            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(in);
                        } else {
                            Toast.makeText(mContext, "Please wait till refresh completes..", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            } else if (!testLength.equalsIgnoreCase("0") && !(mBean.getCatName().equalsIgnoreCase(""))) {
                // A category row with a non-zero test length shows the full folder icon and a
                // visible sub_details that opens the subject's test list.
                holder.sub_details.setVisibility(View.VISIBLE);
                holder.rel_lay2.setVisibility(View.GONE);
                holder.rel_lay1.setVisibility(View.GONE);
                holder.ivFileIcon.setImageResource(R.drawable.folder);

                mBean = mSubjArrList.get(position);
                holder.subject_name.setText(mBean.getSubjectCode() + "-" + mBean.getSubjectName());
                holder.subject_code.setText(mBean.getCatName());

                holder.sub_details.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            if (Common.etest_swipe_check.equalsIgnoreCase("") || Common.etest_swipe_check.equalsIgnoreCase("no")) {
                                Common.subject_position = "";
                                Common.subject_name = "";
                                mBean = mSubjArrList.get(position);
                                Intent in = new Intent(mContext, EtestListActivity.class);
                                Common.subject_position = String.valueOf(position);
                                Common.subject_name = mBean.getSubjectName();
                                Common.subject_id = mBean.getId();
                                in.putExtra("sub_pos", String.valueOf(position));
                                in.putExtra("sub_name", mBean.getSubjectName());
                                in.putExtra("sub_id", mBean.getId());
                                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(in);
                            } else {
                                Toast.makeText(mContext, "Please wait till refresh completes..", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } else if ((mBean.getCatName().equalsIgnoreCase("")) && (mBean.getTime_spend().equalsIgnoreCase(""))) {

                // No category and no time spent marks a test not yet taken, which shows the
                // rel_lay2 block with the download and take_test buttons.
                holder.sub_details.setVisibility(View.GONE);
                holder.rel_lay2.setVisibility(View.VISIBLE);
                holder.rel_lay1.setVisibility(View.GONE);

                // Listeners are set again on each getView, replacing those bound for whichever row
                // this recycled view showed before.
                holder.download.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Without a connection nothing is fetched, and the row keeps its download
                        // button.
                        if (Common.isOnline(mContext)) {

                            // The request runs off the UI thread; TestJSON then shows the progress
                            // and writes this row's general.json.
                            new TestJSON(position).execute();
                        } else {
                            Toast.makeText(mContext, "No Internet Connection found..!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });


                holder.take_test.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent_exam = new Intent(mContext, EtestExamActivityNew.class);
                        // These shared Common collections hold answer state across screens, so
                        // they are emptied before each exam, review or report screen opens.
                        Common.etest_check_grid.clear();
                        Common.etest_json_ans.clear();
                        Common.etest_json_ansIds.clear();
                        Common.etest_json_quesIds.clear();
                        Common.etest_visited_ans_ques.clear();
                        Common.etest_quesno_review.clear();
                        Common.etest_quesno_notans_review.clear();
                        Common.etest_all_questionId.clear();
                        Common.etest_nat_ans.clear();

                        mBean = mSubjArrList.get(position);
                        // test_id and pack_id both carry the row's etest id.
                        intent_exam.putExtra("sub_pos", Subject_position);
                        intent_exam.putExtra("test_pos", position);
                        intent_exam.putExtra("sub_id", sub_id);
                        intent_exam.putExtra("test_id", mBean.getEtest_id());
                        intent_exam.putExtra("test_name", mBean.getName());
                        intent_exam.putExtra("test_duration", mBean.getDuration());
                        intent_exam.putExtra("test_no_of_ques", mBean.getNo_ques());
                        intent_exam.putExtra("test_marks", mBean.getMark());
                        intent_exam.putExtra("pack_id", mBean.getEtest_id());
                        intent_exam.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent_exam);
                    }
                });

            } else if (mBean.getCatName().equalsIgnoreCase("") && (!(mBean.getTime_spend().equalsIgnoreCase("")))) {
                // No category but a non-empty time spent marks a finished test, which shows
                // rel_lay1 with the score arc and the review button.
                holder.sub_details.setVisibility(View.GONE);
                holder.rel_lay2.setVisibility(View.GONE);
                holder.rel_lay1.setVisibility(View.VISIBLE);

                holder.review_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent_review = new Intent(mContext, EtestReviewActivityNew.class);
                        Common.etest_check_grid.clear();
                        Common.etest_json_ans.clear();
                        Common.etest_json_ansIds.clear();
                        Common.etest_json_quesIds.clear();
                        Common.etest_visited_ans_ques.clear();
                        Common.etest_quesno_review.clear();
                        Common.etest_quesno_notans_review.clear();
                        Common.etest_all_questionId.clear();
                        Common.etest_nat_ans.clear();

                        mBean = mSubjArrList.get(position);
                        intent_review.putExtra("sub_pos", Subject_position);
                        intent_review.putExtra("test_pos", position);
                        intent_review.putExtra("test_name", mBean.getName());
                        intent_review.putExtra("test_duration", mBean.getDuration());
                        intent_review.putExtra("test_no_of_ques", mBean.getNo_ques());
                        intent_review.putExtra("test_marks", mBean.getMark());
                        intent_review.putExtra("pack_id", mBean.getEtest_id());
                        intent_review.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent_review);
                    }
                });

                // Tapping the arc does the same as review_button and opens the review screen with
                // identical extras.
                holder.donut_progress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent_review = new Intent(mContext, EtestReviewActivityNew.class);
                        Common.etest_check_grid.clear();
                        Common.etest_json_ans.clear();
                        Common.etest_json_ansIds.clear();
                        Common.etest_json_quesIds.clear();
                        Common.etest_visited_ans_ques.clear();
                        Common.etest_quesno_review.clear();
                        Common.etest_quesno_notans_review.clear();
                        Common.etest_all_questionId.clear();
                        Common.etest_nat_ans.clear();

                        mBean = mSubjArrList.get(position);
                        intent_review.putExtra("sub_pos", Subject_position);
                        intent_review.putExtra("test_pos", position);
                        intent_review.putExtra("test_name", mBean.getName());
                        intent_review.putExtra("test_duration", mBean.getDuration());
                        intent_review.putExtra("test_no_of_ques", mBean.getNo_ques());
                        intent_review.putExtra("test_marks", mBean.getMark());
                        intent_review.putExtra("pack_id", mBean.getEtest_id());
                        intent_review.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent_review);


                    }
                });

            }

            // The text fields of both test layouts are filled for every row, including folder rows
            // where those layouts are hidden.
            mBean = mSubjArrList.get(position);
            holder.test_title1.setText(mBean.getName());
            holder.question_val_count.setText(mBean.getNo_ques());
            holder.mark_val_count.setText(mBean.getMark());
            holder.min_val_count.setText(mBean.getDuration());

            holder.practice_name.setText(mBean.getName());
            holder.question_val.setText(mBean.getNo_ques()+" Questions");
            // These marks come from mBean in mSubjArrList, while the arc below takes its marks
            // from mReportArrList at the same index.
            holder.mark_val.setText(mBean.getMarks_obtained()+"/"+mBean.getTotal_marks()+" Marks");
            holder.min_val.setText(mBean.getTime_spend()+" Minutes");
            // mReportArrList is read at the same position as mSubjArrList, so it must be at least
            // as long. A shorter list, marks that are not plain integer strings, or total marks of
            // 0 are caught here, and the arc then shows 0 for this row.
            total_Percentage = 0;
            try {
                reportBean = mReportArrList.get(position);
                mark_obtain = Integer.parseInt(reportBean.getMarks_obtained());
                total_marks = Integer.parseInt(reportBean.getTotal_marks());
                // Integer percentage that truncates, e.g. 45 of 60 gives 4500 / 60 = 75, and 2 of
                // 3 gives 66.
                total_Percentage = (mark_obtain * 100) / total_marks;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // ArcProgress takes the whole-number percentage computed above, such as 75 for 45 of
            // 60.
            holder.donut_progress.setProgress(total_Percentage);

            // Bound for every row type. The row's etest id picks the faculty folder at tap time,
            // not the shared path set during getView.
            holder.report_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    facultyDir = new File(AELUtil.getStoragePathEtestFaculty(mContext) + "/" + mSubjArrList.get(position).getEtest_id());
                    if (Common.isOnline(mContext)) {
                        try {
                            // A false result also covers a folder that already exists, so the task
                            // still runs and writes into it.
                            if (facultyDir.mkdirs()) {
                                System.out.println("Directory created");
                            } else {
                                System.out.println("Directory is not created");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The request runs off the UI thread; ReportJSON then writes the reply
                        // into this row's folder.
                        new ReportJSON(facultyDir).execute();
                    }
                    // The faculty screen opens at once, without waiting for ReportJSON, and it
                    // also opens when offline and no refresh was started.
                    Intent intent_report = new Intent(mContext, EtestFacultyActivity.class);
                    Common.etest_check_grid.clear();
                    Common.etest_json_ans.clear();
                    Common.etest_json_ansIds.clear();
                    Common.etest_json_quesIds.clear();
                    Common.etest_visited_ans_ques.clear();
                    Common.etest_quesno_review.clear();
                    Common.etest_quesno_notans_review.clear();
                    Common.etest_all_questionId.clear();
                    Common.etest_nat_ans.clear();

                    mBean = mSubjArrList.get(position);
                    intent_report.putExtra("sub_pos", Subject_position);
                    intent_report.putExtra("test_pos", position);
                    intent_report.putExtra("sub_id", sub_id);
                    intent_report.putExtra("test_id", mBean.getEtest_id());
                    intent_report.putExtra("test_name", mBean.getName());
                    intent_report.putExtra("test_duration", mBean.getDuration());
                    intent_report.putExtra("test_no_of_ques", mBean.getNo_ques());
                    intent_report.putExtra("test_marks", mBean.getMark());
                    intent_report.putExtra("pack_id", mBean.getEtest_id());
                    intent_report.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent_report);


                }
            });

            // Does exactly what the report_img tap does, so the text and the image lead to the
            // same screen.
            holder.report_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    facultyDir = new File(AELUtil.getStoragePathEtestFaculty(mContext) + "/" + mSubjArrList.get(position).getEtest_id());
                    if (Common.isOnline(mContext)) {
                        try {
                            if (facultyDir.mkdirs()) {
                                System.out.println("Directory created");
                            } else {
                                System.out.println("Directory is not created");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        new ReportJSON(facultyDir).execute();
                    }
                    Intent intent_report = new Intent(mContext, EtestFacultyActivity.class);
                    Common.etest_check_grid.clear();
                    Common.etest_json_ans.clear();
                    Common.etest_json_ansIds.clear();
                    Common.etest_json_quesIds.clear();
                    Common.etest_visited_ans_ques.clear();
                    Common.etest_quesno_review.clear();
                    Common.etest_quesno_notans_review.clear();
                    Common.etest_all_questionId.clear();
                    Common.etest_nat_ans.clear();

                    mBean = mSubjArrList.get(position);
                    intent_report.putExtra("sub_pos", Subject_position);
                    intent_report.putExtra("test_pos", position);
                    intent_report.putExtra("sub_id", sub_id);
                    intent_report.putExtra("test_id", mBean.getEtest_id());
                    intent_report.putExtra("test_name", mBean.getName());
                    intent_report.putExtra("test_duration", mBean.getDuration());
                    intent_report.putExtra("test_no_of_ques", mBean.getNo_ques());
                    intent_report.putExtra("test_marks", mBean.getMark());
                    intent_report.putExtra("pack_id", mBean.getEtest_id());
                    intent_report.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent_report);

                }
            });


        } catch (Exception e) {
            // Any exception while binding is only logged, so the row is returned with whatever
            // fields were set before the failure.
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * The report tap's refresh: functions() runs in the background, then the reply is written into
     * the folder of the tapped row, given when the task is made.
     */
    class ReportJSON extends AsyncTask<Void, Void, Void> {
        /**
         * The faculty folder of the tapped row, fixed when the task is created so later taps
         * cannot change where this reply goes.
         */
        File folder;

        ReportJSON(File folder) {
            this.folder = folder;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // functions() makes a network call, so it runs here and never on the UI thread.
            functions();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // The double slash still resolves to a file directly inside folder. A failed
                // request (null) leaves the old file.
                if (mResponse != null) {
                    File dir_file = new File(folder + "//general.json");
                    // The old file is removed first, and a failed delete is ignored because the
                    // stream below overwrites it anyway.
                    dir_file.delete();
                    FileOutputStream out = new FileOutputStream(folder + "//general.json");
                    try {
                        out.write(mResponse.getBytes());
                    } finally {
                        out.close();
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs whether or not the write succeeded, so getView binds every row again.
            notifyDataSetChanged();
        }
    }

    /**
     * The download tap's fetch: functions() runs in the background, then the progress is shown and
     * the reply is written as general.json of the row at position.
     */
    class TestJSON extends AsyncTask<Void, Void, Void> {
        /**
         * The list index captured at tap time. TestJSON looks the bean up again here, so the file
         * follows whatever row is at this index when the download finishes.
         */
        int position;

        TestJSON(int position) {
            this.position = position;
        }

        @Override
        protected Void doInBackground(Void... params) {
            functions();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                ETestActivity.progress_functions();
                // This also sets the shared mBean and sub_test_id, which the next getView call
                // uses for its facultyDir and etestDir paths.
                mBean = mSubjArrList.get(position);
                sub_test_id = mBean.getEtest_id();
                new File(AELUtil.getStoragePathEtest(mContext) + "/" + sub_test_id).mkdirs();
                // The file goes under this row's test id, matching the generalFile check that
                // later switches the row from download to take_test. Its folder is made just
                // above, as FileOutputStream needs it.
                FileOutputStream out = new FileOutputStream(AELUtil.getStoragePathEtest(mContext) + "/" + sub_test_id + "/general.json");
                // A null reply makes getBytes throw, and the catch below swallows it. No file is
                // written, so the row keeps its download button.
                out.write(mResponse.getBytes());
                // No notifyDataSetChanged follows, so the row switches to take_test only the next
                // time getView binds it.
                out.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the InstId preference as the account key, empty if it is not set. The synchronous
     * service call stores its reply in mResponse for the calling task's onPostExecute.
     */
    public void functions(){
        String account_key=AELUtil.getPreference(mContext,"InstId","");
        LektzService lekzService = new LektzService(mContext);
        mResponse = lekzService.eTest(account_key);
    }

    /**
     * Caches the views of one inflated row. It is static, so it holds no reference to the adapter.
     */
    public static class ViewHolder {
        TextView subject_name;
        TextView subject_code;
        RelativeLayout sub_details, rel_lay1, rel_lay2;

        ImageView ivFileIcon;
        TextView test_title1, question_val_count, mark_val_count, min_val_count, question_val, mark_val, min_val;
        TextView practice_name;
        Button download, take_test;
        RelativeLayout result_summary_view1, result_summary_view2, result_summary_view15;
        ArcProgress donut_progress;
        Button review_button, report;
        TextView report_text;
        ImageView report_img;

    }
}
