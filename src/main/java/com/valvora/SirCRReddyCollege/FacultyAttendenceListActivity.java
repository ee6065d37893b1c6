/*
 * Lists the faculty member's classes for attendance. The data comes from a class-attendance reply
 * cached as general.json in the attendance storage folder. On creation, an existing cache is shown
 * through OfflineJSON. Without a cache, a DownloadJSON task fetches the reply, and a 10-second
 * timer hides the spinner if the fetch is slow. OfflineJSON parses the cache into StoreBean rows
 * and a period list and sets the adapter, and when online it calls LoadData to fetch and overwrite
 * the cache. The parsed rows live in the static fields mlist, period_list and bean. The back and
 * home actions open DashboardTabs unless Common.role_check is set.
 */
package com.valvora.SirCRReddyCollege;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valvora.SirCRReddyCollege.adapter.FacultyAttendenceAdapter;
import com.valvora.SirCRReddyCollege.bean.StoreBean;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacultyAttendenceListActivity extends AppCompatActivity implements SwipeRefreshLayout
        .OnRefreshListener {

    /**
     * Raw reply of the latest fetch. It is written unchanged to the cache file.
     */
    private String mResponse = "";
    /**
     * Parent folder of the cache file, set by OfflineJSON before it reads general.json from it.
     */
    private String extractedFolder = "";
    /**
     * Attendance storage folder from AELUtil; every cache path is built from it.
     */
    File dir;
    public static FloatingActionButton fab;
    public static CustomFullLengthListView listview;
    public static ArrayList<StoreBean> mlist;
    /**
     * Rebuilt for every class while parsing. After a parse it holds only the last class's periods,
     * and that single list is what the adapter receives.
     */
    public static ArrayList<String> period_list;
    /**
     * Static reference to the StoreBean being filled. After a parse it points at the last row
     * added.
     */
    public static StoreBean bean;
    private FacultyAttendenceAdapter Adapter;
    private Toolbar toolbar;
    private SwipeRefreshLayout swipeRefreshLayout;
    Button add_classes;
    DownloadJSON SyncStudent = null;
    private Handler Student_sync_handler;
    File file1 = new File("");

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facultyattendence_listview);
        // mlist is created before initView, which may parse into it straight away.
        mlist = new ArrayList<StoreBean>();
        dir = new File(AELUtil.getStoragePathAttendence(this));
        initView();
    }

    private void initView() {
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            // The action bar exists only once the toolbar is set, so its title and up button are
            // configured behind this check.
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setTitle("Attendance");
            }

            add_classes = findViewById(R.id.add_classes);
            // Opens AddClassFaculty with an empty check_val extra.
            add_classes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(FacultyAttendenceListActivity.this, AddClassFaculty.class);
                    i.putExtra("check_val","");
                    startActivity(i);

                }
            });

            listview = (CustomFullLengthListView) findViewById(R.id.listview);
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
            swipeRefreshLayout.setColorSchemeResources(R.color.app_colour);
            swipeRefreshLayout.setOnRefreshListener(this);
            // dir plus "//general.json" gives a doubled slash. File normalises it to the same file
            // that OfflineJSON reads with a single slash.
            file1 = new File(dir + "//general.json");
            // With a cache the list shows at once and OfflineJSON refreshes the cache. Without
            // one, the first fetch runs as a background task.
            if (file1.exists()) {
                OfflineJSON();
            } else {

                swipeRefreshLayout.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                swipeRefreshLayout.setRefreshing(true);
                                                SyncStudent = new DownloadJSON();
                                                Student_sync_handler = new Handler();
                                                Student_sync_handler.postDelayed(new Runnable() {
                                                    public void run() {
                                                        // After 10 seconds, a still-running task has
                                                        // onCancelled called directly, which only hides the
                                                        // spinner. The fetch goes on, and its onPostExecute
                                                        // still fills the list.
                                                        if (SyncStudent.getStatus() ==
                                                                AsyncTask.Status.RUNNING)
                                                            SyncStudent.onCancelled();
                                                    }
                                                }, 10000);
                                                SyncStudent.execute();
                                            }
                                        }
                );

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class DownloadJSON extends AsyncTask<Void, Void, Void> {
        /**
         * Parsed reply. If the fetch or parse fails it stays null, and the read of output throws
         * into the outer handler, leaving mlist empty.
         */
        JSONObject main_response;
        ArrayList<StoreBean> rows = new ArrayList<StoreBean>();
        ArrayList<String> periods;

        @Override
        protected void onCancelled() {
            swipeRefreshLayout.setRefreshing(false);
            super.onCancelled();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Rows are collected in this task's own list, so a failed fetch ends with an empty
                // list.
                try {
                    // Creates the storage folder so the cache write can succeed on first use.
                    dir.mkdirs();

                    LektzService service = new LektzService(getApplicationContext());
                    mResponse = service.facultyClassAttendance(Common.department_id,
                            String.valueOf(AELUtil.getPreference(getApplicationContext(), "campus_role_id", "")));
                    main_response = new JSONObject(mResponse);
                    File file4 = new File(dir + "//general.json");
                    // The cache is replaced only after the reply parses as JSON, so a reply that
                    // does not parse leaves the previous file in place.
                    file4.delete();
                    FileOutputStream tempOut = new FileOutputStream(dir + "//general.json");
                    tempOut.write(mResponse.getBytes());
                    tempOut.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String output = main_response.getString("output");
                JSONObject output_obj = new JSONObject(output);
                String Reult = output_obj.getString("Result");
                JSONObject Reult_obj = new JSONObject(Reult);
                // Class is read as a real JSON array, while periods below is read as a string and
                // parsed.
                JSONArray class_array = Reult_obj.getJSONArray("Class");

                for (int i = 0; i < class_array.length(); i++) {
                    JSONObject itemlist = class_array.getJSONObject(i);
                    bean = new StoreBean();
                    bean.setClassId(itemlist.getString("classId"));
                    bean.setClassName(itemlist.getString("className"));
                    bean.setDeptName(itemlist.getString("deptName"));
                    bean.setCourseName(itemlist.getString("courseName"));
                    bean.setMessage_count(itemlist.getString("message_count"));
                    bean.setSem(itemlist.getString("sem"));
                    bean.setStream(itemlist.getString("stream"));
                    bean.setStudent_count(itemlist.getString("student_count"));
                    bean.setSubjectId(itemlist.getString("subjectId"));
                    bean.setSubject_code(itemlist.getString("subject_code"));
                    bean.setSubject_name(itemlist.getString("subject_name"));

                    // Each period becomes a label. For example, periods [1, 3] gives "Period 1"
                    // and "Period 3".
                    JSONArray periods_array = new JSONArray(itemlist.getString("periods"));
                    periods = new ArrayList<>();
                    for (int j = 0; j < periods_array.length(); j++) {
                        periods.add("Period " + periods_array.getString(j));
                    }

                    rows.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The adapter is rebuilt even after a failed fetch, in which case it shows an empty
            // list.
            swipeRefreshLayout.setRefreshing(false);
            mlist = rows;
            if (periods != null) {
                period_list = periods;
            }
            Adapter = new FacultyAttendenceAdapter(mlist, period_list, FacultyAttendenceListActivity.this);
            listview.setAdapter(Adapter);

        }
    }

    /**
     * Fetches on the calling thread and only rewrites the cache file. It does not reparse or
     * update the list, so the new data appears on the next OfflineJSON, for example at the next
     * onResume.
     */
    public void LoadData() {
        try {
            dir.mkdirs();

            LektzService service = new LektzService(getApplicationContext());
            mResponse = service.facultyClassAttendance(Common.department_id,
                    String.valueOf(AELUtil.getPreference(getApplicationContext(), "campus_role_id", "")));
            JSONObject mainresponse = new JSONObject(mResponse);
            File file5 = new File(dir + "//general.json");
            file5.delete();
            FileOutputStream tempOut = new FileOutputStream(dir + "//general.json");
            tempOut.write(mResponse.getBytes());
            tempOut.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the list from the cache on the calling thread. A missing or unreadable file leaves
     * mlist empty, and the adapter is still set.
     */
    public void OfflineJSON() {
        try {
            mlist.clear();
            file1 = new File(dir + "//general.json");
            if (file1.exists()) {
                extractedFolder = file1.getParent();
                try {
                    // Reads the file that was checked above, through its parent folder, and parses
                    // it with the same nesting as a live reply.
                    JSONObject main_object = new JSONObject(Common.readFile(extractedFolder + "/general.json"));
                    String output = main_object.getString("output");
                    JSONObject output_object = new JSONObject(output);
                    String Result = output_object.getString("Result");
                    JSONObject Result_object = new JSONObject(Result);
                    JSONArray Class_array = Result_object.getJSONArray("Class");
                    for (int i = 0; i < Class_array.length(); i++) {
                        JSONObject itemlist = Class_array.getJSONObject(i);
                        bean = new StoreBean();
                        bean.setClassId(itemlist.getString("classId"));
                        bean.setClassName(itemlist.getString("className"));
                        bean.setDeptName(itemlist.getString("deptName"));
                        bean.setCourseName(itemlist.getString("courseName"));
                        bean.setMessage_count(itemlist.getString("message_count"));
                        bean.setSem(itemlist.getString("sem"));
                        bean.setStream(itemlist.getString("stream"));
                        bean.setStudent_count(itemlist.getString("student_count"));
                        bean.setSubjectId(itemlist.getString("subjectId"));
                        bean.setSubject_code(itemlist.getString("subject_code"));
                        bean.setSubject_name(itemlist.getString("subject_name"));

                        JSONArray periods_array = new JSONArray(itemlist.getString("periods"));
                        period_list = new ArrayList<>();
                        for (int j = 0; j < periods_array.length(); j++) {
                            period_list.add("Period " + periods_array.getString(j));
                        }

                        mlist.add(bean);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                // With no cache, nothing is parsed and the empty list is shown below.
                mResponse = "";
            }

        } catch (Exception exp) {
            exp.printStackTrace();

        }
        // Stops a spinner left by an earlier task, since this path never starts one.
        swipeRefreshLayout.setRefreshing(false);

        Adapter = new FacultyAttendenceAdapter(mlist, period_list, this);
        listview.setAdapter(Adapter);

        // The cache is refreshed only after the list is shown, so the rows come from the previous
        // cache.
        boolean isOnline = Common.isOnline(this);
        if (isOnline) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LoadData();
                }
            }).start();
        }

    }

    /**
     * When Common.role_check is empty, back opens DashboardTabs and closes this screen. Otherwise
     * role_check is reset to empty and the screen just closes.
     */
    @Override
    public void onBackPressed() {
        if ((Common.role_check).equalsIgnoreCase("")) {
            Intent i = new Intent(this, DashboardTabs.class);
            startActivity(i);
            finish();
        } else {
            Common.role_check = "";
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == android.R.id.home) {

            // Same routing as the back key, so both exits leave role_check empty.
            if ((Common.role_check).equalsIgnoreCase("")) {
                Intent i = new Intent(this, DashboardTabs.class);
                startActivity(i);
                finish();
            } else {
                Common.role_check = "";
                finish();
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Every resume reloads the list from the cache and, when online, refreshes the cache. With
        // a cache present, a fresh start parses it twice, once in initView and once here.
        OfflineJSON();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (SyncStudent != null) {
            SyncStudent.cancel(true);
        }
        if (Student_sync_handler != null) {
            Student_sync_handler.removeCallbacksAndMessages(null);
        }
        if (listview != null && listview == findViewById(R.id.listview)) {
            listview = null;
        }
        if (fab != null && fab.getContext() == this) {
            fab = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        SyncStudent = new DownloadJSON();
        SyncStudent.execute();
    }
}
