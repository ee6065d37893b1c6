/*
 * Reports (campus card 14): hosts fragment.HomeFragment, which draws the score and content graphs
 * saved in the local database at login (ReaderDB add_graph_1/2). A head of department (role 6) also
 * gets the department's classes and management (role 11) the institution's departments, each with
 * its performance and coverage; a tap opens a department's classes, then a class's students.
 */
package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valvora.SirCRReddyCollege.adapter.PrincipalListAdapter;
import com.valvora.SirCRReddyCollege.adapter.StudentListAdapter;
import com.valvora.SirCRReddyCollege.bean.PrincipalDataBean;
import com.valvora.SirCRReddyCollege.fragment.HomeFragment;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportActivity extends AppCompatActivity {
    private ListView list;
    private TextView heading;
    private String role, level = "", deptId = "";
    private final ArrayList<String> ids = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Reports");
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Adding the fragment only on a fresh start avoids stacking a second HomeFragment on the
        // one the fragment manager restores after a configuration change.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.report_container, new HomeFragment()).commit();
        }
        heading = (TextView) findViewById(R.id.report_heading);
        list = (ListView) findViewById(R.id.report_list);
        // Role ids are compared as strings; any role other than "6" or "11" never starts a Report,
        // so the heading and list keep their layout visibility.
        role = AELUtil.getPreference(this, "campus_role_id", "");
        if (role.equals("6") || role.equals("11")) {
            heading.setVisibility(View.VISIBLE);
            list.setVisibility(View.VISIBLE);
            // A head of department starts at class level and management at department level; the
            // empty id is unused by both first requests, since doInBackground then calls
            // getHodClassData or getPrincipalDeptData.
            new Report(role.equals("6") ? "class" : "department", "").execute();
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // level stays empty until the first Report finishes, so taps before then do
                // nothing, and taps on student rows do nothing either. A department tap saves
                // deptId, and every later class and student request for management sends it.
                if (level.equals("department")) {
                    deptId = ids.get(position);
                    new Report("class", deptId).execute();
                } else if (level.equals("class")) {
                    new Report("student", ids.get(position)).execute();
                }
            }
        });
    }

    /** Loads one level of the report (department, class or student rows) for the given department or class id. */
    @SuppressLint("StaticFieldLeak")
    private class Report extends AsyncTask<Void, Void, ArrayList<PrincipalDataBean>> {
        /**
         * type picks the endpoint, the JSON array name and the row keys; id is the department or
         * class whose rows are loaded.
         */
        private final String type, id;
        /**
         * Filled off the UI thread and copied into the activity's ids only in onPostExecute, so
         * the activity's list changes only on the UI thread.
         */
        private final ArrayList<String> rowIds = new ArrayList<>();
        /**
         * Holds the server's ErrorMessage, or a fixed text after an exception; it becomes the
         * heading when no rows come back.
         */
        private String message = "";

        Report(String type, String id) {
            this.type = type;
            this.id = id;
        }

        @Override
        protected ArrayList<PrincipalDataBean> doInBackground(Void... params) {
            ArrayList<PrincipalDataBean> rows = new ArrayList<>();
            try {
                LektzService service = new LektzService(getApplicationContext());
                String userId = String.valueOf(AELUtil.getPreference(getApplicationContext(), "UserId", 0)), response;
                // Body for ClassPerfomance: deptId from the last department tap, the fixed
                // institution id, and clsId only at student level. For example, management tapping
                // department "4" then class "17" sends deptId "4" and clsId "17".
                JSONObject drill = new JSONObject().put("deptId", deptId).put("instId", Common.UNIV_COLL_ID).put("clsId", type.equals("student") ? id : "");
                // Department level always calls getPrincipalDeptData; a head of department gets
                // getHodClassData for classes and getHodClassFullData(classId) for students;
                // management gets ClassPerfomance for both classes and students.
                if (type.equals("department")) response = service.getPrincipalDeptData();
                else if (role.equals("6")) response = type.equals("class") ? service.getHodClassData(Common.UNIV_COLL_ID, userId) : service.getHodClassFullData(id);
                else response = service.ClassPerfomance(drill);
                JSONObject result = new JSONObject(response).getJSONObject("output").getJSONObject("Result");
                // Read before the status check so a non-success reply still gives the heading the
                // server's text; a missing ErrorMessage key throws into the catch.
                message = result.getString("ErrorMessage");
                // A non-success status returns an empty list, so onPostExecute shows message as
                // the heading.
                if (!result.getString("status").equalsIgnoreCase("success")) return rows;
                // Field names follow the level (deptName/deptId, clsName/clsId, name/studId), and
                // the array is named after type itself: "department", "class" or "student".
                String name = type.equals("department") ? "deptName" : type.equals("class") ? "clsName" : "name";
                String key = type.equals("department") ? "deptId" : type.equals("class") ? "clsId" : "studId";
                JSONArray array = result.getJSONArray(type);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject row = array.getJSONObject(i);
                    PrincipalDataBean bean = new PrincipalDataBean();
                    bean.setmName(row.getString(name));
                    bean.setmMarkData(row.getString("performance"));
                    bean.setmContentDta(row.getString("coverage"));
                    rows.add(bean);
                    // Added right after its bean so rows and rowIds keep the same length and
                    // order.
                    rowIds.add(row.getString(key));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Clearing both drops any rows parsed before the failing one, so a partial list is
                // never shown.
                rows.clear();
                rowIds.clear();
                message = "Unable to load the report. Please try again.";
            }
            return rows;
        }

        @Override
        protected void onPostExecute(ArrayList<PrincipalDataBean> rows) {
            // level and ids are swapped together, so a later tap at position i reads the id of the
            // row shown at i.
            level = type;
            ids.clear();
            ids.addAll(rowIds);
            heading.setText(rows.isEmpty() ? message : type.equals("department") ? "Departments" : type.equals("class") ? "Classes" : "Students");
            // Student rows use StudentListAdapter with the label "Student"; department and class
            // rows use PrincipalListAdapter.
            list.setAdapter(type.equals("student") ? new StudentListAdapter(ReportActivity.this, rows, "Student")
                    : new PrincipalListAdapter(ReportActivity.this, rows));
        }
    }
}
