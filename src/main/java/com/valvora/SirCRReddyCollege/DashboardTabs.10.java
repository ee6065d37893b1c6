package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.valvora.SirCRReddyCollege.bean.CategoryBean;
import com.valvora.SirCRReddyCollege.bean.ProfileBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.ClassNameInterface;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Common_Preference;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardTabs extends AppCompatActivity implements View.OnClickListener, ClassNameInterface {
    public static File file1 = new File("");
    public static String stream;
    public static CategoryBean bean;

    public ReaderDB reader_db;
    public static ArrayList<ProfileBean> acad_list;
    public static ArrayList<ProfileBean> skill_list;
    public static ArrayList<ProfileBean> award_list;

    public static TextView dashboard_email_empty_tv;

    private ReaderDB readerDB;

    @SuppressLint("StaticFieldLeak")
    public class getProfileDetails extends AsyncTask<Void, Void, Void> {

        JSONObject json, jProfile_result;
        ProgressDialog sync_dialog;

        @Override
        protected Void doInBackground(Void... unused) {

            try {

                LektzService service = new LektzService(DashboardTabs.this);

                String response = service.userProfileDetails();
                JSONObject json = new JSONObject(response);
                JSONObject jResponse = new JSONObject(json.getString("output"));
                jProfile_result = new JSONObject(jResponse.getString("Result"));

                // Each getString throws JSONException when its key is missing. Since all the keys
                // are read in one try block, one missing key stops every write that comes after
                // it.
                if (jProfile_result.getString("status").equals("success")) {
                    AELUtil.setPreference(DashboardTabs.this, "user_name", jProfile_result.getString("first_name"));
                    AELUtil.setPreference(DashboardTabs.this, "user_email", jProfile_result.getString("email"));
                    AELUtil.setPreference(DashboardTabs.this, "profile_headline", jProfile_result.getString("professional_title"));
                    AELUtil.setPreference(DashboardTabs.this, "user_city", jProfile_result.getString("city"));
                    System.out.println("INSERTEDINSERTED");

                    // An empty aptitude_score is stored as "0", but if the non-empty branch
                    // throws, the value stored is an empty string, not "0".
                    if (jProfile_result.getString("aptitude_score").equals("")) {
                        AELUtil.setPreference(DashboardTabs.this, "aptitude_score", "0");
                    } else {
                        try {
                            AELUtil.setPreference(DashboardTabs.this, "aptitude_score", jProfile_result.getString("aptitude_score"));
                        } catch (Exception e) {
                            AELUtil.setPreference(DashboardTabs.this, "aptitude_score", "");
                        }
                    }

                    if (jProfile_result.getString("language_score").equals("")) {
                        AELUtil.setPreference(DashboardTabs.this, "language_score", "0");
                    } else {
                        try {
                            AELUtil.setPreference(DashboardTabs.this, "language_score", jProfile_result.getString("language_score"));
                        } catch (Exception e) {
                            AELUtil.setPreference(DashboardTabs.this, "language_score", "0");
                        }

                    }

                    // profile_completion is stored as an int, unlike the other scores. An empty
                    // value is stored as 0, and so is a value that Integer.parseInt rejects, for
                    // example "85%".
                    if (jProfile_result.getString("profile_completion").equals("")) {
                        AELUtil.setPreference(DashboardTabs.this, "profile_completion", 0);
                    } else {
                        try {
                            AELUtil.setPreference(DashboardTabs.this, "profile_completion", Integer.parseInt(jProfile_result
                                    .getString("profile_completion")));
                        } catch (Exception e) {
                            AELUtil.setPreference(DashboardTabs.this, "profile_completion", 0);
                        }

                    }


                    if (jProfile_result.getString("profile_url").equals("")) {
                        AELUtil.setPreference(DashboardTabs.this, "profile_url", "");
                    } else {
                        AELUtil.setPreference(DashboardTabs.this, "profile_url", jProfile_result.getString("profile_url"));
                    }

                    //for mobile number
                    if (jProfile_result.getString("mobile_no").equals("")) {
                        AELUtil.setPreference(DashboardTabs.this, "mobile_no", "");
                    } else {
                        AELUtil.setPreference(DashboardTabs.this, "mobile_no", jProfile_result.getString("mobile_no"));
                    }

                    //for specialization
                    if (jProfile_result.getString("specialization").equals("") || jProfile_result.getString("specialization").equals("null")) {
                        AELUtil.setPreference(DashboardTabs.this, "specialization", "");
                    } else {
                        AELUtil.setPreference(DashboardTabs.this, "specialization", jProfile_result.getString("specialization"));
                    }

                    if (jProfile_result.getString("AcadamicStatus").equalsIgnoreCase("success")) {

                        JSONArray jArry = new JSONArray(jProfile_result.getString("Academic"));
                        // The loop appends to the static list without clearing it first, so
                        // running this task twice adds duplicate entries. The list must be
                        // non-null before the task runs, or the add throws and aborts the rest of
                        // the sync.
                        for (int i = 0; i < jArry.length(); i++) {
                            JSONObject jObject = jArry.getJSONObject(i);

                            ProfileBean bean = new ProfileBean();
                            bean.setAca_type(jObject.getString("type"));
                            bean.setAca_from_year(jObject.getString("from_date"));
                            bean.setAca_to_year(jObject.getString("to_date"));
                            bean.setAca_percentage(jObject.getString("precentage"));
                            bean.setAca_stream(jObject.getString("stream"));
                            bean.setAca_university(jObject.getString("university"));
                            bean.setAca_percentage_type(jObject.getString("percentage_type"));
                            bean.setAca_description(jObject.getString("description"));
                            bean.setAca_id(jObject.getString("id"));
                            bean.setAca_location(jObject.getString("location"));

                            acad_list.add(bean);

                        }
                    }

                    // Experience entries are appended to skill_list, not to a separate list, so
                    // skill_list ends up holding both experience and skill beans.
                    if (jProfile_result.getString("ExperienceStatus").equalsIgnoreCase("success")) {

                        JSONArray jArry = new JSONArray(jProfile_result.getString("Experience"));
                        for (int i = 0; i < jArry.length(); i++) {
                            JSONObject jObject = jArry.getJSONObject(i);

                            ProfileBean bean = new ProfileBean();
                            bean.setExp_title(jObject.getString("title"));
                            bean.setExp_from_year(jObject.getString("from_year"));
                            bean.setExp_to_year(jObject.getString("to_year"));
                            bean.setExp_company(jObject.getString("company"));
                            bean.setExp_currently_working(jObject.getString("currently_working"));
                            bean.setExp_description(jObject.getString("description"));
                            bean.setExp_location(jObject.getString("location"));
                            bean.setExp_id(jObject.getString("id"));
                            bean.setExp_from_month(jObject.getString("from_month"));
                            bean.setExp_to_month(jObject.getString("to_month"));

                            skill_list.add(bean);
                        }
                    }

                    if (jProfile_result.getString("SkillStatus").equalsIgnoreCase("success")) {

                        JSONArray jArry = new JSONArray(jProfile_result.getString("Skill"));
                        for (int i = 0; i < jArry.length(); i++) {
                            JSONObject jObject = jArry.getJSONObject(i);

                            ProfileBean bean = new ProfileBean();
                            bean.setSkill_course_name(jObject.getString("course_name"));
                            bean.setSkill_from_year(jObject.getString("from_year"));
                            bean.setSkill_to_year(jObject.getString("to_year"));
                            bean.setSkill_inst_name(jObject.getString("inst_org_name"));
                            bean.setSkill_description(jObject.getString("description"));
                            bean.setSkill_id(jObject.getString("id"));
                            bean.setSkill_grade(jObject.getString("grade"));
                            bean.setSkill_location(jObject.getString("location"));

                            skill_list.add(bean);

                        }
                    }

                    if (jProfile_result.getString("AwardStatus").equalsIgnoreCase("success")) {

                        JSONArray jArry = new JSONArray(jProfile_result.getString("Award"));
                        for (int i = 0; i < jArry.length(); i++) {
                            JSONObject jObject = jArry.getJSONObject(i);

                            ProfileBean bean = new ProfileBean();
                            bean.setAward_name(jObject.getString("award_name"));
                            bean.setAward_from_year(jObject.getString("from_year"));
                            bean.setAward_inst_name(jObject.getString("inst_org_name"));
                            bean.setAward_percentage(jObject.getString("percentage"));
                            bean.setAward_description(jObject.getString("description"));
                            bean.setAward_grade(jObject.getString("grade"));
                            bean.setAward_id(jObject.getString("id"));
                            bean.setAward_location(jObject.getString("location"));

                            award_list.add(bean);
                        }
                    }


                    // These four lists are always empty when passed to insertProfile. The parsed
                    // entries go into the static lists instead, so the stored profile row carries
                    // no academic, experience, skill or award entries.
                    ArrayList<ProfileBean> experienceList = new ArrayList<>();
                    ArrayList<ProfileBean> awardList = new ArrayList<>();
                    ArrayList<ProfileBean> skillList = new ArrayList<>();
                    ArrayList<ProfileBean> academicList = new ArrayList<>();

                    // The old profile row for Common.user_id is deleted first, so the insert below
                    // leaves exactly one profile row for this user. This goes through readerDB,
                    // while the insert goes through reader_db.
                    readerDB.DeleteTable(DashboardTabs.this, "profile", Common.user_id);
                    reader_db.insertProfile(DashboardTabs.this, Common.user_id,
                            jProfile_result.getString("email"),
                            jProfile_result.getString("username"),
                            jProfile_result.getString("first_name"),
                            jProfile_result.getString("last_name"),
                            jProfile_result.getString("mobile_no"),
                            jProfile_result.getString("dob"),
                            jProfile_result.getString("gender"),
                            jProfile_result.getString("permanent_address"),
                            jProfile_result.getString("father_name"),
                            jProfile_result.getString("father_profession"),
                            jProfile_result.getString("department"),
                            jProfile_result.getString("professional_title"),
                            jProfile_result.getString("summary"),
                            jProfile_result.getString("language"),
                            skillList, awardList, academicList, experienceList,
                            jProfile_result.getString("city"), jProfile_result.getString("secondary_email").equals("") ?
                                    AELUtil.getPreference(getApplicationContext(), "user_email", "") :
                                    jProfile_result.getString("secondary_email"),
                            jProfile_result.getString("aadhar_no"),
                            jProfile_result.getString("relationship"),
                            jProfile_result.getString("religion"),
                            jProfile_result.getString("hobbies"),
                            jProfile_result.getString("father_email"),
                            jProfile_result.getString("father_mobile"),
                            jProfile_result.getString("father_communication_address"),
                            jProfile_result.getString("email"),
                            jProfile_result.getString("secondary_email"),
                            jProfile_result.getString("mobile_no"),
                            jProfile_result.getString("secondary_mobile_no"),
                            jProfile_result.getString("permanent_address"),
                            jProfile_result.getString("specialization")
                    );

                    // Re-download and cache the profile image only when its URL changed
                    if (!jProfile_result.getString("profile_image").equals(AELUtil.getPreference(DashboardTabs.this, "profile_image", ""))) {
                        AELUtil.setPreference(DashboardTabs.this, "profile_image", jProfile_result.getString("profile_image"));

                        // If getBitmapFromURL returns null, compress throws and the outer catch
                        // swallows it. By that point every preference and the database row have
                        // already been written.
                        Bitmap bitmap = getBitmapFromURL(AELUtil.getPreference(DashboardTabs.this, "profile_image", ""));

                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, out);


                        String file_path = AELUtil.getStoragePathWithinApp(DashboardTabs.this);
                        File dir = new File(file_path);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        // The image path is made by plain concatenation, so the storage path is
                        // expected to end with a separator. This local variable shadows the static
                        // file1 field.
                        File file1 = new File(file_path + "profile_image.jpg");

                        // Any earlier cached image is removed, so the written file holds only the
                        // newest JPEG, compressed at quality 40.
                        if (file1.exists()) {
                            file1.delete();
                        }

                        file1.createNewFile();
                        FileOutputStream output = new FileOutputStream(file1);
                        output.write(out.toByteArray());
                        output.close();

                    }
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
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // onPostExecute already runs on the UI thread, so this runOnUiThread call executes the
            // runnable immediately.
            DashboardTabs.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The return value is discarded, so this read has no effect on the UI.
                        AELUtil.getPreference(getApplicationContext(), "profile_headline", "");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // The empty-email notice depends only on the cached user_email preference.
                        // It therefore reflects the last successful sync, not necessarily this
                        // one. dashboard_email_empty_tv must already be assigned, or the catch
                        // below hides the NullPointerException.
                        if (AELUtil.getPreference(getApplicationContext(), "user_email", "").equalsIgnoreCase("")) {

                            dashboard_email_empty_tv.setVisibility(View.VISIBLE);

                        } else {

                            dashboard_email_empty_tv.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class join_inst_check extends AsyncTask<Void, Void, Void> {

        /**
         * status starts as an empty string, so a failed request or a response that cannot be
         * parsed matches none of the branches and changes no flags.
         */
        String status = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                LektzService service = new LektzService(DashboardTabs.this);
                String str_response = service.join_inst_check();

                JSONObject jResponse = new JSONObject(str_response);
                JSONObject json_output = new JSONObject(jResponse.getString("output"));
                JSONObject jsonObject = new JSONObject(json_output.getString("Result"));
                status = jsonObject.getString("status");

            } catch (Exception e) {

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Matching is case-insensitive. Only "Registered" changes state: it clears the join
            // and waiting-for-approval flags, requests a login sync both in preferences and in
            // Common, and resets first_menu. "Not registered" and "Waiting for approval" leave
            // every flag as it was.
            if (status.equalsIgnoreCase("Registered")) {

                Common_Preference.setjoin_status(DashboardTabs.this, false);
                Common_Preference.setlogin_sync(DashboardTabs.this, true);
                Common_Preference.setis_user_waiting_for_approval(DashboardTabs.this, false);

                Common.is_login_sync_needed = true;
                Common_Preference.setfirst_menu(DashboardTabs.this, false);

            } else if (status.equalsIgnoreCase("Not registered")) {

            } else if (status.equalsIgnoreCase("Waiting for approval")) {


            }
        }
    }

}
