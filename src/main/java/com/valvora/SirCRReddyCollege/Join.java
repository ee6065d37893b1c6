/*
 * Collects a request to join Common.COLLEGE_NAME and sends it to the server. onCreate refills the
 * form from shared state in Common and the static fields, then shows or hides each field by its
 * setting. submit validates only the visible fields and starts SaveJoin. SaveJoin posts the "save"
 * request on a background thread, keeps the server's ErrorMessage text in msg_display, and maps
 * that text to one of three popups or a generic alert. The popup's button clears the shared picks
 * and returns to DashboardTabs.
 */
package com.valvora.SirCRReddyCollege;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import org.json.JSONObject;

/**
 * Join form after the role pick (JoinInstSelectCategory): register and Aadhaar numbers plus the
 * department, course and class chosen in JoinInst, each shown as the joinSetting settings in Common
 * say. JoinInst writes its pick into Common and the static fields below, finishes and opens a new
 * Join, so this screen closes itself when it opens the picker and refills from Common.
 */
public class Join extends AppCompatActivity {
    /**
     * Static, so they point at the views of the most recent Join; each onCreate reassigns all
     * three before anything writes to them.
     */
    public static TextView join_class, join_course, join_depart;
    /**
     * Static so that the typed Aadhaar number survives the finish-and-reopen trip through the
     * picker; only toDashboard resets it to "".
     */
    private static String aadhar_no = "";
    private EditText join_reg_no, join_aadhar_no;
    /**
     * Written by SaveJoin's background step and read by its onPostExecute.
     */
    private String msg_display = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Join " + Common.COLLEGE_NAME);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        join_reg_no = (EditText) findViewById(R.id.join_reg_no);
        join_aadhar_no = (EditText) findViewById(R.id.join_aadhar_no);
        join_depart = (TextView) findViewById(R.id.join_depart);
        join_course = (TextView) findViewById(R.id.join_course);
        join_class = (TextView) findViewById(R.id.join_class);
        // Refilled on every open, so numbers typed before the picker was opened appear again when
        // the new Join starts.
        join_reg_no.setText(Common.reg_no);
        join_aadhar_no.setText(aadhar_no);
        join_depart.setText(Common.dept_value);
        join_course.setText(Common.course_value);
        join_class.setText(Common.class_value);
        // Visibility has to be set here, before any submit, because required() and the selection
        // checks in submit read the views' visibility, not the settings.
        show(join_reg_no, Common.join_set_registration_no_show_hide);
        show(join_aadhar_no, Common.join_set_aadhar_no_show_hide);
        show(join_depart, Common.join_set_dept_show_hide);
        show(join_course, Common.join_set_course_show_hide);
        show(join_class, Common.join_set_class_show_hide);
        pick(join_depart, "department");
        pick(join_course, "course");
        pick(join_class, "class");
        ((Button) findViewById(R.id.join_submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /** A joinSetting value of "hide" (or "0") hides its field. */
    private static void show(View field, String setting) {
        // Any other setting, including "", leaves the field visible; "HIDE" also hides, since only
        // the "hide" match ignores case.
        field.setVisibility(setting.equalsIgnoreCase("hide") || setting.equals("0") ? View.GONE : View.VISIBLE);
    }

    /** A joinSetting registration_no/aadhar_no of "mandatory" (or "1") makes that number required. */
    private static boolean required(View field, String setting) {
        // A hidden field is never required; for example a setting of "1" on a hidden Aadhaar field
        // returns false, so submit skips that check.
        return field.getVisibility() == View.VISIBLE && (setting.equalsIgnoreCase("mandatory") || setting.equals("1"));
    }

    private void pick(TextView field, final String value) {
        field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed numbers are saved before this instance finishes, because the next Join
                // rebuilds its form from these shared fields.
                Common.reg_no = join_reg_no.getText().toString().trim();
                aadhar_no = join_aadhar_no.getText().toString().trim();
                Intent intent = new Intent(Join.this, JoinInst.class);
                intent.putExtra("value", value);
                startActivity(intent);
                finish();
            }
        });
    }

    private void submit() {
        String reg = join_reg_no.getText().toString().trim(), aadhar = join_aadhar_no.getText().toString().trim();
        // The first failing check shows its message and stops. Department, course and class are
        // checked by the ids in Common, not by the shown text. Connectivity is checked last, so
        // the offline alert only appears for a complete form.
        if (reg.isEmpty() && required(join_reg_no, Common.join_set_registration_no)) {
            Common.ShowAlertDialog(this, "Please enter your Register Number");
        } else if (aadhar.isEmpty() && required(join_aadhar_no, Common.join_set_aadhar_no)) {
            Common.ShowAlertDialog(this, "Please enter your Aadhaar Number");
        } else if (join_depart.getVisibility() == View.VISIBLE && Common.deptId.isEmpty()) {
            Common.ShowAlertDialog(this, "Please select Department");
        } else if (join_course.getVisibility() == View.VISIBLE && Common.courseId.isEmpty()) {
            Common.ShowAlertDialog(this, "Please select Course");
        } else if (join_class.getVisibility() == View.VISIBLE && Common.classId.isEmpty()) {
            Common.ShowAlertDialog(this, "Please select Class");
        } else if (!Common.isOnline(this)) {
            AELUtil.showAlert(this, "Error Message", "No Internet Connection");
        } else {
            // SaveJoin reads the numbers from these shared fields rather than from parameters, so
            // they must be stored before it starts.
            Common.reg_no = reg;
            aadhar_no = aadhar;
            new SaveJoin().execute();
        }
    }

    private class SaveJoin extends AsyncTask<Void, Void, Void> {
        private ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(Join.this);
            mProgressDialog.setTitle("Please wait");
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Reset for each request, so a failed call leaves "" and onPostExecute shows the
            // generic alert.
            msg_display = "";
            try {
                String response = new LektzService(Join.this).JoinInst("save", Common.UNIV_COLL_ID, Common.deptId,
                        Common.courseId, Common.classId, Common.reg_no, aadhar_no, Common.roldID);
                // The reply nests JSON inside strings: "output" holds a JSON string, and its
                // "Result" is another JSON string, so each level is parsed on its own. A missing
                // key or parse error goes to the catch, and msg_display stays "".
                JSONObject result = new JSONObject(new JSONObject(new JSONObject(response).getString("output")).getString("Result"));
                if (result.getString("status").equalsIgnoreCase("Success")) {
                    // The joined flag depends only on status; the popup shown still depends on
                    // ErrorMessage alone.
                    AELUtil.setPreference(getApplicationContext(), "institution_join", true);
                }
                msg_display = result.getString("ErrorMessage");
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
            // Matching ignores case. Any other text, including the "" left by a failure, falls
            // through to the generic alert.
            if (msg_display.equalsIgnoreCase("Already exists")) {
                popup("Your request to join " + Common.COLLEGE_NAME + " has been already sent. \nYou may contact your institution's management or wait for the approval. \nAlternatively, you can contact support@helpdesk.example.",
                        R.string.approval_pending, R.drawable.pending_white, R.color.etest_orange);
            } else if (msg_display.equalsIgnoreCase("Waiting for approval")) {
                popup("Your request to join  " + Common.COLLEGE_NAME + "  has been sent. \nYou may contact your institution's management or wait for the approval. \nAlternatively, you can contact support@helpdesk.example.",
                        R.string.approval_pending, R.drawable.pending_white, R.color.etest_orange);
            } else if (msg_display.equalsIgnoreCase("Successfully Inserted")) {
                popup("Congratulations! Your request to join  " + Common.COLLEGE_NAME + "  has been approved. \nYou can now connect and collaborate with the members of your institution.",
                        R.string.congrats, R.drawable.approved_white, R.color.etest_green);
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(Join.this).create();
                alertDialog.setCancelable(false);
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Problem in registering institution. Please enter valid data and try again !");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }
    }

    /**
     * title and colour are resource ids that are resolved here. The dialog can't be cancelled, so
     * its search_mini view is the only way out, and it always leads to the dashboard.
     */
    private void popup(String message, int title, int icon, int colour) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.join_popup);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.textView1)).setText(message);
        ((TextView) dialog.findViewById(R.id.textView2)).setText(getResources().getString(title));
        ((ImageView) dialog.findViewById(R.id.value_mini)).setBackgroundResource(icon);
        ((RelativeLayout) dialog.findViewById(R.id.relativeLayout2)).setBackgroundColor(getResources().getColor(colour));
        dialog.findViewById(R.id.search_mini).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDashboard();
            }
        });
        dialog.show();
    }

    /** As in JoinInstSelectCategory: the dashboard syncs again and treats the user as joined. */
    private void toDashboard() {
        // The shared picks and numbers are cleared so that a later join form starts empty.
        Common.deptId = "";
        Common.courseId = "";
        Common.classId = "";
        Common.reg_no = "";
        Common.dept_value = "";
        Common.course_value = "";
        Common.class_value = "";
        aadhar_no = "";
        Common.is_login_sync_needed = true;
        Common.join_check = "Joined";
        Intent settings = new Intent(this, DashboardTabs.class);
        // CLEAR_TOP removes any activities that sit above an existing DashboardTabs in the task.
        settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(settings);
        finish();
    }
}
