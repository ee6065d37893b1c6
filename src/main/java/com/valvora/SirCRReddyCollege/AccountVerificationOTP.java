/*
 * Lets the user type a one-time code across five fields, compares it with Commons.OTPSent, and on
 * a match opens the new-password screen. Text watchers on the fields move focus forward as each
 * one is filled, and keep focus on a field that is cleared. The resend link clears the fields and
 * runs fogetPassword, which calls SendOTP off the main thread. After it finishes, the task parses
 * the JSON reply and, when it is read, stores the new code in Commons.OTPSent before showing a
 * success or failure alert. The toolbar up arrow returns to ForgotPasswordActivity; Cancel just
 * finishes.
 */
package com.valvora.SirCRReddyCollege;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.valvora.SirCRReddyCollege.util.Commons;

import org.json.JSONObject;

public class AccountVerificationOTP extends AppCompatActivity{
    static String Stringfirstcode;
    static String Stringsecondcode;
    static String Stringthirdcode;
    static String Stringfourthcode;
    static String Stringfifthcode;
    static char[] chararray = new char[4];
    static TextView tvResendCode;
    static String firsthalf;
    /**
     * Static references to the five entry fields, reassigned on each onCreate and read by the
     * watchers and the verify handler.
     */
    public static EditText etfirstcode,etsecondcode,etthirdcode,etfourthcode,etfifthcode;
    /**
     * Holds the joined code from the last verify tap, e.g. "1","2","3","4","5" gives "12345".
     */
    private static String concatenatedEditTextOTP = "";
    Button btverify,btcancel;
    String type;
    String emailString;
    static String otp;
    private TextView tvincorrectotp;
    Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accountverificationotp);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if(getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Forgot Password");
        }


        etfirstcode=(EditText)findViewById(R.id.etfirstcode);
        etsecondcode=(EditText)findViewById(R.id.etsecondcode);
        etthirdcode=(EditText)findViewById(R.id.etthirdcode);
        etfourthcode=(EditText)findViewById(R.id.etfourthcode);
        etfifthcode=(EditText)findViewById(R.id.etfifthcode);
        tvResendCode=(TextView) findViewById(R.id.tvResendCode);
        tvincorrectotp=(TextView)findViewById(R.id.tvincorrectotp);
        // OR-ing in the underline flag keeps the paint flags already set on the view.
        tvResendCode.setPaintFlags(tvResendCode.getPaintFlags() |
                Paint.UNDERLINE_TEXT_FLAG);
        btverify = (Button) findViewById(R.id.btverify);
        btcancel = (Button) findViewById(R.id.btcancel);

        tvResendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etfirstcode.setText("");
                etsecondcode.setText("");
                etthirdcode.setText("");
                etfourthcode.setText("");
                etfifthcode.setText("");
                // Commons.Email may hold either a mobile number or an email address; Commons.type
                // decides which SendOTP argument it fills.
                emailString = Commons.Email;
                // Puts the cursor back on the first field, since the fifth field hides its cursor
                // once filled.
                etfifthcode.setCursorVisible(false);
                etfirstcode.setCursorVisible(true);
                tvincorrectotp.setVisibility(View.GONE);
                type = Commons.type;
                // Only the exact string "Mobile" takes the mobile branch; a null or other type
                // sends the value as an email.
                if ("Mobile".equals(type)) {
                    new fogetPassword(emailString, "").execute();
                }
                else
                {
                    new fogetPassword("", emailString).execute();
                }
            }
        });

        btcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btverify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each field must be non-empty before trimming, so a field holding only spaces
                // passes this check and adds nothing to the joined code.
                if ((!etfirstcode.getText().toString().isEmpty()) && (!etsecondcode.getText().toString().isEmpty()) && (!etthirdcode.getText().toString().isEmpty()) &&(!etfourthcode.getText().toString().isEmpty()) && (!etfifthcode.getText().toString().isEmpty()) )
                {
                    concatenatedEditTextOTP = etfirstcode.getText().toString().trim()
                            .concat(etsecondcode.getText().toString().trim())
                            .concat(etthirdcode.getText().toString().trim())
                            .concat(etfourthcode.getText().toString().trim())
                            .concat(etfifthcode.getText().toString().trim());
                    // Exact, case-sensitive match with the last stored code. A null
                    // Commons.OTPSent never matches and shows the incorrect message.
                    if (concatenatedEditTextOTP.equals(Commons.OTPSent)) {
                        Intent otp = new Intent(AccountVerificationOTP.this,ForgotPasswordSetNewPassword.class);
                        // This screen is not finished, so back from the new-password screen
                        // returns here.
                        startActivity(otp);
                    }else
                    {
                        tvincorrectotp.setVisibility(View.VISIBLE);
                        tvincorrectotp.setText("OTP you have entered is INCORRECT.!!");
                    }
                }else
                {
                    tvincorrectotp.setVisibility(View.VISIBLE);
                    tvincorrectotp.setText("Fields cannot be Empty");
                }
            }
        });
        // Typing one character, e.g. "7", moves focus to the next field; clearing the field keeps
        // focus on it.
        etfirstcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Integer i = Integer.valueOf(etfirstcode.getText().length());
                //get you length and set it to integer.
                if (i >= 1) {
                    etsecondcode.requestFocus();
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                if (Integer.valueOf(etfirstcode.getText().length()) == 0) {
                    etfirstcode.requestFocus();
                }
            }
        });
        etsecondcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Integer i = Integer.valueOf(etsecondcode.getText().length());
                //get you length and set it to integer.
                if (i >= 1) {
                    etthirdcode.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (Integer.valueOf(etsecondcode.getText().length()) == 0) {
                    etsecondcode.requestFocus();
                }
            }
        });
        etthirdcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Integer i = Integer.valueOf(etthirdcode.getText().length());
                //get you length and set it to integer.
                if (i >= 1) {
                    etfourthcode.requestFocus();
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                if (Integer.valueOf(etthirdcode.getText().length()) == 0) {
                    etthirdcode.requestFocus();
                }
            }
        });
        etfourthcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Integer i = Integer.valueOf(etfourthcode.getText().length());
                //get you length and set it to integer.
                if (i >= 1) {
                    etfifthcode.requestFocus();
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                if (Integer.valueOf(etfourthcode.getText().length()) == 0) {
                    etfourthcode.requestFocus();
                }
            }
        });
        // The last field has no next field, so it hides its cursor when filled and shows it again
        // when cleared.
        etfifthcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Integer i = Integer.valueOf(etfifthcode.getText().length());
                //get you length and set it to integer.
                if (i >= 1) {
                    etfifthcode.setCursorVisible(false);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                if (Integer.valueOf(etfifthcode.getText().length()) == 0) {
                    etfifthcode.setCursorVisible(true);
                    etfifthcode.requestFocus();
                }
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // CLEAR_TOP removes the activities above an existing ForgotPasswordActivity in the
                // task, and finish() also closes this one.
                Intent goBack = new Intent(AccountVerificationOTP.this,ForgotPasswordActivity.class);
                goBack.addFlags(Intent. FLAG_ACTIVITY_NEW_TASK |
                        Intent. FLAG_ACTIVITY_CLEAR_TOP );
                startActivity(goBack);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Resends the code: shows a blocking progress dialog, calls SendOTP in the background, then
     * parses the reply on the main thread.
     */
    public class fogetPassword extends AsyncTask<Void, Void, String> {
        String mResponse,status,usermail,mCurpass,mRetypePass,mobile,email,type,OTP;
        ProgressDialog mDialog;

        /**
         * Callers pass the contact in exactly one of the two arguments and an empty string in the
         * other.
         */
        public fogetPassword(String mobile, String email) {
            this.mobile = mobile;
            this.email = email;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = new ProgressDialog(AccountVerificationOTP.this);
            mDialog.setCancelable(false);
            mDialog.setMessage("Please wait..");
            mDialog.show();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            // The reply is kept in the mResponse field instead of being returned, and
            // onPostExecute reads it from there.
            mResponse = new LektzService(AccountVerificationOTP.this).SendOTP(mobile, email,"");
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (mDialog.isShowing())
                mDialog.dismiss();

        try {

                // Expects {"output":{"Result":{"status":...,"otp":...}}}. Any parse failure,
                // including a null reply, is caught, leaving status null and Commons.OTPSent
                // unchanged.
                JSONObject jobj=(new JSONObject(mResponse)).getJSONObject("output").getJSONObject("Result");
                status=jobj.getString("status");
                // If "status" is read but "otp" is missing, the exception skips the store below,
                // so the previous code stays valid even when status is "Success".
                OTP =jobj.getString("otp");
                Commons.OTPSent=OTP;

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the exact, case-sensitive "Success" counts; a null status from a failed parse
            // shows the retry alert.
            if ("Success".equals(status)) {
                AELUtil.showAlert(AccountVerificationOTP.this, "Success.!!OTP has been sent to you again");
            } else {
                AELUtil.showAlert(AccountVerificationOTP.this, "Unable to resend OTP. Please try again.");
            }
        }
    }
}
