/*
 * Shows one class period's student list so a faculty member can take, view or edit attendance, and
 * submits the absentees to the server. onCreate reads the launch extras into static fields, then
 * initView posts a DownloadJSON load that fills mlist and binds FacultyTakeAttendenceAdapter. The
 * submit button runs submitattendence, which builds a JSON body by hand from those fields and
 * Common.absent_ids, then opens ViewAttendence with the totals. Because the state is static, every
 * instance of this activity and the adapter see the same values, and the latest onCreate
 * overwrites them.
 */
package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valvora.SirCRReddyCollege.adapter.FacultyTakeAttendenceAdapter;
import com.valvora.SirCRReddyCollege.bean.StoreBean;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacultyTakeAttendence extends AppCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener{
    public static Toolbar toolbar;
    public static CustomFullLengthListView listview;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Selection models kept parallel by index to mlist, rebuilt by getModel whenever the adapter
     * is recreated.
     */
    public static ArrayList<StoreBean> modelArrayList;
    public static FacultyTakeAttendenceAdapter Adapter;
    /**
     * Students parsed from the last load; cleared at the start of every DownloadJSON run and
     * handed to the adapter as its data.
     */
    public static ArrayList<StoreBean> mlist;
    public static String periodPos="";
    public static StoreBean bean;
    /**
     * Raw body of the most recent server call, shared by both the load and the submit tasks.
     */
    public static String mResponse="";
    private Handler Student_sync_handler;
    public static Button change,submit_btn,edit_btn;
    public static EditText dropdown1;
    public static int periodPos1;
    /**
     * Launch parameters copied from the intent in onCreate and reused both for the server calls
     * and for the extras of the edit relaunch.
     */
    public static String classId="";
    public static String Period ="";
    public static String Date ="";
    /**
     * Each name/value pair holds a key and its value already wrapped in double quotes, ready to be
     * joined into the submit body.
     */
    public static String period ="",period_val="";
    public static String sub_id ="",sub_id_val="";
    public static String faculty_id ="",faculty_id_val="";
    public static String attendance_date ="",attendance_date_val="";
    public static String absent_ids ="",absent_ids_val="";
    public static String subject_id ="";
    /**
     * Holds a single double-quote character, used to wrap every key and value in the hand-built
     * JSON.
     */
    public static String colon = "\"";
    public static String sym1 = "[";
    public static String sym2 = "]";
    public static String json = "";
    public static TextView date_value,tvTitle;
    public static ImageView ivBack;
    public static CheckBox chkSelected1;
    public static String type = "";
    public static EditText searchText;
    public static String subject_name = "";
    public static String className = "";
    public static String deptName = "";
    LinearLayout lisst_lv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.take_attendance_listview);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        dropdown1 = (EditText) findViewById(R.id.dropdown1);
        date_value = (TextView) findViewById(R.id.date_value);
        submit_btn = (Button) findViewById(R.id.submit_btn);
        change = (Button) findViewById(R.id.change);
        edit_btn = (Button) findViewById(R.id.edit_btn);
        chkSelected1 = (CheckBox)findViewById(R.id.chkSelected1);
        lisst_lv=(LinearLayout)findViewById(R.id.lisst_lv);

        setSupportActionBar(toolbar);
        if(getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Attendence");
        }
        initView();
        mlist = new ArrayList<StoreBean>();
        Intent intent = getIntent();
        // Every extra read here must be supplied by the launching intent; type in particular is
        // dereferenced just below.
        Period = intent.getStringExtra("Period");
        Date = intent.getStringExtra("Date");
        classId = intent.getStringExtra("classId");
        periodPos = intent.getStringExtra("periodPos");
        subject_id = intent.getStringExtra("subject_id");
        attendance_faculty_name = intent.getStringExtra("faculty_name");
        attendance_faculty_id_val = intent.getStringExtra("attendance_faculty_id");
        type = intent.getStringExtra("type");
        subject_name = intent.getStringExtra("subject_name");
        className = intent.getStringExtra("className");
        deptName = intent.getStringExtra("deptName");
        date_value.setText(Date);
        dropdown1.setText("Period "+periodPos);
        // The view mode shows only the edit button, while the take and edit modes show only the
        // submit button.
        if (type.equalsIgnoreCase("view")) {
            edit_btn.setVisibility(View.VISIBLE);
            submit_btn.setVisibility(View.GONE);
        } else {
            edit_btn.setVisibility(View.GONE);
            submit_btn.setVisibility(View.VISIBLE);
        }

        // Editing relaunches this same activity with type set to edit and the same class, date,
        // period and subject extras, so the new instance reloads the list in submit mode.
        edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Common.isOnline(FacultyTakeAttendence.this)) {
                    Intent intent = new Intent(FacultyTakeAttendence.this, FacultyTakeAttendence.class);
                    intent.putExtra("Period", Period);
                    intent.putExtra("Date", Date);
                    intent.putExtra("classId", classId);
                    intent.putExtra("periodPos", String.valueOf(periodPos));
                    intent.putExtra("subject_id", String.valueOf(subject_id));
                    intent.putExtra("faculty_name", String.valueOf(attendance_faculty_name));
                    intent.putExtra("attendance_faculty_id", String.valueOf(attendance_faculty_id_val));
                    intent.putExtra("type", "edit");
                    intent.putExtra("subject_name", subject_name);
                    intent.putExtra("className", className);
                    intent.putExtra("deptName", deptName);
                    startActivity(intent);
                } else {
                    Toast.makeText(FacultyTakeAttendence.this, "please Check ur internet connecton..!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        submit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Common.isOnline(FacultyTakeAttendence.this)) {
                        // Runs only when Common.isOnline reports a connection; otherwise a toast
                        // is shown and nothing is sent.
                        new submitattendence().execute();
                    } else {
                        Toast.makeText(FacultyTakeAttendence.this, "please Check ur internet connecton..!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        // The header checkbox selects or clears every row by rebuilding all models with the same
        // flag and a fresh adapter in check or uncheck mode; attendance status and type are passed
        // as empty strings here.
        chkSelected1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((CheckBox)view).isChecked()) {
                    modelArrayList = getModel(true);
                    Adapter = new FacultyTakeAttendenceAdapter(FacultyTakeAttendence.this,
                            mlist,modelArrayList,"check",attendance_faculty_id_val,"","");
                    listview.setAdapter(Adapter);
                } else {
                    modelArrayList = getModel(false);
                    Adapter = new FacultyTakeAttendenceAdapter(FacultyTakeAttendence.this,
                            mlist,modelArrayList,"uncheck",attendance_faculty_id_val,"","");
                    listview.setAdapter(Adapter);
                }
            }
        });
    }
    /**
     * Wires up the list and pull-to-refresh and starts the first load, so it must run before the
     * intent extras are read only because the load itself runs later, on a posted Runnable.
     */
    private void initView() {
        try{
            listview = (CustomFullLengthListView) findViewById(R.id.listview);
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
            swipeRefreshLayout.setColorSchemeResources(R.color.app_colour);
            swipeRefreshLayout.setOnRefreshListener(this);
            // Posting defers the load until the layout has been attached, so setRefreshing(true)
            // shows the spinner; by then onCreate has finished and the static launch fields are
            // set.
            swipeRefreshLayout.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setRefreshing(true);
                            SyncStudent = new DownloadJSON();
                            Student_sync_handler = new Handler();
                            // After 15 seconds, a task still in the RUNNING state has its
                            // onCancelled called directly, which hides the spinner.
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
                    }
            );


        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Current load task; replaced on every refresh and checked by the 15-second timer.
     */
    FacultyTakeAttendence.DownloadJSON SyncStudent =null;

    @Override
    public void onBackPressed() {
            finish();
    }

    @SuppressLint("StaticFieldLeak")
    public class DownloadJSON extends AsyncTask<Void, Void, Void> {
        private boolean failed;
        @Override
        protected void onCancelled() {
            swipeRefreshLayout.setRefreshing(false);
            super.onCancelled();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Shared lists in Common, including the absent ids that the submit step reads, are
                // reset before each load, so a refresh discards any marks made so far.
                Common.student_name.clear();
                Common.student_email.clear();
                Common.absent_ids.clear();
                mlist.clear();
                LektzService service = new LektzService(getApplicationContext());
                // The empty string is passed in the faculty argument; the request is keyed by
                // class, subject, date and period.
                mResponse = service.facultyClassAttendanceMark(
                        classId,subject_id,"",Date,periodPos);
                // The response nests JSON as strings: the top object's output field is a JSON
                // string whose Result field is another JSON string, and that innermost object
                // holds the Student array and the status fields.
                JSONObject main = new JSONObject(mResponse);
                String strOutput = main.getString("output");
                JSONObject json = new JSONObject(strOutput);
                String Result = json.getString("Result");
                JSONObject done = new JSONObject(Result);
                JSONArray c = done.getJSONArray("Student");
                // Every key read per student is required; any missing key throws, ends parsing,
                // and the catch below empties mlist.
                for (int i = 0; i < c.length(); i++) {
                    JSONObject jsonObject = c.getJSONObject(i);
                    bean = new StoreBean();
                    bean.setId(jsonObject.getString("id"));
                    bean.setEmail(jsonObject.getString("email"));
                    bean.setRoleId(jsonObject.getString("roleId"));
                    bean.setFirstName(jsonObject.getString("firstName"));
                    bean.setRegisterNo(jsonObject.getString("registerNo"));
                    bean.setaFlagStatus(jsonObject.getString("aFlagStatus"));
                    bean.setaFlag(jsonObject.getString("aFlag"));
                    mlist.add(bean);
                }
                // These status fields are read only after the whole array parses, so any failure
                // in the loop leaves them at their earlier values.
                attendance_status = done.getString("attendance_status");
                attendance_faculty_id = done.getString("faculty_id");
                faculty_name = done.getString("faculty_name");
                date = done.getString("date");

            } catch (Exception e) {
                mlist.clear();
                failed = true;
                e.printStackTrace();
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread after the load and always rebuilds the adapter with every
            // row unselected.
            swipeRefreshLayout.setRefreshing(false);
            submit_btn.setEnabled(!failed);
            modelArrayList = getModel(false);
            Adapter = new FacultyTakeAttendenceAdapter(FacultyTakeAttendence.this,mlist,
                    modelArrayList,"",
                    attendance_faculty_id_val,attendance_status,type);
            listview.setAdapter(Adapter);
            if (failed) {
                Toast.makeText(FacultyTakeAttendence.this, "Unable to load students, please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            // In take mode, a period already marked taken gets a non-cancellable popup whose
            // button closes the screen; for example, type take with status taken ends here.
            if (type.equalsIgnoreCase("take") && attendance_status.equalsIgnoreCase("taken")) {
                final Dialog dialog = new Dialog(FacultyTakeAttendence.this);
                dialog.setContentView(R.layout.join_popup);
                dialog.setTitle("Custom Dialog Example");
                dialog.setCancelable(false);
                RelativeLayout ll = (RelativeLayout) dialog.findViewById(R.id.relativeLayout2);
                ImageView icon = (ImageView) dialog.findViewById(R.id.value_mini);
                TextView txt = (TextView) dialog.findViewById(R.id.textView2);
                TextView txt1 = (TextView) dialog.findViewById(R.id.textView1);
                TextView txt2 = (TextView) dialog.findViewById(R.id.search_mini);
                txt1.setText("Attendence already taken for this period");
                txt.setText("Attendence already taken");
                icon.setBackgroundResource(R.drawable.approved_white);
                ll.setBackgroundColor(getResources().getColor(R.color.app_colour));
                txt2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                dialog.show();
            } else if (!attendance_status.equalsIgnoreCase("taken") && type.equalsIgnoreCase("view")) {
                final Dialog dialog = new Dialog(FacultyTakeAttendence.this);
                dialog.setContentView(R.layout.join_popup);
                dialog.setTitle("Custom Dialog Example");
                dialog.setCancelable(false);
                RelativeLayout ll = (RelativeLayout) dialog.findViewById(R.id.relativeLayout2);
                ImageView icon = (ImageView) dialog.findViewById(R.id.value_mini);
                TextView txt = (TextView) dialog.findViewById(R.id.textView2);
                TextView txt1 = (TextView) dialog.findViewById(R.id.textView1);
                TextView txt2 = (TextView) dialog.findViewById(R.id.search_mini);
                txt1.setText("Attendance not taken for this period to view or edit");
                txt.setText("Attendence not taken");
                icon.setBackgroundResource(R.drawable.reject_white);
                ll.setBackgroundColor(getResources().getColor(R.color.app_colour));
                txt2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                dialog.show();
            }
        }
    }
    /**
     * Filled from the load response; attendance_status drives the popups, and the others are
     * forwarded to ViewAttendence after a submit.
     */
    public static String attendance_status = "";
    public static String attendance_faculty_id = "";
    public static String faculty_name = "";
    /**
     * These two values come from the launch intent rather than the server and are passed on when
     * relaunching in edit mode.
     */
    public static String attendance_faculty_name = "";
    public static String attendance_faculty_id_val = "";
    public static String date = "";

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Pull-to-refresh starts a new load without the 15-second timer that initView sets up.
     */
    @Override
    public void onRefresh() {
            SyncStudent = new DownloadJSON();
            SyncStudent.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // Builds the toolbar search box; both typing and the keyboard search action filter the
        // list through the adapter.
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setSearchableInfo(((SearchManager) getSystemService(SEARCH_SERVICE)).getSearchableInfo(getComponentName()));
        final AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        try {
            // Reflection sets TextView's private cursor drawable field on the search field; any
            // failure is printed and the default cursor stays.
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, R.drawable.cursor); //Sets a custom cursor drawable on the search field
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView text = (TextView) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        text.setTextColor(Color.parseColor("#FFFFFF"));
        text.setHintTextColor(Color.parseColor("#FFFFFF"));
        text.setHint("Search Student");
        searchView.setOnQueryTextListener(FacultyTakeAttendence.this);
        text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Adapter is assigned only once a load has finished, since onPostExecute or
                    // the header checkbox creates it.
                    Adapter.filter(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returning false leaves submit handling to the SearchView; filtering happens on each change
     * and on the keyboard action instead.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }


    @Override
    public boolean onQueryTextChange(String newText) {
        if (Adapter != null) Adapter.filter(newText);
        return false;
    }
    /**
     * Returns one new StoreBean per student, carrying only the selection flag; for example, 40
     * students with isSelect true give 40 models all selected.
     */
    private ArrayList<StoreBean> getModel(boolean isSelect){
        ArrayList<StoreBean> list = new ArrayList<StoreBean>();
        for(int i = 0; i < mlist.size(); i++){
            StoreBean model = new StoreBean();
            model.setSelected(isSelect);
            list.add(model);
        }
        return list;
    }
    /**
     * Sends the marked absentees for the period, then opens the summary screen.
     */
    public class submitattendence extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... args) {
            try {
                LektzService service = new LektzService(getApplicationContext());
                // Assembles the body from quoted pieces; for periodPos "3", subject_id "12" and a
                // stored UserId of 45, the first three pairs become
                // {"period":"3","sub_id":"12","faculty_id":"45", followed by the date and absent
                // ids.
                period = colon.concat("period").concat(colon);
                periodPos1 = Integer.valueOf(periodPos);
                periodPos1 = periodPos1 + 1;
                period_val = colon.concat(String.valueOf(periodPos)).concat(colon);
                sub_id = colon.concat("sub_id").concat(colon);
                sub_id_val = colon.concat(subject_id).concat(colon);
                faculty_id = colon.concat("faculty_id").concat(colon);
                // The faculty id comes from the stored UserId preference, defaulting to 0, not
                // from the launch extras.
                faculty_id_val = colon.concat(String.valueOf(AELUtil.getPreference(
                        getApplicationContext(), "UserId", 0))).concat(colon);
                attendance_date = colon.concat("attendance_date").concat(colon);
                attendance_date_val = colon.concat(Date).concat(colon);
                absent_ids = colon.concat("absent_ids").concat(colon);
                // The absent list is sent as the string form of Common.absent_ids, inside quotes,
                // as a single JSON string value.
                absent_ids_val =  colon.concat(String.valueOf(Common.absent_ids)).concat(colon);

                json = "{".concat(period).concat(":").concat(period_val).concat(",")
                        .concat(sub_id).concat(":").concat(sub_id_val).concat(",")
                        .concat(faculty_id).concat(":").concat(faculty_id_val).concat(",")
                        .concat(attendance_date).concat(":").concat(attendance_date_val).concat(",")
                        .concat(absent_ids).concat(":").concat(absent_ids_val).concat("}");
                // The body is posted with classId; the reply is unwrapped through the same nested
                // output and Result strings as the load.
                mResponse = service.facultyClassAttendanceMarkSave(classId,json);
                JSONObject main = new JSONObject(mResponse);
                String strOutput = main.getString("output");
                JSONObject json = new JSONObject(strOutput);
                String Result = json.getString("Result");
                JSONObject done = new JSONObject(Result);
                if (done.getString("status").equalsIgnoreCase("success")) return "success";
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            if (file_url == null) {
                Toast.makeText(FacultyTakeAttendence.this, "Attendance not saved, please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            // Counts present students as total minus absentees; for example, 40 students with 5
            // absent ids gives 35, even though the field is named absent_total.
            absent_total = mlist.size() - Common.absent_ids.size();
            Intent intent = new Intent(FacultyTakeAttendence.this, ViewAttendence.class);
            // The summary receives counts as strings, along with the status and faculty fields
            // from the last load.
            intent.putExtra("total", String.valueOf(mlist.size()));
            intent.putExtra("present", String.valueOf(absent_total));
            intent.putExtra("absent", String.valueOf(Common.absent_ids.size()));
            intent.putExtra("date",String.valueOf(Date));
            intent.putExtra("attendance_status",String.valueOf(attendance_status));
            intent.putExtra("attendance_faculty_id",String.valueOf(attendance_faculty_id));
            intent.putExtra("faculty_name",String.valueOf(faculty_name));
            // The date the server returned goes in attendance_date, while date carries the launch
            // date.
            intent.putExtra("attendance_date",String.valueOf(date));
            intent.putExtra("subject_name",subject_name);
            intent.putExtra("className",className);
            intent.putExtra("deptName",deptName);
            startActivity(intent);
        }
    }
    public static int absent_total;
}
