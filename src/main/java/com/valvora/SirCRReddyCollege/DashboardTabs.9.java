package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.Gson;
import com.valvora.SirCRReddyCollege.bean.CategoryBean;
import com.valvora.SirCRReddyCollege.bean.MyClassFacultyBean;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.ClassNameInterface;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.HttpHandler;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardTabs extends AppCompatActivity implements View.OnClickListener,ClassNameInterface{

    public static String concat_value = "";
    public static String JsonStr = "";

    private ArrayList<MyClassFacultyBean> myClassFacultyBeanArrayList = new ArrayList<>();

    public static File file1 = new File("");

    public static String subject_name;
    public static String subject_code;
    public static String student_count;
    public static String classId;
    public static String className;
    public static String deptName;

    public static String subjectId;
    public static String stream;
    public static String sem;
    public static String message_count;
    public static String book_count = "0";

    private Gson gson;

    public static String connectionCount = "";
    public static String connectedUserId = "";
    public static String likeCount_s = "";
    public static String pendingCount = "";
    public static String pendingUserId = "";
    public static String likedUserId = "";
    public static ArrayList<CategoryBean> invitationList;
    public static CategoryBean bean;
    public static String ucash = "";
    public static String todayUcash = "";
    public static String viewCount_s = "";
    public static String user_city = "";
    public static String specialisation_val = "";
    public static String university_school = "";
    public static String college_val = "";
    public static String header_val = "";
    public static String userId = "";

    public static String mResponse = "";
    public static String mResponse1 = "";
    public static String mResponse2 = "";
    public static String mResponse3 = "";
    public static String mResponse4 = "";

    public File connections;

    public static int page = 1;
    public static int page_size = 10;

    public static String final_url2 = "";
    public static String extractedFolder = "";

    @SuppressLint("StaticFieldLeak")
    private class function_retrieve extends AsyncTask<Void, Void, Void> {

        JSONObject main_response;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                connections.mkdirs();

                if (Common.isOnline(getApplicationContext())) {
                    mResponse1 = new LektzService(getApplicationContext()).userConnection("1","connected");

                    FileOutputStream stream = null;
                    try {
                        File f1 = new File(connections + "//connected.json");
                        f1.delete();
                        stream = new FileOutputStream(connections + "//connected.json");
                        stream.write(mResponse1.getBytes());
                        stream.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }

                    mResponse2 = new LektzService(getApplicationContext()).userConnection(String.valueOf(page),"viewed");

                    FileOutputStream stream2 = null;
                    try {
                        File f1 = new File(connections + "//viewed.json");
                        f1.delete();
                        stream2 = new FileOutputStream(connections + "//viewed.json");
                        stream2.write(mResponse2.getBytes());
                        stream2.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }

                    mResponse3 = new LektzService(getApplicationContext()).userConnection(String.valueOf(page),"liked");
                    FileOutputStream stream3 = null;
                    try {
                        File f1 = new File(connections + "//liked.json");
                        f1.delete();
                        stream3 = new FileOutputStream(connections + "//liked.json");
                        stream3.write(mResponse3.getBytes());
                        stream3.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }

                    mResponse4 = new LektzService(getApplicationContext()).userConnection(String.valueOf(page),"pendingRqst");
                    FileOutputStream stream4 = null;
                    try {
                        File f1 = new File(connections + "//invitation.json");
                        f1.delete();
                        stream4 = new FileOutputStream(connections + "//invitation.json");
                        stream4.write(mResponse4.getBytes());
                        stream4.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }

                    userId = String.valueOf(AELUtil.getPreference(getApplicationContext(), "UserId", 0));

                    user_city = String.valueOf(AELUtil.getPreference(getApplicationContext(),"user_city","")).replaceAll(" ", "%20");
                    specialisation_val = AELUtil.getPreference(getApplicationContext(),"specialization","").replaceAll(" ", "%20");
                    university_school = AELUtil.getPreference(getApplicationContext(),"university_school","").replaceAll(" ", "%20");
                    college_val = AELUtil.getPreference(getApplicationContext(),"company_name","").replaceAll(" ", "%20");
                    header_val = AELUtil.getPreference(getApplicationContext(),"profile_headline","").replaceAll(" ", "%20");

                    // Build the recommendation search query from the user's profile fields
                    if (user_city.equalsIgnoreCase("") && specialisation_val.equalsIgnoreCase("") && university_school.equalsIgnoreCase("") && college_val.equalsIgnoreCase("") && header_val.equalsIgnoreCase("")) {
                        final_url2 = "http://search-host.example:8983/solr/collection5/select?q=!id:" + userId + "+AND+((professional_title%3A(**))" + ")" + "&start=" + page + "&rows=" + page_size + "&wt=json&indent=true";
                    } else {
                        if (!userId.equalsIgnoreCase("")) {
                            concat_value = "!id:" + userId + "+AND+((";
                        }
                        if (!user_city.equalsIgnoreCase("")) {
                            concat_value = concat_value.concat("city%3A(*" + user_city + "*)");
                        }
                        if (!specialisation_val.equalsIgnoreCase("")) {
                            if (!user_city.equalsIgnoreCase("")) {
                                concat_value = concat_value.concat("+OR+specialiation:(*" + specialisation_val + "*)");
                            } else {
                                concat_value = concat_value.concat("specialiation:(*" + specialisation_val + "*)");
                            }
                        }
                        if (!header_val.equalsIgnoreCase("")) {
                            if (!specialisation_val.equalsIgnoreCase("")) {
                                concat_value = concat_value.concat("+OR+professional_title%3A(*" + header_val + "*)");
                            } else {
                                concat_value = concat_value.concat("professional_title%3A(*" + header_val + "*)");
                            }
                        }
                        if (!college_val.equalsIgnoreCase("")) {
                            if (!header_val.equalsIgnoreCase("")) {
                                concat_value = concat_value.concat("+OR+company%3A(*" + college_val + "*)");
                            } else {
                                concat_value = concat_value.concat("company%3A(*" + college_val + "*)");
                            }
                        }
                        if (!university_school.equalsIgnoreCase("")) {
                            if (!college_val.equalsIgnoreCase("")) {
                                concat_value = concat_value.concat("+OR+profileInstName%3A(*" + university_school + "*)");
                            } else {
                                concat_value = concat_value.concat("profileInstName%3A(*" + university_school + "*)");
                            }
                        }

                        final_url2 = "http://search-host.example:8983/solr/collection5/select?q=" + concat_value.concat(")" + ")" + "&start=" + page + "&rows=" + page_size + "&wt=json&indent=true");
                    }

                    HttpHandler sh = new HttpHandler();
                    JsonStr = sh.makeServiceCall(final_url2);

                    FileOutputStream stream5 = null;
                    try {
                        File f1 = new File(connections + "//recommend.json");
                        f1.delete();
                        stream5 = new FileOutputStream(connections + "//recommend.json");
                        stream5.write(JsonStr.getBytes());
                        stream5.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            }
        }


    @SuppressLint("StaticFieldLeak")
    private class userConnect_Details extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                mResponse = new LektzService(DashboardTabs.this).userConnection(String.valueOf(page),"connectionDetail");

                JSONObject objs = new JSONObject(mResponse);

                String output = objs.getString("output");

                JSONObject objs1 = new JSONObject(output);

                String result = objs1.getString("Result");
                JSONObject obj1 = new JSONObject(result);

                likeCount_s = obj1.getString("likeCount");
                viewCount_s = obj1.getString("viewCount");
                connectionCount = obj1.getString("connectionCount");
                connectedUserId = obj1.getString("connectedUserId");
                pendingCount = obj1.getString("pendingCount");
                pendingUserId = obj1.getString("pendingUserId");
                likedUserId = obj1.getString("likedUserId");

                JSONArray man_array = new JSONArray(obj1.getString("likeDashBoardImg"));

                for (int i = 0; i < man_array.length(); i++) {
                    JSONObject obj = man_array.getJSONObject(i);

                    AELUtil.setPreference(getApplicationContext(),"like_profile_image" + i,obj.getString("profile_image"));
                    AELUtil.setPreference(getApplicationContext(),"like_profile_name" + i,obj.getString("first_name"));
                }

                JSONArray man_array2 = new JSONArray(obj1.getString("viewDashBoardImg"));

                for (int i = 0; i < man_array2.length(); i++) {
                    JSONObject obj2 = man_array2.getJSONObject(i);

                    AELUtil.setPreference(getApplicationContext(),"view_profile_image" + i,obj2.getString("profile_image"));
                    AELUtil.setPreference(getApplicationContext(),"view_profile_name" + i,obj2.getString("first_name"));
                }

                ucash = obj1.getString("ucash");
                todayUcash = obj1.getString("todayUcash");

                AELUtil.setPreference(getApplicationContext(),"likecount",likeCount_s);
                AELUtil.setPreference(getApplicationContext(),"viewcount",viewCount_s);
                AELUtil.setPreference(getApplicationContext(),"connectioncount",connectionCount);
                AELUtil.setPreference(getApplicationContext(),"connectedUserId",connectedUserId);
                AELUtil.setPreference(getApplicationContext(),"pendingCount", pendingCount);
                AELUtil.setPreference(getApplicationContext(),"pendingUserId", pendingUserId);
                AELUtil.setPreference(getApplicationContext(),"ucash",ucash);
                AELUtil.setPreference(getApplicationContext(),"todayUcash",todayUcash);
                AELUtil.setPreference(getApplicationContext(),"likedUserId",likedUserId);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void result) {

        }
    }

    @SuppressLint("StaticFieldLeak")
    public class FetchDept extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... args) {
            try {
                if(!Common.fac_classcount.isEmpty())
                    Common.fac_classcount.clear();
                mResponse = new LektzService(getApplicationContext()).FetchClassList("classList");
                JSONObject object = new JSONObject(mResponse);
                String output = object.getString("output");
                JSONObject object2 = new JSONObject(output);
                String Result = object2.getString("Result");
                JSONObject jsonObject = new JSONObject(Result);
                JSONArray jsonarray = jsonObject.getJSONArray("Class");

                if (jsonarray.length() > 0) {

                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject obj3 = jsonarray.getJSONObject(i);
                        classId = obj3.getString("classId");
                        className = obj3.getString("className");
                        deptName = obj3.getString("deptName");
                        subjectId = obj3.getString("subjectId");
                        stream = obj3.getString("stream");
                        sem = obj3.getString("sem");
                        subject_code = obj3.getString("subject_code");
                        subject_name = obj3.getString("subject_name");
                        student_count = obj3.getString("student_count");
                        message_count = obj3.getString("message_count");
                        book_count = obj3.getString("book_count");


                        MyClassFacultyBean s = new MyClassFacultyBean(classId,className,subjectId,stream,sem,subject_code,subject_name,student_count,message_count,book_count,deptName);
                        myClassFacultyBeanArrayList.add(s);
                    }
                }


            } catch (Exception e) {
            }
            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            Common.fac_classcount = myClassFacultyBeanArrayList;
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class Invitation_DownloadJSON extends AsyncTask<Void, Void, Void> {

        JSONObject main_response;

        protected Void doInBackground(Void... params) {
            try {
                invitationList.clear();
                file1 = new File(connections + "//invitation.json");
                if (file1.exists()) {
                    extractedFolder = file1.getParent();

                    try {
                        main_response = new JSONObject(Common.readFile(extractedFolder + "/" + "invitation" + ".json"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        mResponse = "";

                        main_response = new JSONObject(mResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    String userArray_output = main_response.getString("output");
                    JSONObject object = new JSONObject(userArray_output);
                    String get_result = object.getString("Result");

                    JSONObject obj = new JSONObject(get_result);
                    JSONArray man_array = new JSONArray(obj.getString("User"));

                    for (int i = 0; i < man_array.length(); i++) {
                        JSONObject obj3 = man_array.getJSONObject(i);
                        bean = new CategoryBean();

                        bean.setId(obj3.getString("id"));
                        bean.setRegNo(obj3.getString("regNo"));
                        bean.setSummary(obj3.getString("summary_s"));
                        bean.setProfile_url(obj3.getString("profileUrl_s"));
                        bean.setColor_code_s(obj3.getString("color_code_s"));
                        bean.setImg(obj3.getString("img"));
                        bean.setCity_s(obj3.getString("city_s"));
                        bean.setMobile(obj3.getString("mobile"));
                        bean.setRole(obj3.getString("Role"));
                        bean.setSpecialiation_s(obj3.getString("specialiation_s"));
                        bean.setInstId(obj3.getString("InstId"));
                        bean.setProfile_percent_s(obj3.getString("profile_percent_s"));
                        bean.setName(obj3.getString("name"));
                        bean.setCreated_date(obj3.getString("created_date"));
                        bean.setInstName(obj3.getString("instName"));
                        bean.setProfessional_title_s(obj3.getString("professional_title_s"));
                        bean.setEmail(obj3.getString("email"));
                        bean.setAcademic_s(obj3.getString("academic_s"));
                        bean.setExperience_s(obj3.getString("experience_s"));

                        invitationList.add(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            String convertedJsonVal = gson.toJson(invitationList);

            AELUtil.setPreference(getApplicationContext(), "invitation_Array", convertedJsonVal);


            int invitationListSize = invitationList.size();

            AELUtil.setPreference(getApplicationContext(), "invitation_count", String.valueOf(invitationListSize));
        }
    }
}
