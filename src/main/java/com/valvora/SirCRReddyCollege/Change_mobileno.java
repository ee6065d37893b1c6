/*
 * Checks a new mobile number or e-mail address, asks the server for an OTP and passes the reply on
 * to the next screen. type and from are static fields, so they outlive any one instance in the
 * process. An intent with a type extra replaces them, and one without keeps the last values. A
 * click validates the input, then checks connectivity, then runs get_profile_mobile_otp, whose
 * onPostExecute either opens UpdateMobileNo or shows an alert.
 */
package com.valvora.SirCRReddyCollege;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import org.json.JSONObject;

/**
 * Asks for a new mobile number or e-mail address (extra type = Mobile|Email), requests an OTP for it
 * through UpdateConactDetails and opens UpdateMobileNo with type, value, from and otp. The extras are
 * kept, because UpdateMobileNo's up button comes back here without any.
 */
public class Change_mobileno extends AppCompatActivity {
    /**
     * Defaults to Mobile with an empty from when no type extra has arrived yet.
     */
    private static String type = "Mobile", from = "";
    private EditText etnewvalue;
    private TextView tverror;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mobileno);
        if (getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
            // from is read only together with type, and a missing from becomes "" rather than
            // null.
            from = getIntent().getStringExtra("from") == null ? "" : getIntent().getStringExtra("from");
        }
        // Fixes the title, the current value, the hint and the input type once; the click handler
        // tests type again on its own.
        boolean mobile = type.equalsIgnoreCase("Mobile");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(mobile ? "Change Mobile Number" : "Change Email ID");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Reads the saved mobile_no or user_email preference, shown as empty text when none is
        // saved.
        String current = AELUtil.getPreference(this, mobile ? "mobile_no" : "user_email", "");
        ((TextView) findViewById(R.id.tvcurrent)).setText((mobile ? "Current Mobile Number: " : "Current Email ID: ") + current);
        etnewvalue = (EditText) findViewById(R.id.etnewvalue);
        etnewvalue.setHint(mobile ? "New Mobile Number" : "New Email ID");
        etnewvalue.setInputType(mobile ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        tverror = (TextView) findViewById(R.id.tverror);
        ((Button) findViewById(R.id.btcancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((Button) findViewById(R.id.btsendotp)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = etnewvalue.getText().toString().trim();
                tverror.setVisibility(View.VISIBLE);
                // Mobile input must be exactly 10 characters after trimming; only the length is
                // checked, not whether they are digits.
                if (type.equalsIgnoreCase("Mobile") && value.length() != 10) {
                    tverror.setText("Please enter valid Mobile No");
                } else if (!type.equalsIgnoreCase("Mobile") && !Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                    tverror.setText("Please enter valid Email Address");
                } else if (!Common.isOnline(getApplicationContext())) {
                    // The inline error is hidden before the offline alert, since the input itself
                    // passed the checks.
                    tverror.setVisibility(View.GONE);
                    AELUtil.showAlert(Change_mobileno.this, "Error Message", "No Internet Connection");
                } else {
                    tverror.setVisibility(View.GONE);
                    new get_profile_mobile_otp(value).execute();
                }
            }
        });
    }

    public class get_profile_mobile_otp extends AsyncTask<Void, Void, Void> {
        private ProgressDialog mProgressDialog;
        private final String value;
        /**
         * Stays null when the request or the parsing throws, and onPostExecute treats that as no
         * reply.
         */
        JSONObject reg_output;

        public get_profile_mobile_otp(String value) {
            this.value = value;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(Change_mobileno.this);
            mProgressDialog.setTitle("Please wait");
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // type is passed as both of the first two arguments.
                String response = new LektzService(Change_mobileno.this).get_profile_mobile_otp(type, type, value);
                reg_output = new JSONObject(new JSONObject(new JSONObject(response).getString("output")).getString("Result"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // A null reply gives the status "", which falls through to the generic server message.
            String status = reg_output == null ? "" : reg_output.optString("status");
            if (status.equalsIgnoreCase("Success")) {
                Intent i = new Intent(Change_mobileno.this, UpdateMobileNo.class);
                i.putExtra("type", type);
                i.putExtra("value", value);
                i.putExtra("from", from);
                // The OTP returned by the server goes to UpdateMobileNo as an extra, along with
                // the value it was sent for.
                i.putExtra("otp", reg_output.optString("otp"));
                startActivity(i);
            } else if (status.equalsIgnoreCase("Error") && reg_output.has("ErrorMessage")) {
                AELUtil.showAlert(Change_mobileno.this, "Error Message", reg_output.optString("ErrorMessage"));
            } else {
                AELUtil.showAlert(Change_mobileno.this, "Error Message", "Sorry! Unable to connect with server.");
            }
        }
    }
}
