/*
 * Backs a list of aptitude tests: each row shows question, minute and mark counts, and a score arc
 * or an icon, depending on whether the test's archive is already in local storage and on its
 * status value. Tapping the icon either downloads the archive through DownloadAptitude or starts
 * the exam through assessment_action, open_assess and after_download. Tapping the arc or the
 * review button goes through download_review and then view_report, which shows the result dialog.
 * The methods share adapter fields (mBean, total_marks, fileName, extractedFolder) and static
 * fields on Common, so the order of calls matters: download_click sets Common.aptitude_id before
 * the download task sends it, total_marks before after_download passes it on, and download_review
 * sets Common.progress_percentage before view_report draws it.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.valvora.SirCRReddyCollege.AptitudeActivity;
import com.valvora.SirCRReddyCollege.AptitudeExamActivity;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.ReviewActivity;
import com.valvora.SirCRReddyCollege.bean.AptitudeBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AptitudeListAdapter extends BaseAdapter {

    public ReaderDB reader_db;
    /**
     * Holds different quantities depending on the last writer. getView, download_review and
     * view_report set it to the question count and use it as a percentage divisor. download_click
     * sets it to questions times marks per question, and after_download sends that value as
     * "totalMarks".
     */
    int total_marks;
    int total_marks1;
    JSONObject result;
    JSONObject settings;
    JSONObject asSettings;
    JSONObject output;
    /**
     * Attempted and not-attempted counts, filled by view_report from the stored option ids.
     */
    int mTotalAttend = 0;
    int mNotAttend = 0;
    /**
     * Shown by DownloadAptitude.onPreExecute and dismissed in its onPostExecute; the field keeps
     * whichever dialog was shown last.
     */
    ProgressDialog progressDialog;

    private Context mContext;
    /**
     * Reassigned by getView for every bound row and by download_review and view_report for the
     * clicked row. The review button in view_report reads it only when clicked, so it sees the
     * latest assignment.
     */
    private AptitudeBean mBean;
    private AptitudeBean mBeanAnswer;
    private ArrayList<AptitudeBean> mAptitudeBeanList = new ArrayList<AptitudeBean>();
    /**
     * Background colours for rows 0, 1 and 2 only, indexed by position.
     */
    int ImageArray[] = {R.color.apt_color1, R.color.apt_color2,
            R.color.apt_color3};
    /**
     * getView sets this to the last path segment, and the review button overwrites it with the
     * full path; the methods that declare a local fileName shadow it instead.
     */
    private String fileName = "";
    Dialog dialog;
    File file;
    /**
     * Storage path plus the archive name without its extension; sent to the exam and review
     * activities as "extractedFolder".
     */
    String extractedFolder = "";
    String val1;
    String val2;
    String val3;
    String val4;
    /**
     * Set to "1" when Common.test_type is "Apt" (ignoring case), otherwise "2", right before the
     * server call in the download task.
     */
    String request_type = "";
    /**
     * Running byte count added to by every download; nothing here sets it back to zero.
     */
    long total = 0;

    /**
     * Keeps a reference to the given list rather than a copy, so getCount and getItem follow
     * changes the caller makes to that list after notifyDataSetChanged.
     */
    public AptitudeListAdapter(Context context,
                               ArrayList<AptitudeBean> bean) {

        mAptitudeBeanList = bean;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mAptitudeBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAptitudeBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater vi = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.aptitude_listitem, null);
            // A new ReaderDB replaces the field each time a row view is inflated.
            reader_db = new ReaderDB();
            holder.rl_view = (RelativeLayout) view.findViewById(R.id.rl_view);
            // Captured right after inflation, before any colour is applied, so that a recycled
            // view moved to position 3 or later can get its original background back.
            holder.defaultBackground = holder.rl_view.getBackground();
            holder.question_val = (TextView) view.findViewById(R.id.question_val);
            holder.marks_val = (TextView) view
                    .findViewById(R.id.mark_val);
            holder.minute_value = (TextView) view
                    .findViewById(R.id.min_val);
            holder.donut_progress = (ArcProgress) view
                    .findViewById(R.id.donut_progress);
            holder.download_img = (ImageView) view
                    .findViewById(R.id.apt_download_img);
            holder.mTitle = (TextView) view.findViewById(R.id.practice_name);
            holder.review_button = (Button) view.findViewById(R.id.review_button);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

        }
        // Both fields point to the same item; the click handlers and view_report reassign mBean
        // later.
        mBean = mAptitudeBeanList.get(position);
        mBeanAnswer = mAptitudeBeanList.get(position);

        // The position is stored as a tag so that each click listener reads the row the view is
        // currently bound to, even after the view has been recycled.
        holder.download_img.setTag(position);
        holder.donut_progress.setTag(position);
        holder.review_button.setTag(position);

        // Only the first three rows get a background colour. A later position gets back the
        // background the row was inflated with.
        if (position == 0)
            holder.rl_view.setBackgroundResource(ImageArray[0]);
        if (position == 1)
            holder.rl_view.setBackgroundResource(ImageArray[1]);
        if (position == 2)
            holder.rl_view.setBackgroundResource(ImageArray[2]);
        if (position > 2)
            holder.rl_view.setBackgroundDrawable(holder.defaultBackground);

        // Status "1" rows show time spent and marks obtained. Other rows show the configured
        // duration and marks value. The archive check further down sets the final visibility of
        // the icon, arc and button again.
        final String check = mBean.getmTestStatus();

        if (check.equalsIgnoreCase("1")) {
            holder.donut_progress.setVisibility(View.VISIBLE);
            holder.review_button.setVisibility(View.VISIBLE);
            holder.question_val.setText(mBean.getmNo_ques() + "" + "  Questions");
            holder.minute_value.setText(mBean.getmTotalTimeSpend() + "" + "  Minutes");
            holder.marks_val.setText(mBean.getmTotalMark() + "" + "  Marks");
        } else {
            holder.download_img.setVisibility(View.GONE);
            holder.question_val.setText(mBean.getmNo_ques() + "" + "  Questions");
            holder.minute_value.setText(mBean.getmDuration() + "" + "  Minutes");
            holder.marks_val.setText(mBean.getmMarks() + "" + "  Marks");
        }

        // Takes the text after the last '/'. For ".../apt12.zip" that is "apt12.zip". For a path
        // with no '/', lastIndexOf gives -1, so the whole string is used.
        fileName = mBean.getmAptitudePath()
                .substring(mBean.getmAptitudePath().lastIndexOf("/") + 1,
                        mBean.getmAptitudePath().length());

        // Local copy location that the download task writes to under the same name. The visibility
        // logic below checks a separately built File k with the same path.
        file = new File(AELUtil.getStoragePathAptitude(mContext) + fileName);

        holder.mTitle.setText(mBean.getMdisplayName());
        // An empty correct-count means no score is stored, so the arc keeps its last value.
        // Otherwise percentage = obtained × 100 / question count with integer division: 7 of 20
        // gives 700 / 20 = 35. A question count of 0 makes the division throw, which is caught, so
        // 0 is shown.
        if (!mBean.getmNumCorrect().equalsIgnoreCase("")) {
            int no_question = Integer.parseInt(mBean.getmNo_ques());
            int total_marks_obtained = Integer.parseInt(mBean.getmTotalMark());
            total_marks = Integer.valueOf(mBean.getmNo_ques());
            int piece = total_marks_obtained * 100;
            int percentage = 0;
            try {
                percentage = piece / total_marks;
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.donut_progress.setProgress(percentage);
            // Binding a scored row writes its id and display name into Common, so after a redraw
            // these hold the last scored row bound. download_click overwrites them for the tapped
            // row.
            Common.aptitude_id = mBean.getmPackageId();
            Common.aptitude_name = mBean.getMdisplayName();
        }
        String fname = mBean.getmAptitudePath()
                .substring(mBean.getmAptitudePath().lastIndexOf("/") + 1,
                        mBean.getmAptitudePath().length());

        File k = new File(AELUtil.getStoragePathAptitude(mContext) + fname);
        // Three row states. Archive present with status "1": arc and review button. Archive
        // present with status "0": take-test icon. Archive missing: download icon. A present
        // archive with any other status leaves visibility as the earlier lines or the recycled
        // view set it.
        if (k.exists()) {
            if (check.equalsIgnoreCase("1")) {
                holder.donut_progress.setVisibility(View.VISIBLE);
                holder.review_button.setVisibility(View.VISIBLE);
                holder.download_img.setVisibility(View.INVISIBLE);
            }
            if (check.equalsIgnoreCase("0")) {
                holder.donut_progress.setVisibility(View.INVISIBLE);
                holder.review_button.setVisibility(View.INVISIBLE);
                holder.download_img.setVisibility(View.VISIBLE);
                holder.download_img.setImageResource(R.drawable.take_test);
            }
        } else {
            holder.donut_progress.setVisibility(View.INVISIBLE);
            holder.review_button.setVisibility(View.INVISIBLE);
            holder.download_img.setVisibility(View.VISIBLE);
            holder.download_img.setImageResource(R.drawable.download);
        }
        // Reads the row index from the tag set above and hands it to download_click, which picks
        // between report, exam and download.
        holder.download_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i1 = (int) v.getTag();
                download_click(i1, v);
            }
        });

        // download_review must run first, because it fills the Common review lists and
        // Common.progress_percentage that view_report and the review screen read. The captured
        // position and the tag match, since the listener is set again on each bind.
        holder.donut_progress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int i1 = (int) v.getTag();
                download_review(i1, v);
                AptitudeBean mBean = mAptitudeBeanList.get(i1);
                view_report(position, mBean.getmPackageName());
            }
        });

        // Same path as the arc click: fill the shared review data, then open the result dialog.
        holder.review_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int i1 = (int) v.getTag();
                download_review(i1, v);
                AptitudeBean mBean = mAptitudeBeanList.get(i1);
                view_report(position, mBean.getmPackageName());
            }
        });

        return view;
    }

    /**
     * Caches the row's child views so that findViewById runs only when the view is inflated.
     */
    public static class ViewHolder {
        RelativeLayout rl_view;
        Drawable defaultBackground;
        ImageView download_img;
        TextView mTitle;
        TextView mMarks;
        ArcProgress donut_progress;

        TextView question_val;
        TextView minute_value;
        TextView marks_val;
        Button review_button;
    }

    /**
     * Copies one test's stored review data into static lists on Common, splitting each bean string
     * on commas. Entries are appended to the lists as they stand. It also stores the score
     * percentage that view_report draws on its arc.
     */
    public void download_review(int i, View view) {
        AptitudeBean aptBean = mAptitudeBeanList.get(i);
        String fileName = aptBean.getmAptitudePath()
                .substring(aptBean.getmAptitudePath().lastIndexOf("/") + 1,
                        aptBean.getmAptitudePath().length());
        File txt = new File(AELUtil.getStoragePathAptitude(mContext)
                + fileName);
        Common.extracted_file = fileName;
        val1 = aptBean.getVisitedQues();
        // Only this list has its brackets removed from each piece: "[3,5]" splits into "[3" and
        // "5]", which become "3" and "5".
        String tempArray[] = val1.split(",");
        for (String element : tempArray) {
            element = element.replace("[", "").replace("]", "").toString();
            Common.visitedMobQuesId.add(element);
        }
        val2 = aptBean.getVisitedQuesId_val();
        String tempArray1[] = val2.split(",");
        for (String element : tempArray1) {
            Common.visitedQuesId.add(element);
        }
        val3 = aptBean.getReviewAttendedQueNo_val();
        String tempArray2[] = val3.split(",");
        for (String element : tempArray2) {
            Common.reviewAttendedQueNo.add(element);
        }
        val4 = aptBean.getReviewNotAttendedQueNo_val();
        String tempArray3[] = val4.split(",");
        for (String element : tempArray3) {
            Common.reviewNotAttendedQueNo.add(element);
        }
        mBean = mAptitudeBeanList.get(i);
        int no_question = Integer.parseInt(mBean.getmNo_ques());
        int total_marks_obtained = Integer.parseInt(mBean.getmTotalMark());
        total_marks = Integer.valueOf(mBean.getmNo_ques());
        // Obtained marks × 100 / question count with integer division: 12 of 15 gives 1200 / 15 =
        // 80. The result goes to Common.progress_percentage for view_report's arc.
        int percentage = ((total_marks_obtained * 100) / total_marks);
        Common.progress_percentage = percentage;
    }

    /**
     * Entry point for the row icon. If the archive is already stored, it shows the report for a
     * taken test or starts the exam for an untaken one. Otherwise it decides whether a download
     * may start and launches DownloadAptitude when the device is online.
     */
    public void download_click(int i, View view) {

        AptitudeBean aptBean = mAptitudeBeanList.get(i);
        String fileName = aptBean
                .getmAptitudePath()
                .substring(aptBean.getmAptitudePath().lastIndexOf("/") + 1,
                        aptBean.getmAptitudePath().length());

        File txt = new File(AELUtil.getStoragePathAptitude(mContext)
                + fileName);
        // Must be set before DownloadAptitude runs: doInBackground sends Common.aptitude_id to the
        // server, and the expiry path in assessment_action submits under the same id.
        Common.aptitude_id = aptBean.getmPackageId();
        Common.aptitude_name = aptBean.getmPackageName();
        if (txt.exists()) {
            String status = aptBean.getmTestStatus();
            if (status.equalsIgnoreCase("1")) {
                view_report(i, aptBean.getmPackageName());
            } else {
                // Questions times marks per question, for example 20 × 2 = 40. after_download
                // forwards this as "totalMarks", so it has to be set before assessment_action.
                total_marks = Integer.parseInt(aptBean.getmNo_ques()) * Integer.parseInt(aptBean.getmMarks());
                // The expiry date passed is null. assessment_action then opens the test either
                // through the "personal" branch or because parsing null throws and its catch calls
                // open_assess.
                assessment_action(fileName, aptBean.getmAptitudePath(), i,
                        aptBean.getMdisplayName(), aptBean.getmNo_ques(), null);
            }
        } else {
            // For packs marked "1", a download is allowed only when Common.test_taken_count equals
            // the list size, size − 1 or size − 2. Any other count shows the "take all the above"
            // alert. Inside each allowed case, both personal_login branches run the same code.
            if (aptBean.getmReal_pack().equals("1")) {
                if (Common.test_taken_count == mAptitudeBeanList.size() - 2) {
                    if (Common.personal_login == true) {
                        // Removes the package id from the file name: with id "12", ".../apt12.zip"
                        // becomes ".../apt.zip". DownloadAptitude adds the id back when saving, so
                        // the stored file is "apt12.zip", the name getView checks for.
                        String url = aptBean.getmAptitudePath().replace(
                                aptBean.getmPackageId() + ".zip", ".zip");
                        if (Common.isConnectingToInternet(mContext)) {
                            new DownloadAptitude(url, aptBean.getmTestStatus(),
                                    aptBean.getmPackageId(), view).execute();
                        } else {
                            AELUtil.showAlert(mContext, "Sorry no internet connection ");
                        }
                    } else {
                        String url = aptBean.getmAptitudePath().replace(
                                aptBean.getmPackageId() + ".zip", ".zip");
                        if (Common.isConnectingToInternet(mContext)) {
                            new DownloadAptitude(url, aptBean.getmTestStatus(),
                                    aptBean.getmPackageId(), view).execute();
                        } else {
                            AELUtil.showAlert(mContext, "Sorry no internet connection ");
                        }
                    }
                } else if (Common.test_taken_count == mAptitudeBeanList.size()) {
                    String url = aptBean.getmAptitudePath().replace(
                            aptBean.getmPackageId() + ".zip", ".zip");
                    if (Common.isConnectingToInternet(mContext)) {
                        new DownloadAptitude(url, aptBean.getmTestStatus(),
                                aptBean.getmPackageId(), view).execute();
                    } else {
                        AELUtil.showAlert(mContext, "Sorry no internet connection ");
                    }
                } else if (Common.test_taken_count == mAptitudeBeanList.size() - 1) {
                    if (Common.personal_login == true) {
                        String url = aptBean.getmAptitudePath().replace(
                                aptBean.getmPackageId() + ".zip", ".zip");
                        if (Common.isConnectingToInternet(mContext)) {
                            new DownloadAptitude(url, aptBean.getmTestStatus(),
                                    aptBean.getmPackageId(), view).execute();
                        } else {
                            AELUtil.showAlert(mContext, "Sorry no internet connection ");
                        }
                    } else {
                        String url = aptBean.getmAptitudePath().replace(
                                aptBean.getmPackageId() + ".zip", ".zip");
                        if (Common.isConnectingToInternet(mContext)) {
                            new DownloadAptitude(url, aptBean.getmTestStatus(),
                                    aptBean.getmPackageId(), view).execute();
                        } else {
                            AELUtil.showAlert(mContext, "Sorry no internet connection ");
                        }
                    }
                } else {
                    // Reached when the count matches none of the three allowed values.
                    AELUtil.showAlert(mContext, "Please take all the above and then continue with this.");
                }
            } else {
                // Packs not marked "1" are downloadable at any time; both login branches do the
                // same thing.
                if (Common.personal_login == true) {
                    String url = aptBean.getmAptitudePath().replace(
                            aptBean.getmPackageId() + ".zip", ".zip");

                    if (Common.isConnectingToInternet(mContext)) {
                        new DownloadAptitude(url, aptBean.getmTestStatus(),
                                aptBean.getmPackageId(), view).execute();
                    } else {
                        AELUtil.showAlert(mContext, "Sorry no internet connection ");
                    }
                } else {
                    String url = aptBean.getmAptitudePath().replace(
                            aptBean.getmPackageId() + ".zip", ".zip");
                    if (Common.isConnectingToInternet(mContext)) {
                        new DownloadAptitude(url, aptBean.getmTestStatus(),
                                aptBean.getmPackageId(), view).execute();
                    } else {
                        AELUtil.showAlert(mContext, "Sorry no internet connection ");
                    }
                }
            }
        }
    }

    /**
     * Background download of one test archive. onPreExecute shows a modal progress dialog.
     * doInBackground notifies the server, streams the archive to storage, unzips it and renames
     * the extracted folder. onPostExecute closes the dialog, reports failure and refreshes the
     * list so rows re-check for the local archive.
     */
    class DownloadAptitude extends AsyncTask<Void, Void, Void> {

        String mAptitude;
        String mAptitudeID;
        String mAptitude_status;
        View holder;
        File mSaved;
        /**
         * Set only in doInBackground's catch blocks and read in onPostExecute on the UI thread
         * after the task ends.
         */
        boolean mFailed;


        public DownloadAptitude(String url, String status, String aptId,
                                View convertView) {
            mAptitude = url;
            mAptitudeID = aptId;
            mAptitude_status = status;
            holder = convertView;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(mContext, "", mContext.getApplicationContext().getResources().getString(R.string.downloading));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                if (Common.test_type.equalsIgnoreCase("Apt")) {
                    request_type = "1";
                } else {
                    request_type = "2";
                }
                LektzService lektzService = new LektzService(mContext);
                // The server's reply is only printed; the download goes ahead whatever it
                // contains.
                String res = lektzService.downPackage(Common.aptitude_id,
                        request_type);
                System.out.println("Ben" + res);

                URL url = new URL(mAptitude);
                url.openConnection().connect();
                InputStream input = new BufferedInputStream(url.openStream());

                // Creates the storage directory before the archive is written into it.
                File file = new File(
                        AELUtil.getStoragePathAptitude(mContext));

                if (!file.exists()) {
                    file.mkdirs();
                }
                // The archive is saved under a name carrying the package id
                String name = mAptitude.substring(
                        mAptitude.lastIndexOf("/") + 1, mAptitude.lastIndexOf("."));
                String newname = mAptitude.replace(name + ".zip", name
                        + mAptitudeID + ".zip");
                // The slash index from mAptitude still lines up in newname as long as the text
                // before the final segment does not itself contain name + ".zip". Result:
                // "apt12.zip".
                String fileName = newname.substring(mAptitude.lastIndexOf("/") + 1,
                        newname.length());

                // Recorded before writing starts so that the IOException handler can delete a
                // partly written file.
                mSaved = new File(AELUtil.getStoragePathAptitude(mContext)
                        + fileName);
                // Nested finally blocks close the file stream and then the network stream, even
                // when a read or write fails.
                try {
                    OutputStream output1 = new FileOutputStream(
                            AELUtil.getStoragePathAptitude(mContext)
                                    + fileName);
                    try {
                        // Copies in 1 KB chunks until read returns -1, adding each chunk's length
                        // to the shared total.
                        byte data1[] = new byte[1024];
                        int count1;
                        while ((count1 = input.read(data1)) != -1) {
                            total += count1;
                            output1.write(data1, 0, count1);
                        }
                        output1.flush();
                    } finally {
                        output1.close();
                    }
                } finally {
                    input.close();
                }

                File file1 = new File(
                        AELUtil.getStoragePathAptitude(mContext));

                if (!file1.exists()) {
                    file1.mkdirs();
                }

                // Reopens the saved archive from disk as the input to Common.Unzip, which extracts
                // into the storage directory.
                InputStream downloadStream = new FileInputStream(
                        AELUtil.getStoragePathAptitude(mContext)
                                + fileName);

                if (file1.exists()) {
                    Common.Unzip(downloadStream, file1.toString());

                }
                // The extracted folder is renamed to match the archive name
                File file3 = new File(AELUtil.getStoragePathAptitude(mContext)
                        + name);
                String newfilename = fileName.replace(".zip", "");
                file3.renameTo(new File(file3.getParent(), newfilename));

            } catch (MalformedURLException e) {
                mFailed = true;
                e.printStackTrace();
            } catch (IOException e) {
                mFailed = true;
                // Removing the partial file keeps getView from treating the test as downloaded,
                // since row state depends only on whether the file exists.
                if (mSaved != null) {
                    mSaved.delete();
                }
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            mAptitude_status.equalsIgnoreCase("1");
            // The progress dialog is closed before any failure alert is shown.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (mFailed) {
                AELUtil.showAlert(mContext, "Download failed. Please try again.");
            }
            // Rebinding the rows makes a successful download switch its row from the download icon
            // to the take-test icon.
            notifyDataSetChanged();
        }
    }

    /**
     * Shows the result dialog for row i. It counts attempted and unattempted answers from the
     * stored option ids, then fills the question, marks, time and overall percentages and their
     * bars. An exception anywhere in the filling is printed and leaves the remaining views as
     * inflated, but the dialog stays open.
     */
    public void view_report(final int i, String aptName) {
        dialog = new Dialog(mContext);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_result_assessment);
        // The current window attributes are copied first so that only width and height change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.show();

        TextView question_completed = (TextView) dialog
                .findViewById(R.id.question_completed);
        TextView marks_earned = (TextView) dialog
                .findViewById(R.id.marks_earned);
        TextView total_time_taken = (TextView) dialog
                .findViewById(R.id.total_time_taken);
        TextView total_percentage_text = (TextView) dialog
                .findViewById(R.id.total_percentage_text);
        TextView question_completed_text = (TextView) dialog
                .findViewById(R.id.question_completed_text);
        TextView marks_earned_text = (TextView) dialog
                .findViewById(R.id.marks_earned_text);
        TextView total_time_taken_text = (TextView) dialog
                .findViewById(R.id.total_time_taken_text);
        ProgressBar question_completed_progress = (ProgressBar) dialog
                .findViewById(R.id.question_completed_progress);
        ProgressBar marks_earned_progress = (ProgressBar) dialog
                .findViewById(R.id.marks_earned_progress);
        ProgressBar total_time_taken_progress = (ProgressBar) dialog
                .findViewById(R.id.total_time_taken_progress);
        ProgressBar total_percentage_progress = (ProgressBar) dialog
                .findViewById(R.id.total_percentage_progress);
        ArcProgress total_ArcProgress = (ArcProgress) dialog
                .findViewById(R.id.total_ArcProgress);
        Button review_btn = (Button) dialog.findViewById(R.id.review);
        Button result_alert_close = (Button) dialog
                .findViewById(R.id.result_alert_close);

        try {

            ArrayList<String> mQuestionId = new ArrayList<>();
            ArrayList<String> mQuestionAttendedStatus = new ArrayList<>();
            ReaderDB.get_aptitudelist(mContext, Common.aptitude_id);

            mBean = mAptitudeBeanList.get(i);

            // One stored option id per question for this package; these are what the loop below
            // classifies.
            ArrayList<String> getAllSelectedOptionId = ReaderDB
                    .getOptionIdList(mContext, mBean.getmPackageId());

            // The attempted and not-attempted counters are fields, reset here before counting.
            // Closing the dialog any other way leaves
            // them set.
            mTotalAttend = 0;
            mNotAttend = 0;
            // A one-character id counts as unattempted only if it is "0". A longer id counts as
            // unattempted when its second character is '0'. For example, "5" and "35" count as
            // attempted, while "0" and "30" count as unattempted. An empty id makes charAt(1)
            // throw, and the outer catch stops the filling.
            for (int aq = 0; aq < getAllSelectedOptionId.size(); aq++) {
                if (getAllSelectedOptionId.get(aq).length() == 1) {
                    if (Integer.valueOf(getAllSelectedOptionId.get(aq)) == 0) {
                        mNotAttend++;
                    } else {
                        mTotalAttend++;
                    }
                } else if (getAllSelectedOptionId.get(aq).charAt(1) == '0') {
                    mNotAttend++;
                } else {
                    mTotalAttend++;
                }
            }
            // Used as the divisor for the completion share further down, outside any inner try; a
            // count of 0 throws there and the outer catch ends the filling.
            int no_question = Integer.parseInt(mBean.getmNo_ques());
            int total_marks_obtained = Integer.parseInt(mBean.getmTotalMark());
            total_marks = Integer.valueOf(mBean.getmNo_ques());
            int percentage;
            try {
                // 18 of 20 gives 1800 / 20 = 90; a zero question count falls back to 0.
                percentage = ((total_marks_obtained * 100) / total_marks);
            } catch (Exception e) {
                e.printStackTrace();
                percentage = 0;
            }
            int tot;

            String mTotalTimeSpend = mBean.getmTotalTimeSpend();
            String mTotalTimeExam = mBean.getmDuration();

            question_completed.setText(mTotalAttend + "/"
                    + mBean.getmNo_ques() + " " + "Questions Completed");
            // The marks obtained are shown over the question count, not over the questions × marks
            // total.
            marks_earned.setText(mBean.getmTotalMark() + "/"
                    + mBean.getmNo_ques() + " " + "Marks Earned");
            total_time_taken.setText("Total Time Taken" + "  " + mTotalTimeSpend);
            total_percentage_text.setText(percentage + "" + "%");
            question_completed_text.setText((mTotalAttend * 100) / no_question
                    + "" + "%");
            marks_earned_text.setText(percentage + "" + "%");
            int percent;
            try {
                // Time spent as a share of the exam duration, with the duration converted from
                // minutes by Common.min_to_time before both go through Common.time_conversion. If
                // the conversions gave 600 and 1800, the share would be 33. Any failure leaves the
                // text unchanged and sets percent to 0.
                tot = (Common.time_conversion(mTotalTimeSpend) * 100) / Common.time_conversion(Common.min_to_time(Integer.parseInt(mTotalTimeExam)));
                total_time_taken_text.setText(tot + "" + "%");
                percent = tot;
            } catch (Exception e) {
                percent = 0;
                e.printStackTrace();
            }
            question_completed_progress
                    .setProgress((mTotalAttend * 100) / no_question);
            marks_earned_progress.setProgress(percentage);
            // A time share of 0, including the failure case above, is drawn as 1 on the bar.
            if (percent == 0) {
                total_time_taken_progress.setProgress(1);
            } else {
                total_time_taken_progress.setProgress(percent);
            }
            total_percentage_progress.setProgress(percentage);

            // The arc shows Common.progress_percentage as set by download_review, not the
            // percentage computed here. When the dialog is opened from download_click, it shows
            // whatever value was stored last, or 0 after the close button.
            total_ArcProgress.setProgress(Common.progress_percentage);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Uses the mBean field as it is at click time. It derives the extracted folder from the
        // archive path and opens the review screen. mContext must be an AptitudeActivity or the
        // cast fails.
        review_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fileName = mBean.getmAptitudePath();
                dialog.dismiss();
                Intent intent = new Intent(mContext, ReviewActivity.class);
                intent.putExtra("type", "AfterTestTaken");
                intent.putExtra("numQuestions", mBean.getmNo_ques());
                // ".../apt12.zip" gives "apt12", the folder name produced after the download's
                // rename.
                String folderName = fileName.substring(
                        fileName.lastIndexOf("/") + 1, fileName.lastIndexOf("."));
                extractedFolder = AELUtil.getStoragePathAptitude(mContext)
                        + folderName;
                intent.putExtra("extractedFolder", extractedFolder);
                intent.putExtra("title", mAptitudeBeanList.get(i).getMdisplayName());
                ((AptitudeActivity) mContext).startActivity(intent);
            }
        });

        result_alert_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears the shared arc value and the counters so the next dialog starts from
                // zero.
                Common.progress_percentage = 0;
                dialog.dismiss();
                mTotalAttend = 0;
                mNotAttend = 0;
            }
        });
    }

    /**
     * Gate before an exam starts. When the system auto-time setting is "0", it opens the date
     * settings screen instead. Otherwise, unless the "personal" preference holds "personal", it
     * compares the expiry date with today and either opens the test or shows an expired alert that
     * submits a zero score.
     */
    public void assessment_action(String fileName, String path, int pos,
                                  String display_name, String no_of_ques, String ex_date) {
        // Stays empty if the settings lookup throws, and an empty value does not equal "0", so the
        // flow goes on to the date check.
        String AutoTime = "";
        try {
            AutoTime = android.provider.Settings.System.getString(
                    mContext.getContentResolver(),
                    android.provider.Settings.System.AUTO_TIME);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (AutoTime.contentEquals("0")) {
            Intent dialogIntent = new Intent(
                    android.provider.Settings.ACTION_DATE_SETTINGS);
            ((AptitudeActivity) mContext).startActivityForResult(dialogIntent,
                    0);
        } else {
            String curDate;
            // Formatting and then parsing today's date drops the time of day, so the comparison
            // below works on whole days.
            Date curDate2 = new Date(System.currentTimeMillis());
            SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault());
            curDate = mdformat.format(curDate2);
            try {
                String UserName = AELUtil.getPreference(mContext, "personal",
                        "");
                // A preference value of "personal" skips the expiry check completely.
                if (!UserName.equals("personal")) {
                    Date dateofCurrent = mdformat.parse(curDate);
                    Date dateofAssessment = mdformat.parse(ex_date);

                    // An expiry date equal to today or later opens the test; only an earlier date
                    // counts as expired.
                    if (!(dateofAssessment.compareTo(dateofCurrent) < 0)) {
                        open_assess(fileName, pos, display_name, no_of_ques);
                    } else {
                        AlertDialog.Builder builder4 = new AlertDialog.Builder(
                                mContext);
                        builder4.setMessage("This Aptitude date is Expired")
                                .setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                AptitudeBean mAptitudeBean = new AptitudeBean();
                                                mAptitudeBean
                                                        .setmTotalAnswer("0");
                                                mAptitudeBean
                                                        .setmTotalCorrect("0");
                                                mAptitudeBean
                                                        .setmTotalTimeSpend("00:00:00");
                                                mAptitudeBean
                                                        .setmTotalTimeExam("00:00:00");
                                                try {
                                                    // The expired test is reported to the server as a
                                                    // zero result for Common.aptitude_id, sent from the
                                                    // dialog's click handler.
                                                    JSONObject key = new JSONObject();
                                                    key.put("Package_id",
                                                            Common.aptitude_id);
                                                    key.put("Total_correct", "0");
                                                    key.put("Time_spend",
                                                            "00:00:00");
                                                    // User id from preferences, defaulting to 0, sent as
                                                    // a string.
                                                    key.put("User_id", String.valueOf(AELUtil.getPreference(mContext,
                                                            "UserId", 0)));
                                                    key.put("Marks_obtained", "0");
                                                    key.put("Total_answered",
                                                            "0");
                                                    LektzService lektzService = new LektzService(
                                                            mContext);
                                                    lektzService
                                                            .submitAptitudeApi(key);
                                                } catch (JSONException e1) {
                                                    e1.printStackTrace();
                                                }
                                            }
                                        });
                        builder4.show();
                    }
                } else {
                    open_assess(fileName, pos, display_name, no_of_ques);
                }
            } catch (Exception e) {
                open_assess(fileName, pos, display_name, no_of_ques);
            }
        }
    }

    /**
     * Asks for confirmation because the test can be taken once; only "Yes" continues to
     * after_download, and "No" just closes the dialog.
     */
    public void open_assess(final String fileName, final int group_pos,
                            final String display_name, final String no_of_ques) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(
                "This test can be taken only once. Do you want to take the test now?")
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                after_download(fileName, group_pos,
                                        display_name, no_of_ques);

                            }
                        })
                .setNegativeButton("No", null).show();
    }

    /**
     * Loads the test's settings.json from the extracted folder, reads
     * output.Result.AptitudeSettings, and starts AptitudeExamActivity with the question count,
     * duration, total_marks, display name and question count text. A missing file or key is only
     * printed, so no exam starts and the user sees nothing.
     */
    public void after_download(String fileName, int pos, String display_name,
                               String no_of_ques) {
        try {
            // "apt12.zip" gives the folder "apt12", matching the name the download task gave the
            // extracted folder.
            String name = fileName.substring(0, fileName.lastIndexOf("."));
            extractedFolder = AELUtil.getStoragePathAptitude(mContext)
                    + name;

            settings = new JSONObject(Common.readFile(extractedFolder
                    + "/settings.json"));
            output = settings.getJSONObject("output");
            asSettings = output.getJSONObject("Result").getJSONObject("AptitudeSettings");
            Intent intent = new Intent(mContext, AptitudeExamActivity.class);
            intent.putExtra("extractedFolder", extractedFolder);
            try {
                intent.putExtra("numberOfQuestions",
                        asSettings.getString("numOfQuestion"));
                intent.putExtra("duration", asSettings.getString("duration"));
                // total_marks at this point is the questions × marks product set in
                // download_click.
                intent.putExtra("totalMarks", String.valueOf(total_marks));
                intent.putExtra("display_name", display_name);
                intent.putExtra("no_of_ques", no_of_ques);
                ((AptitudeActivity) mContext).startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
