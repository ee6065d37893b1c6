/*
 * Shows an attendance summary for one class session, built from values passed in the launching
 * intent, together with a pull-to-refresh student list. The intent values are copied into static
 * fields and written to the header views. DownloadJSON requests the student list in the
 * background, parses it into StoreBean items in mlist, then attaches a ViewAttendenceAdapter to
 * the full-length list view. The modify and submit buttons hand control to the attendance list
 * screens and close this one.
 */
package com.valvora.SirCRReddyCollege;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valvora.SirCRReddyCollege.adapter.ViewAttendenceAdapter;
import com.valvora.SirCRReddyCollege.bean.StoreBean;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewAttendence extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    public  Button modify, submit;
    public  TextView Title;
    ImageView back;
    public  TextView name, date_taken;
    public  TextView total, present_count, absent_count, date_value, taken,subject;
    LinearLayout rlFooter,rlFooter1;
    EditText date1;
    RelativeLayout layout_11;
    /**
     * Static and overwritten from the intent on every onCreate, so the values always reflect the
     * most recently opened session.
     */
    public static String faculty_name="",attendance_date="",className="",deptName="";
    public  static String present="",total_val="",absent="",date="",subject_name="",attendance_status="",attendance_faculty_id="";
    public  TextView Classname, total_count;

    public static String mResponse = "";
    public static StoreBean bean;
    public CustomFullLengthListView listview;
    public static ArrayList<StoreBean> mlist;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the task from the first load so the 15-second watchdog can check whether it is still
     * running.
     */
    DownloadJSON SyncStudent = null;
    private Handler Student_sync_handler;
    ViewAttendenceAdapter adapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // To remove the Title Bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // To disable edit text to be focused on Activity Open
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // requestWindowFeature must run before setContentView, or the framework throws when it is
        // called.
        setContentView(R.layout.viewattendence);

        // A new list is created for each activity instance before the first fetch is posted.
        mlist = new ArrayList<>();
        // To find the views
        back = (ImageView) findViewById(R.id.ivBack);
        Title = (TextView) findViewById(R.id.tvTitle);
        date1 = (EditText) findViewById(R.id.date_value);
        layout_11 = (RelativeLayout) findViewById(R.id.layout_11);
        rlFooter = (LinearLayout) findViewById(R.id.rlFooter);
        rlFooter1 = (LinearLayout) findViewById(R.id.rlFooter1);
        total_count = (TextView) findViewById(R.id.total_count);
        subject = findViewById(R.id.subject);
        Classname = (TextView) findViewById(R.id.Classname);
        // initView only posts the first fetch, so that fetch runs after onCreate has finished
        // filling in the header views.
        initView();

        Intent intent = getIntent();

        // getStringExtra returns null for a missing extra, and that null is then shown as text,
        // e.g. "Total : null ".
        total_val = intent.getStringExtra("total");
        present = intent.getStringExtra("present");
        absent = intent.getStringExtra("absent");
        date = intent.getStringExtra("date");
        subject_name = intent.getStringExtra("subject_name");
        attendance_status = intent.getStringExtra("attendance_status");
        attendance_faculty_id = intent.getStringExtra("attendance_faculty_id");
        faculty_name = intent.getStringExtra("faculty_name");
        attendance_date  = intent.getStringExtra("attendance_date");
        className = intent.getStringExtra("className");
        deptName = intent.getStringExtra("deptName");

        // To visible student name, absent count and others
        layout_11.setVisibility(View.VISIBLE);

        // To find the view by Id
        total = (TextView) findViewById(R.id.total);
        present_count = (TextView) findViewById(R.id.present_count);
        absent_count = (TextView) findViewById(R.id.absent_count);
        modify = (Button) findViewById(R.id.modify);
        submit = (Button) findViewById(R.id.submit);
        date_value = (TextView) findViewById(R.id.date_value);
        taken = (TextView) findViewById(R.id.taken);
        name = (TextView) findViewById(R.id.name);
        date_taken = (TextView) findViewById(R.id.date_taken);

        // TO Set Values to the views
        total.setText("Total : "+total_val+" ");
        total_count.setText(total_val);
        present_count.setText(present);
        absent_count.setText(absent);
        date_value.setText(date);
        // The name shown is the logged-in user's stored user_name, not a value from the intent.
        name.setText(AELUtil.getPreference(getApplicationContext(),"user_name",""));
        date_taken.setText(attendance_date);
        Classname.setText(className);
        date1.setVisibility(View.VISIBLE);
        date1.setText(date);
        Title.setText("View Attendence");
        // The subject line joins the department and subject as "dept - subject".
        subject.setText(deptName+" - "+subject_name);
        // To go Back Previous Activity
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // To go for Modify the attendence
        modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty Common.role_check goes to the faculty attendance list; any other value
                // goes to the HOD or management attendance screen.
                if (Common.role_check.equalsIgnoreCase("")) {
                    Intent intent = new Intent(ViewAttendence.this, FacultyAttendenceListActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(ViewAttendence.this, HodMangementAttendence.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        // Submit always returns to the faculty attendance list, whatever the role.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ViewAttendence.this, FacultyAttendenceListActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void initView() {
        try {
            listview = findViewById(R.id.listview);

            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
            swipeRefreshLayout.setColorSchemeResources(R.color.app_colour);
            swipeRefreshLayout.setOnRefreshListener(this);
            swipeRefreshLayout.post(new Runnable() {
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                    SyncStudent = new DownloadJSON();
                    Student_sync_handler = new Handler();
                    // Watchdog: 15 seconds after the task starts, if it is still running,
                    // onCancelled is invoked, which also stops the spinner.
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

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onRefresh() {
        // A refresh starts a new task without a watchdog; the swipe gesture has already shown the
        // spinner.
        SyncStudent = new ViewAttendence.DownloadJSON();
        SyncStudent.execute();
    }

    // To getData from the student List API
    public class DownloadJSON extends AsyncTask<Void, Void, Void> {
        private boolean failed;

        @Override
        protected void onCancelled() {
            // Stopping the spinner here means a watchdog timeout also clears the loading
            // indicator.
            swipeRefreshLayout.setRefreshing(false);
            super.onCancelled();
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {

                // The list is cleared at the start of every fetch, so refreshes replace the
                // students rather than adding to them.
                mlist.clear();
                LektzService service = new LektzService(getApplicationContext());
                // The request is made with five empty strings.
                mResponse = service.facultyClassAttendanceMark("","","","","");
                // Both "output" and "Result" are read as strings and parsed again as JSON before
                // the "Student" array is reached.
                JSONObject object = new JSONObject(mResponse);
                String jsonString = object.getString("output");
                JSONObject jsonObject = new JSONObject(jsonString);
                String jsonObjectResult = jsonObject.getString("Result");
                JSONObject objectResult = new JSONObject(jsonObjectResult);

                JSONArray studentArray = objectResult.getJSONArray("Student");
                for (int j = 0; j < studentArray.length(); j++) {
                    JSONObject jsonObjectStudent = studentArray.getJSONObject(j);

                    // Each student entry is copied into a new StoreBean, which is also stored in
                    // the static field bean, so bean ends up holding the last student parsed.
                    bean = new StoreBean();
                    bean.setId(jsonObjectStudent.getString("id"));
                    bean.setEmail(jsonObjectStudent.getString("email"));
                    bean.setRoleId(jsonObjectStudent.getString("roleId"));
                    bean.setFirstName(jsonObjectStudent.getString("firstName"));
                    bean.setRegisterNo(jsonObjectStudent.getString("registerNo"));

                    mlist.add(bean);

                }

            } catch (Exception e) {
                // A parse or network failure is logged and reported to the user in onPostExecute,
                // which still sets up the adapter.
                e.printStackTrace();
                failed = true;
            }
            return null;


        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The spinner is stopped before the list is rebuilt.
            swipeRefreshLayout.setRefreshing(false);
            if (failed) {
                Toast.makeText(ViewAttendence.this, "Unable to load students", Toast.LENGTH_SHORT).show();
            }

            // The adapter is rebuilt from Common.student_name on every completed fetch and
            // replaces any earlier one.
            adapter = new ViewAttendenceAdapter(ViewAttendence.this, Common.student_name);
                listview.setAdapter(adapter);

        }
    }
    @Override
    protected void onResume() {
        // Resuming only calls the superclass; no data is reloaded here.
        super.onResume();
    }
}
