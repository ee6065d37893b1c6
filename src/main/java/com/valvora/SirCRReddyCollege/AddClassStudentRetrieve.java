/*
 * Lets the user pick a stream, a course or a class from a searchable list and hands the choice
 * back to AddClassStudent. The "value" extra picks the mode. DownloadJSON fetches the
 * institution's department, course and class lists from LektzService, filters them by the ids
 * already held in Common, and binds the list for that mode. A tap stores the chosen name and id in
 * Common and starts AddClassStudent with an empty "check_val". Back starts it with "stop" instead,
 * or simply finishes if the mode is not recognised.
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

import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddClassStudentRetrieve extends AppCompatActivity {

    String c_sel_depid = "";
    String c_sel_semid = "";
    String c_sel_classid = "";

    ListView list;
    ArrayAdapter<String> adapter;
    public static EditText editsearch;
    /**
     * The lists run in parallel by index: stream_name with stream_id, semester_name with
     * semester_id and course_dept_id, and class_name with class_id. The click handler relies on
     * this to turn a chosen name back into its id.
     */
    ArrayList<String> stream_id,stream_name,semester_name,
            semester_id,class_name,class_id,deptId,sem,course_dept_id,
            classlistID,classlistcourseID,classlistname;

    TextView available_text;
    /**
     * These are set only inside doInBackground, just before the service call.
     */
    String instId = "",ClassId = "",
            requestType = "";

    String response = "";
    TextView title;
    String value ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry, so the list is fully visible until the user taps the
        // search field.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.institution_autocompletelistview);
        Intent i = getIntent();
        value = i.getStringExtra("value");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The default action bar title is turned off because tvTitle shows the mode's own heading
        // instead.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        ImageView search = (ImageView) findViewById(R.id.search);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        search.setVisibility(View.GONE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The three recognised modes all return to AddClassStudent with "stop". Any other
                // mode just closes this screen. This mirrors onBackPressed, so the on-screen arrow
                // and the system back key behave the same way.
                if (value.equalsIgnoreCase("stream")){

                    Intent i = new Intent(AddClassStudentRetrieve.this, AddClassStudent.class);
                    i.putExtra("check_val","stop");
                    startActivity(i);
                }else if(value.equalsIgnoreCase("course")){
                    Intent i = new Intent(AddClassStudentRetrieve.this, AddClassStudent.class);
                    i.putExtra("check_val","stop");
                    startActivity(i);
                }else if(value.equalsIgnoreCase("add_class")){
                    Intent i = new Intent(AddClassStudentRetrieve.this, AddClassStudent.class);
                    i.putExtra("check_val","stop");
                    startActivity(i);
                }else{
                    finish();
                }
            }
        });

        available_text = (TextView) findViewById(R.id.available_text);
        list = (ListView) findViewById(R.id.listview);

        // Locate the search field
        editsearch = (EditText) findViewById(R.id.editsearch);

        title = findViewById(R.id.title);

        stream_name = new ArrayList<>();
        stream_id = new ArrayList<>();
        semester_name = new ArrayList<>();
        semester_id = new ArrayList<>();
        class_name = new ArrayList<>();
        class_id = new ArrayList<>();
        deptId = new ArrayList<>();
        sem = new ArrayList<>();
        course_dept_id = new ArrayList<>();
        classlistID = new ArrayList<>();
        classlistname = new ArrayList<>();
        classlistcourseID = new ArrayList<>();

        // Only these three modes start a download. Any other value leaves the title unset, the
        // list empty and the adapter null.
        if (value.equalsIgnoreCase("stream")){
            new DownloadJSON(value).execute();
            tvTitle.setText("Select Stream");
        }
        if (value.equalsIgnoreCase("course")){
            new DownloadJSON(value).execute();
            tvTitle.setText("Select Course");
        }
        if (value.equalsIgnoreCase("add_class")){
            new DownloadJSON(value).execute();
            tvTitle.setText("Select Class");
        }

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Setting the text also fires the TextWatcher below, so the filter runs once more
                // before the screen closes.
                editsearch.setText(adapter.getItem(position).toString());
                if (value.equalsIgnoreCase("stream")) {
                    Common.stream_value = adapter.getItem(position).toString();
                    // The position counts items in the filtered list, so the id is found from the
                    // name's index in the full list. If two streams share a name, the first one's
                    // id is used. For example, if the filter shows only "Arts", which sits at
                    // index 2 of stream_name, the id comes from stream_id.get(2).
                    Common.dep_id = String.valueOf(stream_id.get(stream_name.indexOf(adapter.getItem(position).toString())));

                    AddClassStudentRetrieve.this.finish();
                    Intent i = new Intent(AddClassStudentRetrieve.this, AddClassStudent.class);
                    i.putExtra("check_val", "");
                    startActivity(i);
                } else if (value.equalsIgnoreCase("course")) {

                    // This reads by raw position. The Common.course_id lookup on the next line
                    // goes through the name's index instead.
                    c_sel_semid = semester_id.get(position);
                    Common.course_id = String.valueOf(semester_id.get(semester_name.indexOf(adapter.getItem(position).toString())));
                    Common.semester_value = adapter.getItem(position).toString();
                    AddClassStudentRetrieve.this.finish();
                    Intent i = new Intent(AddClassStudentRetrieve.this, AddClassStudent.class);
                    i.putExtra("check_val", "");
                    startActivity(i);
                } else if (value.equalsIgnoreCase("add_class")) {
                    // Position refers to the filtered list, so look up the index in the full list
                    int classIndex = class_name.indexOf(adapter.getItem(position).toString());
                    c_sel_classid = class_id.get(classIndex);
                    Common.class_id = class_id.get(classIndex);
                    Common.Class_value = adapter.getItem(position).toString();
                    AddClassStudentRetrieve.this.finish();
                    Intent i = new Intent(AddClassStudentRetrieve.this, AddClassStudent.class);
                    i.putExtra("check_val", "");
                    startActivity(i);
                }
            }
        });


        editsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // The adapter exists only after a load that returned at least one item for this
                // mode. Until then, typing in the search box filters nothing.
                if (adapter != null) {
                    // ArrayAdapter's default filter narrows the shown items to those matching the
                    // typed prefix. It leaves the backing name list untouched, which is why the
                    // click handler maps names back through the full lists.
                    adapter.getFilter().filter(s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first. AddClassStudent is then started with "stop" for the
        // three known modes, and the extra finish() in the else branch has no further effect.
        super.onBackPressed();
        if (value.equalsIgnoreCase("stream")){
            Intent i = new Intent(AddClassStudentRetrieve.this, AddClassStudent.class);
            i.putExtra("check_val","stop");
            startActivity(i);
        }else if(value.equalsIgnoreCase("course")){
            Intent i = new Intent(AddClassStudentRetrieve.this, AddClassStudent.class);
            i.putExtra("check_val","stop");
            startActivity(i);
        }else if(value.equalsIgnoreCase("add_class")){
            Intent i = new Intent(AddClassStudentRetrieve.this, AddClassStudent.class);
            i.putExtra("check_val","stop");
            startActivity(i);
        }else{
            finish();
        }
    }

    // DownloadJSON AsyncTask
    private class DownloadJSON extends AsyncTask<Void, Void, Void> {
        String val;
        // ProgressDialog
        private ProgressDialog mProgressDialog;
        private boolean loadFailed = false;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Create a progressdialog
            mProgressDialog = new ProgressDialog(AddClassStudentRetrieve.this);
            // Set progressdialog title
            mProgressDialog.setTitle("Please wait");
            // Set progressdialog message
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
            // The dialog cannot be dismissed by the user, so the list cannot be tapped while it is
            // still empty and loading.
            mProgressDialog.setCancelable(false);
            // Show progressdialog
            mProgressDialog.show();
        }

        public DownloadJSON(String val) {
            this.val = val;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                instId = Common.UNIV_COLL_ID;
                ClassId = "";
                // The request asks for the whole institution with an empty class id. Narrowing to
                // a department or course happens locally, below.
                requestType = "add";

                response = new LektzService(AddClassStudentRetrieve.this)
                        .studentClassList(instId, ClassId, requestType);




                // The payload is nested as output, then Result, then the list object. Each level
                // is read with getString and parsed again, which works whether the field holds an
                // object or a JSON-encoded string. A missing key throws and is caught below.
                JSONObject jsonObject = new JSONObject(response);
                String output = jsonObject.getString("output");
                jsonObject = new JSONObject(output);
                String result = jsonObject.getString("Result");
                jsonObject = new JSONObject(result);
                JSONArray array = jsonObject.getJSONArray("departmentList");


                for (int i = 0; i < array.length(); i++) {
                    JSONObject ob = array.getJSONObject(i);
                    stream_name.add(ob.getString("name"));
                    stream_id.add(ob.getString("id"));
                }

                JSONArray arrayname = jsonObject.getJSONArray("courseList");

                for (int i = 0; i < arrayname.length(); i++) {
                    JSONObject ob = arrayname.getJSONObject(i);
                    // Only courses whose dept_id matches the stream picked earlier (Common.dep_id)
                    // are kept, compared without regard to case. If no stream was picked,
                    // Common.dep_id is empty and only courses with an empty dept_id would match.
                    if(Common.dep_id.equalsIgnoreCase(ob.getString("dept_id"))) {
                        semester_name.add(ob.getString("name"));
                        semester_id.add(ob.getString("id"));
                        course_dept_id.add(ob.getString("dept_id"));
                    }
                }

                JSONArray classListArray = jsonObject.getJSONArray("ClassList");

                for (int i = 0; i < classListArray.length(); i++) {
                    JSONObject ob = classListArray.getJSONObject(i);

                    // Classes are filtered in three ways. With no stream chosen, every class is
                    // kept. With a course chosen, a class is kept when its course_id matches. With
                    // a stream but no course, a class is kept when its deptId matches. For
                    // example, dep_id "3" with course_id "" keeps only classes whose deptId is
                    // "3".
                    if(Common.dep_id.equalsIgnoreCase("")) {
                        class_name.add(ob.getString("name"));
                        class_id.add(ob.getString("id"));
                    }else{
                        if(!Common.course_id.equalsIgnoreCase("")){
                            if(Common.course_id.equalsIgnoreCase(ob.getString("course_id"))){
                                class_name.add(ob.getString("name"));
                                class_id.add(ob.getString("id"));
                            }
                        }else{
                            if(Common.course_id.equalsIgnoreCase("")){
                                if (Common.dep_id.equalsIgnoreCase(ob.getString("deptId"))) {
                                    class_name.add(ob.getString("name"));
                                    class_id.add(ob.getString("id"));

                            }
                        }
                    }

                }

                }


            } catch (Exception e) {
                // Any failure here sets the flag, whether from the network, a parse error or a
                // missing key. The lists may already hold the entries added before the failure.
                loadFailed = true;
                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // The dialog is dismissed before either outcome is shown, so the screen is never left
            // blocked.
            if (mProgressDialog.isShowing())
                mProgressDialog.dismiss();

            // On failure, the message replaces any list for the mode, and the adapter stays null.
            if (loadFailed) {
                available_text.setText("Unable to load data");
                return;
            }


            if (val.equalsIgnoreCase("stream")) {
                if (stream_name.size() > 0) {
                    // The adapter is built over the live stream_name list. Filtering shows a
                    // subset of it, while the list itself keeps every entry for the id lookup.
                    adapter = new ArrayAdapter<>(AddClassStudentRetrieve.this, R.layout.joininst_listitem, R.id.textView_id, stream_name);
                    list.setAdapter(adapter);
                } else {
                    // An empty result after a successful load shows this message, and the adapter
                    // stays null as it does after a failure.
                    available_text.setText("No department found");
                }
            }

            if (val.equalsIgnoreCase("course")) {
                if (semester_name.size() > 0) {
                    adapter = new ArrayAdapter<>(AddClassStudentRetrieve.this, R.layout.joininst_listitem, R.id.textView_id, semester_name);
                    list.setAdapter(adapter);
                } else {
                    available_text.setText("No course found");
                }
            }

            if (val.equalsIgnoreCase("add_class")) {
                // class_name is empty here whenever the stream or course filter in doInBackground
                // matched no class.
                if (class_name.size() > 0) {
                    adapter = new ArrayAdapter<>(AddClassStudentRetrieve.this, R.layout.joininst_listitem, R.id.textView_id, class_name);
                    list.setAdapter(adapter);
                } else {
                    available_text.setText("No class found");
                }
            }


        }
    }
}
