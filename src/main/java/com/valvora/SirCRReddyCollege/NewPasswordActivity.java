/*
 * Final step of sign-up: collects a password and its confirmation, then posts the full
 * registration held in Commons static fields through loginSignupPost. The Submit listener writes
 * the password into Commons.RegPassword before it validates. It starts ChangePasswordAsync only
 * when both fields are filled and match after trimming. ChangePasswordAsync shows a blocking
 * progress dialog and reads the server status. On "Success" it shows a dialog that leads to
 * LoginActivity, and any other outcome shows a failure toast.
 */
package com.valvora.SirCRReddyCollege;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.Commons;

import org.json.JSONObject;

public class NewPasswordActivity extends AppCompatActivity {

    private Button Submit,btcancel;
    private EditText etpassword, etconfrmpassword;
    private String passwordstring;
    private String confrmpaswordstring,error_msg;
    private TextView tvincorrectpass;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newpassword);

        etpassword = (EditText) findViewById(R.id.etPassword);
        etconfrmpassword = (EditText) findViewById(R.id.etconfrmpassword);
        tvincorrectpass = (TextView) findViewById(R.id.tvincorrectpass);

        Submit = (Button) findViewById(R.id.btsubmit);
        btcancel = (Button)findViewById(R.id.btcancel);

        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                passwordstring = etpassword.getText().toString();
                // Stored untrimmed, even when validation then fails. With "abc " and "abc" the
                // check passes, yet "abc " with its trailing space is what gets sent.
                Commons.RegPassword = passwordstring;
                confrmpaswordstring = etconfrmpassword.getText().toString();

                // Both fields must be non-blank and equal once trimmed.
                if (!passwordstring.trim().isEmpty() && !confrmpaswordstring.trim().isEmpty() && confrmpaswordstring.trim().equals(passwordstring.trim())) {
                        new ChangePasswordAsync().execute();
                }else{
                    // A mismatch is reported before missing fields. "abc" with "" reports no
                    // match, while two empty fields, or "  " with "", trim to equal and report
                    // missing fields.
                    if (!confrmpaswordstring.trim().equals(passwordstring.trim())) {
                        tvincorrectpass.setVisibility(View.VISIBLE);
                        tvincorrectpass.setText("Password doesn't match..!!");
                    } else {
                        tvincorrectpass.setVisibility(View.VISIBLE);
                        tvincorrectpass.setText("Please fill all the fields.!!");
                    }
                }

            }
        });

        btcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewPasswordActivity.this.finish();
            }
        });


        etconfrmpassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the Done action is handled: the keyboard is hidden and returning true
                // consumes the event; other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    return true;
                }

                return false;
            }
        });
    }

    public class ChangePasswordAsync extends AsyncTask<Void,Void,Void> {
        ProgressDialog mDialog;
        String mResponse;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = new ProgressDialog(NewPasswordActivity.this);
            // Not cancellable, so the screen stays blocked until onPostExecute closes the dialog.
            mDialog.setCancelable(false);
            mDialog.setMessage("Please wait..");
            mDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try{
                // Only RegPassword is set on this screen; the other Commons values must already be
                // filled before this task runs.
                String Email = Commons.RegEmail;
                String RegPassword = Commons.RegPassword;
                String RegUsername = Commons.RegUsername;
                String RegMobileCode = Commons.RegMobileCode;
                String RegMobile = Commons.RegMobile;
                String RegRefcode = Commons.RegRefcode;
                String OTPSent = Commons.OTPSent;
                String RegVersionName = Commons.RegVersionName;
                String reg_role_id = Commons.reg_role_id;
                mResponse = new LektzService(NewPasswordActivity.this).loginSignupPost(Email, RegPassword, RegUsername, RegMobileCode, RegMobile, RegRefcode, OTPSent, RegVersionName,reg_role_id);
                JSONObject object = new JSONObject(mResponse);
                // getJSONObject needs output and Result to be real JSON objects; a string or a
                // missing key throws, leaving error_msg null.
                JSONObject output = object.getJSONObject("output");
                JSONObject Result = output.getJSONObject("Result");
                error_msg = Result.getString("status");
            }catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if(mDialog.isShowing()){
                mDialog.cancel();
            }
            // Matches "Success" with case; a null error_msg compares false without throwing and
            // leads to the toast.
            if("Success".equals(error_msg)) {
                etpassword.setText("");
                etconfrmpassword.setText("");

                final Dialog dialog = new Dialog(NewPasswordActivity.this);
                dialog.setContentView(R.layout.custom_dialog);
                dialog.setTitle("Custom Dialog Example");
                TextView search_mini = (TextView)dialog.findViewById(R.id.search_mini);
                search_mini.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(NewPasswordActivity.this, LoginActivity.class);
                        // NEW_TASK with CLEAR_TOP removes screens above an existing LoginActivity,
                        // and this activity is finished too.
                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(in);
                        NewPasswordActivity.this.finish();
                    }
                });
                dialog.show();
            }else {

                Toast.makeText(getApplicationContext(), "Registeration fails.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
