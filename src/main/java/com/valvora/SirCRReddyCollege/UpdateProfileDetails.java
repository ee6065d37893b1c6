/*
 * Lets the user edit the profile header (name, title, city, country) and keeps a local copy of the
 * full profile in step with the server. On creation, when online, ProfileDetailSync runs in the
 * background: it fetches the profile, writes header fields and scores to preferences, replaces the
 * user's ReaderDB row with the full record and its academic, skill and award lists, and refreshes
 * the stored picture. The form itself is filled from preferences. On Update, sync_profile saves
 * the edited values to preferences, reads the stored record back from ReaderDB, merges the new
 * header into it, and hands the JSON to SyncProfileAsyncTask. That task posts the JSON and shows
 * the server's answer. The update therefore depends on a profile row that an earlier sync wrote to
 * ReaderDB.
 */
package com.valvora.SirCRReddyCollege;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valvora.SirCRReddyCollege.bean.ProfileBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Updating Profile Details in account
 */
public class UpdateProfileDetails extends AppCompatActivity {

    /**
     * Filled in sync_profile from the stored profile record and sent back unchanged beside the
     * edited header; after the loop they hold the last record's lists.
     */
    ArrayList<ProfileBean> academic_list;
    ArrayList<ProfileBean> skill_list;
    ArrayList<ProfileBean> experience_list;
    ArrayList<ProfileBean> award_list;
    public ReaderDB reader_db;
    /**
     * Counters set by ProfileDetailSync from the server result; they keep their initial values
     * when the sync doesn't run or its status isn't success.
     */
    String ViewCount="",LikeCount="",ConnectionCount="";

