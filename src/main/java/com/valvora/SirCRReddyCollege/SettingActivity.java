/*
 * Builds the account settings screen as a fragment. It fills the email, mobile number, role,
 * profile URL and institution fields from shared preferences and the local profile table, and
 * wires each field to a way of editing it. Email, mobile, password and profile URL edits share one
 * dialog, ViewDialog. The dialog reads the fieldTouched flags, set by the click that opened it, to
 * decide what to prefill and what Save does. Saving runs a validation method that sets the
 * matching verified flag as a side effect, then starts one of the AsyncTasks that call
 * LektzService and report the result in an alert. Logout clears database tables, preferences,
 * static caches and cached files on a background thread, then opens the login screen.
 */
package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.valvora.SirCRReddyCollege.bean.ProfileBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.exceptionHandler.ExceptionHandler;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends Fragment {
    /**
     * Static so that the static nested ChangeRole1 can write to etprofileurl. Each call of
     * onCreateView overwrites them with views from the newly inflated layout, so they point at
     * whichever settings view was created last.
     */
    @SuppressLint("StaticFieldLeak")
    private static EditText etRole, etprofileurl, etUsername, etPassword;
    String status, Error_message;
    Button inst_button;
    Button btlogout;
    File connections;
    File dir1;
    File dir2, dir3,dir4;
    private TextInputLayout textinputemail;
    private TextInputLayout textinputmob,textinputpass;
    private TextInputLayout profile_url;
    /**
     * Set as a side effect by validateEmail, validateMobile, validatePassword and validateUrl. The
     * save handler reads the flag right after the validation call instead of checking the returned
     * error. get_profile_mobile_otp resets emailVerified or mobileVerified to false after a
     * successful request.
     */
    private boolean mobileVerified = false , emailVerified = false, passVerified = false, urlVerified = false;
    /**
     * These flags select the dialog's mode. Every click handler that calls showDialog sets exactly
     * one of them to true and the other four to false. ViewDialog reads them when it is built and
     * again when Save is pressed.
     */
    private boolean fieldTouchedEmail = false,fieldTouchedMob = false,fieldTouchedpass = false, fieldTouchedurl = false, fieldTouchedrole = false ;
    private TextInputLayout textinputuser;
    private ImageButton imgbtEmail;
    private ImageButton imgbtMob;
    private ImageButton imgbtUsername;
    private ImageButton imgbtpass;
    private ImageButton imgbturl;
    private ImageButton imgbtrole;
    TextView email,email_val,send_req_text;
    TextView mobile1,mobile_val,pvc_policy,service_policy,take_policy;
    TextView textView;
    /**
     * Holds the stored profile URL split on slashes while the URL edit dialog is being prefilled.
     */
    String u[];
    /**
     * Used by the password branch of the Save handler and replaced on every save by the list that
     * validatePassword returns.
     */
    private ArrayList<String> errorList = new ArrayList<>();
    String mRetypePass,mPass;
    String inst_name, user_id;
    Button mSave;
    String add1,add2;
    public ReaderDB reader_db;
    private ReaderDB readerDB;
    /**
     * Email and mobile number from the first local profile row, read in onCreateView. They stay
     * empty when the profile table has no row for user_id.
     */
    String s1 = "",s2 = "";
    String instId = "";
    String username = "";
    String new_url = "";
    /**
     * url is rewritten by each policy link before it is sent. KEY_URL and type are the extra keys
     * under which the web view receives the address and the kind of page.
     */
    String url = "",type = "type",KEY_URL = "url";private ProgressDialog progressDialog;
    /**
     * Set to true when a logout is started while the device is online.
     */
    private boolean logoutclicked;
    /**
     * Inflates the layout, looks up the views, fills them from preferences and the local profile,
     * and attaches every click listener. The inflated view is returned to the fragment manager.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.group, container, false);
        // reader_db is used here for the profile lookup and readerDB by LogoutAsyncTask; each is a
        // separate instance.
        reader_db = new ReaderDB();
        readerDB=new ReaderDB();
        // The connection, attendance and timetable folders are resolved here so that
        // LogoutAsyncTask can later delete the JSON files inside them.
        connections = new File(AELUtil.getStoragePathconnections(getActivity()));
        dir1 = new File(AELUtil.getStoragePathAttendence(getActivity()));
        dir2 = new File(AELUtil.getStoragePathAttendenceHod(getActivity()));
        dir3= new File(AELUtil.getStoragePathtimetablefac(getActivity()));
        dir4 = new File(AELUtil.getStoragePathtimetablestud(getActivity()));
        // The stored user id defaults to 0, so a missing preference gives the string "0" as the
        // key for the profile lookup below.
        user_id = String.valueOf(AELUtil.getPreference(getActivity(), "UserId", 0));
        email = (TextView) view.findViewById(R.id.email);
        email_val = (TextView) view.findViewById(R.id.email_val);
        send_req_text = (TextView) view.findViewById(R.id.send_req_text);
        mobile_val = (TextView) view.findViewById(R.id.mobile_val);
        inst_button = (Button) view.findViewById(R.id.inst_button);
        textView = (TextView) view.findViewById(R.id.textView);
        etPassword = (EditText) view.findViewById(R.id.etPassword);
        textinputemail = (TextInputLayout) view.findViewById(R.id.textinputemail);
        textinputmob = (TextInputLayout) view.findViewById(R.id.textinputmob);
        textinputpass = (TextInputLayout) view.findViewById(R.id.textinputpass);
        profile_url = (TextInputLayout) view.findViewById(R.id.profile_url);
        imgbtEmail = (ImageButton) view.findViewById(R.id.imgbtEmail);
        imgbtMob = (ImageButton) view.findViewById(R.id.imgbtMob);
        imgbtpass = (ImageButton) view.findViewById(R.id.imgbtpass);
        imgbturl = (ImageButton) view.findViewById(R.id.imgbturl);
        imgbtrole = (ImageButton) view.findViewById(R.id.imgbtrole);
        btlogout = (Button) view.findViewById(R.id.btlogout);
        etprofileurl = (EditText) view.findViewById(R.id.etprofileurl);
        service_policy = (TextView) view.findViewById(R.id.tos_policy);
        pvc_policy = (TextView) view.findViewById(R.id.prc_policy);
        take_policy = (TextView) view.findViewById(R.id.td_policy);
        etRole = (EditText) view.findViewById(R.id.etrole);
        change_role = (TextInputLayout) view.findViewById(R.id.change_role);

        // Each policy label gets an UnderlineSpan over its whole text, from index 0 to length(),
        // so it reads as a link.
        SpannableString content = new SpannableString("Terms Of Services");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        service_policy.setText(content);
        SpannableString content1 = new SpannableString("Privacy Policy");
        content1.setSpan(new UnderlineSpan(), 0, content1.length(), 0);
        pvc_policy.setText(content1);
        SpannableString content2 = new SpannableString("Take Down Policy");
        content2.setSpan(new UnderlineSpan(), 0, content2.length(), 0);
        take_policy.setText(content2);
        // A label is only overwritten when its preference holds a value, so an empty preference
        // leaves the layout's own text in place.
        String email = AELUtil.getPreference(getActivity(), "user_email", "");
        if (!email.equals("")) {
            email_val.setText(email);
        }
        String mobile = AELUtil.getPreference(getActivity(), "mobile_no", "");
        if (!mobile.equals("")) {
            mobile_val.setText(mobile);
        }
        // setRole and setUrl run here and again in onResume, so values changed while another
        // screen was open appear when the user comes back.
        setRole();
        setUrl();
        // Only the first row is used. With an empty result, s1, s2 and username keep their empty
        // defaults.
        ArrayList<ProfileBean> json_array = reader_db.newProfileDetails(getActivity(), user_id);
        if (!json_array.isEmpty()) {
            ProfileBean profileBean = json_array.get(0);
            if (json_array.size() > 0) {
                s1 = profileBean.getEmail();
                s2 = profileBean.getMobile_no();
                username = profileBean.getFirst_name();
            }
        }
        inst_name = (AELUtil.getPreference(getActivity(), "institution_name", ""));
        add1 = (AELUtil.getPreference(getActivity(), "address1", ""));
        add2 = (AELUtil.getPreference(getActivity(), "address2", ""));

        // An empty InstId means no institution is joined: the button invites the user to join and
        // the address line is hidden. Otherwise the name is shown with the two address preferences
        // joined with no separator; for example "12 Main St, " and "Town" show as "12 Main St,
        // Town".
        String InstitutionId = (AELUtil.getPreference(getActivity(), "InstId", ""));
        if (InstitutionId.equalsIgnoreCase("")) {
            textView.setText("Want to join your College/University on EduPortal ");
            send_req_text.setText("");
            send_req_text.setVisibility(View.GONE);
            inst_button.setText("Click Here");
        }
        else {
            textView.setText(inst_name);
            send_req_text.setText(add1+add2);
            inst_button.setText("Change Institution or class");
        }
        inst_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Intent i = new Intent(getActivity(), JoinInstSelectCategory.class);
                Common.roldID="";
                startActivity(i);
            }
        });
        btlogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout needs a confirmation and a network check. When the device is offline,
                // only a toast is shown and no data is removed.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getResources().getString(R.string.app_name)).setMessage(getResources().getString(R.string.deletelogoutLektz)).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Common.isOnline(getActivity())) {
                            logoutclicked = true;
                            // Both flags are written before the task starts. LogoutAsyncTask does
                            // the clearing on a background thread and finishes the activity when
                            // it is done.
                            Common.inst_join_popup_check="yes";
                            LogoutAsyncTask logoutAsyncTask = new LogoutAsyncTask();
                            logoutAsyncTask.execute();
                        } else {
                            Toast.makeText(getActivity(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT)
                                    .show();
                        }

                    }
                }).setNegativeButton(getResources().getString(R.string.no), null).show();
            }
        });
        // Installs a process-wide default handler for uncaught exceptions on every call of
        // onCreateView. Any exception thrown while creating it is ignored, so the screen still
        // loads.
        try {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        } catch (Exception ex) {

        }
        // Each email, mobile and URL opener clears the other four flags before showDialog.
        // ViewDialog tests the flags in a fixed order, so a flag left true from an earlier tap
        // would send Save down the wrong branch.
        imgbtEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    ViewDialog alert = new ViewDialog("Email address");
                    fieldTouchedEmail = true;
                    fieldTouchedpass = false;
                    fieldTouchedMob = false;
                    fieldTouchedurl = false;
                    fieldTouchedrole = false;
                    alert.showDialog(getActivity());
                }
            });

        imgbtMob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    ViewDialog alert = new ViewDialog("Mobile Number");
                    fieldTouchedEmail = false;
                    fieldTouchedMob = true;
                    fieldTouchedpass = false;
                    fieldTouchedurl = false;
                    fieldTouchedrole = false;
                    alert.showDialog(getActivity());
                }
        });

        imgbturl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewDialog alert = new ViewDialog("URL");
                fieldTouchedEmail = false;
                fieldTouchedMob = false;
                fieldTouchedpass = false;
                fieldTouchedurl = true;
                fieldTouchedrole = false;
                alert.showDialog(getActivity());
            }
        });
        // The role button skips the dialog and opens the role screen directly. Only
        // fieldTouchedrole is set here; the other flags keep their last values.
        imgbtrole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fieldTouchedrole = true;
                Intent intent = new Intent(getActivity(), ChangeRole.class);
                startActivity(intent);
            }
        });
        email_val.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewDialog alert = new ViewDialog("Email address");
                fieldTouchedEmail = true;
                fieldTouchedpass = false;
                fieldTouchedMob = false;
                fieldTouchedurl = false;
                fieldTouchedrole = false;
                alert.showDialog(getActivity());
            }
        });
        mobile_val.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewDialog alert = new ViewDialog("Mobile Number");
                fieldTouchedEmail = false;
                fieldTouchedMob = true;
                fieldTouchedpass = false;
                fieldTouchedurl = false;
                fieldTouchedrole = false;
                alert.showDialog(getActivity());
            }
        });
        etprofileurl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewDialog alert = new ViewDialog("URL");
                fieldTouchedEmail = false;
                fieldTouchedMob = false;
                fieldTouchedpass = false;
                fieldTouchedurl = true;
                fieldTouchedrole = false;
                alert.showDialog(getActivity());
            }
        });
        // Tapping the role text also goes straight to the role screen. Unlike the role button,
        // this handler clears the other flags first.
        etRole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewDialog alert = new ViewDialog("");
                fieldTouchedEmail = false;
                fieldTouchedMob = false;
                fieldTouchedpass = false;
                fieldTouchedurl = false;
                fieldTouchedrole = true;
                Intent intent = new Intent(getActivity(), ChangeRole.class);
                startActivity(intent);
            }
        });
        // The password openers pass "Old Password", the exact value ViewDialog compares against to
        // show the second field and mask the input.
        etPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    fieldTouchedpass = true;
                    fieldTouchedMob = false;
                    fieldTouchedEmail = false;
                    fieldTouchedurl = false;
                    fieldTouchedrole = false;
                ViewDialog alert = new ViewDialog("Old Password");
                alert.showDialog(getActivity());
                }
        });
        imgbtpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fieldTouchedpass = true;
                fieldTouchedMob = false;
                fieldTouchedEmail = false;
                fieldTouchedurl = false;
                fieldTouchedrole = false;
                ViewDialog alert = new ViewDialog("Old Password");
                alert.showDialog(getActivity());
            }
        });
        // All three policy links reuse the url field and open the same web view activity. They
        // differ only in the address and in the page kind put under the type key.
        service_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                url = "https://www.eduportal.example/home/termsofService";
                Intent i = new Intent(getContext(), SkillJobsWebview.class);
                i.putExtra(KEY_URL, url);
                i.putExtra(type,"termsofservice");
                startActivity(i);
            }
        });
        pvc_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                url = "https://www.eduportal.example/home/privacyPolicy";
                Intent i = new Intent(getContext(), SkillJobsWebview.class);
                i.putExtra(KEY_URL, url);
                i.putExtra(type,"privacy");
                startActivity(i);
            }
        });
        take_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                url = "https://www.eduportal.example/home/takedownPolicy";
                Intent i = new Intent(getContext(), SkillJobsWebview.class);
                i.putExtra(KEY_URL, url);
                i.putExtra(type,"takedown");
                startActivity(i);
            }
        });
        return view;
    }

    /**
     * Starts NoInternetFragment through an Intent, so that class has to be declared as an activity
     * for this call to work.
     */
    public void no_internet_redirect() {
        Intent no_net = new Intent(getActivity(), NoInternetFragment.class);
        startActivity(no_net);
    }


    /**
     * Holds the hint text for the shared edit dialog. A value of exactly "Old Password" also
     * switches the dialog into password mode.
     */
    public class ViewDialog {
        String value;
        public ViewDialog(String value) {
            this.value = value;
        }
        /**
         * Builds a new untitled dialog on each call. It cannot be cancelled, so the back button
         * and outside taps do not close it; only the button handlers dismiss it. What is prefilled
         * depends on the fieldTouched flags at the moment of the call.
         */
        public void showDialog(final Activity activity) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.accountedit);
            Button btsave = (Button) dialog.findViewById(R.id.btsave);
            Button btcancel = (Button) dialog.findViewById(R.id.btcancel);
            final TextInputLayout textinputretypePassword = (TextInputLayout) dialog.findViewById(R.id.textinputretypePassword);
            final TextInputLayout textinput = (TextInputLayout) dialog.findViewById(R.id.textinput);
            EditText etRetypePassword = (EditText) dialog.findViewById(R.id.etRetypePassword);
            EditText etUpdate = (EditText) dialog.findViewById(R.id.etUpdate);
            if(fieldTouchedurl){
            String profile = AELUtil.getPreference(getActivity(), "profile_url", "");
                if (!profile.equals("")) {
                    // the fifth segment of the stored profile URL is the editable profile name
                    u = profile.split("/");
                    etUpdate.setText(u[4]);
                }
            textinput.setHint(value);}
            if(fieldTouchedrole){
                Intent intent = new Intent(getActivity(), ChangeRole.class);
                startActivity(intent);}
            if (fieldTouchedEmail){
                String email = AELUtil.getPreference(getActivity(), "user_email", "");
                if (!email.equals("")) {
                etUpdate.setText(email);}
                textinput.setHint(value);
            }
            if (fieldTouchedMob){
                String mobile_no = AELUtil.getPreference(getActivity(), "mobile_no", "");
                if (!mobile_no.equals("")) {
                etUpdate.setText(mobile_no);}
                textinput.setHint(value);
            }
            // Password mode clears any prefilled text and masks the input with the text-password
            // input type. The retype layout is made visible only in this mode.
            if(value.equals("Old Password")){
                textinputretypePassword.setVisibility(View.VISIBLE);
                textinput.setHint(value);
                etUpdate.setText("");
                etUpdate.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Branches are tested in the order URL, role, email, mobile, password, and the first
            // true flag wins. A failed check sets an error on the layout and leaves the dialog
            // open so the user can correct the input.
            btsave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(fieldTouchedurl){
                        String updt_profile = etUpdate.getText().toString();
                        // Example: entering "myprofile" sets new_url to the profile prefix
                        // followed by "myprofile" and sends "myprofile" to ChangeRole1.
                        // ChangeRole1 stores the full URL only when the server confirms the
                        // change. An empty entry never reaches the server.
                        if (updt_profile.length()>0){
                            new_url = "https://eduportal.example/s/"+updt_profile;
                        ChangeRole1 change_role = new ChangeRole1(getActivity(),updt_profile);
                            change_role.execute();
                            dialog.dismiss();}
                        else {
                            textinput.setError("Can't be empty");
                        }
                    }
                    else if(fieldTouchedrole){
                        Intent intent = new Intent(getActivity(), ChangeRole.class);
                        startActivity(intent);
                        dialog.dismiss();}
                    else if(fieldTouchedEmail){
                        {
                            String strUserName = etUpdate.getText().toString().trim();
                            String error = validateEmail(strUserName,textinput);
                            // The decision reads emailVerified, which validateEmail set just
                            // before. When the device is offline, validateEmail shows an alert and
                            // returns an empty error, leaving the flag unchanged.
                            if (emailVerified){
                                get_profile_mobile_otp get_profile_mobile_otp = new get_profile_mobile_otp("Email", "Email", etUpdate.getText().toString().trim());
                                // The dialog is dismissed before the request starts. The same
                                // trimmed text is read again and passed to the request.
                                dialog.dismiss();get_profile_mobile_otp.execute();
                            }
                            else {
                                textinput.setError(error);
                            }

                        }
                    }
                    else if(fieldTouchedMob){
                        {
                            String strUserName = etUpdate.getText().toString().trim();
                            String error = validateMobile(strUserName,textinput);
                            if (mobileVerified){
                                get_profile_mobile_otp get_profile_mobile_otp = new get_profile_mobile_otp("Mobile", "Mobile", etUpdate.getText().toString().trim());
                                dialog.dismiss();get_profile_mobile_otp.execute();
                            }
                            else {
                                textinput.setError(error);
                            }

                        }
                    }
                    else if(fieldTouchedpass){
                        // validatePassword returns a new list, so clearing here only affects the
                        // previous list; the assignment below replaces it.
                        if (!errorList.isEmpty()) {
                            errorList.clear();
                        }
                        // Removes errors left from a previous attempt before validating again.
                        textinput.setErrorEnabled(false);
                        textinputretypePassword.setErrorEnabled(false);
                        errorList = validatePassword(etUpdate.getText().toString().trim(), etRetypePassword.getText().toString());
                        if (passVerified){
                            // ChangePasswordAsync receives the email label's text and both fields
                            // exactly as typed, not trimmed. Validation only checked the trimmed
                            // first field.
                            ChangePasswordAsync changepassword = new ChangePasswordAsync(email_val.getText().toString(),etUpdate.getText().toString(),etRetypePassword.getText().toString());
                            changepassword.execute();
                            dialog.dismiss();
                        }
                        else if (!errorList.isEmpty()) {
                            // How errors map to fields: if both fields are empty, two messages are
                            // returned; the first goes to the first field and the second to the
                            // retype field. If only the second field is empty, the single message
                            // "Please enter your new Password" goes to the retype field.
                            if (errorList.get(0).equals("Please enter your Existing Password")) {
                                textinput.setError(errorList.get(0));
                            } else if (errorList.get(0).equals("Please enter your new Password")) {
                                textinputretypePassword.setError(errorList.get(0));
                            }
                            if (errorList.size() > 1) {
                                textinputretypePassword.setError(errorList.get(1));
                            }
                        }
                    }
                }
            });

            btcancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Returns an error message, which is empty when the input is accepted; the caller tests the
     * side effect on mobileVerified. Example: "98765" has length 5, not 10, so mobileVerified
     * becomes false and a non-empty error is returned. The only format check is a length of
     * exactly 10 characters. After that, the network check decides, and when offline the flag is
     * left unchanged.
     */
    private String validateMobile(String strUserName, TextInputLayout textInputRating) {
        String error = "";
        if (strUserName.equals("") ) {
            mobileVerified =false;
            error = "Please add your mobile number";
        } else if (strUserName.length() != 10) {
            mobileVerified =false;
            error = "Enter valid email address";
        }
        else {
            if (Common.isOnline(getActivity())) {

                mobileVerified = true;
            } else {
                AELUtil.showAlert(getActivity(), "No Internet Connection");
            }
        }
        return error;
    }

    /**
     * Builds messages in display order: the current-password message first, then the new-password
     * message. passVerified becomes true only when both fields are non-empty and the device is
     * online; every other case sets it to false.
     */
    private ArrayList<String> validatePassword(String strPassword, String strReTypePassword) {

        ArrayList<String> errorList = new ArrayList<>();
        if (strPassword.equals("")){
            errorList.add("Please enter your Existing Password");
            passVerified = false;
            if (strReTypePassword.equals("")) {
            errorList.add("Please enter your new Password");
            passVerified = false;}
        } else if (strReTypePassword.equals("")) {
            errorList.add("Please enter your new Password");
            passVerified = false;
        } else {
            if (Common.isOnline(getActivity())) {
                passVerified = true;
            } else {
                AELUtil.showAlert(getActivity(), "No Internet Connection");
                passVerified = false;
            }
        }
        return errorList;
    }
    /**
     * Sets urlVerified when the device is online. When offline, it shows an alert and leaves the
     * flag as it was.
     */
    private void validateUrl() {
            if (Common.isOnline(getActivity())) {
                urlVerified = true;
            } else {
                AELUtil.showAlert(getActivity(), "No Internet Connection");
            }

    }

    private String validateEmail(String strUserName, TextInputLayout textInputRating ) {
        String error = "";

        if (strUserName.equals("") ) {
            emailVerified = false;
            error = "Please add your email id";
        } else if(!strUserName.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")){
            emailVerified = false;
            error = "Enter valid email address";
        }
        else {
            if (Common.isOnline(getActivity())) {
                emailVerified = true;
            } else {
                AELUtil.showAlert(getActivity(), "No Internet Connection");
            }

        }
        return error;
    }


    /**
     * Refreshes the role and URL before super.onResume, so preference values changed while another
     * screen was open appear as soon as the fragment comes back.
     */
    @Override
    public void onResume() {
        setRole();
        setUrl();
        super.onResume();
    }

    /**
     * Sends a password change request. onPreExecute and onPostExecute run on the main thread
     * around the network call in doInBackground, and the result passes through the fragment's
     * status and Error_message fields.
     */
    @SuppressLint("StaticFieldLeak")
    public class ChangePasswordAsync extends AsyncTask<Void, Void, Void> {
        String usermail;
        String mCurpass, mRetypePass;
        String mResponse;
        ProgressDialog mDialog;

        public ChangePasswordAsync(String usermail, String mCurpass, String mRetypePass) {
            this.usermail = usermail;
            this.mCurpass = mCurpass;
            this.mRetypePass = mRetypePass;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = new ProgressDialog(getActivity());
            mDialog.setCancelable(false);
            mDialog.setMessage("Please wait..");
            mDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Reset before the call so that any failure, including a malformed or missing
            // output.Result object, leaves status null and the default connection message for
            // onPostExecute.
            status = null;
            Error_message = "Sorry! Unable to connect with server.";
            try {
                LektzService service = new LektzService(getActivity());
                mResponse = service.changePassword(mCurpass, mRetypePass);
                JSONObject jsonObject = new JSONObject(mResponse).getJSONObject("output").getJSONObject("Result");
                status = jsonObject.getString("status");
                Error_message = jsonObject.getString("ErrorMessage");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (mDialog.isShowing()) {
                mDialog.cancel();
            }

            // Only an exact, case-sensitive "success" counts. Anything else shows the server's
            // ErrorMessage or the default text.
            if ("success".equals(status)) {
                AELUtil.showAlert(getActivity(), "Your password changed Successfully");
            } else
                AELUtil.showAlert(getActivity(), Error_message);
        }
    }

    /**
     * Maps the stored numeric role id to a display label. Example: "12" parses to 12 and shows
     * "Teacher/Faculty/HOD (T)", as do 3 and 6. An id with no case leaves the field empty, and an
     * empty preference leaves the field untouched. Integer.parseInt throws NumberFormatException
     * for a non-numeric value.
     */
    public void setRole() {
        String role_id = AELUtil.getPreference(getActivity(), "register_role_id", "");
        String role = "";
        if (!role_id.equals("")) {
            switch (Integer.parseInt(role_id)) {
                case 6:
                    role = "Teacher/Faculty/HOD (T)";
                    break;
                case 12:
                    role = "Teacher/Faculty/HOD (T)";
                    break;
                case 4:
                    role = "Student (S)";
                    break;
                case 13:
                    role = "Dean/Principal/Management (M)";
                    break;
                case 14:
                    role = "Industry Professional (P)";
                    break;
                case 3:
                    role = "Teacher/Faculty/HOD (T)";
                    break;
                case 15:
                    role = "Others (0)";
                    break;
                default:
                    break;
            }
            etRole.setText(role);
        }
    }

    /**
     * Copies the stored profile URL into the field; the field becomes an empty string when none is
     * stored.
     */
    private void setUrl() {
        if (!etprofileurl.equals("")) {
            etprofileurl.setText(AELUtil.getPreference(getActivity(), "profile_url", ""));
        }
    }

    /**
     * Static, so it keeps its own Context and can reach the field only through the static
     * etprofileurl. The constructor's type argument is the profile name, which is sent to
     * changerole together with the stored user id.
     */
    public static class ChangeRole1 extends AsyncTask<Void, Void, Void> {

        Context context;
        String userid;
        String mResponse;
        ProgressDialog mDialog;
        String status, Error_message;
        String type;
        public ChangeRole1(Context context, String type) {
            this.context = context;
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = new ProgressDialog(context);
            mDialog.setCancelable(false);
            mDialog.setMessage("Please wait..");
            mDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // The user id is read here, at request time, so the current stored value is used;
                // a missing preference gives "0". status and Error_message stay null if the call
                // or the parsing throws.
                userid = String.valueOf(AELUtil.getPreference(context, "UserId", 0));
                LektzService service = new LektzService(context);
                mResponse = service.changerole(userid, type);
                JSONObject jsonObject = new JSONObject(mResponse).getJSONObject("output").getJSONObject("Result");
                status = jsonObject.getString("status");
                Error_message = jsonObject.getString("ErrorMessage");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (mDialog.isShowing()) {
                mDialog.cancel();
            }
            // A confirmed change stores the full profile URL as the prefix plus the name. The text
            // field is refreshed from that preference only when the message is "Updated
            // successfully", compared ignoring case.
            if ("success".equals(status) || "Updated successfully".equalsIgnoreCase(Error_message)) {
                AELUtil.setPreference(context, "profile_url", "https://eduportal.example/s/" + type);
            }
            if ("Updated successfully".equalsIgnoreCase(Error_message)){
                        etprofileurl.setText(AELUtil.getPreference(context, "profile_url", ""));
                    }
                if("success".equals(status)){
                    // On an exact "success" status, the server's message is shown as it is.
                    // Otherwise a null message falls back to the default connection text.
                    AELUtil.showAlert(context, Error_message);
                   } else {
                    AELUtil.showAlert(context, Error_message != null ? Error_message : "Sorry! Unable to connect with server.");
                }
        }

    }

    /**
     * ShortcutManager exists from API level 25. The annotation only informs lint, so callers must
     * check the version themselves. The method disables the three listed shortcut ids and removes
     * all dynamic shortcuts.
     */
    @TargetApi(Build.VERSION_CODES.N_MR1)
    private void removeShorcuts() {
        ShortcutManager shortcutManager = getActivity().getSystemService(ShortcutManager.class);
        shortcutManager.disableShortcuts(Arrays.asList("BookActivity", "MessageActivity", "VideoActivity"));
        shortcutManager.removeAllDynamicShortcuts();
    }
private TextInputLayout change_role;

    // Requests an OTP for a new email address or mobile number
    @SuppressLint("StaticFieldLeak")
    public class get_profile_mobile_otp extends AsyncTask<Void, Void, Void> {

        /**
         * type chooses the success branch ("Email" or "Mobile" from the dialog), and ContactType
         * is sent alongside it. value is the new address or number. reg_output holds the parsed
         * Result object, or stays null on failure.
         */
        String type, value;
        JSONObject reg_output;
        private ProgressDialog mProgressDialog;
        String ContactType;

        public get_profile_mobile_otp(String type, String contactType, String value) {
            this.type = type;
            ContactType = contactType;
            this.value = value;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setTitle("Please wait");
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Both output and Result are read with getString and parsed again, which works whether
            // the server sends nested objects or JSON-encoded strings. Any exception leaves
            // reg_output null.
            LektzService lektzService = new LektzService(getActivity());
            String Response = lektzService.get_profile_mobile_otp(type, ContactType, value);
            JSONObject reg_response = null;
            try {
                reg_response = new JSONObject(Response);
                JSONObject output = new JSONObject(reg_response.getString("output"));
                reg_output = new JSONObject(output.getString("Result"));

            } catch (Exception io) {
                io.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            try {
                // A result whose text is 10 characters or fewer counts as no response. Example: an
                // empty object "{}" has length 2 and leads to the connection-failure alert, while
                // {"status":"x"} has length 14 and goes on to the status check.
                if (reg_output != null && reg_output.toString().length()>10) {
                    // On success, the new value is saved in preferences and shown on the label
                    // before the OTP screen opens. UpdateMobileNo receives the OTP from the
                    // response, along with the type, the value and "Setting" under the from key.
                    // The verified flag is reset so the next save must validate again.
                    if (reg_output.getString("status").equalsIgnoreCase("Success")) {
                        if("Email".equals(type)){
                        AELUtil.setPreference(getActivity(), "user_email", value);
                        email_val.setText(value);
                            Intent i = new Intent(getActivity(), UpdateMobileNo.class);
                            i.putExtra("type", "Email");
                            i.putExtra("value", email_val.getText().toString().trim());
                            i.putExtra("from", "Setting");
                            i.putExtra("otp", reg_output.getString("otp"));
                            emailVerified = false ;
                            startActivity(i);

                    }else if("Mobile".equals(type)){
                        AELUtil.setPreference(getActivity(), "mobile_no", value);
                        mobile_val.setText(value);
                            Intent i = new Intent(getActivity(), UpdateMobileNo.class);
                            i.putExtra("type", "Mobile");
                            i.putExtra("value", mobile_val.getText().toString().trim());
                            i.putExtra("from", "Setting");
                            i.putExtra("otp", reg_output.getString("otp"));
                            mobileVerified = false;
                            startActivity(i);
                    }else if(urlVerified==true){
                        AELUtil.setPreference(getActivity(), "profile_url", value);
                        etprofileurl.setText(value);
                        urlVerified = false;
                    }

                    } else if (reg_output.getString("status").equalsIgnoreCase("Error")
                            && reg_output.toString().contains("ErrorMessage")) {
                    // An "Error" status with an ErrorMessage shows that message. For an already
                    // used number or email, the label is reset to the stored preference, which
                    // still holds the last accepted value.
                    AELUtil.showAlert(getActivity(), "Error Message", reg_output.getString("ErrorMessage"));
                        if(reg_output.getString("ErrorMessage").equals("Mobile number already exist")){
                            mobile_val.setText(AELUtil.getPreference(getActivity(), "mobile_no", ""));
                        }else if (reg_output.getString("ErrorMessage").equals("Email already exist")){
                            email_val.setText(AELUtil.getPreference(getActivity(), "user_email", ""));
                        }
                    }
                }else
                    AELUtil.showAlert(getActivity(), "Error Message", "Sorry! Unable to connect with server.");

            } catch (JSONException e) {
                // A response missing the status or otp key throws JSONException here. The
                // exception is only logged, so no alert is shown in that case.
                e.printStackTrace();
            }
        }

    }
/**
 * Declared inside the fragment, so it uses the fragment's activity, readerDB, cache folders and
 * progressDialog field. getActivity is called from the background thread, so the fragment has to
 * stay attached until the task ends.
 */
@SuppressLint("StaticFieldLeak")
class LogoutAsyncTask extends AsyncTask<Void,Void,Void>{

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // ProgressDialog.show already displays the dialog. The cancel settings that follow keep it
        // on screen until onPostExecute dismisses it.
        progressDialog= ProgressDialog.show(getActivity(),"",getResources().getString(R.string.logout));
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected Void doInBackground(Void... voids) {
            // Work proceeds in this order: local tables first, then login and cached preferences,
            // then the static counters in Common and Commons, and finally the cached files.
            readerDB.deletedownloaddata(getActivity());
            readerDB.deleteemergencycontact(getActivity());
            readerDB.deleteMyClassFaculty(getActivity());
            readerDB.deleteMyClassStudents(getActivity());
            readerDB.deleteMyClassFacultyStudents(getActivity());
            readerDB.deleteInboxMessages(getActivity());
            readerDB.deleteSentMessage(getActivity());
            readerDB.deleteManagementData(getActivity());
            new ReaderDB().Delete_On_Logout_Valvora(getActivity());

            // Setting UserId to 0 matches the default used when the id is read, so later reads see
            // the same value as on a fresh install.
            AELUtil.setPreference(getActivity(), "UserId", 0);
            AELUtil.setPreference(getActivity(), "role_user", "0");

            Common.arrayListDownloadedBooks.clear();
            Common.downloading = false;
            Common.progressing = false;
            Common.DownloadComplete = 0;
            Commons.book_count = "";
            Commons.etest_count = "";
            Commons.msg_count = "";
            Commons.new_etest_available = false;
            Commons.new_msgs_available = false;
            Commons.new_books_available = false;

            AELUtil.setPreference(getActivity(), "Epub_Group_5", 0);
            AELUtil.setPreference(getActivity(), "Epub_Group_6", 0);
            AELUtil.setPreference(getActivity(), "Epub_Group_7", 0);
            AELUtil.setPreference(getActivity(), "Epub_Group_8", 0);
            AELUtil.setPreference(getActivity(), "UserId", 0);
            AELUtil.setPreference(getActivity(), "logo", "");
            AELUtil.setPreference(getActivity(), "personal", "");
            AELUtil.setPreference(getActivity(), "InstId", "");
            AELUtil.setPreference(getActivity(), "inst_website", "");
            AELUtil.setPreference(getActivity(), "inst_city", "");
            AELUtil.setPreference(getActivity(), "Insti_img", "");
            AELUtil.setPreference(getActivity(), "inst_logo", "");
            // role_user was set to "0" above. This later write leaves it as an empty string after
            // logout.
            AELUtil.setPreference(getActivity(), "role_user", "");
            AELUtil.setPreference(getActivity(), "user_name","" );
            AELUtil.setPreference(getActivity(), "profile_url","" );
            AELUtil.setPreference(getActivity(), "user_email","" );
            AELUtil.setPreference(getActivity(), "Password","" );
            AELUtil.setPreference(getActivity(), "Password","" );
            AELUtil.setPreference(getActivity(), "user_password","" );
            AELUtil.setPreference(getActivity(), "Username", "");
            AELUtil.setPreference(getActivity(), "profile_headline","");
            // inst_first_check is set to true. The counters become "0", and downloads and
            // emergency are set to the string "Nojsondefined". Every "openedfirsttime..." and
            // "openedforfirsttime..." key becomes "False", except the plain openedforfirsttime
            // key, which becomes "True".
            AELUtil.setPreference(getActivity(), "inst_first_check",true);
            AELUtil.setPreference(getActivity(), "user_code", "");
            AELUtil.setPreference(getActivity(), "user_city", "");
            AELUtil.setPreference(getActivity(), "about_us", "");
            AELUtil.setPreference(getActivity(), "contact_us", "");
            AELUtil.setPreference(getActivity(), "Username","");
            AELUtil.setPreference(getActivity(), "user_password","");
            AELUtil.setPreference(getActivity(), "mobile_no", "");
            AELUtil.setPreference(getActivity(), "user_name","");
            AELUtil.setPreference(getActivity(), "profile_headline","");
            AELUtil.setPreference(getActivity(), "user_city","");
            AELUtil.setPreference(getActivity(), "user_email", "");
            AELUtil.setPreference(getActivity(), "book_count", "0");
            AELUtil.setPreference(getActivity(), "msg_count", "0");
            AELUtil.setPreference(getActivity(), "etestCount", "0");
            AELUtil.setPreference(getActivity(), "downloads", "Nojsondefined");
            AELUtil.setPreference(getActivity(), "emergency", "Nojsondefined");
            AELUtil.setPreference(getActivity(), "InstIdforDownloads", "");
            AELUtil.setPreference(getActivity(), "InstIdforEmergency", "");
            AELUtil.setPreference(getActivity(), "openedforfirsttime_emergency", "False");
            AELUtil.setPreference(getActivity(), "openedforfirsttimeBooks", "False");
            AELUtil.setPreference(getActivity(), "openfirsttimeconnectons", "False");
            AELUtil.setPreference(getActivity(), "openedforfirsttimeetest", "False");
            AELUtil.setPreference(getActivity(), "ClassIdforMessage", "");
            AELUtil.setPreference(getActivity(), "openedforfirsttime", "True");
            AELUtil.setPreference(getActivity(), "class_id", "");
            AELUtil.setPreference(getActivity(), "is_device_regs", false);
            AELUtil.setPreference(getActivity(), "openedfirsttimeMyClassStud", "False");
            AELUtil.setPreference(getActivity(), "InstIdforMyClassStud", "");
            AELUtil.setPreference(getActivity(), "openedfirsttimeMyClassFac", "False");
            AELUtil.setPreference(getActivity(), "InstIdforMyClassFac", "");
            AELUtil.setPreference(getActivity(), "InstitutionNames", "");
            AELUtil.setPreference(getActivity(), "instJoinStatus", "");
            AELUtil.setPreference(getActivity(), "InstitutionIds", "");
            AELUtil.setPreference(getActivity(), "InstNamePref", "");
            AELUtil.setPreference(getActivity(), "connectioncount", "");
            AELUtil.setPreference(getActivity(), "viewcount", "");
            AELUtil.setPreference(getActivity(), "likecount", "");
            AELUtil.setPreference(getActivity(), "invitation_count", "");
            AELUtil.setPreference(getActivity(), "invitation_Array", "");
            AELUtil.setPreference(getActivity(), "recommend_Array", "");
            AELUtil.setPreference(getActivity(), "like_profile_image0", "");
            AELUtil.setPreference(getActivity(), "like_profile_image1", "");
            AELUtil.setPreference(getActivity(), "like_profile_image2", "");
            AELUtil.setPreference(getActivity(), "view_profile_image0", "");
            AELUtil.setPreference(getActivity(), "view_profile_image1", "");
            AELUtil.setPreference(getActivity(), "view_profile_image2", "");
            AELUtil.setPreference(getActivity(), "invitation_Array", "");
            AELUtil.setPreference(getActivity(), "RecommendList", "");
            AELUtil.setPreference(getActivity(), "recommend_Array", "");
            AELUtil.setPreference(getActivity(), "Full_Recommend_Array", "");
            AELUtil.setPreference(getActivity(), "specialization", "");
            AELUtil.setPreference(getActivity(), "university_school", "");

            // File collapses the doubled slash, so each path is the folder followed by the file
            // name. delete returns false without throwing when a file is absent.
            File connected_json = new File(connections + "//connected.json");
            connected_json.delete();
            File viewed_json = new File(connections + "//viewed.json");
            viewed_json.delete();
            File liked_json = new File(connections + "//liked.json");
            liked_json.delete();
            File pending_json = new File(connections + "//invitation.json");
            pending_json.delete();

            // Each of the four calendar and timetable folders has its own general.json, so the
            // same file name is deleted in all four.
            File calendar_json = new File(dir1 + "//general.json");
            calendar_json.delete();
            File calendar_json2 = new File(dir2 + "//general.json");
            calendar_json2.delete();
            File timetable_json = new File(dir3 + "//general.json");
            timetable_json.delete();
            File timetable_json2 = new File(dir4 + "//general.json");
            timetable_json2.delete();

            File rootwithinapp = null;
            // The file name is appended to path with no separator, so the stored path must end
            // with one for these files to be found. exists is checked before each delete.
            String path = AELUtil.getStoragePathWithinApp(getActivity());
            try {
                rootwithinapp = new File(path + "profile_image.jpg");
                if (rootwithinapp.exists()) {
                    rootwithinapp.delete();
                }
                File Institution_logo = new File(path+"Institution_logo.png");
                if (Institution_logo.exists()){
                    Institution_logo.delete();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // The static counts are cleared again on the main thread after the background work. Then
        // the login screen is started and the host activity is finished, so going back does not
        // return to the settings screen.
        super.onPostExecute(aVoid);
        if(progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        Commons.book_count = "";
        Commons.etest_count = "";
        Commons.msg_count = "";

        startActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().finish();
    }
}
}
