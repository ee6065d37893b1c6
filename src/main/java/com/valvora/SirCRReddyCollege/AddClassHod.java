/*
 * Lets an HOD pick a department and save it as a class through the service. The department field
 * shows Common.stream_value. Tapping it clears the semester and class values, opens
 * AddClassHodRetrieve in "dept" mode and finishes this screen. The picker later starts a fresh
 * AddClassHod with Common.dep_id and Common.stream_value filled. Submitting needs a chosen
 * department and a network connection; NewJson then sends a "save" request with Common.dep_id on a
 * background thread and shows the returned ErrorMessage as a toast. Leaving by the back arrow, the
 * back key or after saving clears Common.stream_value, so the next visit starts with an empty
 * field.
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

import com.google.android.material.textfield.TextInputLayout;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import org.json.JSONObject;

public class AddClassHod extends AppCompatActivity {
    String user_id = "";
    String response = "";
    String instId = "";
    public static EditText join_stream;
    String s1 = "";
    Button join_submit;
    TextInputLayout input_course_text;
    String check_val = "", check = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addclass_hod);
        check_val = getIntent().getStringExtra("check_val");
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        final ImageView ivBack = findViewById(R.id.ivBack);
        final ImageView search = findViewById(R.id.search);
        final TextView tvTitle = findViewById(R.id.tvTitle);
        input_course_text = findViewById(R.id.input_course_text);

        tvTitle.setText("Add Class");
        search.setVisibility(View.GONE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.stream_value = "";
                finish();
            }
        });

        join_stream = (EditText) findViewById(R.id.join_stream);
        // Holds the department name left by the picker; it is empty on a first visit.
        s1 = Common.stream_value;
        join_stream.setText(s1);
        join_stream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.semester_value = "";
                Common.Class_value = "";
                Intent i = new Intent(AddClassHod.this,
                        AddClassHodRetrieve.class);
                i.putExtra("value", "dept");
                startActivity(i);
                // This instance is closed, so the fresh AddClassHod that the picker starts reads
                // the updated Common values in its own onCreate.
                finish();

            }
        });

        join_submit = (Button) findViewById(R.id.join_submit);
        join_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is filled only by the picker, so empty text means no department has
                // been chosen yet.
                if (join_stream.getText().toString().equals("")) {
                    Common.ShowAlertDialog(AddClassHod.this,
                            "Please choose Department");
                } else {
                    boolean chk = Common.isOnline(getApplicationContext());
                    if (chk == true) {
                        new NewJson().execute();
                    } else {
                        AELUtil.showAlert(AddClassHod.this, "Please check internet connection");
                    }

                }


            }
        });
    }

    @Override
    public void onBackPressed() {
        Common.stream_value = "";
        finish();
    }

    /**
     * Shows a blocking dialog, sends the save request off the UI thread, then reports the message
     * and closes the screen.
     */
    private class NewJson extends AsyncTask<Void, Void, Void> {
        private ProgressDialog mProgressDialog;
        String status = "", error_msg = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(AddClassHod.this);
            mProgressDialog.setTitle("Please wait");
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            final LektzService service = new
                    LektzService(AddClassHod.this);
            final String object = "save";
            // Reads the id at run time from the shared Common field that the picker set for the
            // department now on screen.
            final String dept_id = Common.dep_id;

            response = service
                    .HodAddDept(object, dept_id);
            // The reply nests JSON inside strings: "output" holds a string that parses to an
            // object whose "Result" string parses again to give "ErrorMessage". Any parse failure
            // is caught and leaves error_msg empty, so the toast then shows blank text.
            try {
                JSONObject obj = new JSONObject(response);
                final String output = obj.getString("output");
                final String output2 = new JSONObject(output).getString("Result");
                error_msg = new JSONObject(output2).getString("ErrorMessage");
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
            // Cleared before finishing, so the department does not carry over to the next opening
            // of this screen.
            Common.stream_value = "";
            finish();

        }
    }
}
