/*
 * Lets the user choose a new password after the code step and submits it with the identifier and
 * type that ForgotPasswordActivity left in Commons.Email and Commons.type. The submit button
 * validates the two fields and starts ChangePasswordAsync. That task shows a blocking progress
 * dialog, calls ForgetPasswordVersion2 off the main thread and keeps the returned status in
 * error_msg. Back on the main thread a success status opens a dialog whose button returns to
 * LoginActivity; otherwise an inline message may appear, and both fields are cleared in every
 * case.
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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.Commons;

import org.json.JSONObject;

public class ForgotPasswordSetNewPassword extends AppCompatActivity {
    private EditText etpassword, etconfrmpassword;
    private Button Submit, btcancel;
    private TextView tvincorrectpass;
    /**
     * passwordstring is written on the main thread before the task starts and read in
     * doInBackground; error_msg carries the server status, or null on failure, from doInBackground
     * to onPostExecute.
     */
    private String passwordstring, confrmpaswordstring, error_msg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgotpasswordsetnewpassword);
        etpassword = findViewById(R.id.etPassword);
        etconfrmpassword = findViewById(R.id.etconfrmpassword);
        tvincorrectpass = findViewById(R.id.tvincorrectpass);
        Submit = findViewById(R.id.btsubmit);
        btcancel = findViewById(R.id.btcancel);
        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordstring = etpassword.getText().toString();
                // The typed password is copied into Commons.RegPassword on every tap, before any
                // validation.
                Commons.RegPassword = passwordstring;
                confrmpaswordstring = etconfrmpassword.getText().toString();

                // Only both fields empty gives the fill-all message; one empty and one filled
                // falls to the mismatch branch. The comparison is case-sensitive, so "abc" and
                // "ABC" are reported as not matching.
                if (passwordstring.equalsIgnoreCase("") && confrmpaswordstring.equalsIgnoreCase("")) {
                    tvincorrectpass.setVisibility(View.VISIBLE);
                    tvincorrectpass.setText("Please fill all the fields.!!");
                } else if (passwordstring.equals(confrmpaswordstring)) {
                    new ChangePasswordAsync().execute();
                } else {
                    tvincorrectpass.setVisibility(View.VISIBLE);
                    tvincorrectpass.setText("Password doesn't match..!!");
                }
            }
        });
        btcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel just finishes this screen, returning to whichever activity opened it.
                finish();
            }
        });
        etconfrmpassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On Done the keyboard is hidden and the event consumed; other actions return
                // false for default handling.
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
    }

    public class ChangePasswordAsync extends AsyncTask<Void, Void, Void> {
        ProgressDialog mDialog;
        String mResponse;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = new ProgressDialog(ForgotPasswordSetNewPassword.this);
            mDialog.setCancelable(false);
            mDialog.setMessage("Please wait..");
            mDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                mResponse = new LektzService(ForgotPasswordSetNewPassword.this).ForgetPasswordVersion2(
                        Commons.Email, Commons.type, passwordstring);
                JSONObject obj = new JSONObject(mResponse);
                // output and Result are read as nested JSON objects, so a level sent as JSON text
                // throws here and is treated as a failure.
                JSONObject out = obj.getJSONObject("output");
                JSONObject res = out.getJSONObject("Result");
                error_msg = res.getString("status");
            } catch (Exception e) {
                e.printStackTrace();
                // Any network or parsing failure leaves error_msg null, which onPostExecute
                // reports with a retry message.
                error_msg = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (mDialog.isShowing()) {
                mDialog.cancel();
            }

            // Only the exact lowercase status "success" counts; any other non-null status, such as
            // "Success" or "error", shows no message and only clears the fields.
            if ("success".equals(error_msg)) {
                final Dialog dialog = new Dialog(ForgotPasswordSetNewPassword.this);
                dialog.setContentView(R.layout.custom_dialog_forgotpass);
                dialog.setTitle("Custom Dialog Example");
                TextView search_mini = dialog.findViewById(R.id.search_mini);
                TextView textView1 = dialog.findViewById(R.id.textView1);
                textView1.setText("Password has been changed successfully");
                search_mini.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(ForgotPasswordSetNewPassword.this, LoginActivity.class);
                        // CLEAR_TOP removes activities above an existing LoginActivity in the
                        // task, so this flow's screens are not left on the back stack; this screen
                        // also finishes itself.
                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(in);
                        finish();
                    }
                });

                dialog.show();
            } else if (error_msg == null) {
                tvincorrectpass.setVisibility(View.VISIBLE);
                tvincorrectpass.setText("Unable to change password. Please try again.");
            }
            // Both fields are cleared after every attempt, whatever the outcome.
            etpassword.setText("");
            etconfrmpassword.setText("");

        }
    }
}
