/*
 * Shows attendance report rows for one subject and date, and queues downloads of report files. On
 * creation, getdata fetches the subjects into the parallel sub_name and sub_id lists and binds
 * them to the subject picker, then starts DownloadJSON. DownloadJSON fetches the report for the
 * current c_sub_id and dateVal, refills the static mlist and binds it to a new
 * AttendenceReportAdapter. Picking a subject, picking a date, swiping to refresh and resuming all
 * re-run a fetch, and the ClassNameInterface callback withparam queues files into the directory
 * prepared in onCreate.
 */
package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valvora.SirCRReddyCollege.adapter.AttendenceReportAdapter;
import com.valvora.SirCRReddyCollege.bean.StoreBean;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.ClassNameInterface;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Attendence_report extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, ClassNameInterface {

    /**
     * Raw report JSON from the latest DownloadJSON run, read only while parsing.
     */
    private String mResponse = "";
    /**
     * Holds the last StoreBean built during parsing; each report row gets a fresh instance before
     * being appended to mlist.
     */
    public static StoreBean bean;
    /**
     * Subject id sent with every report request; it stays empty until a subject is picked from the
     * dropdown.
     */
    private String c_sub_id = "";
    /**
     * Report rows shared with the adapter; cleared and refilled on every DownloadJSON run.
     */
    public static ArrayList<StoreBean> mlist;
    ImageView back;
    TextView Title;
    private AttendenceReportAdapter Adapter;
    AutoCompleteTextView subject_val;
    private String response = "";
    /**
     * Only read in this class; while it stays -1, getdata fetches subjects and then chains into a
     * report load.
     */
    public static int current_select = -1;
    /**
     * Parallel to sub_name: index i in both lists is the same subject, which the item-click lookup
     * relies on.
     */
    public static ArrayList<String> sub_id;
    /**
     * Report date as yyyy-MM-dd, set to today in initView and replaced by the date picker.
     */
    private String dateVal = "";
    ProgressDialog progressDialog;
    EditText date_value;
    public static CustomFullLengthListView listview;
    private Handler Student_sync_handler;
    /**
     * Read when the 15 second timeout fires, so it checks whichever task was stored last,
     * including one started by onRefresh.
     */
    DownloadJSON SyncStudent = null;
    private SwipeRefreshLayout swipeRefreshLayout;
    private DownloadManager downloadManager;
    /**
     * Ids returned by DownloadManager.enqueue, one per queued file, in queue order.
     */
    private ArrayList<Long> list = new ArrayList<>();

    public static ArrayList<String> sub_name;
    Calendar myCalendar = Calendar.getInstance();

    /**
     * Starting date for the picker, set to today in initView; onDateSet's parameters shadow these,
     * so choosing a date leaves them unchanged and the picker reopens on today.
     */
    public static int year;
    public static int month;
    public static int day;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendence_report_listview);
        // initView runs before the lists below exist; its first fetch is only posted and runs
        // after onCreate returns, by which time they are created.
        initView();
        mlist = new ArrayList<>();
        sub_id = new ArrayList<>();
        sub_name = new ArrayList<>();
        // Download target for withparam, created here if absent so DownloadManager has a folder to
        // write into.
        path = AELUtil.getStoragePathMsgAttachmntsReport(getApplicationContext());
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
        // Loads subjects; on completion it also starts a report load.
        new getdata().execute();
    }

    private void initView() {
        try {
            back = (ImageView) findViewById(R.id.ivBack);
            Title = (TextView) findViewById(R.id.tvTitle);
            subject_val = (AutoCompleteTextView) findViewById(R.id.subject_val);
            // A threshold of 1 shows suggestions after one typed character.
            subject_val.setThreshold(1);
            Calendar newCalendar = Calendar.getInstance();
            Calendar cal = Calendar.getInstance();
            year = cal.get(Calendar.YEAR);
            // MONTH is zero-based, e.g. March gives 2, which is the form DatePickerDialog takes.
            month = newCalendar.get(Calendar.MONTH);
            day = newCalendar.get(Calendar.DAY_OF_MONTH);
            date_value = (EditText) findViewById(R.id.date_value);
            date_value.setVisibility(View.VISIBLE);
            listview = (CustomFullLengthListView) findViewById(R.id.listview);
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
            swipeRefreshLayout.setColorSchemeResources(R.color.app_colour);
            swipeRefreshLayout.setOnRefreshListener(this);
            // Posted, so it runs after initView finishes; by then dateVal already holds today's
            // date from below.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                    SyncStudent = new DownloadJSON();
                    Student_sync_handler = new Handler();
                    // Stop the refresh indicator if the sync is still running after 15 seconds
                    Student_sync_handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (SyncStudent.getStatus() == AsyncTask.Status.RUNNING) {
                                SyncStudent.onCancelled();
                            }
                        }
                    }, 15000);
                    SyncStudent.execute();
                }
            });
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date date = new Date();
            // Only when the field is empty are both the field and dateVal set to today.
            if (date_value.getText().toString().equalsIgnoreCase("")) {
                dateVal = String.valueOf(df.format(date));
                date_value.setText(String.valueOf(df.format(date)));
            }
            date_value.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShowDatePicker(view);
                }
            });
            subject_val.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // The position refers to the filtered suggestions, not to sub_name, so the
                    // chosen label is searched for in sub_name to find the matching id.
                    int pos = -1;
                    for (int i = 0; i < sub_name.size(); i++) {
                        if (sub_name.get(i).equals(adapterView.getItemAtPosition(position))) {
                            pos = i;
                            break;
                        }
                    }
                    c_sub_id = sub_id.get(pos);
                    // With current_select at -1 this refetches subjects and then loads reports for
                    // the new id.
                    new getdata().execute();
                }
            });
            subject_val.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the suggestion list on tap without any typing.
                    subject_val.showDropDown();
                }
            });
            Title.setText("Attendance Report");
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens a date picker seeded with the static year, month and day, and reloads the report once
     * a date is chosen.
     */
    public void ShowDatePicker(View view) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "yyyy-MM-dd";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                // The same formatted text goes to the field and to dateVal, then a new
                // DownloadJSON loads that date.
                date_value.setText(sdf.format(myCalendar.getTime()));
                dateVal = sdf.format(myCalendar.getTime());
                new DownloadJSON().execute();
            }
        }, year, month, day);
        datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Dates after the current moment cannot be chosen.
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        datePickerDialog.show();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first after onCreate, alongside the loads started
        // from initView and getdata.
        new DownloadJSON().execute();
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // Replacing the stored task makes a pending timeout check this one.
        SyncStudent = new DownloadJSON();
        SyncStudent.execute();
    }

    @SuppressLint("StaticFieldLeak")
    public class getdata extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(Attendence_report.this);
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                if (current_select == -1) {
                    try {
                        response = new LektzService(Attendence_report.this).getAllSubjects();
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject jsonObject_Column = new JSONObject(jsonObject.getString("output"));
                        // The output value is a JSON string holding Result, itself a string
                        // holding the subject array, so each level is parsed again.
                        JSONArray jsonArray = new JSONObject(jsonObject_Column.getString("Result")).getJSONArray("subject");
                        // Reached only when parsing got this far, so a failed request keeps the
                        // previous lists.
                        sub_id.clear();
                        sub_name.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject_banking = jsonArray.getJSONObject(i);
                            // Name and id go in at the same index for each entry.
                            sub_name.add(jsonObject_banking.getString("name"));
                            sub_id.add(jsonObject_banking.getString("id"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            if (current_select == -1) {
                // ArrayAdapter keeps a reference to sub_name itself, so later clears and refills
                // of that list show through it.
                ArrayAdapter dep_name = new ArrayAdapter(Attendence_report.this.getApplicationContext(), R.layout.custom_item_list, R.id.ivDropText, sub_name);
                subject_val.setAdapter(dep_name);
                dep_name.notifyDataSetChanged();
                // Chained here so the report load starts only after the subjects are bound.
                new DownloadJSON().execute();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class DownloadJSON extends AsyncTask<Void, Void, Void> {

        private ArrayList<StoreBean> rows = new ArrayList<>();

        @Override
        protected void onCancelled() {
            swipeRefreshLayout.setRefreshing(false);
            super.onCancelled();
        }

        protected Void doInBackground(Void... params) {
            try {
                // Emptied first, so a failed request leaves mlist empty and the next adapter shows
                // no rows.
                mlist.clear();
                LektzService lektzService = new LektzService(getApplicationContext());
                mResponse = lektzService.attendanceReport(c_sub_id, dateVal);
                // Same nested-string layout as the subject response, with the rows under Report.
                JSONObject jobj = new JSONObject(mResponse);
                JSONObject jsonObject_Column = new JSONObject(jobj.getString("output"));
                JSONObject jsonObject_result = new JSONObject(jsonObject_Column.getString("Result"));
                JSONArray jsonArray = jsonObject_result.getJSONArray("Report");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject_banking = jsonArray.getJSONObject(i);
                    // Every field is read as a string, and a missing key throws, ending the loop
                    // with the rows added so far.
                    bean = new StoreBean();
                    bean.setPeriod(jsonObject_banking.getString("period"));
                    bean.setReportclassName(jsonObject_banking.getString("className"));
                    bean.setSubjectName(jsonObject_banking.getString("subjectName"));
                    bean.setFacultyName(jsonObject_banking.getString("facultyName"));
                    bean.setTotalStud(jsonObject_banking.getString("totalStud"));
                    bean.setTotalpresent(jsonObject_banking.getString("totalpresent"));
                    bean.setTotalAbsent(jsonObject_banking.getString("totalAbsent"));
                    bean.setDownloadLink(jsonObject_banking.getString("downloadLink"));
                    bean.setId(jsonObject_banking.getString("id"));
                    mlist.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            rows = new ArrayList<StoreBean>(mlist);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A new adapter is built on every run instead of notifying the previous one; it gets its own copy of the
            // rows, as the next run empties mlist in the background while this adapter is shown.
            swipeRefreshLayout.setRefreshing(false);
            Adapter = new AttendenceReportAdapter(getApplicationContext(), rows, Attendence_report.this);
            listview.setAdapter(Adapter);
        }
    }

    /**
     * Id of the most recently queued download.
     */
    private Long reference;
    private String path = "";
    private String uriString = "";
    private String substring_uri = "";
    private ArrayList<String> filenamelist = new ArrayList<>();

    @Override
    public void withparam(String attachmentId, String filename) {
        downloadManager = (DownloadManager) getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(attachmentId);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The notification shows while downloading and stays after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationUri(Uri.parse("file://" + path + filename));
        request.setTitle(filename);
        reference = downloadManager.enqueue(request);
        list.add(reference);
    }

    @Override
    public void classnameset() {
    }

}
