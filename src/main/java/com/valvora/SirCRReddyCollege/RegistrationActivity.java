/*
 * Runs the account-creation screen: the user picks a role and a country code and enters a name, an
 * email and/or a mobile number, and the register button checks these and asks the server for an
 * OTP through get_otp_async. When that request succeeds, the entered values are copied into static
 * fields on Commons and SignInAccountVerification is started. A second path, verify_mobile, shows
 * an OTP dialog and compares the typed code with Original_otp, which get_otp_async fills in. On a
 * match it runs UserRegistrationTask, which posts the signup and stores login preferences. Both
 * tasks share the progressDialog field and read the static Commons.RegMobileCode and
 * Commons.reg_role_id, which the two spinners set.
 */
package com.valvora.SirCRReddyCollege;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valvora.SirCRReddyCollege.adapter.CustomAdapterReg;
import com.valvora.SirCRReddyCollege.exceptionHandler.ExceptionHandler;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Common_Preference;
import com.valvora.SirCRReddyCollege.util.Commons;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    public static final Pattern VALID_EMAIL_ADDRESS_REGEX = Pattern.compile(
            "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);
    public static EditText verify_otp;
    /**
     * Static, so the OTP written by a get_otp_async background thread is visible to the verify
     * dialog's button handler; it holds the last OTP returned with a Success status.
     */
    public static String Original_otp = "";
    Spinner country_code;
    RelativeLayout country_view;
    CustomAdapterReg customAdapter;
    ImageView imageView;
    Toolbar toolbar;
    Dialog verifyAlert;
    private ArrayAdapter<String> adapter;
    private TextView supporttv;
    private String country_ful_value = "";
    private String country_code_value = "";
    private String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    private ProgressDialog progressDialog;
    private Button reg_button;
    private EditText reg_name;
    private EditText reg_mobile;
    private EditText reg_refer_code;
    private EditText regEmaiId, et_refer_code;
    private TextView tv_errormsg_username;
    private TextView tv_errormsg_email, tv_errormsg_role;
    private TextView tv_errormsg_mobile;
    private TextView textView;
    private TextView textView2;
    private String clg_id;
    private String dept_name;
    private String sem_name;
    private String checkedGroup;
    private CheckBox refer_chkbox;
    /**
     * extraName chooses which field gets prefilled with extraValue ("Mobile" or "Email", any
     * case); typed_otp holds the trimmed text from the OTP dialog.
     */
    String extraName = "", extraValue = "", typed_otp = "";
    String h1 = "";
    private String status;
    int show_country = 0;
    /**
     * Parallel arrays indexed by the country spinner position: index 0 is +91 with the India flag,
     * and index 1 is +60 with the Malaysia flag.
     */
    String[] countryCode = {"+91", "+60"};
    String[] countryNames = {"India", "Malaysia"};
    int flags[] = {R.drawable.india, R.drawable.malaysia};
    String phn_regex = "/[2-9]{2}\\d{8}/";
    private boolean ValidEmailId = false;
    /**
     * Set to true once a click reaches the valid-email, online branch, and only ever set to true,
     * so later clicks keep it. It suppresses the mobile-only OTP request and changes which error
     * messages appear.
     */
    private boolean EmailidEntered = false;
    private boolean phonEntered = false;
    private EditText user_role1;
    Spinner user_role;
    /**
     * get_otp_async checks this for "true" before opening the verification screen; the register
     * button sets it before each request it starts.
     */
    String is_resent = "";

    /**
     * @see Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // Closes the screen straight away instead of using the default back behaviour.
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Create Account");
        }

        // A caller can pass a field kind and a value, for example "Mobile" and a number, and
        // initUI uses them to prefill that input.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            extraName = bundle.getString("text_value1");
            extraValue = bundle.getString("value1");
        }
        initUI();
        try {
            // Installs an app-wide handler for uncaught exceptions on any thread; any failure
            // while installing it is ignored.
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this.getApplicationContext()));
        } catch (Exception e) {
        }
    }

    public void initUI() {
        regEmaiId = (EditText) findViewById(R.id.etRegEmailId);
        user_role1 = (EditText) findViewById(R.id.user_role1);
        reg_name = (EditText) findViewById(R.id.username_reg);
        country_code = (Spinner) findViewById(R.id.country_code);
        user_role = (Spinner) findViewById(R.id.user_role);
        user_role.setOnItemSelectedListener(this);
        country_view = (RelativeLayout) findViewById(R.id.country_view);
        reg_mobile = (EditText) findViewById(R.id.mobile_reg);
        reg_button = (Button) findViewById(R.id.bRegister);
        refer_chkbox = (CheckBox) findViewById(R.id.referal_check);
        reg_refer_code = (EditText) findViewById(R.id.et_refer_code);
        textView2 = (TextView) findViewById(R.id.textView2);
        tv_errormsg_username = (TextView) findViewById(R.id.tv_errormsg_username);
        tv_errormsg_email = (TextView) findViewById(R.id.tv_errormsg_email);
        tv_errormsg_mobile = (TextView) findViewById(R.id.tv_errormsg_mobile);
        supporttv = (TextView) findViewById(R.id.textView3);
        et_refer_code = findViewById(R.id.et_refer_code);
        imageView = (ImageView) findViewById(R.id.imageView);
        textView = (TextView) findViewById(R.id.textView);
        tv_errormsg_role = (TextView) findViewById(R.id.tv_errormsg_role);
        // Default role id, sent if no role spinner selection changes it; it equals the id mapped
        // to position 0 in onItemSelected.
        Commons.reg_role_id = "15";

        // TYPE_NULL stops typing and the soft keyboard, so this field only shows the role chosen
        // in the spinner, which a click opens.
        user_role1.setInputType(InputType.TYPE_NULL);
        user_role1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                user_role.performClick();
            }
        });

        // Tapping anywhere on the country row opens the country spinner dropdown.
        country_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                country_code.performClick();
            }
        });

        country_code.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // Strips the plus sign, so "+60" becomes "60". Commons.RegMobileCode takes that
                // bare value, and the register button compares it against "91".
                country_ful_value = countryCode[position];
                country_code_value = country_ful_value.replace("+", "");
                Commons.RegMobileCode = country_code_value;

                // Only position 1 (Malaysia) is special-cased; any other position shows the India
                // flag and "+91".
                if (position == 1) {
                    imageView.setImageResource(R.drawable.malaysia);
                    textView.setText("+60");

                } else {

                    imageView.setImageResource(R.drawable.india);
                    textView.setText("+91");

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The order of these labels must match the role id array in onItemSelected, which is
        // indexed by the same position.
        List<String> categories = new ArrayList<String>();
        categories.add("Select Role");
        categories.add("Student (S)");
        categories.add("Teacher/Faculty/HOD (T)");
        categories.add("Dean/Principal/Management (M)");
        categories.add("Industry Professional (P)");
        categories.add("Others (O)");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        user_role.setAdapter(dataAdapter);


        // The country adapter gets the flag, name and code arrays in the same index order used by
        // the selection listener above.
        customAdapter = new CustomAdapterReg(getApplicationContext(), flags, countryNames, countryCode, show_country);
        country_code.setAdapter(customAdapter);
        // Both checks are case-insensitive, and extraName can match at most one of them, so at
        // most one field is prefilled.
        if (extraName.equalsIgnoreCase("Mobile")) {
            reg_mobile.setText(extraValue);
        }
        if (extraName.equalsIgnoreCase("Email")) {
            regEmaiId.setText(extraValue);
        }

        // The referral code box is shown only while the checkbox is ticked. Its text is still read
        // and sent when hidden.
        refer_chkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (refer_chkbox.isChecked()) {
                    reg_refer_code.setVisibility(View.VISIBLE);
                } else {
                    reg_refer_code.setVisibility(View.GONE);

                }
            }
        });
        // Switches to the login screen and finishes this one, so back does not return here.
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent inn = new Intent(RegistrationActivity.this,
                        LoginActivity.class);
                startActivity(inn);
                finish();
            }
        });
        supporttv.setPaintFlags(supporttv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        supporttv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system chooser for a plain-text message to support, with a fixed
                // subject and greeting.
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("text/plain");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@helpdesk.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, "Technical Queries");
                email.putExtra(Intent.EXTRA_TEXT, "Hi Team" + ",");
                startActivity(Intent.createChooser(email, "Send Email"));
            }
        });
        reg_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs in order: role, username, email path, country-specific mobile path, then
                // error-message cleanup. A click starts at most one OTP request. The empty-mobile
                // request and the 10-digit +91 request exclude each other, and the empty-mobile
                // branch sets EmailidEntered, which blocks the non-91 request.
                Matcher ValidMail = VALID_EMAIL_ADDRESS_REGEX.matcher(regEmaiId.getText().toString());
                ValidEmailId = ValidMail.matches();

                // user_role1 mirrors the spinner text, so "Select Role" means the placeholder at
                // position 0 is still chosen.
                if (user_role1.getText().toString().equalsIgnoreCase("Select Role")) {
                    tv_errormsg_role.setVisibility(View.VISIBLE);
                    tv_errormsg_role.setText("Please Select Role");
                } else {
                    tv_errormsg_role.setVisibility(View.GONE);
                }
                if (reg_name.getText().toString().length() == 0) {
                    tv_errormsg_username.setVisibility(View.VISIBLE);
                    tv_errormsg_username.setText("Please enter Username");
                } else if (reg_name.getText().toString().length() < 3) {
                    tv_errormsg_username.setVisibility(View.VISIBLE);
                    tv_errormsg_username.setText("Username must be of atleast 3 characters");

                } else {
                    tv_errormsg_username.setVisibility(View.GONE);
                }
                // The username error is already set by this point, so a click without a role still
                // shows both role and name feedback before stopping.
                if (user_role1.getText().toString().equalsIgnoreCase("Select Role")) {
                    return;
                }
                // Email path: needs a valid email, a name of at least 3 characters, and a
                // connection. With +91, a valid email and an empty mobile, the request here goes
                // out with an empty mobile number.
                if (ValidEmailId) {
                    if (reg_name.getText().toString().length() >= 3) {
                        if (Common.isOnline(getApplicationContext())) {
                            EmailidEntered = true;
                            is_resent = "true";
                            if (reg_mobile.getText().toString().isEmpty()) {
                                // Only an empty mobile triggers a request here. A 10-digit number
                                // falls through to the +91 branch below, and any other length
                                // shows a mobile error.
                                new get_otp_async(reg_mobile.getText().toString(), regEmaiId.getText().toString(), country_code_value).execute();
                                tv_errormsg_mobile.setVisibility(View.GONE);
                            } else if (reg_mobile.getText().toString().length() != 10) {

                                tv_errormsg_mobile.setVisibility(View.VISIBLE);
                                tv_errormsg_mobile.setText("Please enter valid Mobile No");
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Please check your Internet Connection..", Toast.LENGTH_LONG).show();
                        }
                    }
                    tv_errormsg_email.setVisibility(View.GONE);

                } else {

                    tv_errormsg_email.setVisibility(View.VISIBLE);
                    tv_errormsg_email.setText("Please enter valid Email Address");

                }
                // +91 path: a 10-digit mobile with a name of at least 3 characters sends the OTP
                // request, and a valid email goes with it if present. For example, "Ann" with
                // 9876543210 sends one request and clears both errors.
                if (Commons.RegMobileCode.equals("91")) {
                    if (reg_mobile.getText().toString().length() == 10) {
                        if (reg_name.getText().toString().length() >= 3) {
                            if (Common.isOnline(getApplicationContext())) {
                                is_resent = "true";
                                new get_otp_async(reg_mobile.getText().toString(), regEmaiId.getText().toString(), country_code_value).execute();

                            }
                            tv_errormsg_email.setVisibility(View.GONE);
                            tv_errormsg_mobile.setVisibility(View.GONE);
                        }
                    } else {
                        // A wrong-length mobile is reported here only when the email path has not
                        // run. Otherwise the email path has already shown the error.
                        if (!EmailidEntered) {
                            tv_errormsg_mobile.setVisibility(View.VISIBLE);
                            tv_errormsg_mobile.setText("Please enter valid Mobile No");
                            tv_errormsg_email.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Non-91 path (+60): a mobile-only request with no length check is sent only
                    // while EmailidEntered is false. After the email path has run once, this
                    // branch sends nothing.
                    if (reg_name.getText().toString().length() >= 3) {
                        if (Common.isOnline(getApplicationContext())) {
                            is_resent = "true";
                            if (!EmailidEntered) {
                                new get_otp_async(reg_mobile.getText().toString(), regEmaiId.getText().toString(), country_code_value).execute();
                            }
                        }
                        tv_errormsg_email.setVisibility(View.GONE);
                        tv_errormsg_mobile.setVisibility(View.GONE);
                    }
                }
                // Sets the final error state when the email is invalid. For +91, both errors
                // appear only when the email path ran on an earlier click and the mobile is
                // non-empty with a length other than 10.
                if (Commons.RegMobileCode.equals("91")) {
                    if (!ValidEmailId) {
                        if (!EmailidEntered || reg_mobile.getText().toString().length() == 10 || reg_mobile.getText().toString().isEmpty()) {
                            if (reg_mobile.getText().toString().length() != 10 && !reg_mobile.getText().toString().isEmpty()) {
                                tv_errormsg_mobile.setVisibility(View.VISIBLE);
                                tv_errormsg_mobile.setText("Please enter valid Mobile No");

                            }
                            if (!EmailidEntered) {
                                tv_errormsg_email.setVisibility(View.GONE);
                            }

                        } else {
                            tv_errormsg_email.setVisibility(View.VISIBLE);
                            tv_errormsg_email.setText("Please enter valid Email Address");
                            tv_errormsg_mobile.setVisibility(View.VISIBLE);
                            tv_errormsg_mobile.setText("Please enter valid Mobile No");
                        }
                    }
                } else {
                    // For +60 with an invalid email, the email error appears only after the email
                    // path has run on an earlier click; otherwise it is hidden and the mobile-only
                    // flow applies.
                    if (!ValidEmailId) {

                        if (!EmailidEntered) {
                            tv_errormsg_email.setVisibility(View.GONE);

                        } else {
                            tv_errormsg_email.setVisibility(View.VISIBLE);
                            tv_errormsg_email.setText("Please enter valid Email Address");
                            tv_errormsg_mobile.setVisibility(View.GONE);
                        }
                    }
                }
                // With a valid email, any non-empty mobile that isn't 10 characters is flagged,
                // whatever the country code.
                if (ValidEmailId) {
                    if (reg_mobile.getText().toString().length() != 10 && !reg_mobile.getText().toString().isEmpty()) {
                        tv_errormsg_mobile.setVisibility(View.VISIBLE);
                        tv_errormsg_mobile.setText("Please enter valid Mobile No");

                    }
                }
            }
        });

        et_refer_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the keyboard's Done action, hides the keyboard for the focused view and
                // consumes the event; other actions pass through.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) RegistrationActivity.this
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(RegistrationActivity.this
                            .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * method to handle Toggle of Keyboard
     *
     * @param editText provide object to work on
     */
    private void hideKeyboard(EditText editText) {
        // Hides the soft keyboard tied to the given field's window; flag 0 asks for no special
        // hide conditions.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void verify_mobile(String mobileno, String email_id) {

        // Builds the OTP dialog: a title-less mobile_otp layout sized to wrap its content. Verify
        // compares the typed code with Original_otp, Resend requests a new code, and Close
        // dismisses. The two parameters are not read; the inputs are read again from the form
        // fields.
        verifyAlert = new Dialog(RegistrationActivity.this);
        Window dialog_window = verifyAlert.getWindow();
        verifyAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        verifyAlert.setContentView(R.layout.mobile_otp);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(verifyAlert.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // The dialog is not cancelable, so this listener is what lets the back key close it.
        // Returning false still passes the key on.
        verifyAlert.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    verifyAlert.dismiss();
                }

                return false;
            }
        });
        verifyAlert.getWindow().setAttributes(layoutParams);
        verifyAlert.setCancelable(false);
        final TextView resend_otp = (TextView) verifyAlert.findViewById(R.id.tv_otp_resent);
        verify_otp = (EditText) verifyAlert.findViewById(R.id.etLektzId);
        Button verify_button = (Button) verifyAlert.findViewById(R.id.b_verify);
        Button bClose = (Button) verifyAlert.findViewById(R.id.cancel);
        verify_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Trimmed, so spaces around the typed code don't cause a mismatch with the code
                // the server sent.
                typed_otp = verify_otp.getText().toString().trim();
                if (Original_otp.equals(typed_otp)) {
                    // Registers with an empty password and the typed OTP. The college, department
                    // and semester arguments come from fields that nothing in this class assigns.
                    new UserRegistrationTask(clg_id, dept_name, sem_name + checkedGroup, regEmaiId.getText().toString(), "", reg_name.getText().toString(), reg_mobile.getText()
                            .toString(), reg_refer_code.getText().toString(), typed_otp).execute();
                    verifyAlert.dismiss();
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter a valid OTP", Toast.LENGTH_SHORT).show();
                }
            }
        });

        bClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                verifyAlert.dismiss();
            }
        });
        resend_otp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (Common.isOnline(getApplicationContext())) {
                    new get_otp_async(reg_mobile.getText().toString(), regEmaiId.getText().toString(), country_code_value).execute();
                    // The success toast appears as soon as the request starts, before any server
                    // response. Nothing happens offline.
                    Toast.makeText(getApplicationContext(), "OTP sent successfully", Toast.LENGTH_SHORT).show();
                }

            }
        });
        verifyAlert.show();
    }

    public static final boolean isValidEmail(CharSequence target) {
        // Uses Android's built-in email pattern and rejects null or empty input before matching.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        user_role1.setText(adapterView.getItemAtPosition(position).toString());
        // Maps the spinner position to a role id: 0 "15", Student "4", Teacher "12", Dean "13",
        // Industry "14", Others "15". The array must stay in the same order as the category list
        // in initUI.
        Commons.reg_role_id = new String[]{"15", "4", "12", "13", "14", "15"}[position];
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Posts the final signup after OTP verification. The response text must hold JSON with an
     * "output" string, which holds a "Result" object with a "status". On success it saves
     * credentials to preferences and closes the screen.
     */
    public class UserRegistrationTask extends AsyncTask<Void, Void, Void> {
        JSONObject reg_output;
        String mobile_no, username, ref_code, password, mob_otp;

        String clg_id, dept_name, semSec, emailid;

        /**
         * All values are captured on the UI thread when the task is created, so later edits to the
         * form don't affect this request.
         */
        public UserRegistrationTask(String clg_id, String dept_name, String semSec, String emailid,
                                    String password, String username, String mobile_no, String ref_code, String otp) {

            this.clg_id = clg_id;
            this.dept_name = dept_name;
            this.semSec = semSec;
            this.emailid = emailid;
            this.mobile_no = mobile_no;
            this.username = username;
            this.password = password;
            this.ref_code = ref_code;
            this.mob_otp = otp;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the shared progressDialog field. onPostExecute closes whichever dialog that
            // field refers to at that point.
            progressDialog = new ProgressDialog(RegistrationActivity.this);
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override

        protected Void doInBackground(Void... params) {

            try {
                LektzService lektzService = new LektzService(RegistrationActivity.this);
                // Sends email, password, name, the bare country code, mobile, referral code, OTP,
                // the installed app's version name and the selected role id.
                String studentInfo = lektzService.loginSignupPost(emailid, password, username, Commons.RegMobileCode, mobile_no, ref_code, mob_otp, getPackageManager().getPackageInfo(getPackageName(), 0).versionName, Commons.reg_role_id);

                // getString on "output" and "Result" returns their text, so these values are
                // parsed again as nested JSON objects.
                JSONObject jOut = new JSONObject(studentInfo);
                JSONObject outputjson = new JSONObject(jOut.getString("output"));
                JSONObject resultjson = new JSONObject(outputjson.getString("Result"));
                reg_output = resultjson;
                status = reg_output.getString("status");

                return null;
            } catch (Exception e) {
                // A null status marks any failure: a network, version lookup or JSON error.
                // onPostExecute then throws on the null and shows the "Unable to connect with
                // server" alert from its catch.
                status = null;
                return null;
            }
        }

        @Override

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            try {

                // Success sets first-login flags, stores the email, the OTP (under the password
                // key) and the mobile number, sets the Common flags for direct login, and finishes
                // the activity.
                if (status.equalsIgnoreCase("Success")) {
                    Toast.makeText(getApplicationContext(), "Registered Successfully", Toast.LENGTH_LONG).show();
                    AELUtil.setPreference(getApplicationContext(), "firstLoginStatus", false);
                    AELUtil.setPreference(RegistrationActivity.this, "user_email", this.emailid);
                    AELUtil.setPreference(RegistrationActivity.this, "user_password", this.mob_otp);
                    AELUtil.setPreference(RegistrationActivity.this, "user_mob_no", this.mobile_no);
                    Common_Preference.setfirst_time_login(getApplicationContext(), true);
                    Common.reg_sucess = true;
                    Common.is_direct_login = true;
                    finish();
                } else if (reg_output.getString("status").equalsIgnoreCase("error")) {
                    if (reg_output.toString().contains("ErrorMessage")) {
                        AELUtil.showAlert(RegistrationActivity.this, "Error Message", reg_output.getString("ErrorMessage"));
                    } else if (reg_output.toString().contains("message")) {
                        AELUtil.showAlert(RegistrationActivity.this, "Error Message", reg_output.getString("message"));
                    } else {
                        AELUtil.showAlert(RegistrationActivity.this, "Error Message", reg_output.getString("Message"));
                    }
                } else {
                    // Any other status gets a fixed alert.
                    String ErrorMessage = "Invalid Class Name";
                    AELUtil.showAlert(RegistrationActivity.this, "Error Message", ErrorMessage);
                }


            } catch (Exception e) {
                // Also reached when reg_output is null after a failed request, or when none of the
                // message keys exists.
                AELUtil.showAlert(RegistrationActivity.this, "Error Message", "Sorry! Unable to connect with server.");
            }

        }

    }

    /**
     * Asks the server to send an OTP for the given email and/or mobile and stores the returned
     * code in Original_otp and Commons.OTPSent. When the register button started the request, it
     * then opens the verification screen.
     */
    public class get_otp_async extends AsyncTask<Void, Void, Void> {
        String mobile_no, country_code_value, emailid;
        /**
         * Starts as an empty object, so a failed parse leaves no "status" key. onPostExecute then
         * hits a JSONException and shows the connect-failure alert.
         */
        JSONObject reg_output = new JSONObject();

        public get_otp_async(String mobile_no, String emailid, String country_code_value) {
            this.emailid = emailid;
            this.mobile_no = mobile_no;
            this.country_code_value = country_code_value;


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Creates a fresh dialog on each run and overwrites the shared field.
            progressDialog = new ProgressDialog(RegistrationActivity.this);
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override

        protected Void doInBackground(Void... params) {

            String orgId = Common.UNIV_COLL_ID;
            LektzService lektzService = new LektzService(RegistrationActivity.this);
            // Sends the college id from Common.UNIV_COLL_ID and the current referral box text
            // along with the contact details.
            String otpInfo = lektzService.get_mobile_otp(emailid, mobile_no, country_code_value, orgId, reg_refer_code.getText().toString());
            // Records the country code used for this request so later screens can read it.
            Commons.country_code_value = country_code_value;

            try {
                JSONObject jOtp = new JSONObject(otpInfo);
                JSONObject outputjson = new JSONObject(jOtp.getString("output"));
                JSONObject Resultjson = new JSONObject(outputjson.getString("Result"));
                reg_output = Resultjson;
                // The OTP is stored only on Success, so a failed request leaves the previous
                // Original_otp in place.
                if (reg_output.getString("status").equalsIgnoreCase("Success")) {
                    Original_otp = reg_output.getString("otp");
                    Commons.OTPSent = Original_otp.trim();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            try {
                // Success with is_resent "true" copies the trimmed form values into Commons and
                // starts SignInAccountVerification, which reads the registration details there.
                if (reg_output.getString("status").equalsIgnoreCase("Success")) {

                    if (is_resent.equalsIgnoreCase("true")) {
                        try {
                            Commons.Email = regEmaiId.getText().toString().trim();
                            Commons.RegEmail = regEmaiId.getText().toString().trim();
                            Commons.type = "Mobile";
                            Commons.RegUsername = reg_name.getText().toString().trim();
                            Commons.RegMobile = reg_mobile.getText().toString().trim();
                            Commons.RegRefcode = reg_refer_code.getText().toString().trim();
                            Commons.RegVersionName = "";
                            Intent intent_verify_acc = new Intent(RegistrationActivity.this, SignInAccountVerification.class);
                            startActivity(intent_verify_acc);


                        } catch (Exception e) {
                            Log.d("Exceptionis", e + "");
                        }
                    }
                } else if (reg_output.getString("status").equalsIgnoreCase("Error")) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (reg_output.toString().contains("ErrorMessage")) {
                        AELUtil.showAlert(RegistrationActivity.this, "Error Message", reg_output.getString("ErrorMessage"));
                    }

                } else {
                    // Any other status is treated as a connection problem.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    AELUtil.showAlert(RegistrationActivity.this, "Error Message", "Sorry! Unable to connect with server.");
                }

            } catch (JSONException e) {
                e.printStackTrace();
                AELUtil.showAlert(RegistrationActivity.this, "Error Message", "Sorry! Unable to connect with server.");
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes the screen the same way back does.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
