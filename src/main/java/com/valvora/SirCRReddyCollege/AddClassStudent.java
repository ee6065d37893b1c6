/*
 * Walks a student through choosing a stream, semester and class, then sends an "insert" request to
 * add the student to that class. Each field shows a value kept in Common. Tapping a field clears
 * the values after it, opens AddClassStudentRetrieve in the matching mode and finishes this
 * screen. onCreate checks which values are filled and, unless check_val is "stop", opens the next
 * picker at once, so the stream, semester, class chain needs no extra taps. Submit needs a class
 * name; NewJson posts instId, Common.class_id and "insert", shows the returned ErrorMessage,
 * resets the shared selection, sets Commons.classaddedstud and finishes.
 */
package com.valvora.SirCRReddyCollege;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;

import java.util.ArrayList;

import org.json.JSONObject;

public class AddClassStudent extends AppCompatActivity {
    String user_id = "";
    String resp = "",response="";
    String instId, instName;
    public static EditText stream, semester, add_class, colg_university_name;
    String s1 = "", s2 = "", s3 = "",  requestType, check;
    ArrayList<String> stream_id, stream_name, semester_id, semester_name, class_id, class_name;
    Button join_submit;
    String check_val,ClassId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addclassinst);
        check_val = getIntent().getStringExtra("check_val");
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        final ImageView ivBack = findViewById(R.id.ivBack);
        final ImageView search = findViewById(R.id.search);
        final TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("Add Class");
        search.setVisibility(View.GONE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving by the back arrow clears every selection value and id, so the next visit
                // starts from the stream step.
                Common.stream_value = "";
                Common.semester_value = "";
                Common.Class_value = "";

                Common.dep_id = "";
                Common.class_id = "";
                Common.course_id = "";
                finish();
            }
        });
        // The institution name comes from stored preferences, with an empty default when none is
        // saved.
        instName = AELUtil.getPreference(getApplicationContext(), "campus_inst_name", "");

        // ColgName of the organization
        colg_university_name = (EditText) findViewById(R.id.colg_university_name);
        colg_university_name.setText(instName);

        stream = (EditText) findViewById(R.id.stream);
        semester = (EditText) findViewById(R.id.join_semester);
        add_class = (EditText) findViewById(R.id.join_class);

        // Restores the choices held in Common, so a relaunched screen shows the selections made so
        // far.
        s1 = Common.stream_value;
        s2 = Common.semester_value;
        s3 = Common.Class_value;

        stream.setText(s1);
        semester.setText(s2);
        add_class.setText(s3);

        // Move on to the next selection step unless returning from it
        if (s1.equalsIgnoreCase("")) {

            // With no stream chosen, the semester field can be neither typed in nor tapped, so the
            // stream must be picked first.
            semester.setKeyListener(null);
            semester.setEnabled(false);

        } else if (!s1.equalsIgnoreCase("")
                && s2.equalsIgnoreCase("") && s3.equalsIgnoreCase("")) {
            // Reached only when a stream is set but semester and class are empty. A check_val of
            // "stop" suppresses the automatic jump and leaves this screen open; check_val must not
            // be null here.
            if(!check_val.equalsIgnoreCase("stop")) {
                Intent i = new Intent(AddClassStudent.this,
                        AddClassStudentRetrieve.class);
                i.putExtra("value", "course");
                startActivity(i);
                finish();
            }
        }

        // Opens the class picker when a semester is set and the class is still empty, for example
        // stream "B.Sc", semester "Sem 2", class "". This jump and the one above never both fire:
        // the first needs an empty semester, this one a filled one.
        if (!s2.equalsIgnoreCase("") && !s2.equalsIgnoreCase("")
                && s3.equalsIgnoreCase("")) {
            if(!check_val.equalsIgnoreCase("stop")) {
                Intent i = new Intent(AddClassStudent.this,
                        AddClassStudentRetrieve.class);
                i.putExtra("value", "add_class");
                startActivity(i);
                finish();
            }
        }

        if (s3.equalsIgnoreCase("")) {

        }

        stream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new stream makes the semester and class invalid, so both are cleared before
                // the picker opens.
                Common.semester_value = "";
                Common.Class_value = "";
                Intent i = new Intent(AddClassStudent.this,
                        AddClassStudentRetrieve.class);
                i.putExtra("value", "stream");
                startActivity(i);
                finish();

            }
        });
        semester.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new semester clears only the class; the stream stays.
                Common.Class_value = "";
                Intent i = new Intent(AddClassStudent.this,
                        AddClassStudentRetrieve.class);
                i.putExtra("value", "course");
                startActivity(i);
                finish();

            }
        });

        add_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AddClassStudent.this,
                        AddClassStudentRetrieve.class);
                i.putExtra("value", "add_class");
                startActivity(i);
                finish();

            }
        });

        join_submit = (Button) findViewById(R.id.join_submit);
        join_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The class field is filled only by the picker, so empty text means no class has
                // been chosen.
                if (add_class.getText().toString().equals("")) {
                    Common.ShowAlertDialog(
                            AddClassStudent.this,
                            "Please choose your class and submit");
                } else {
                    new NewJson().execute();
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        Common.stream_value = "";
        Common.semester_value = "";
        Common.Class_value = "";

        Common.dep_id = "";
        Common.class_id = "";
        Common.course_id = "";
        finish();
    }


    private class NewJson extends AsyncTask<Void, Void, Void> {
        private ProgressDialog mProgressDialog;
        String resp1 = "", status = "", error_msg = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(AddClassStudent.this);
            mProgressDialog.setTitle("Please wait");
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }


        @Override
        protected Void doInBackground(Void... params) {
            instId = Common.UNIV_COLL_ID;

            // Reads the class id from Common when the request runs; an empty value is sent
            // unchanged.
            ClassId = Common.class_id;

            requestType = "insert";
            final LektzService service = new
                    LektzService(AddClassStudent.this);


            response = service.studentClassList(instId,ClassId,requestType);

            try {
                // Parses the same nested string layout as the other requests: output, then Result,
                // then status and ErrorMessage. On any failure error_msg stays empty and the toast
                // shows blank text.
                JSONObject obj = new JSONObject(response);
                final String output = obj.getString("output");
                final String output2 = new JSONObject(output).getString("Result");
                JSONObject jObject = new JSONObject(output2);
                status = jObject.getString("status");
                error_msg = jObject.getString("ErrorMessage");
                AELUtil.showAlert(AddClassStudent.this, error_msg);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            Toast.makeText(getApplicationContext(),
                    error_msg, Toast.LENGTH_LONG)
                    .show();
            // Resets the shared selection after the request. Unlike back navigation,
            // Common.course_id is left as it is.
            Common.stream_value = "";
            Common.semester_value = "";
            Common.Class_value = "";

            Common.dep_id = "";
            Common.class_id= "";
            // Sets the shared flag after every request, whatever status the reply carried.
            Commons.classaddedstud=true;
            finish();

        }
    }

}