    private EditText input_user_name, input_title, input_location, input_country;
    private Button update_btn, cancel_btn;
/**
 * user_id is the UserId preference as text and is used both as the ReaderDB key and as the user_id
 * field sent to the server; temp is what sync_profile sends as imageData.
 */
String temp="",user_id;
    private Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.update_profile_name);

        // Lifts StrictMode's thread checks, so disk or network access made on the main thread is
        // neither reported nor stopped by the policy.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Profile Header");
        }
        // UserId is stored as an int preference with default 0, so a missing id becomes the text
        // "0".
        user_id = String.valueOf(AELUtil.getPreference(getApplicationContext(), "UserId", 0));
        reader_db = new ReaderDB();
        // The server refresh runs only when online; offline, the form still opens with whatever
        // the preferences already hold.
        if (Common.isOnline(getApplicationContext())) {
            new ProfileDetailSync().execute();


        }
        input_user_name = (EditText) findViewById(R.id.input_username);
        input_title = (EditText) findViewById(R.id.input_title);
        input_location = (EditText) findViewById(R.id.input_location);
        input_country = (EditText) findViewById(R.id.input_country);

        // The fields are filled right after the refresh is started, without waiting for it, and
        // the refresh doesn't refill them when it ends, so values it brings in show only when the
        // screen is opened again.
        String user_name = AELUtil.getPreference(getApplicationContext(), "user_name", "");
        String headline = AELUtil.getPreference(getApplicationContext(), "profile_headline", "");
        String city = AELUtil.getPreference(getApplicationContext(), "user_city", "");
        String country = AELUtil.getPreference(getApplicationContext(), "user_country", "");
        input_user_name.setText(user_name);
        input_title.setText(headline);
        input_location.setText(city);
        input_country.setText(country);
        update_btn = (Button) findViewById(R.id.update_btn);
        cancel_btn = (Button) findViewById(R.id.cancel_btn);

        // Back navigation and Cancel both close the screen without saving anything.
        toolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UpdateProfileDetails.this.finish();
                    }
                });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateProfileDetails.this.finish();
            }
        });
        update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before validation, so offline the user sees only the
                // connection alert, whatever the fields contain.
                if (Common.isOnline(getApplicationContext())) {
                    // Each field is checked for emptiness after trimming, so a value of only
                    // spaces is rejected here.
                    if (input_user_name.getText().toString().trim().equalsIgnoreCase("")) {
                        AELUtil.showAlert(UpdateProfileDetails.this, "Please enter User Name");
                    } else if (input_title.getText().toString().trim().equalsIgnoreCase("")) {
                        AELUtil.showAlert(UpdateProfileDetails.this, "Please enter Professional Title");
                    } else if (input_location.getText().toString().trim().equalsIgnoreCase("")) {
                        AELUtil.showAlert(UpdateProfileDetails.this, "Please enter Location");
                    } else if (input_country.getText().toString().trim().equalsIgnoreCase("")) {
                        AELUtil.showAlert(UpdateProfileDetails.this, "Please enter Country");
                    } else {
                        // The trimmed values are the ones saved and sent, so leading and trailing
                        // spaces never reach preferences or the server.
                        sync_profile(input_user_name.getText().toString().trim(),input_title.getText().toString().trim(),input_location.getText().toString().trim(),input_country.getText().toString().trim());

                    }
                }else {
                    AELUtil.showAlert(UpdateProfileDetails.this, "No Internet Connection");
                }
            }
        });
    }

    /**
     * Posts a prepared profile JSON to the update service off the main thread and reports the
     * result. A non-cancelable progress dialog covers the screen while the request runs.
     * reg_output stays null when any step of reading the response fails, and onPostExecute treats
     * that as a connection failure.
     */
    public class SyncProfileAsyncTask extends AsyncTask<Void, Void, Void> {
        JSONObject json, reg_output;
        ProgressDialog sync_dialog;

        public SyncProfileAsyncTask(JSONObject json) {
            this.json = json;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                sync_dialog = new ProgressDialog(UpdateProfileDetails.this);
                sync_dialog.setCancelable(false);
                sync_dialog.setMessage("Loading");
                sync_dialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (sync_dialog.isShowing()) {
                sync_dialog.dismiss();
            }
            try {
                // A missing result, or one whose JSON text is 10 characters or fewer, counts as no
                // answer from the server; for example an empty object "{}" has length 2 and takes
                // the else branch.
                if (reg_output != null && reg_output.toString().length() > 10) {


                    // Status is compared ignoring case. On success the dialog shows the server's
                    // ErrorMessage text, and its OK view closes the activity.
                    if (reg_output.getString("status").equalsIgnoreCase("Success")) {
                        final Dialog dialog = new Dialog(UpdateProfileDetails.this);
                        dialog.setContentView(R.layout.custom_dialog);

                        TextView onBackPress = (TextView) dialog.findViewById(R.id.textView1);
                        onBackPress.setText(reg_output.getString("ErrorMessage"));

                        dialog.setTitle("Profile Updated");
                        TextView Ok = (TextView) dialog.findViewById(R.id.search_mini);
                        Ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UpdateProfileDetails.this.finish();
                            }
                        });
                        dialog.show();

                    } else if (reg_output.getString("status").equalsIgnoreCase("Error") && reg_output.toString().contains("ErrorMessage")) {
                        AELUtil.showAlert(UpdateProfileDetails.this, "Error Message", reg_output.getString("ErrorMessage"));
                    }

                } else {
                    AELUtil.showAlert(UpdateProfileDetails.this, "Error Message", "Sorry! Unable to connect with server.");
                }
            } catch (JSONException e) {
                // A result without a status key, or a success without ErrorMessage, ends here: the
                // dialog is never shown and the user sees nothing.
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... dx) {
            // The response is unwrapped in three layers: the top object's output field holds a
            // JSON string, and that object's Result field holds another JSON string, which becomes
            // reg_output.
            LektzService sync_service = new LektzService(getApplicationContext());
            String response = sync_service.userProfileUpdate(json.toString());
            try {
                JSONObject json_resp = new JSONObject(response);
                JSONObject json_resp_outpt = new JSONObject(json_resp.getString("output"));
                reg_output = new JSONObject(json_resp_outpt.getString("Result"));
            } catch (Exception ex) {
                // Any exception, including a null or malformed response, leaves reg_output null.
                ex.printStackTrace();
            }
            return null;
        }
    }


    /**
     * Downloads the full profile and mirrors it on the device: header fields and scores go to
     * preferences, the record with its lists replaces the user's ReaderDB row, and the picture
     * file is rewritten when its URL changes. onPostExecute does nothing beyond the default, so
     * the screen isn't updated when the task ends.
     */
    public class ProfileDetailSync extends AsyncTask<Void, Void, Void> {
        JSONObject json;
        JSONObject jProfile_result;
        ProgressDialog sync_dialog;
        public ProfileDetailSync() {
        }
        @Override
        protected void onCancelled() {
            // Shown only when the task is cancelled instead of completing.
            Toast.makeText(getApplicationContext(), "You may have slow internet connection. Please check your internet and start Sync..", Toast.LENGTH_SHORT).show();
            super.onCancelled();
        }
        @Override
        protected Void doInBackground(Void... p) {
            try {
                // Same three-layer unwrapping as the update task: output and then Result are JSON
                // strings that are parsed again.
                String response = new LektzService(UpdateProfileDetails.this).userProfileDetails();
                JSONObject json = new JSONObject(response);
                JSONObject output = new JSONObject(json.getString("output"));
                jProfile_result = new JSONObject(output.getString("Result"));
                // Unlike the update task, the status must be exactly "success" in lower case. On
                // any other value the preference writes are skipped, but the lists and the
                // database row below are still rebuilt.
                if (jProfile_result.getString("status").equals("success")) {
                    AELUtil.setPreference(UpdateProfileDetails.this, "user_name", jProfile_result.getString("first_name"));
                    AELUtil.setPreference(UpdateProfileDetails.this, "user_email", jProfile_result.getString("email"));
                    AELUtil.setPreference(UpdateProfileDetails.this, "profile_headline", jProfile_result.getString("professional_title"));
                    AELUtil.setPreference(UpdateProfileDetails.this, "user_city", jProfile_result.getString("city"));
                    AELUtil.setPreference(UpdateProfileDetails.this, "user_country", jProfile_result.getString("country"));
                    System.out.println("INSERTEDINSERTED");
                    ViewCount = jProfile_result.getString("ViewCount");
                    LikeCount = jProfile_result.getString("LikeCount");
                    ConnectionCount = jProfile_result.getString("ConnectionCount");
                    // An empty aptitude score is stored as "0". A missing key throws from this
                    // check and ends the whole sync at the outer catch.
                    if (jProfile_result.getString("aptitude_score").equals("")) {
                        AELUtil.setPreference(UpdateProfileDetails.this, "aptitude_score", "0");
                    } else {
                        try {
                            AELUtil.setPreference(UpdateProfileDetails.this, "aptitude_score", jProfile_result.getString("aptitude_score"));
                        } catch (Exception e) {
                            AELUtil.setPreference(UpdateProfileDetails.this, "aptitude_score", "");
                        }
                    }
                    if (jProfile_result.getString("language_score").equals("")) {
                        AELUtil.setPreference(UpdateProfileDetails.this, "language_score", "0");
                    } else {
                        try {
                            AELUtil.setPreference(UpdateProfileDetails.this, "language_score", jProfile_result.getString("language_score"));
                        } catch (Exception e) {
                            AELUtil.setPreference(UpdateProfileDetails.this, "language_score", "0");
                        }
                    }
                    // Completion is stored as an int; for example "85" becomes 85, while "85%"
                    // fails to parse and is stored as 0, as is an empty value.
                    if (jProfile_result.getString("profile_completion").equals("")) {
                        AELUtil.setPreference(UpdateProfileDetails.this, "profile_completion", 0);
                    } else {
                        try {
                            AELUtil.setPreference(UpdateProfileDetails.this, "profile_completion", Integer.parseInt(jProfile_result.getString("profile_completion")));
                        } catch (Exception e) {
                            AELUtil.setPreference(UpdateProfileDetails.this, "profile_completion", 0);
                        }
                    }
                    // An empty URL and a filled one both end up stored as the server sent them;
                    // the branch only names the empty case.
                    if (jProfile_result.getString("profile_url").equals("")) {
                        AELUtil.setPreference(UpdateProfileDetails.this, "profile_url", "");
                    } else {
                        AELUtil.setPreference(UpdateProfileDetails.this, "profile_url", jProfile_result.getString("profile_url"));
                    }

                    if (jProfile_result.getString("mobile_no").equals("")) {
                        AELUtil.setPreference(UpdateProfileDetails.this, "mobile_no", "");
                    } else {
                        AELUtil.setPreference(UpdateProfileDetails.this, "mobile_no", jProfile_result.getString("mobile_no"));
                    }
                }
                // Empty lists are made first, so the row can still be written when a section's
                // status isn't success; the experience list is not filled here and is stored
                // empty.
                ArrayList<ProfileBean> new_award_list = new ArrayList<ProfileBean>();
                ArrayList<ProfileBean> new_skill_list = new ArrayList<ProfileBean>();
                ArrayList<ProfileBean> new_acc_list = new ArrayList<ProfileBean>();
                ArrayList<ProfileBean> new_exp_list = new ArrayList<ProfileBean>();
                // Each section is read only when its own status flag says success. Its array
                // arrives as a JSON string and is parsed again. Key names, including "precentage",
                // must match the server's spelling or getString throws and the sync stops.
                if (jProfile_result.getString("AcadamicStatus").equalsIgnoreCase("success")) {
                    JSONArray acc_array = new JSONArray(jProfile_result.getString("Academic"));
                    for (int a = 0; a < acc_array.length(); a++) {
                        JSONObject jobj = acc_array.getJSONObject(a);
                        ProfileBean pb = new ProfileBean();
                        pb.setAca_type(jobj.getString("type"));
                        pb.setAca_from_year(jobj.getString("from_date"));
                        pb.setAca_to_year(jobj.getString("to_date"));
                        pb.setAca_percentage(jobj.getString("precentage"));
                        pb.setAca_stream(jobj.getString("stream"));
                        pb.setAca_university(jobj.getString("university"));
                        pb.setAca_percentage_type(jobj.getString("percentage_type"));
                        pb.setAca_description(jobj.getString("description"));
                        pb.setAca_id(jobj.getString("id"));
                        pb.setAca_location(jobj.getString("location"));

                        new_acc_list.add(pb);
                    }
                }

                // The certificate status flag controls whether the Skill array is read.
                if (jProfile_result.getString("CertificateStatus").equalsIgnoreCase("success")) {
                    JSONArray skill_array = new JSONArray(jProfile_result.getString("Skill"));
                    for (int s = 0; s < skill_array.length(); s++) {
                        JSONObject jobj = skill_array.getJSONObject(s);
                        ProfileBean pb = new ProfileBean();
                        pb.setSkill_course_name(jobj.getString("course_name"));
                        pb.setSkill_from_year(jobj.getString("from_year"));
                        pb.setSkill_to_year(jobj.getString("to_year"));
                        pb.setSkill_inst_name(jobj.getString("inst_org_name"));
                        pb.setSkill_description(jobj.getString("description"));
                        pb.setSkill_id(jobj.getString("id"));
                        pb.setSkill_grade(jobj.getString("grade"));
                        pb.setSkill_location(jobj.getString("location"));
                        new_skill_list.add(pb);
                    }
                }
                // Awards carry no to_year here, so the stored award beans keep whatever default
                // ProfileBean gives that field.
                if (jProfile_result.getString("AwardStatus").equalsIgnoreCase("success")) {
                    JSONArray award_array = new JSONArray(jProfile_result.getString("Award"));
                    for (int ad = 0; ad < award_array.length(); ad++) {
                        JSONObject jobj = award_array.getJSONObject(ad);
                        ProfileBean pb = new ProfileBean();
                        pb.setAward_name(jobj.getString("award_name"));
                        pb.setAward_from_year(jobj.getString("from_year"));
                        pb.setAward_inst_name(jobj.getString("inst_org_name"));
                        pb.setAward_percentage(jobj.getString("percentage"));
                        pb.setAward_description(jobj.getString("description"));
                        pb.setAward_grade(jobj.getString("grade"));
                        pb.setAward_id(jobj.getString("id"));
                        pb.setAward_location(jobj.getString("location"));
                        new_award_list.add(pb);
                    }
                }

                // The old row is deleted before the insert, so each user keeps one stored profile.
                // If any getString in the insert throws, the row is already gone and stays gone
                // until a later sync succeeds.
                reader_db.DeleteTable(getApplicationContext(), "profile", user_id);

                // An empty secondary_email falls back to the user_email preference, which this
                // same run has just set from the server when the status was success.
                reader_db.insertProfile(UpdateProfileDetails.this, user_id, jProfile_result.getString("email"), jProfile_result.getString("username"), jProfile_result.getString("first_name"), jProfile_result.getString("last_name"), jProfile_result.getString("mobile_no"), jProfile_result.getString("dob"), jProfile_result.getString("gender"), jProfile_result.getString("permanent_address"), jProfile_result.getString("father_name"), jProfile_result.getString("father_profession"), jProfile_result.getString("department"), jProfile_result.getString("professional_title"), jProfile_result.getString("summary"), jProfile_result.getString("language"), new_acc_list, new_skill_list, new_exp_list, new_award_list, jProfile_result.getString("city"), !jProfile_result.getString("secondary_email").equals("") ? jProfile_result.getString("secondary_email") : AELUtil.getPreference(getApplicationContext(), "user_email", ""), jProfile_result.getString("aadhar_no"), jProfile_result.getString("religion"), jProfile_result.getString("relationship"), jProfile_result.getString("hobbies"), jProfile_result.getString("father_email"), jProfile_result.getString("father_mobile"), jProfile_result.getString("father_communication_address"), jProfile_result.getString("email"), jProfile_result.getString("secondary_email"), jProfile_result.getString("mobile_no"), jProfile_result.getString("secondary_mobile_no"), jProfile_result.getString("permanent_address"), jProfile_result.getString("specialization"));

                // The picture is fetched again only when its URL differs from the stored one. The
                // new URL is saved only after the picture is written, so a failed download is
                // retried on the next sync.
                if (!jProfile_result.getString("profile_image").equals(AELUtil.getPreference(getApplicationContext(), "profile_image", ""))) {
                    Bitmap bm = getBitmapFromURL(jProfile_result.getString("profile_image"));
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // JPEG quality 40 out of 100 keeps the saved file small at the cost of image
                    // detail.
                    bm.compress(Bitmap.CompressFormat.JPEG, 40, baos);
                    String path = AELUtil.getStoragePathWithinApp(UpdateProfileDetails.this);
                    File dir = new File(path);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // The path and the file name are joined directly, so the storage path must end
                    // with a separator.
                    File image_file = new File(path + "profile_image.jpg");
                    if (image_file.exists()) {
                        image_file.delete();
                    }
                    image_file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(image_file);
                    // The stream is closed in finally so the file handle is released even when the
                    // write fails; the URL preference below is then not updated.
                    try {
                        fos.write(baos.toByteArray());
                    } finally {
                        fos.close();
                    }
                    AELUtil.setPreference(getApplicationContext(), "profile_image", jProfile_result.getString("profile_image"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Saves the edited header to preferences first, so the values stay on the device even if the
     * upload fails. It then builds one update request per stored profile record, merging the new
     * header with that record's other fields and lists. With no stored record the loop doesn't run
     * and nothing is sent; with several records, one request is sent for each.
     */
    public void sync_profile(String first_name, String prof_title, String city, String country){
        AELUtil.setPreference(getApplicationContext(), "user_name", first_name);
        AELUtil.setPreference(getApplicationContext(), "profile_headline", prof_title);
        AELUtil.setPreference(getApplicationContext(), "user_city", city);
        AELUtil.setPreference(getApplicationContext(), "user_country", country);
        ArrayList<ProfileBean> list = new ArrayList<ProfileBean>();
        list = reader_db.newProfileDetails(UpdateProfileDetails.this,user_id);
        for (int i = 0; i < list.size(); i++) {
            ProfileBean pb = list.get(i);

            String date_of_birth = pb.getDob();
            academic_list = pb.getAcademic_list();
            skill_list = pb.getSkill_list();
            experience_list = pb.getExperience_list();
            award_list = pb.getAward_list();
            try {
                JSONObject json = new JSONObject();
                JSONArray jarray_aca = new JSONArray();
                JSONArray jarray_skill = new JSONArray();
                JSONArray jarray_award = new JSONArray();
                JSONArray jarray_exp = new JSONArray();
                // The key names mirror those ProfileDetailSync reads, so fields keep their names
                // on a round trip; entry ids are not sent.
                for (int a = 0; a < academic_list.size(); a++) {
                    JSONObject jobj = new JSONObject();
                    ProfileBean bean = academic_list.get(a);
                    jobj.put("location", bean.getAca_location());
                    jobj.put("type", bean.getAca_type());
                    jobj.put("from_date", bean.getAca_from_year());
                    jobj.put("to_date", bean.getAca_to_year());
                    jobj.put("precentage", bean.getAca_percentage());
                    jobj.put("percentage_type", bean.getAca_percentage_type());
                    jobj.put("university", bean.getAca_university());
                    jobj.put("stream", bean.getAca_stream());
                    jobj.put("description", bean.getAca_description());
                    jarray_aca.put(jobj);
                }

                for (int s = 0; s < skill_list.size(); s++) {
                    JSONObject jobj_skill = new JSONObject();
                    ProfileBean bean_skill = skill_list.get(s);
                    jobj_skill.put("course_name", bean_skill.getSkill_course_name());
                    jobj_skill.put("inst_org_name", bean_skill.getSkill_inst_name());
                    jobj_skill.put("from_year", bean_skill.getSkill_from_year());
                    jobj_skill.put("to_year", bean_skill.getSkill_to_year());
                    jobj_skill.put("grade", bean_skill.getSkill_grade());
                    jobj_skill.put("description", bean_skill.getSkill_description());
                    jobj_skill.put("location",bean_skill.getSkill_location());
                    jarray_skill.put(jobj_skill);
                }

                // Experience entries come from the stored record; the sync above always stores
                // this list empty.
                for (int e = 0; e < experience_list.size(); e++) {
                    JSONObject jobj_exp = new JSONObject();
                    ProfileBean bean_exp = experience_list.get(e);
                    jobj_exp.put("title", bean_exp.getExp_title());
                    jobj_exp.put("company", bean_exp.getExp_company());
                    jobj_exp.put("location", bean_exp.getExp_location());
                    jobj_exp.put("from_year", bean_exp.getExp_from_year());
                    jobj_exp.put("to_year", bean_exp.getExp_to_year());
                    jobj_exp.put("currently_working", bean_exp.getExp_currently_working());
                    jobj_exp.put("description", bean_exp.getExp_description());
                    jobj_exp.put("from_month", bean_exp.getExp_from_month());
                    jobj_exp.put("to_month", bean_exp.getExp_to_month());
                    jarray_exp.put(jobj_exp);
                }

                // Awards send to_year, which the sync above doesn't read from the server.
                for (int ad = 0; ad < award_list.size(); ad++) {
                    JSONObject jobj_award = new JSONObject();
                    ProfileBean bean_award = award_list.get(ad);
                    jobj_award.put("award_name", bean_award.getAward_name());
                    jobj_award.put("grade", bean_award.getAward_grade());
                    jobj_award.put("inst_org_name", bean_award.getAward_inst_name());
                    jobj_award.put("from_year", bean_award.getAward_from_year());
                    jobj_award.put("to_year", bean_award.getAward_to_year());
                    jobj_award.put("percentage", bean_award.getAward_percentage());
                    jobj_award.put("description", bean_award.getAward_description());
                    jobj_award.put("location", bean_award.getAward_location());
                    jarray_award.put(jobj_award);
                }
                json.put("Academic", jarray_aca);
                json.put("Skill", jarray_skill);
                json.put("Award", jarray_award);
                json.put("Experience", jarray_exp);
                // The edited name, title, city and country come from the parameters. last_name,
                // department and ClassName are always sent empty, and the remaining fields come
                // from the stored record.
                json.put("user_id", user_id);
                json.put("first_name", first_name);
                json.put("last_name", "");
                json.put("dob", date_of_birth);
                json.put("department", "");
                json.put("ClassName", "");

                json.put("permanent_address", pb.getPermanent_address());
                json.put("father_name", pb.getFather_name());
                json.put("father_profession", pb.getFather_profession());
                json.put("gender", pb.getGender());
                json.put("professional_title", prof_title);
                json.put("summary", pb.getSummary());
                json.put("language", pb.getLanguage_known());
                json.put("city", city);
                json.put("country", country);
                json.put("secondary_email", pb.getSecondary_email());
                // The image fields are sent as a jpg image whose data is the current value of
                // temp.
                json.put("imageExt", "jpg");
                json.put("imageData", temp);
                json.put("imageType", "image");
                json.put("summary", pb.getSummary());
                json.put("specialization", pb.getSpecialisation());
                // Connectivity is checked again for each record. If the device is offline here,
                // the request is skipped silently even though the preferences were already
                // changed.
                if (Common.isOnline(getApplicationContext())) {
                    new SyncProfileAsyncTask(json).execute();
                }
            } catch (Exception e) {
                // A failure while building one record's JSON is only logged; the loop moves on to
                // the next record.
                e.printStackTrace();
            }
        }

    }

    /**
     * Reads the file in 8 KB chunks into a growing buffer. After each chunk it Base64-encodes the
     * whole buffer again, without line breaks, and keeps the latest result. For example, a
     * 20000-byte file is read as 8192 + 8192 + 3616 bytes and encoded three times, the last time
     * covering all 20000. On a read error it returns the last complete encoding, or the empty
     * string if none was made.
     */
    private String encodeFileToBase64Binary(String fileName)
    {
        String temp_string = "";
        try {
            InputStream inputStream = new FileInputStream(fileName);//You can get an inputStream using any I/O API
            byte[] bytes;
            byte[] buffer = new byte[8192];
            int bytesRead;
            ByteArrayOutputStream output = new ByteArrayOutputStream();

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
                bytes = output.toByteArray();

                String encodedString = Base64.encodeToString(bytes, Base64.NO_WRAP);
                System.out.println("Picture"+encodedString);
                temp_string = encodedString;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return temp_string;
    }
    /**
     * Delegates to AELUtil and returns the Bitmap directly, so the fetch runs on the calling
     * thread; ProfileDetailSync calls it from its background thread.
     */
    public static Bitmap getBitmapFromURL(String src) {
        return AELUtil.getBitmapFromURL(src);
    }

}
