/*
 * Collects an email address or mobile number, requests a one-time code for it from the server, and
 * on success opens AccountVerificationOTP. The send-code button decides the identifier type,
 * validates it, records the identifier and type in the static Commons fields, checks connectivity
 * and then runs fogetPassword. That task shows a blocking progress dialog, calls SendOTP off the
 * main thread and stores the returned code in Commons.OTPSent. Back on the main thread it picks
 * the next screen or an alert from the parsed status. ForgotPasswordSetNewPassword later reads
 * Commons.Email and Commons.type, so they must be set here first.
 */
package com.valvora.SirCRReddyCollege;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordActivity extends AppCompatActivity {

    Toolbar toolbar;
    private EditText etemail;
    private Button btsendcode;
    private Button btcancel;
    String emailString;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgotpasswordactivity);
        etemail = findViewById(R.id.etemail);
        btsendcode = findViewById(R.id.btsendcode);
        btcancel = findViewById(R.id.btcancel);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Forgot Password");
        }
        // On the keyboard's Done action the keyboard is hidden and the event consumed by returning
        // true; other actions return false so default handling continues.
        etemail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                } else {
                    return false;
                }
            }
        });
        btcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel opens LoginActivity and finishes this screen, so pressing back there does
                // not return here.
                Intent intent = new Intent(ForgotPasswordActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        btsendcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailString = etemail.getText().toString();
                String type = "Email";
                // Input must be at least 3 characters; anything containing "@" is treated as an
                // email, anything else as a mobile number. For example "a@b" goes to the email
                // check, while "abc" is treated as a mobile number and then rejected for not being
                // ten digits.
                if (emailString.length() > 2) {
                    if (!emailString.contains("@"))
                        type = "Mobile";
                    TextUtils.isDigitsOnly(emailString);
                    if (type.equalsIgnoreCase("Email")){
                        // An email is accepted only if Common.isValidEmailId approves it; the
                        // identifier and type are stored before the connectivity check, so they
                        // stay set even when no request is sent.
                        if (new Common().isValidEmailId(emailString)) {
                        Commons.Email = emailString;
                        Commons.type = "Email";
                        if (Common.isOnline(getApplicationContext())) {
                            // The constructor takes mobile first and email second, so the email
                            // path passes an empty mobile.
                            new fogetPassword("", emailString).execute();
                        } else {
                            Toast.makeText(ForgotPasswordActivity.this, "Error Occurred..!!Please check your Internet Connection.!", Toast.LENGTH_SHORT).show();
                        }
                       }else {
                            Common.ShowAlertDialog(ForgotPasswordActivity.this, "Please enter valid Email Address");
                        }
                    } else if (type.equalsIgnoreCase("Mobile")) {
                        // After trimming, the value must be exactly 10 digits: "9876543210"
                        // passes, while "98765 43210" fails the digit check. The text as typed,
                        // untrimmed, is what gets stored and sent.
                        if(emailString.trim().length()==10 && TextUtils.isDigitsOnly(emailString.trim())){
                        Commons.Email = emailString;
                        Commons.type = "Mobile";
                        if (Common.isOnline(getApplicationContext())) {
                            // The mobile path passes an empty email, mirroring the email path
                            // above.
                            new fogetPassword(emailString, "").execute();
                        } else {
                            Toast.makeText(ForgotPasswordActivity.this, "Error Occurred..!!Please check your Internet Connection.!", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Common.ShowAlertDialog(ForgotPasswordActivity.this, "Please enter valid Mobile Number");
                    }
                    }

                }else {
                    Common.ShowAlertDialog(ForgotPasswordActivity.this, "Please enter valid Email or Mobile Number");
                }
        }
        });
    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    /**
     * Sends the code request for one identifier; callers pass either the mobile or the email, with
     * an empty string for the other.
     */
    public class fogetPassword extends AsyncTask<Void, Void, String> {
        ProgressDialog mDialog;
        String Error_message, mResponse, OTP,mCurpass,mRetypePass;
        /**
         * Starts as an empty object so onPostExecute can read a status even when the request or
         * parsing fails; an empty status then falls through to the generic connection alert.
         */
        JSONObject reg_output = new JSONObject();
        String status;
        String mobile,email;
        public fogetPassword(String mobile,String email) {
            this.mobile=mobile;
            this.email=email;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = new ProgressDialog(ForgotPasswordActivity.this);
            // Not cancelable, so the user cannot act on the screen until the request finishes.
            mDialog.setCancelable(false);
            mDialog.setMessage("Please wait..");
            mDialog.show();

        }

        @Override
        protected String doInBackground(Void... params) {
            String instId = Common.UNIV_COLL_ID;
            LektzService lektzService = new LektzService(ForgotPasswordActivity.this);
            mResponse = lektzService.SendOTP(mobile,email, instId);
            try {
                JSONObject jObject = new JSONObject(mResponse);
                // output and Result are each read as strings and parsed again as JSON, so either
                // level may arrive as a nested object or as JSON text.
                JSONObject jObjectResult = new JSONObject(jObject.getString("output"));
                reg_output = new JSONObject(jObjectResult.getString("Result"));
                // The code is stored in Commons only on a Success status, compared
                // case-insensitively; any other status leaves the earlier value in place.
                if (reg_output.getString("status").equalsIgnoreCase("Success")) {
                    OTP = reg_output.getString("otp");
                    Commons.OTPSent = OTP;
                }
            } catch (Exception e) {
               e.printStackTrace();
            }

            return status;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            try {
                // The result is decided from reg_output, not the task's return value. Success
                // opens the verification screen and leaves this one on the back stack. Error shows
                // the server's message only when the text ErrorMessage appears in the result,
                // otherwise nothing is shown. Any other or missing status shows a generic
                // connection alert.
                if (reg_output.optString("status").equalsIgnoreCase("Success")) {
                    startActivity(new Intent(ForgotPasswordActivity.this, AccountVerificationOTP.class));
                } else if (reg_output.optString("status").equalsIgnoreCase("Error")) {
                    if (reg_output.toString().contains("ErrorMessage")) {
                        AELUtil.showAlert(ForgotPasswordActivity.this, "Error Message", reg_output.getString("ErrorMessage"));
                    }
                } else {
                    AELUtil.showAlert(ForgotPasswordActivity.this, "Error Message", "Sorry! Unable to connect with server.");
                }
            } catch (JSONException e) {
                // Reading ErrorMessage with getString can throw when that key is absent or null;
                // the exception is only logged and no alert appears.
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow just finishes this screen, returning to whatever opened
                // it.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
