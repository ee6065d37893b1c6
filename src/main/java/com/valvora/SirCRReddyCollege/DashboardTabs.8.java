package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import com.valvora.SirCRReddyCollege.bean.CategoryBean;
import com.valvora.SirCRReddyCollege.bean.ProfileBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.ClassNameInterface;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that hosts the dashboard tabs. It also runs a background login that fills shared
 * preferences, static fields and the local profile table with data from the login and profile
 * services.
 */
public class DashboardTabs extends AppCompatActivity implements View.OnClickListener, ClassNameInterface {

    public static String lat_prefs;
    public static String lng_prefs;
    public static String preName = "Report";
    public static String InstitutionNames = "";
    public static CategoryBean bean;
    public static File file1 = new File("");

    private ReaderDB readerDB;
    public static String stream;

    @SuppressLint("StaticFieldLeak")
    public class LoginAsyncTask extends AsyncTask<Void, Void, Void> {
        private Context context;
        private String strLoginUName;
        private String strLoginPWord;
        private String strLoginResult;
        private String strJSONResponse;
        ProgressDialog pd;

        /**
         * Keeps the credentials until doInBackground sends them to the login service. The context
         * passed here is used for the service and the logo/profile image preferences.
         */
        public LoginAsyncTask(Context c, String strLoginUName, String strLoginPWord) {
            this.strLoginUName = strLoginUName;
            this.strLoginPWord = strLoginPWord;
            this.context = c;
        }


        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {


                // Read before this login stores a new "InstitutionNames" value further down. The
                // institution check below therefore sees the value from the previous session, or
                // an empty string on first login.
                InstitutionNames = AELUtil.getPreference(getApplicationContext(),
                        "InstitutionNames", "");


                LektzService objLektzServices = new LektzService(context);
                strLoginResult = objLektzServices
                        .loginServicesApiCall_Lektz(strLoginUName, strLoginPWord);
                String root = AELUtil.getStoragePathWithinApp(getApplicationContext());

                // The reply is nested JSON held in strings: "output" is itself JSON text, and
                // inside it "Result" is an object that carries the status.
                JSONObject json = new JSONObject(strLoginResult);
                String strOutput = json.getString("output");
                JSONObject objLoginResult = new JSONObject(strOutput);
                // The same "Result" object is kept as a string and parsed again further down,
                // where its status is read a second time.
                strJSONResponse = objLoginResult.getString("Result");
                JSONObject objResultMsg = objLoginResult
                        .getJSONObject("Result");

                String status = objResultMsg.getString("status");

                // Case-sensitive match on "Success". Any other value, or a missing key (which
                // throws), leaves the user marked as wrong password or only logs the error.
                if (status.equals("Success")) {

                    JSONArray jsonarray = objLoginResult
                            .getJSONArray("institution");

                    // Has its own catch, so a malformed institution entry stops only the
                    // institution loop. User info and the profile are still processed.
                    try {
                        for (int i = 0; i < jsonarray.length(); i++) {

                            String institution_name = AELUtil.getPreference(getApplicationContext(), "InstNamePref", "");
                            // This condition does not depend on i. When it holds, every entry in
                            // "institution" is written to the same preference keys, so the last
                            // entry's values are the ones kept. When it does not hold, the loop
                            // does nothing.
                            if (InstitutionNames.equalsIgnoreCase("") && institution_name.equalsIgnoreCase("Join Institution")) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);
                                String instId = jsonobject.getString("instId");
                                String jsonlat = jsonobject.getString("lat");
                                String jsonlng = jsonobject.getString("lng");
                                String address1 = jsonobject.getString("address1");
                                String address2 = jsonobject.getString("address2");
                                String logo = jsonobject.getString("logo");
                                String user_role = jsonobject.getString("user_role");
                                AELUtil.setPreference(getApplicationContext(), "role_user", user_role);
                                AELUtil.setPreference(getApplicationContext(), "lat", jsonlat);
                                AELUtil.setPreference(getApplicationContext(), "lng", jsonlng);
                                AELUtil.setPreference(getApplicationContext(), "InstId", instId);
                                AELUtil.setPreference(getApplicationContext(), "Inst_Address1", address1);
                                AELUtil.setPreference(getApplicationContext(), "Inst_Address2", address2);
                                AELUtil.setPreference(getApplicationContext(), "logo", logo);
                                AELUtil.setPreference(getApplicationContext(), "inst_website", jsonobject.getString("website_url"));
                                AELUtil.setPreference(getApplicationContext(), "institution_name", jsonobject.getString("name"));
                                AELUtil.setPreference(getApplicationContext(), "inst_city", jsonobject.getString("city"));
                                AELUtil.setPreference(getApplicationContext(), "about_us", jsonobject.getString("aboutUs"));
                                AELUtil.setPreference(getApplicationContext(), "contact_us", jsonobject.getString("contact_url"));
                                AELUtil.setPreference(getApplicationContext(), "tiny_url", jsonobject.getString("tiny_url"));
                                // Written with the task's context, then read back straight away as
                                // the URL for the logo download.
                                AELUtil.setPreference(context,
                                        "Insti_img", jsonobject.getString("logo"));
                                AELUtil.setPreference(getApplicationContext(), "inst_logo", jsonobject.getString("logo"));
                                // A failed logo download or write is ignored, so the loop moves on
                                // to the next institution.
                                try {
                                    String img_string = AELUtil
                                            .getPreference(context, "Insti_img", "");
                                    Bitmap image = AELUtil
                                            .getBitmapFromURL(img_string);
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();

                                    // PNG is lossless, so the quality value 40 has no effect here.
                                    image.compress(Bitmap.CompressFormat.PNG, 40,
                                            stream);
                                    String root_large = root;
                                    File sdImageMainDirectory = new File(
                                            root_large);
                                    if (!sdImageMainDirectory.exists()) {
                                        sdImageMainDirectory.mkdirs();
                                    }

                                    // This local file1 hides the static DashboardTabs.file1, which
                                    // is left unchanged.
                                    File file1 = new File(root_large + "Institution_logo.png");
                                    file1.createNewFile();

                                    FileOutputStream fos_large = new FileOutputStream(
                                            file1);
                                    fos_large.write(stream.toByteArray());
                                    fos_large.close();
                                } catch (Exception e) {

                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Re-parses the same "Result" object, so this status is the one already
                    // checked above.
                    JSONObject objResult = new JSONObject(strJSONResponse);
                    String result = objResult.getString("status");

                    if (result.equalsIgnoreCase("Success")) {
                        String strUserInfo = objLoginResult
                                .getString("userInfo");
                        // The call's return value is not used.
                        getPreferences(Context.MODE_PRIVATE);

                        JSONObject json_userdata = new JSONObject(strUserInfo);
                        // Image and preference failures in this block are only logged. The user id
                        // is stored again below, outside this try, so it is saved even if this
                        // block stops early.
                        try {
                            Common.user_id = json_userdata.getString("user_id");
                            // Integer.parseInt throws on an empty or non-numeric "user_id". That
                            // skips the rest of this block but not the length check below.
                            AELUtil.setPreference(getApplicationContext(), "UserId", (Integer.parseInt(json_userdata.getString("user_id"))));
                            AELUtil.setPreference(getApplicationContext(), "personal", json_userdata.getString("loginType"));
                            AELUtil.setPreference(getApplicationContext(), "couponUsdStus", json_userdata.getBoolean("couponUsdStus"));
                            AELUtil.setPreference(getApplicationContext(), "register_role_id", json_userdata.getString("register_role_id"));
                            Commons.privacySettingJson = json_userdata.getString("setting_profile");
                            AELUtil.setPreference(getApplicationContext(), "oer_ids", json_userdata.getString("addedOerId"));
                            AELUtil.setPreference(getApplicationContext(), "InstitutionNames", json_userdata.getString("InstitutionNames"));
                            AELUtil.setPreference(getApplicationContext(), "InstitutionIds", json_userdata.getString("InstitutionIds"));

                            AELUtil.setPreference(getApplicationContext(), "instJoinStatus", json_userdata.getString("instJoinStatus"));
                            AELUtil.setPreference(getApplicationContext(), "userRoleIds", json_userdata.getString("userRoleIds"));
                            AELUtil.setPreference(getApplicationContext(), "userInstLogos", json_userdata.getString("userInstLogos"));
                            AELUtil.setPreference(getApplicationContext(), "instAddress", json_userdata.getString("instAddress"));
                            AELUtil.setPreference(getApplicationContext(), "referral_used_status", json_userdata.getString("referral_used_status"));
                            AELUtil.setPreference(getApplicationContext(), "pending_inst_ids", json_userdata.getString("pending_inst_ids"));

                            // Stores the login's image URL first. The profile-service check
                            // further down compares against this value, so it downloads again only
                            // when the two services report different URLs.
                            AELUtil.setPreference(context, "profile_image", json_userdata.getString("profile_image"));
                            Bitmap image = AELUtil.getBitmapFromURL(AELUtil.getPreference(context, "profile_image", ""));
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            // JPEG at quality 40 trades image detail for a smaller cached file.
                            image.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
                            String root_large = root;
                            File sdImageMainDirectory = new File(root_large);
                            if (!sdImageMainDirectory.exists()) {
                                sdImageMainDirectory.mkdirs();

                            }
                            // The directory and file name are joined with no separator, so the
                            // storage path must already end with one.
                            File file = new File(root_large + "profile_image.jpg");
                            file.createNewFile();

                            FileOutputStream fos_large = new FileOutputStream(file);
                            fos_large.write(bytes.toByteArray());
                            fos_large.close();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String strUserId = json_userdata.getString("user_id");

                        // The profile is fetched and stored only for a non-empty user id. Even so,
                        // a non-numeric id makes parseInt throw and sends control to the outer
                        // catch.
                        if (strUserId.length() > 0) {
                            AELUtil.setPreference(getApplicationContext(), "UserId", (Integer.parseInt(strUserId)));


                            AELUtil.setPreference(getApplicationContext(), "role_user_info", json_userdata.getString("role_id"));
                            AELUtil.setPreference(getApplicationContext(), "user_name", json_userdata.getString("first_name"));

                            LektzService objProfileService = new LektzService(getApplicationContext());
                            String ans = "";
                            ans = objProfileService.userProfileDetails();
                            // The raw profile response is kept as text under "Name" in the
                            // "Report" preferences file, before its status is checked.
                            SharedPreferences pref = getApplicationContext().getSharedPreferences(preName, 0);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("Name", ans);
                            editor.commit();
                            json = new JSONObject(ans);
                            objResult = new JSONObject(json.getString("output"));
                            objResult = new JSONObject(objResult.getString("Result"));

                            result = objResult.getString("status");

                            // This service reports lowercase "success" and the match is
                            // case-sensitive. That differs from the login check, which expects
                            // "Success".
                            if (result.equals("success")) {
                                AELUtil.setPreference(getApplicationContext(), "user_name", objResult.getString("first_name"));
                                AELUtil.setPreference(getApplicationContext(), "user_email", objResult.getString("email"));
                                String profile_headline = objResult.getString("professional_title");
                                String user_city = objResult.getString("city");
                                AELUtil.setPreference(getApplicationContext(), "profile_headline", profile_headline);
                                AELUtil.setPreference(getApplicationContext(), "user_city", user_city);


                                System.out.println("INSERTEDINSERTED");

                            }

                            // The four lists stay empty when their status is not "success". They
                            // are still passed to insertProfile.
                            ArrayList<ProfileBean> awardlist = new ArrayList<ProfileBean>();
                            ArrayList<ProfileBean> skilllist = new ArrayList<ProfileBean>();
                            ArrayList<ProfileBean> acalist = new ArrayList<ProfileBean>();
                            ArrayList<ProfileBean> explist = new ArrayList<ProfileBean>();

                            if (objResult.getString("AcadamicStatus")
                                    .equalsIgnoreCase("success")) {
                                JSONArray jsonarray1 = new JSONArray(
                                        objResult.getString("Academic"));

                                for (int i = 0; i < jsonarray1.length(); i++) {
                                    ProfileBean aca_bean;
                                    JSONObject jsonobject = jsonarray1
                                            .getJSONObject(i);

                                    aca_bean = new ProfileBean();
                                    aca_bean.setAca_type(jsonobject
                                            .getString("type"));
                                    aca_bean.setAca_from_year(jsonobject
                                            .getString("from_date"));
                                    aca_bean.setAca_to_year(jsonobject
                                            .getString("to_date"));
                                    aca_bean.setAca_percentage(jsonobject
                                            .getString("precentage"));
                                    aca_bean.setAca_stream(jsonobject
                                            .getString("stream"));
                                    aca_bean.setAca_university(jsonobject
                                            .getString("university"));

                                    // Overwritten on every academic entry, so the last entry's
                                    // university is the one kept.
                                    AELUtil.setPreference(DashboardTabs.this, "university_school", jsonobject
                                            .getString("university"));
                                    aca_bean.setAca_percentage_type(jsonobject
                                            .getString("percentage_type"));
                                    aca_bean.setAca_description(jsonobject
                                            .getString("description"));
                                    aca_bean.setAca_id(jsonobject.getString("id"));
                                    aca_bean.setAca_location(jsonobject
                                            .getString("location"));
                                    acalist.add(aca_bean);

                                }
                            }

                            if (objResult.getString("ExperienceStatus")
                                    .equalsIgnoreCase("success")) {
                                JSONArray jsonarray2 = new JSONArray(
                                        objResult.getString("Experience"));

                                for (int i = 0; i < jsonarray2.length(); i++) {
                                    ProfileBean exp_bean;
                                    JSONObject jsonobject = jsonarray2
                                            .getJSONObject(i);

                                    exp_bean = new ProfileBean();
                                    exp_bean.setExp_title(jsonobject
                                            .getString("title"));
                                    exp_bean.setExp_from_year(jsonobject
                                            .getString("from_year"));
                                    exp_bean.setExp_to_year(jsonobject
                                            .getString("to_year"));
                                    exp_bean.setExp_company(jsonobject
                                            .getString("company"));

                                    // Same as above: the last experience entry's company is the
                                    // one kept.
                                    AELUtil.setPreference(DashboardTabs.this, "company_name", jsonobject
                                            .getString("company"));

                                    exp_bean.setExp_currently_working(jsonobject
                                            .getString("currently_working"));
                                    exp_bean.setExp_description(jsonobject
                                            .getString("description"));
                                    exp_bean.setExp_location(jsonobject
                                            .getString("location"));
                                    exp_bean.setExp_id(jsonobject
                                            .getString("id"));
                                    exp_bean.setExp_from_month(jsonobject
                                            .getString("from_month"));
                                    exp_bean.setExp_to_month(jsonobject
                                            .getString("to_month"));
                                    explist.add(exp_bean);
                                }
                            }
                            if (objResult.getString("SkillStatus")
                                    .equalsIgnoreCase("success")) {
                                JSONArray jsonarray2 = new JSONArray(
                                        objResult.getString("Skill"));

                                for (int i = 0; i < jsonarray2.length(); i++) {
                                    ProfileBean bean1;
                                    JSONObject jsonobject = jsonarray2
                                            .getJSONObject(i);

                                    bean1 = new ProfileBean();
                                    bean1.setSkill_course_name(jsonobject
                                            .getString("course_name"));
                                    bean1.setSkill_from_year(jsonobject
                                            .getString("from_year"));
                                    bean1.setSkill_to_year(jsonobject
                                            .getString("to_year"));

                                    bean1.setSkill_inst_name(jsonobject
                                            .getString("inst_org_name"));

                                    bean1.setSkill_description(jsonobject.getString("description"));

                                    bean1.setSkill_id(jsonobject.getString("id"));

                                    bean1.setSkill_grade(jsonobject
                                            .getString("grade"));
                                    bean1.setSkill_location(jsonobject
                                            .getString("location"));


                                    skilllist.add(bean1);
                                }
                            }
                            if (objResult.getString("AwardStatus")
                                    .equalsIgnoreCase("success")) {
                                JSONArray jsonarray2 = new JSONArray(
                                        objResult.getString("Award"));

                                for (int i = 0; i < jsonarray2.length(); i++) {
                                    ProfileBean bean;
                                    JSONObject jsonobject = jsonarray2
                                            .getJSONObject(i);

                                    bean = new ProfileBean();
                                    bean.setAward_location(jsonobject
                                            .getString("location"));
                                    bean.setAward_name(jsonobject.getString("award_name"));
                                    bean.setAward_from_year(jsonobject
                                            .getString("from_year"));
                                    bean.setAward_inst_name(jsonobject
                                            .getString("inst_org_name"));
                                    bean.setAward_percentage(jsonobject
                                            .getString("percentage"));
                                    bean.setAward_description(jsonobject
                                            .getString("description"));
                                    bean.setAward_grade(jsonobject
                                            .getString("grade"));
                                    bean.setAward_id(jsonobject.getString("id"));
                                    awardlist.add(bean);
                                }
                            }
                            // Delete-then-insert keeps one profile row per user id. If
                            // insertProfile throws, the row stays deleted until the next login.
                            readerDB.DeleteTable(getApplicationContext(),
                                    "profile", strUserId);
                            // Every getString call here throws on a missing key, which skips the
                            // image refresh and the rest of the task.
                            readerDB.insertProfile(getApplicationContext(),
                                    strUserId,
                                    objResult.getString("email"),
                                    objResult.getString("username"),
                                    objResult.getString("first_name"),
                                    objResult.getString("last_name"),
                                    objResult.getString("mobile_no"),
                                    objResult.getString("dob"),
                                    objResult.getString("gender"),
                                    objResult.getString("permanent_address"),
                                    objResult.getString("father_name"),
                                    objResult.getString("father_profession"),
                                    objResult.getString("department"),
                                    objResult.getString("professional_title"),
                                    objResult.getString("summary"),
                                    objResult.getString("language"),
                                    acalist, skilllist, explist, awardlist,
                                    objResult.getString("city"),
                                    objResult.getString("secondary_email").equals("")?AELUtil.getPreference(getApplicationContext(),"user_email","")
                                            :objResult.getString("secondary_email"),
                                    objResult.getString("aadhar_no"),
                                    objResult.getString("relationship"),
                                    objResult.getString("religion"),
                                    objResult.getString("hobbies"),
                                    objResult.getString("father_email"),
                                    objResult.getString("father_mobile"),
                                    objResult.getString("father_communication_address"),
                                    objResult.getString("email"),
                                    objResult.getString("secondary_email"),
                                    objResult.getString("mobile_no"),
                                    objResult.getString("secondary_mobile_no"),
                                    objResult.getString("permanent_address"),
                                    objResult.getString("specialization"));

                            String profile_image = objResult.getString("profile_image");
                            String presentImage = AELUtil.getPreference(getApplicationContext(), "profile_image", "");
                            // Re-download the profile picture only when its URL changed
                            if (!profile_image.equals(presentImage)) {
                                AELUtil.setPreference(getApplicationContext(), "profile_image", profile_image);

                                Bitmap image = AELUtil.getBitmapFromURL(AELUtil.getPreference(getApplicationContext(), "profile_image", ""));
                                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                image.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
                                String root_large = AELUtil.getStoragePathWithinApp(getApplicationContext());
                                File sdImageMainDirectory = new File(root_large);
                                if (!sdImageMainDirectory.exists()) {
                                    sdImageMainDirectory.mkdirs();

                                }
                                File file = new File(root_large + "profile_image.jpg");
                                // Deleting first makes the following createNewFile start from an
                                // empty file, so no bytes remain from the earlier image.
                                if(file.exists())
                                {
                                    file.delete();
                                }
                                file.createNewFile();

                                FileOutputStream fos_large = new FileOutputStream(file);
                                fos_large.write(bytes.toByteArray());
                                fos_large.close();
                            }


                        }

                    } else {
                        // Reached only when the second status read differs from "Success". Since
                        // the first read already matched, the same object gives the same value
                        // here.
                        if (pd != null && pd.isShowing())
                            pd.dismiss();
                        // A flag shared through Common that tells other screens the credentials
                        // were rejected.
                        Common.wrong_password = true;

                    }
                } else // failure
                {
                    // Any login status other than exactly "Success" is treated as a wrong
                    // password.
                    if (pd != null && pd.isShowing())
                        pd.dismiss();
                    Common.wrong_password = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Cleared whether login succeeded, failed or threw, so the sync is not retried
            // automatically.
            Common.is_login_sync_needed = false;
            // "Nojsondefined" is the marker for a missing preference. Commons keeps its previous
            // coordinates unless both lat and lng were stored.
            lat_prefs = AELUtil.getPreference(DashboardTabs.this, "lat", "Nojsondefined");
            lng_prefs = AELUtil.getPreference(DashboardTabs.this, "lng", "Nojsondefined");

            // Both values must be present; a single stored coordinate is ignored.
            if (!lat_prefs.equals("Nojsondefined") && !lng_prefs.equals("Nojsondefined")) {
                Commons.latitude = lat_prefs;
                Commons.longitude = lng_prefs;
            }
        }
    }
}
