/*
 * Checks the typed code against a code kept in memory and, on a match, opens the next sign-up
 * screen; verification makes no network call. Resend asks the server for a new code with the
 * stored registration details and replaces Commons.OTPSent only on success, so later checks
 * compare against the newest code. A failed resend leaves the earlier code in force.
 */
package com.valvora.SirCRReddyCollege;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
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
import com.valvora.SirCRReddyCollege.util.Commons;

import org.json.JSONObject;

/**
 * Sign-up step 2: the OTP that RegistrationActivity received is kept in Commons.OTPSent and checked
 * here on the device; a match goes on to NewPasswordActivity. Resend asks sendOTPVersion5 again
 * with the registration data held in Commons.
 */
public class SignInAccountVerification extends AppCompatActivity {
    private EditText etotp;
    private TextView tvincorrectotp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_account_verification);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Verify Account");
        }
        etotp = (EditText) findViewById(R.id.etotp);
        tvincorrectotp = (TextView) findViewById(R.id.tvincorrectotp);
        TextView tvhead2 = (TextView) findViewById(R.id.tvhead2);
        TextView tvResendCode = (TextView) findViewById(R.id.tvResendCode);
        Button btverify = (Button) findViewById(R.id.btverify);
        Button btcancel = (Button) findViewById(R.id.btcancel);
        // Names the mobile number when one was given, else the email address.
        tvhead2.setText("Enter the code sent to " + (Commons.RegMobile.isEmpty() ? Commons.RegEmail : Commons.RegMobile));
        tvResendCode.setPaintFlags(tvResendCode.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        btverify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String typed = etotp.getText().toString().trim();
                // The error line is made visible first and hidden only on a match, so every
                // failing tap shows its message.
                tvincorrectotp.setVisibility(View.VISIBLE);
                if (typed.isEmpty()) {
                    tvincorrectotp.setText("Fields cannot be Empty");
                } else if (typed.equals(Commons.OTPSent)) {
                    tvincorrectotp.setVisibility(View.GONE);
                    // This screen is not finished, so back from the next one returns here.
                    startActivity(new Intent(SignInAccountVerification.this, NewPasswordActivity.class));
                } else {
                    tvincorrectotp.setText("OTP you have entered is INCORRECT.!!");
                }
            }
        });
        btcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvResendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field and the error line before resending keeps an old entry from
                // being checked against the new code.
                etotp.setText("");
                tvincorrectotp.setVisibility(View.GONE);
                if (Common.isOnline(getApplicationContext())) {
                    new ResendOtp().execute();
                } else {
                    AELUtil.showAlert(SignInAccountVerification.this, "Error Message", "No Internet Connection");
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class ResendOtp extends AsyncTask<Void, Void, Void> {
        ProgressDialog mDialog;
        /**
         * Written in doInBackground and read in onPostExecute; stays null if the request or first
         * parse failed.
         */
        JSONObject result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = new ProgressDialog(SignInAccountVerification.this);
            mDialog.setCancelable(false);
            mDialog.setMessage("Please wait..");
            mDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                String response = new LektzService(SignInAccountVerification.this).get_mobile_otp(Commons.RegEmail,
                        Commons.RegMobile, Commons.country_code_value, Common.UNIV_COLL_ID, Commons.RegRefcode);
                result = new JSONObject(new JSONObject(new JSONObject(response).getString("output")).getString("Result"));
                // Status is compared ignoring case, and only a success replaces the stored code.
                if (result.getString("status").equalsIgnoreCase("Success")) {
                    Commons.OTPSent = result.getString("otp").trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // Three outcomes: a success alert; the server's ErrorMessage when the status is
            // "Error" and the message exists; otherwise a generic connection error, which also
            // covers a null result.
            String status = result == null ? "" : result.optString("status");
            if (status.equalsIgnoreCase("Success")) {
                AELUtil.showAlert(SignInAccountVerification.this, "Success.!!OTP has been sent to you again");
            } else if (status.equalsIgnoreCase("Error") && result.has("ErrorMessage")) {
                AELUtil.showAlert(SignInAccountVerification.this, "Error Message", result.optString("ErrorMessage"));
            } else {
                AELUtil.showAlert(SignInAccountVerification.this, "Error Message", "Sorry! Unable to connect with server.");
            }
        }
    }
}
