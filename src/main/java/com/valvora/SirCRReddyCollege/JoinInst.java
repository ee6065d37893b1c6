/*
 * Lets the user pick a department, course or class for the Join screen from a server list and
 * hands the choice back to Join. The "value" intent extra picks which of the three AsyncTask
 * loaders runs. Each loader fills a pair of name and id lists and then binds the names to the
 * ListView through the shared adapter field. A tap maps the shown name back to its id, stores both
 * in Common's static fields and Join's static text views, and restarts Join with a "check" extra:
 * "start" after department or course, "final" after class.
 */
package com.valvora.SirCRReddyCollege;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JoinInst extends AppCompatActivity {
    /**
     * Static, so it points at the field of the most recently created JoinInst; it serves both as
     * the filter box and as the echo of the tapped item.
     */
    public static EditText editsearch;
    public ReaderDB reader_db;
    TextView available_text;
    ListView list;
    TextView title;
    String value; // department, course, class
    /**
     * Each name list is index-aligned with the matching id list below; the loaders add one name
     * and one id per JSON item so that position i in one gives the id at position i in the other.
     */
    ArrayList<String> join_univ_list, join_col_list, join_dep_list, join_sem_list, join_class_list;
    ArrayList<String> join_univ_id_list, join_col_id_list, join_dep_id_list, join_sem_id_list, join_class_id_list;
    ArrayAdapter<String> adapter;
    /**
     * Ids of the last selection, kept only until the activity finishes; the lasting copies go to
     * Common.
     */
    String c_sel_depid = "", c_sel_semid = "", c_sel_classid = "";
    String user_id = "", UniversityID = "", CollegeID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the keyboard hidden on open so the loading list isn't covered before the user
        // starts typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.join_inst);
        reader_db = new ReaderDB();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ImageView back = findViewById(R.id.ivBack);
        TextView title_text = findViewById(R.id.tvTitle);
        ImageView Search = findViewById(R.id.search);
        // The toolbar search icon is hidden because editsearch already does the filtering.
        Search.setVisibility(View.INVISIBLE);

        // Starts Join with "stop" but does not finish this activity, so it stays in the back stack
        // under the new Join.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(JoinInst.this, Join.class);
                intent.putExtra("check","stop");
                startActivity(intent);
            }
        });
        // Required extra; the equalsIgnoreCase calls here and in onBackPressed dereference it, so
        // a launch without "value" fails with a NullPointerException.
        value = getIntent().getStringExtra("value");
        UniversityID = Common.UNIV_ID;
        CollegeID = Common.UNIV_COLL_ID;
        available_text = findViewById(R.id.available_text);
        list = findViewById(R.id.listview);
        editsearch = findViewById(R.id.editsearch);
        title = findViewById(R.id.title);

        join_univ_list = new ArrayList<String>();
        join_col_list = new ArrayList<String>();
        join_dep_list = new ArrayList<String>();
        join_sem_list = new ArrayList<String>();
        join_class_list = new ArrayList<String>();

        join_univ_id_list = new ArrayList<String>();
        join_col_id_list = new ArrayList<String>();
        join_dep_id_list = new ArrayList<String>();
        join_sem_id_list = new ArrayList<String>();
        join_class_id_list = new ArrayList<String>();

        // Independent ifs, not else-if, but at most one can match since the three strings differ;
        // an unknown value starts no loader, leaving the list empty and the title unchanged.
        if (value.equalsIgnoreCase("department")) {
            new DownloadJSON2().execute();
            title_text.setText("Select Department");
        }
        if (value.equalsIgnoreCase("course")) {
            new DownloadJSON3().execute();
            title_text.setText("Select course");
        }
        if (value.equalsIgnoreCase("class")) {
            new DownloadJSON4().execute();
            title_text.setText("Select Class");
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Setting this text fires the TextWatcher and filters the list again, to the
                // tapped name.
                editsearch.setText(adapter.getItem(position).toString());
                if (value.equalsIgnoreCase("department")) {
                    // The adapter may be filtered, so position indexes the filtered view, not the
                    // full list; looking the name up with indexOf in the full name list recovers
                    // the right id. With duplicate names, indexOf returns the first, so each
                    // duplicate maps to the first one's id.
                    c_sel_depid = join_dep_id_list.get(join_dep_list.indexOf(adapter.getItem(position).toString()));
                    Join.join_depart.setText(adapter.getItem(position).toString());
                    Common.deptId = c_sel_depid;
                    Common.dept_value=adapter.getItem(position).toString();
                    // finish() only schedules teardown, so the Intent below still starts from this
                    // context.
                    finish();

                    Intent intent=new Intent(JoinInst.this,Join.class);
                    intent.putExtra("check","start");
                    startActivity(intent);
                } else if (value.equalsIgnoreCase("course")) {
                    c_sel_semid = join_sem_id_list.get(join_sem_list.indexOf(adapter.getItem(position).toString()));
                    Join.join_course.setText(adapter.getItem(position).toString());
                    Common.courseId = c_sel_semid;
                    Common.course_value=adapter.getItem(position).toString();
                    finish();

                    Intent intent=new Intent(JoinInst.this,Join.class);
                    intent.putExtra("check","start");
                    startActivity(intent);
                } else if (value.equalsIgnoreCase("class")) {
                    c_sel_classid = join_class_id_list.get(join_class_list.indexOf(adapter.getItem(position).toString()));
                    Join.join_class.setText(adapter.getItem(position).toString());
                    Common.classId = c_sel_classid;
                    Common.class_value=adapter.getItem(position).toString();
                    finish();

                    Intent intent=new Intent(JoinInst.this,Join.class);
                    // "final" instead of "start" tells Join that class, the last of the three
                    // picks, is done.
                    intent.putExtra("check","final");
                    startActivity(intent);
                }
            }
        });
        // Only onTextChanged acts; the other two callbacks are required by the interface.
        editsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Until a loader's onPostExecute has set adapter it is null, so the call throws
                // and the catch swallows it; typing before the list loads therefore filters
                // nothing.
                try {
                    adapter.getFilter().filter(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes this activity; Join is then started again with "stop" for
        // each of the three known values.
        super.onBackPressed();
        if (value.equalsIgnoreCase("department")) {
            Intent intent=new Intent(JoinInst.this,Join.class);
            intent.putExtra("check","stop");
            startActivity(intent);
        } else if (value.equalsIgnoreCase("course")) {
            Intent intent=new Intent(JoinInst.this,Join.class);
            intent.putExtra("check","stop");
            startActivity(intent);
        } else if (value.equalsIgnoreCase("class")) {
            Intent intent=new Intent(JoinInst.this,Join.class);
            intent.putExtra("check","stop");
            startActivity(intent);
        } else {
            // Reached only for an unrecognised value, where super.onBackPressed has already
            // finished the activity.
            finish();
        }
    }

    /**
     * Loads classes; runs when value is "class".
     */
    private class DownloadJSON4 extends AsyncTask<Void, Void, Void> {
        private ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Create a progressdialog
            mProgressDialog = new ProgressDialog(JoinInst.this);
            // Set progressdialog title
            mProgressDialog.setTitle("Please wait");
            // Set progressdialog message
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
            // Show progressdialog
            mProgressDialog.setCancelable(false);
            // Non-cancelable, so the back key can't close the dialog while the request is running.
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            String jsonContent = "";
            // Filters are sent only as a pair: if either deptId or courseId is set, both current
            // values go, so deptId "5" with courseId "" sends "5" and "". Only when both are empty
            // does the request go out with no filters.
            if (Common.deptId.equalsIgnoreCase("")&&Common.courseId.equalsIgnoreCase(""))
            {
                jsonContent = new LektzService(JoinInst.this).JoinInst("class", CollegeID, "", "", "", "", "", "");
            }
            else
            {
                jsonContent = new LektzService(JoinInst.this).JoinInst("class", CollegeID, Common.deptId, Common.courseId, "", "", "", "");
            }
            try {
                // The reply is nested as output, then Result, then the named array; each level is
                // read with getString and parsed again as its own JSON object.
                JSONObject json = new JSONObject(jsonContent);
                JSONObject responseObject = new JSONObject(json.getString("output"));
                JSONObject jsonObjectclassoutput = new JSONObject(responseObject.getString("Result"));
                JSONArray jsonArray = jsonObjectclassoutput.getJSONArray("Class");

                // Cleared only after the array has been found, so a reply that fails to parse
                // before this point leaves the lists as they were, and onPostExecute then reports
                // whatever they still hold.
                join_class_list.clear();
                join_class_id_list.clear();

                // Name and id are added in the same pass so the two lists keep the same index for
                // each class.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json_1 = jsonArray.getJSONObject(i);
                    join_class_list.add(json_1.getString("name"));
                    join_class_id_list.add(json_1.getString("id"));
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            // Close the progressdialog; it went with its activity when that was destroyed
            // meanwhile, for example by a rotation.
            if (mProgressDialog.isShowing() && !JoinInst.this.isDestroyed()) {
                mProgressDialog.dismiss();
            }

            // An empty list, from no classes or from a failed request or parse, shows the message
            // instead of replacing the adapter.
            if (join_class_list.size() > 0) {
                // The adapter wraps the list itself; later filtering works on this adapter, which
                // is also the one the click handler reads from.
                adapter = new ArrayAdapter<String>(JoinInst.this, R.layout.joininst_listitem,R.id.textView_id, join_class_list);
                list.setAdapter(adapter);

            } else {
                available_text.setText("No class found");
            }

        }
    }

    /**
     * Loads courses for Common.deptId; runs when value is "course".
     */
    private class DownloadJSON3 extends AsyncTask<Void, Void, Void> {
        private ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Create a progressdialog
            mProgressDialog = new ProgressDialog(JoinInst.this);
            // Set progressdialog title
            mProgressDialog.setTitle("Please wait");
            // Set progressdialog message
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
            // Show progressdialog
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Sends the department chosen earlier as the only filter; an empty deptId goes out as
            // an empty string.
            String jsonContent = new LektzService(JoinInst.this).JoinInst("course", CollegeID, Common.deptId, "", "", "", "", "");
            try {
                JSONObject json = new JSONObject(jsonContent);
                JSONObject responseObject = new JSONObject(json.getString("output"));
                JSONObject jsonObjectclassoutput = new JSONObject(responseObject.getString("Result"));
                // Courses arrive under "Courses" in the same output, Result nesting used by the
                // other loaders.
                JSONArray jsonArray = jsonObjectclassoutput.getJSONArray("Courses");

                join_sem_list.clear();
                join_sem_id_list.clear();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json_1 = jsonArray.getJSONObject(i);
                    join_sem_list.add(json_1.getString("name"));
                    join_sem_id_list.add(json_1.getString("id"));
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            // The dialog went with its activity when that was destroyed meanwhile.
            if (mProgressDialog.isShowing() && !JoinInst.this.isDestroyed()) {
                mProgressDialog.dismiss();
            }

            // Binding in onPostExecute runs on the main thread, after doInBackground has finished
            // filling the lists off it.
            if (join_sem_list.size() > 0) {
                adapter = new ArrayAdapter<String>(JoinInst.this, R.layout.joininst_listitem,R.id.textView_id, join_sem_list);
                list.setAdapter(adapter);

            } else {
                available_text.setText("No course found");
            }

        }
    }

    /**
     * Loads departments for the college; runs when value is "department" and sends no other
     * filter.
     */
    private class DownloadJSON2 extends AsyncTask<Void, Void, Void> {
        private ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Create a progressdialog
            mProgressDialog = new ProgressDialog(JoinInst.this);
            // Set progressdialog title
            mProgressDialog.setTitle("Please wait");
            // Set progressdialog message
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
            // Show progressdialog
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // CollegeID is copied from Common.UNIV_COLL_ID in onCreate before any loader starts.
            String jsonContent = new LektzService(JoinInst.this).JoinInst("dept", CollegeID, "", "", "", "", "", "");
            try {
                JSONObject json = new JSONObject(jsonContent);
                JSONObject responseObject = new JSONObject(json.getString("output"));
                JSONObject jsonObjectclassoutput = new JSONObject(responseObject.getString("Result"));
                JSONArray jsonArray = jsonObjectclassoutput.getJSONArray("Department");

                join_dep_list.clear();
                join_dep_id_list.clear();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json_1 = jsonArray.getJSONObject(i);
                    join_dep_list.add(json_1.getString("name"));
                    join_dep_id_list.add(json_1.getString("id"));
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            // The dialog went with its activity when that was destroyed meanwhile.
            if (mProgressDialog.isShowing() && !JoinInst.this.isDestroyed()) {
                mProgressDialog.dismiss();
            }
            // On success the department names replace any adapter set earlier; on an empty result
            // the text view explains why the list is blank.
            if (join_dep_list.size() > 0) {
                adapter = new ArrayAdapter<String>(JoinInst.this, R.layout.joininst_listitem,R.id.textView_id, join_dep_list);
                list.setAdapter(adapter);

            } else {
                available_text.setText("No department found");
            }

        }
    }
}
