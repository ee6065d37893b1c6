package com.valvora.SirCRReddyCollege.net;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import com.valvora.SirCRReddyCollege.bean.CategoryBean;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class LektzService {
	private Context mContext;

    public String PrePostAssesment(JSONObject mJsonObject) {

        String soapResult;
        try {
            String url = "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl";
            SoapObject request = new SoapObject(url, "craeteAssessment");

            // Each value goes through JSONObject.quote so that quotes, backslashes or control
            // characters in a field are escaped and cannot break the hand-built JSON. getString
            // throws if any key is absent, and the catch then turns that into a null result, so
            // every listed key must be present in mJsonObject.
            request.addProperty("jsonData", " {\"addAssessmentData\":{\"asmntType\":" + JSONObject.quote(mJsonObject.getString("asmntType")) + ",\"tocId\":" +
                    JSONObject.quote(mJsonObject.getString("tocId")) + ",\"courseId\":" + JSONObject.quote(mJsonObject.getString("courseId")) + ",\"userId\":" +
                    JSONObject.quote(mJsonObject.getString("userId")) + ",\"title\":" + JSONObject.quote(mJsonObject.getString("title")) + ",\"startDate\":" +
                    JSONObject.quote(mJsonObject.getString("startDate")) + ",\"endDate\":" + JSONObject.quote(mJsonObject.getString("endDate")) + ",\"numQues\":" +
                    JSONObject.quote(mJsonObject.getString("numQues")) + ",\"duration\":" + JSONObject.quote(mJsonObject.getString("duration")) + "}}");
            // Returns the raw response text, or null when the call fails or a key is missing.
            soapResult = generalSoapProcess(request, "updateMediaSync", url);

        } catch (Exception e) {
            e.printStackTrace();

            soapResult = null;
        }
        return soapResult;
    }

    public String PlannerAssesment(JSONObject mJsonObject) {

        String soapResult;

        try {
            String url = "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl";
            SoapObject request = new SoapObject(url, "craeteFacultyPlanner");

            // The payload holds two sibling objects, addPlannerData and addPreAssessmentData, both
            // filled from the same flat mJsonObject. All twelve keys must be present or the whole
            // call returns null.
            request.addProperty("jsonData", " {\"addPlannerData\":{\"tocId\":" + JSONObject.quote(mJsonObject.getString("tocId")) + ",\"courseId\":" +
                    JSONObject.quote(mJsonObject.getString("courseId")) + ",\"instId\":" + JSONObject.quote(mJsonObject.getString("instId")) + ",\"userId\":" +
                    JSONObject.quote(mJsonObject.getString("userId")) + ",\"completionDate\":" + JSONObject.quote(mJsonObject.getString("completionDate")) + ",\"notes\":" +
                    JSONObject.quote(mJsonObject.getString("notes")) + "},\"addPreAssessmentData\":{\"title\":" + JSONObject.quote(mJsonObject.getString("title")) + ",\"startDate\":" +
                    JSONObject.quote(mJsonObject.getString("startDate")) + ",\"endDate\":" + JSONObject.quote(mJsonObject.getString("endDate")) + ",\"numQues\":" +
                    JSONObject.quote(mJsonObject.getString("numQues")) + ",\"duration\":" + JSONObject.quote(mJsonObject.getString("duration")) + "}}");

            soapResult = generalSoapProcess(request,
                    "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl/craeteFacultyPlanner", url);

        } catch (Exception e) {
            e.printStackTrace();

            soapResult = null;
        }
        return soapResult;
    }

    public String UpdatePlannerStatus(String mPlannerid) {

        String soapResult = null;
        try {
            String url = "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl";
            SoapObject request = new SoapObject(url, "updatePlannerStatus");
            request.addProperty("plannerId", mPlannerid);

            // generalSoapProcess returns null on failure, so toString() here throws
            // NullPointerException. The catch turns that into null, and so does every caller below
            // that uses the same pattern.
            soapResult = generalSoapProcess(request,
                    "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl/updatePlannerStatus", url).toString();

        } catch (Exception e) {
            soapResult = null;
        }

        return soapResult;
    }

    public String getUpdated_Important_Questions_WebServiceCall(String mFileId) {

        String soapResult = null;
        try {

            String url = "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl";
            SoapObject request = new SoapObject(url, "getAddonVersion");
            request.addProperty("fileId", mFileId);

            // The exception is swallowed without logging, so a failed call returns null with no
            // trace.
            soapResult = generalSoapProcess(request,
                    "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl/getAddonVersion", url).toString();

        } catch (Exception e) {
        }

        return soapResult;
    }

    public String Important_Questions_WebServiceCall(String mImpList, String mExtList) {

        String soapResult = null;

        try {

            String url = "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl";
            SoapObject request = new SoapObject(url, "getAddon");
            // Both id lists are passed through as given. Their format is whatever the caller
            // builds.
            request.addProperty("ImpIds", mImpList);
            request.addProperty("ExtIds", mExtList);

            soapResult = generalSoapProcess(request,
                    "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl/getAddon", url)
                    .toString();

        } catch (Exception e) {
        }

        return soapResult;
    }

    public String userDeviceRegistration(String regId) {
        String regSoapResult = null;
        String gcmtoken = regId;
        // ANDROID_ID identifies this device to the server as deviceID.
        String id = Settings.Secure.getString(mContext.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        String device_name = Build.MODEL;
        try {
            String url = "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl";
            SoapObject request = new SoapObject(url, "userDeviceRegistration");
            // If no UserId preference is stored, userId is sent as "0".
            request.addProperty("userId", String.valueOf(AELUtil.getPreference(mContext, "UserId", 0)));
            request.addProperty("deviceID", id);
            request.addProperty("deviceToken", gcmtoken);
            // The "@#@fcm" suffix is appended to the device model and sent as part of deviceName.
            request.addProperty("deviceName", device_name + "@#@fcm");
            request.addProperty("deviceType", "Android");
            regSoapResult = generalSoapProcess(request,
                    "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl/userDeviceRegistration", url)
                    .toString();
            System.out.println("ResponseID" + regSoapResult);
        } catch (Exception e) {
            regSoapResult = null;
        }
        return regSoapResult;
    }

    public String userDeviceRegistration_1(String regId) {
        String regSoapResult = null;
        String gcmtoken = regId;
        String id = Settings.Secure.getString(mContext.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        String device_name = Build.MODEL;
        try {
            String url = "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl";
            SoapObject request = new SoapObject(url, "userDeviceRegistration_1");
            request.addProperty("userId", String.valueOf(AELUtil.getPreference(mContext, "UserId", 0)));
            request.addProperty("deviceID", id);
            request.addProperty("deviceToken", gcmtoken);
            request.addProperty("deviceName", device_name + "@#@fcm");
            request.addProperty("deviceType", "Android");
            // Unlike userDeviceRegistration, this variant also sends fcmVersion "1" and calls the
            // _1 method.
            request.addProperty("fcmVersion", "1");
            regSoapResult = generalSoapProcess(request,
                    "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl/userDeviceRegistration_1", url)
                    .toString();
            System.out.println("ResponseID" + regSoapResult);
        } catch (Exception e) {
            regSoapResult = null;
        }
        return regSoapResult;
    }

    public String ViewAnnouncement() {

        String Ann_SoapResult = null;

        try {

            String url = "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl";
            SoapObject request = new SoapObject(url, "viewAnnouncementVersion2");
            // The user id comes from preferences, while the institution id is the fixed
            // Common.UNIV_COLL_ID.
            request.addProperty("userid", String.valueOf(AELUtil.getPreference(mContext, "UserId", 0)));
            request.addProperty("instId", Common.UNIV_COLL_ID);
            Ann_SoapResult = generalSoapProcess(request,
                    "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl/viewAnnouncementVersion2", url)
                    .toString();

        } catch (Exception e) {
            e.printStackTrace();
            Ann_SoapResult = null;
        }
        return Ann_SoapResult;
    }

    /**
     * Static, so it uses no context. The user and institution ids must be passed in.
     */
    public static String UserTimeTable(String mUserId, String mInst_id) {
        String loginSoapResult = null;
        try {

            String url = "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl";
            SoapObject request = new SoapObject(url, "userTimeTable");
            request.addProperty("userId", mUserId);
            request.addProperty("instId", mInst_id);
            loginSoapResult = generalSoapProcess(request,
                    "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl/userTimeTable", url)
                    .toString();
        } catch (Exception e) {
            loginSoapResult = null;
        }
        return loginSoapResult;
    }

    /**
     * Sends only the stored user id to userAssessments and returns the raw response, or null on
     * failure.
     */
    public String dummyAssessmentApiCall() {

        String dummySoapResult = null;

        try {
            String url = "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl";
            SoapObject request = new SoapObject(url, "userAssessments");
            request.addProperty("userId", String.valueOf(AELUtil.getPreference(mContext, "UserId", 0)));
            dummySoapResult = generalSoapProcess(request,
                    "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl/userAssessments", url)
                    .toString();

        } catch (Exception e) {

            e.printStackTrace();
            dummySoapResult = null;
        }
        return dummySoapResult;
    }

    public String getinst_user_graph_data(int user_id) {
        String Search_SoapResult = null;
        try {
            String url = "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl";
            SoapObject request = new SoapObject(url, "asmntStudOrFactReportVersion2");
            // user_id is added as an int property, not as a string.
            request.addProperty("userId", user_id);
            Search_SoapResult = generalSoapProcess(request,
                    "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl/asmntStudOrFactReportVersion2", url)
                    .toString();
        } catch (Exception e) {
            e.printStackTrace();
            Search_SoapResult = null;
        }
        return Search_SoapResult;
    }

    public String getpersonalchartdata(int user_id) {
        String Search_SoapResult = null;
        try {
            String url = "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl";
            SoapObject request = new SoapObject(url, "personalReport");
            request.addProperty("userId", user_id);
            Search_SoapResult = generalSoapProcess(request,
                    "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl/personalReport", url)
                    .toString();
        } catch (Exception e) {
            e.printStackTrace();
            Search_SoapResult = null;
        }
        return Search_SoapResult;
    }

    // Returns the SOAP response as text, or null when the call fails.
    private static String generalSoapProcess(SoapObject request,
                                             String action, String ur) {
        String result = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);

        // The timeout is 120000 ms, so a slow server can block the calling thread for up to two
        // minutes. Call this only off the main thread.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(ur, 120000);

        try {
            androidHttpTransport.call(action, envelope);

            // getResponse() returns the first response property, and its text form is what callers
            // parse as JSON.
            result = envelope.getResponse().toString();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public String UpdateMediaSyncApiCall_Lektz(JSONObject json) {

        String mediaSyncSoapResult = null;
        try {
            String url = "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl";
            SoapObject request = new SoapObject(url,
                    "updateMediaSync");
            // This payload is a flat object with no wrapper key. Every field, including positions
            // and mediaData, is sent as a quoted string.
            request.addProperty(
                    "jsonData",
                    " {\"userId\":"
                            + JSONObject.quote(json.getString("userId"))
                            + ",\"bookId\":"
                            + JSONObject.quote(json.getString("bookId"))
                            + ",\"chapterId\":"
                            + JSONObject.quote(json.getString("chapterId"))
                            + ",\"chapterName\":"
                            + JSONObject.quote(json.getString("chapterName"))
                            + ",\"startPos\":"
                            + JSONObject.quote(json.getString("startPos"))
                            + ",\"endPos\":"
                            + JSONObject.quote(json.getString("endPos"))
                            + ",\"selectedText\":"
                            + JSONObject.quote(json.getString("selectedText"))
                            + ",\"colorCode\":"
                            + JSONObject.quote(json.getString("colorCode"))
                            + ",\"mediaType\":"
                            + JSONObject.quote(json.getString("mediaType"))
                            + ",\"mediaExt\":"
                            + JSONObject.quote(json.getString("mediaExt"))
                            + ",\"mediaData\":" + JSONObject.quote(json.getString("mediaData"))
                            + " }");
            // The SOAPAction here is the bare method name, not the URL-prefixed form used by most
            // other calls.
            mediaSyncSoapResult = generalSoapProcess(request,
                    "updateMediaSync",
                    url);


        } catch (Exception e) {
            e.printStackTrace();

            mediaSyncSoapResult = null;
        }
        return mediaSyncSoapResult;
    }

    public String UpdateAssessmentAPI(JSONObject mJsonObject) {

        String assessmentSoapResult = null;
        SoapObject request = null;
        try {
            String url = "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl";
            // Common.personal_login is read here and again below to pick the SOAP action. Both
            // reads must agree, so changing the flag between them would pair one method name with
            // the other action.
            if (Common.personal_login == true) {

                request = new SoapObject(url, "submitPersonalAssessment");
            } else {
                request = new SoapObject(url, "submitAssessment");
            }

            // Every value is sent as a quoted JSON string, numbers included. For example,
            // Total_correct 7 is sent as "7". The json_* fields are also quoted, so any JSON they
            // carry arrives as a string and is not nested.
            request.addProperty("jsonData", " {\"Assessement_id\":" + JSONObject.quote(mJsonObject.getString("Assessement_id")) + ",\"Total_correct\":" +
                    JSONObject.quote(mJsonObject.getString("Total_correct")) + ",\"Time_spend\":" + JSONObject.quote(mJsonObject.getString("Time_spend")) + ",\"User_id\":" +
                    JSONObject.quote(mJsonObject.getString("User_id")) + ",\"Marks_obtained\":" + JSONObject.quote(mJsonObject.getString("Marks_obtained")) + ",\"Total_question\":" +
                    JSONObject.quote(mJsonObject.getString("Total_question")) + ",\"Total_answered\":" + JSONObject.quote(mJsonObject.getString("Total_answered")) + ",\"Total_time\":" +
                    JSONObject.quote(mJsonObject.getString("Total_time")) + ",\"Total_marks\":" + JSONObject.quote(mJsonObject.getString("Total_marks")) + ",\"package_id\":" +
                    JSONObject.quote(mJsonObject.getString("package_id")) + ",\"json_ansIds\":" + JSONObject.quote(mJsonObject.getString("json_ansIds")) + ",\"json_crtans\":" +
                    JSONObject.quote(mJsonObject.getString("json_crtans")) + ",\"json_ans\":" + JSONObject.quote(mJsonObject.getString("json_ans")) + "}");
            request.addProperty("device_type", "Android");

            // The SOAPAction must name the same method as the SoapObject built above.
            if (Common.personal_login == true) {
                assessmentSoapResult = generalSoapProcess(request,
                        "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl/submitPersonalAssessment",
                        url);
            } else {
                assessmentSoapResult = generalSoapProcess(request,
                        "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl/submitAssessment",
                        url);
            }

        } catch (Exception e) {
            e.printStackTrace();

            assessmentSoapResult = null;
        }
        return assessmentSoapResult;
    }

    public String bookDetailsServicesApiCall(String mInstid, String index) {

        String loginSoapResult = null;
        try {
            String url = "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl";
            SoapObject request = new SoapObject(url,
                    "myContentsVersion6");
            request.addProperty("userId",
                    String.valueOf(AELUtil.getPreference(mContext,
                            "UserId", 0)));
            request.addProperty("instId", mInstid);
            // The index argument is sent as the roleId.
            request.addProperty("roleId", index);
            request.addProperty("device_type", "Android");
            String res = generalSoapProcess(request,
                    "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl/myContentsVersion6",
                    url);
            // Here the null check stands in for the exception path used elsewhere. Either way, a
            // failed call returns null.
            if (res != null) {
                loginSoapResult = res.toString();
            } else {
                loginSoapResult = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            loginSoapResult = null;
        }
        return loginSoapResult;
    }

    public String defaultLibraryBooksServicesApiCall() {


        String loginSoapResult;
        try {
            String url = "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl";
            // No properties are added, so the request carries only the method name.
            SoapObject request = new SoapObject(url, "DefaultLibraryBooks");

            loginSoapResult = generalSoapProcess(request,
                    "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl/DefaultLibraryBooks",
                    url).toString();

        } catch (Exception e) {
            e.printStackTrace();
            loginSoapResult = null;
        }
        return loginSoapResult;
    }

    public String DataSyncWithServer(String jsonData) {

        String soapResult;
        try {
            String url = "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl";
            SoapObject request = new SoapObject(url,
                    "UpdateDataSync");
            // jsonData is passed through unchanged, so the caller must supply valid JSON. The
            // property name uses a capital J: JsonData.
            request.addProperty("JsonData", jsonData);

            soapResult = generalSoapProcess(request,
                    "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl/UpdateDataSync",
                    url)
                    .toString();
        } catch (Exception e) {
            e.printStackTrace();
            soapResult = null;
        }
        return soapResult;
    }

    public String getMediaSync(String mBookId, String mUserId) {
        String soapResult = null;
        try {
            String url = "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl";

            SoapObject request = new SoapObject(url,
                    "getMediaSync");
            request.addProperty("bookId", mBookId);
            request.addProperty("userId", mUserId);

            soapResult = generalSoapProcess(request,
                    "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl/getMediaSync",
                    url)
                    .toString();

        } catch (Exception e) {
            e.printStackTrace();
            soapResult = null;
        }
        return soapResult;
    }

    public String GetDataSyncFromServer(int user_id, String book_id) {

        String getDataSyncfromServerResult = null;
        try {
            String url = "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl";

            SoapObject request = new SoapObject(url,
                    "GetDataSync");
            // The key names here are capitalised (UserId, BookId), unlike the userId and bookId
            // used by getMediaSync.
            request.addProperty("UserId", user_id);
            request.addProperty("BookId", book_id);

            getDataSyncfromServerResult = generalSoapProcess(request,
                    "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl/GetDataSync",
                    url)
                    .toString();

        } catch (Exception e) {
            e.printStackTrace();
            getDataSyncfromServerResult = null;
        }
        return getDataSyncfromServerResult;
    }

    public String userAssesmentApiCall(int id) {

        String assessmentSOapresult;
        try {

            String url = "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl";
            SoapObject request = new SoapObject(url, "userAssessmentsVersion4");
            request.addProperty("userId", id);
            // device_type is sent as "Android", as in the other calls that include it.
            request.addProperty("device_type", "Android");

            assessmentSOapresult = generalSoapProcess(request,
                    "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl/userAssessmentsVersion4", url)
                    .toString();

        } catch (Exception e) {
            e.printStackTrace();
            assessmentSOapresult = null;
        }

        return assessmentSOapresult;
    }

    public String DownloadSyncProces(String BookId, int UserId, String macId,
                                     String DeviceName) {
        String downloadsyncresult = null;
        try {
            String url = "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl";

            SoapObject request = new SoapObject(url, "UserSync");
            request.addProperty("BookId", BookId);
            request.addProperty("UserId", UserId);
            request.addProperty("MacId", macId);
            request.addProperty("DeviceName", DeviceName);
            // Sync is always sent as 1 from this method.
            request.addProperty("Sync", 1);

            // No toString() follows this call, so a failed call simply returns null from
            // generalSoapProcess.
            downloadsyncresult = generalSoapProcess(request,
                    "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl/UserSync", url);

        } catch (Exception e) {
            e.printStackTrace();
            downloadsyncresult = null;
        }
        return downloadsyncresult;
    }

    /**
     * Never returns null. An empty list means failure, a non-success status, or no categories.
     */
    public static ArrayList<CategoryBean> getCategory() {
        CategoryBean categoryBean = null;
        ArrayList<CategoryBean> categoryBeansList = new ArrayList<CategoryBean>();
        try {
            String url = "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl";
            SoapObject request = new SoapObject(url, "GetCategory");
            // Storeid is sent only when a store is selected. With no store selected, the request
            // goes out with no parameters.
            if (Common.selectedStore != null) {
                request.addProperty("Storeid", Common.selectedStore.getUserId());
            }
            String result = generalSoapProcess(request,
                    "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl/GetCategory", url);

            // If the call failed, result is null and this constructor throws. The catch then
            // leaves the list empty.
            JSONObject mainObj = new JSONObject(result);
            JSONObject inner_object = mainObj.getJSONObject("Output");
            JSONObject result_object = inner_object.getJSONObject("Result");
            // The status is compared without regard to case. Any other status yields an empty
            // list, not null.
            if ((result_object.getString("Status").equalsIgnoreCase("success"))) {
                JSONArray categoriesj_array = inner_object.getJSONArray("Categories");
                // If one entry lacks a key, the loop stops at that entry, but the entries already
                // added are still returned. Callers can receive a partial list.
                for (int i = 0; i < categoriesj_array.length(); i++) {
                    categoryBean = new CategoryBean();
                    categoryBean.setCategoryId(categoriesj_array.getJSONObject(i).getString("CategoryId"));
                    categoryBean.setCategoryName(categoriesj_array.getJSONObject(i).getString("CategoryName"));
                    categoryBean.setBooksCount(categoriesj_array.getJSONObject(i).getString("BooksCount"));
                    categoryBeansList.add(categoryBean);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return categoryBeansList;
    }
}
