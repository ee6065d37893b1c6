/*
 * Shows a student's class list in either time-table or attendance mode, loaded from a cached
 * general.json file or from the LektzService studentClassList call. onResume picks the path: when
 * the cache file exists, OfflineJSON parses it into the shared list and, if the device is online,
 * RefreshData rewrites the file in the background through LoadData for the next visit; otherwise
 * FetchStudents downloads, caches and parses the list in the background. Both paths fill the same
 * myClassStudentsBeanArrayList the adapter was built with, so each ends with notifyDataSetChanged.
 * onNewIntent must run before the title and adapter are set up, because it supplies val.
 */
package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.adapter.StudentTimeTableAdapter;
import com.valvora.SirCRReddyCollege.bean.MyClassStudentsBean;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Splash_Activity_Data;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentTimeTableAttendence extends AppCompatActivity {
    /**
     * Static, so once a MY_TIME_TABLE_ASSIGN intent sets it, it stays true for later instances of
     * this screen in the same process; no code here sets it back to false.
     */
    private static boolean notificationActivity;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private StudentTimeTableAdapter StudentTimeTableAdapter;
    /**
     * Shared by reference with the adapter and cleared and refilled in place rather than replaced,
     * so the adapter always sees the current rows.
     */
    private ArrayList<MyClassStudentsBean> myClassStudentsBeanArrayList=new ArrayList<>();
    private String mResponse="";
    private String inst_id = "";
    /**
     * Empty unless the launching intent carries a "val" extra; anything other than "TimeTable"
     * (ignoring case), including empty, gives the attendance title.
     */
    private String val="";
    private Button add_class;
    File dir;
    private String extractedFolder="";
    File file1 = new File("");
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called first so that val is read from the launching intent before the title and the
        // adapter use it.
        onNewIntent(getIntent());
        // A stored UserId below 1, including the default 0 when none is saved, sends the user to
        // LoginActivity with NOTIFICATION set to YES.
        int getLoginID = AELUtil.getPreference(getApplicationContext(), "UserId", 0);
        if (getLoginID < 1) {
            Common.store_select = "Profile";
            Intent onn = new Intent(getApplicationContext(), LoginActivity.class);
            onn.putExtra("NOTIFICATION", "YES");
            startActivity(onn);
            finish();
        }
        setContentView(R.layout.myclassfaculty);
        // Cache directory for general.json; onResume, OfflineJSON, LoadData and FetchStudents all
        // build the file path from it.
        dir = new File(AELUtil.getStoragePathtimetablestud(this));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            if (val.equalsIgnoreCase("TimeTable")) {
                getSupportActionBar().setTitle("Time Table");
            }else {
                getSupportActionBar().setTitle("Attendence");
            }
        }

        inst_id = Common.UNIV_COLL_ID;
        progressBar = findViewById(R.id.progressBar1);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        add_class=findViewById(R.id.add_class);
        add_class.setVisibility(View.GONE);
        // The adapter receives val along with the list reference that later methods mutate.
        StudentTimeTableAdapter = new StudentTimeTableAdapter(myClassStudentsBeanArrayList,val,StudentTimeTableAttendence.this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(StudentTimeTableAdapter);

    }
    /**
     * Parses the cached response along output, then Result, then status and classList, each nested
     * as a JSON string that is parsed again. With status success and two classList entries the
     * list ends with two beans; with any other status it ends empty because it was cleared first.
     */
    public void OfflineJSON(){
        try {
            String fileName = "/general.json";

            file1 = new File(dir + "//" + "general.json" + "");
            if (file1.exists()) {

                extractedFolder = file1.getParent();

                JSONObject offlineResponse = new JSONObject(Common.readFile(extractedFolder + fileName));
                // Local variable that shadows the mResponse field, so the field is left unchanged
                // on this path.
                String mResponse = offlineResponse.getString("output");
                JSONObject joyourDAta=new JSONObject(mResponse);
                String Result = joyourDAta.getString("Result");
                JSONObject jsonObject = new JSONObject(Result);

                if (!myClassStudentsBeanArrayList.isEmpty()) {
                    myClassStudentsBeanArrayList.clear();
                }
                if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("classList"));
                    // Each entry must have id, name, dept_id, departmentName and status; a missing
                    // key throws, which ends the loop and keeps only the entries already added.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json_data1 = jsonArray.getJSONObject(i);
                        String id = json_data1.getString("id");
                        String name = json_data1.getString("name");
                        String dept_id = json_data1.getString("dept_id");
                        String departmentName = json_data1.getString("departmentName");
                        String status = json_data1.getString("status");
                        MyClassStudentsBean myClassStudentsBean = new MyClassStudentsBean(name,departmentName,dept_id,id,status);
                        myClassStudentsBeanArrayList.add(myClassStudentsBean);

                    }
                }
            }else{
                mResponse = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not parsing succeeded, so the view reflects whatever the list holds at
        // this point.
        StudentTimeTableAdapter.notifyDataSetChanged();
        recyclerView.setEnabled(true);
        // The refresh only rewrites the cache; the rows shown stay those read from the file until
        // a later onResume reads it again.
        if (Common.isOnline(getApplicationContext()))
        {
            new RefreshData().execute();

        }
    }

    /**
     * Fetches synchronously on the calling thread (RefreshData's background thread) and overwrites
     * general.json with the raw response, without touching the displayed list.
     */
    public void LoadData(){
        try {
            JSONObject main_response = null;

            dir.mkdirs();

            mResponse = new LektzService(StudentTimeTableAttendence.this.getApplicationContext()).studentClassList(inst_id,"","list");
            // Parsing before the delete means a response that is not valid JSON throws here and
            // the existing cache file is kept.
            main_response = new JSONObject(mResponse);

            File file = new File(dir + "//" + "general.json" + "");
            // Deleted and then recreated so the file holds only the new response.
            file.delete();
            FileOutputStream fos;
            fos = new FileOutputStream(dir + "//" + "general.json" + "");
            fos.write(mResponse.getBytes());
            fos.close();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    @SuppressLint("StaticFieldLeak")
    public class RefreshData extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... args) {
            LoadData();
            return null;
        }
    }
    @SuppressLint("StaticFieldLeak")
    public class FetchStudents extends AsyncTask<String, Void, String> {
        JSONObject main_response = null;
        // Filled off the main thread and moved into the shown list by onPostExecute; stays null
        // when the reply could not be read, so the list keeps its previous rows.
        ArrayList<MyClassStudentsBean> loaded;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
            recyclerView.setEnabled(false);

        }
        @Override
        protected String doInBackground(String... args) {
            try {

                dir.mkdirs();

                mResponse = new LektzService(StudentTimeTableAttendence.this.getApplicationContext()).studentClassList(inst_id,"","list");

                // As in LoadData, a response that is not valid JSON throws here, before the old
                // cache file is deleted.
                main_response = new JSONObject(mResponse);

                File file = new File(dir + "//" + "general.json" + "");
                file.delete();
                FileOutputStream fos;
                fos = new FileOutputStream(dir + "//" + "general.json" + "");
                fos.write(mResponse.getBytes());
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                // If the fetch or parse above failed, main_response is still null, so this throws,
                // the exception is caught below, and the list keeps its previous rows.
                String output = main_response.getString("output");
                String Result = new JSONObject(output).getString("Result");
                JSONObject jsonObject = new JSONObject(Result);
                loaded = new ArrayList<>();
                if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("classList"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json_data1 = jsonArray.getJSONObject(i);
                        String id = json_data1.getString("id");
                        String name = json_data1.getString("name");
                        String dept_id = json_data1.getString("dept_id");
                        String departmentName = json_data1.getString("departmentName");
                        String status = json_data1.getString("status");
                        MyClassStudentsBean myClassStudentsBean = new MyClassStudentsBean(name,departmentName,dept_id,id,status);
                        loaded.add(myClassStudentsBean);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is unused; onPostExecute reads loaded instead.
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            progressBar.setIndeterminate(false);
            if (loaded != null) {
                myClassStudentsBeanArrayList.clear();
                myClassStudentsBeanArrayList.addAll(loaded);
            }
            StudentTimeTableAdapter.notifyDataSetChanged();
            recyclerView.setEnabled(true);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // When the screen was opened by a MY_TIME_TABLE_ASSIGN intent, Up opens
                // DashboardTabs before closing; otherwise it only closes.
                if(notificationActivity){
                    startActivity(new Intent(getApplicationContext(), DashboardTabs.class));
                    finish();
                }else {
                    finish();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every resume, so once any load has written the cache, later visits take the
        // offline path, followed by a LoadData refresh when online.
        file1 = new File(dir + "//" + "general.json" + "");

        if (file1.exists()) {
            OfflineJSON();

        }else{
            new FetchStudents().execute();
        }
    }
    @Override
    public void onNewIntent(Intent intent) {
        // Without the extra, val keeps its previous value, so a later intent that lacks it does
        // not change the mode.
        if (intent.hasExtra("val")) {
            this.val = intent.getStringExtra("val");
        }
        if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("MY_TIME_TABLE_ASSIGN")) {
            notificationActivity = true;
            // Constructed only for what its constructor does; the instance is not kept.
            new Splash_Activity_Data(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same rule as the Up button: after a notification launch, back also opens DashboardTabs.
        if(notificationActivity){
            startActivity(new Intent(getApplicationContext(), DashboardTabs.class));
            finish();
        }else {
            finish();
        }
    }
}
