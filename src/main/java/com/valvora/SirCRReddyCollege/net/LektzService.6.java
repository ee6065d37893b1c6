package com.valvora.SirCRReddyCollege.net;

import android.content.Context;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Common_Preference;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Every method here wraps one SOAP operation on the same WSDL endpoint. The namespace passed to
 * SoapObject is the WSDL URL, and the second URL passed to generalSoapProcess is that URL with "/"
 * and the operation name appended. Every method returns the reply as a String, or null when
 * anything throws.
 */
public class LektzService {

    /**
     * Methods that read the user id from preferences use this context. It must be set before any
     * of those methods are called.
     */
    private Context mContext;

    public String userAddLibrary(String CntId, String BookType) {
        String strLibrary = null;
        String URL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
        String URL_ = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/userAddLibrary";
        SoapObject request;
        try {
            request = new SoapObject(URL, "userAddLibrary");
            // The stored id is read with a default of 0 and turned into text. If no id has been
            // saved, the server receives "0".
            request.addProperty("userId", String.valueOf(AELUtil.getPreference(mContext, "UserId", 0)));
            // The property names here end with a space. The server matches names exactly, so they
            // are sent as written.
            request.addProperty("cntId ", CntId);
            request.addProperty("bookType ", BookType);

            strLibrary = generalSoapProcess(request, URL_, URL).toString();


        } catch (Exception e) {
            e.printStackTrace();
        }

        return strLibrary;

    }

    public String BookExpireCall(String CntID) {
        String URL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
        String URL_ = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/expireCntMail";
        SoapObject request;
        String result = null;
        try {
            // Failures in this method are swallowed without a trace. The caller can only tell that
            // something went wrong from the null return.
            request = new SoapObject(URL, "expireCntMail");
            request.addProperty("cntId", CntID);
            request.addProperty("userId", Common_Preference.getuserid(mContext));

            result = generalSoapProcess(request, URL_, URL).toString();


        } catch (Exception e) {

        }


        return result;

    }

    /**
     * Sends the same cntId and userId pair that BookExpireCall sends, but to the
     * removeLibraryBooks operation.
     */
    public String DeleteExpireBook(String cntId) {
        String result = null;
        String strURL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
        String strSubUrlSoap = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/removeLibraryBooks";
        SoapObject request;
        try {
            request = new SoapObject(strURL, "removeLibraryBooks");
            request.addProperty("cntId", cntId);
            request.addProperty("userId", Common_Preference.getuserid(mContext));

            result = generalSoapProcess(request, strSubUrlSoap, strURL).toString();
        } catch (Exception e) {

        }


        return result;

    }

    public String FacultyAddClassApi(String requestType, String DeptId, String SemName, String ClassId, String subId) {
        String strFacultyAddclass = null;
        String strURL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
        String strSubUrlSoap = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/facultyAddClass";

        SoapObject request;

        try {
            request = new SoapObject(strURL, "facultyAddClass");
            request.addProperty("requestType", requestType);
            // The institution comes from the shared Common.UNIV_COLL_ID rather than from a
            // parameter, so this always targets the college configured for the app.
            request.addProperty("instId", Common.UNIV_COLL_ID);
            request.addProperty("deptId", DeptId);
            request.addProperty("semName", SemName);
            request.addProperty("classId", ClassId);
            request.addProperty("subId", subId);
            // The user id is read here through AELUtil, while other methods read it through
            // Common_Preference.getuserid. Both sources must hold the same value.
            request.addProperty("userId", String.valueOf(AELUtil.getPreference(mContext, "UserId", 0)));

            strFacultyAddclass = generalSoapProcess(request, strSubUrlSoap, strURL).toString();


        } catch (Exception e) {
            e.printStackTrace();
        }
        return strFacultyAddclass;

    }

    public String userAptitude() {

        String jsonLanguage = null;
        String URL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
        String URL_ = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/userAptitude";
        SoapObject ltItem;

        try {
            ltItem = new SoapObject(URL, "userAptitude");
            ltItem.addProperty("userId", Common_Preference.getuserid(mContext));
            jsonLanguage = generalSoapProcess(ltItem, URL_, URL).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonLanguage;

    }

    public String submitAptitudeApi(JSONObject jsonObject) {
        String URL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
        String URL_ = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/submitGeneralExams";

        SoapObject ltItem;
        String result = null;
        try {
            ltItem = new SoapObject(URL, "submitGeneralExams");
            // Each value is read with getString and placed between quotes, so every field reaches
            // the server as a JSON string, numbers included. A missing key makes getString throw
            // JSONException, which the catch below absorbs, so the method returns null and no
            // request is sent.
            ltItem.addProperty("jsonData", " {" +
                    "\"packageId\":\"" + jsonObject.getString("packageId") + "\"" +
                    ",\"stuId\":\"" + jsonObject.getString("stuId") + "\"" +
                    ",\"totalcorrect\":\"" + jsonObject.getString("totalcorrect") + "\"" +
                    ",\"totalWrong\":\"" + jsonObject.getString("totalWrong") + "\"" +
                    ",\"totalMark\":\"" + jsonObject.getString("totalMark") + "\"" +
                    ",\"timeSpend\":\"" + jsonObject.getString("timeSpend") + "\"" +
                    ",\"jsonQuesAnsId\":\"" + jsonObject.getString("jsonQuesAnsId") + "\"" +
                    ",\"visitedQuesId\":\"" + jsonObject.getString("visitedQuesId") + "\"" +
                    ",\"reviewAttendedQueNo\":\"" + jsonObject.getString("reviewAttendedQueNo") + "\"" +
                    ",\"reviewNotAttendedQueNo\":\"" + jsonObject.getString("reviewNotAttendedQueNo") + "\"" +
                    ",\"json_ans\":\"" + jsonObject.getString("json_ans") + "\"" +
                    ",\"json_ansIds\":\"" + jsonObject.getString("json_ansIds") + "\"" +
                    ",\"json_quesIds\":\"" + jsonObject.getString("json_quesIds") + "\"" +
                    ",\"total_Answered\":\"" + jsonObject.getString("total_Answered") + "\"" +
                    ",\"visitedMobQuesId\":\"" + jsonObject.getString("visitedMobQuesId") + "\"" + "}");
            // The result is assigned without toString, so a null reply comes back as null. The
            // methods that do call toString turn a null reply into a NullPointerException, which
            // their catch converts to null as well.
            result = generalSoapProcess(ltItem, URL_, URL);


        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    public String downPackage(String packageId, String requesttype) {
        String result = null;
        String strURL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
        String strSubUrlSoap = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/aptLangDownPackages";
        SoapObject request;
        try {
            request = new SoapObject(strURL, "aptLangDownPackages");
            request.addProperty("userId", Common_Preference.getuserid(mContext));
            // The property name is spelled "pacakgeId". It has to match the name the server reads,
            // so keep it as written.
            request.addProperty("pacakgeId", packageId);
            request.addProperty("requestType", requesttype);
            result = generalSoapProcess(request, strSubUrlSoap, strURL).toString();


        } catch (Exception e) {

        }
        return result;

    }


    public String ProfileBoardUniver() {
        String result = null;
        String strURL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
        String strSubUrlSoap = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/boardUniverdity";
        SoapObject request;
        try {
            // This operation takes no properties, so the request carries only the operation name.
            request = new SoapObject(strURL, "boardUniverdity");

            result = generalSoapProcess(request, strSubUrlSoap, strURL).toString();

        } catch (Exception e) {

        }
        return result;

    }

    public String submitlanguageApi(JSONObject jsonObject) {

        // This starts as the empty string rather than null, unlike the other methods in this
        // class. A caller therefore sees "" when the JSON is incomplete or the call fails, and
        // null only if generalSoapProcess itself returns null.
        String strsubmitLanguageDetails = "";
        String strURL;
        String strSubUrlSoap;
        SoapObject request;

        try {

            // Both branches build the same URL and method name, so Common.personal_login does not
            // change the request. Keep the branches in step if either one is edited.
            if (Common.personal_login) {
                strURL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
                strSubUrlSoap = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/submitLanguage";
                request = new SoapObject(strURL, "submitLanguage");
            } else {
                strURL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
                strSubUrlSoap = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/submitLanguage";
                request = new SoapObject(strURL, "submitLanguage");
            }
            // The server keys differ from the input keys: Package_Id is sent as packageId, User_id
            // as stuId, Total_marks as totalMark, and so on. Callers must supply the input
            // spellings exactly. A missing key throws before any request is made, and the method
            // then returns the empty string it was initialised with.
            request.addProperty("jsonData", " {" +
                    "\"packageId\":\"" + jsonObject.getString("Package_Id") + "\"" +
                    ",\"totalcorrect\":\"" + jsonObject.getString("Total_correct") + "\"" +
                    ",\"timeSpend\":\"" + jsonObject.getString("Time_spend") + "\"" +
                    ",\"stuId\":\"" + jsonObject.getString("User_id") + "\"" +
                    ",\"totalWrong\":\"" + jsonObject.getString("TotalWrong") + "\"" +
                    ",\"json_ans\":\"" + jsonObject.getString("json_ans") + "\"" +
                    ",\"json_ansIds\":\"" + jsonObject.getString("json_ansIds") + "\"" +
                    ",\"totalMark\":\"" + jsonObject.getString("Total_marks") + "\"" +
                    ",\"json_quesIds\":\"" + jsonObject.getString("json_quesIds") + "\"" + "}");

            // Both branches make the same call. The result is stored without toString, so a null
            // reply is passed through as null rather than throwing.
            if (Common.personal_login) {
                strsubmitLanguageDetails = generalSoapProcess(request, strSubUrlSoap, strURL);
            } else {
                strsubmitLanguageDetails = generalSoapProcess(request, strSubUrlSoap, strURL);
            }
            // Writes the raw reply to standard output, tagged so it can be found in the log.
            System.out.println("YYYYY" + strsubmitLanguageDetails);


        } catch (Exception e) {
            e.printStackTrace();
        }

        return strsubmitLanguageDetails;

    }

    public String getusersharecode() {
        String result = null;
        String strURL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
        String strSubUrlSoap = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/getConfirmCodeByUserId";
        SoapObject request;
        try {
            request = new SoapObject(strURL, "getConfirmCodeByUserId");
            request.addProperty("userId", Common_Preference.getuserid(mContext));
            result = generalSoapProcess(request, strSubUrlSoap, strURL).toString();
        } catch (Exception e) {

        }
        return result;

    }

    public String readerVideoTag(String Id) {
        String result = null;
        String strURL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
        String strSubUrlSoap = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/readerVideoTag";
        SoapObject request;
        try {
            request = new SoapObject(strURL, "readerVideoTag");
            request.addProperty("cntId", Id);
            result = generalSoapProcess(request, strSubUrlSoap, strURL).toString();
        } catch (Exception e) {

        }
        return result;

    }

    public String get_mobile_otp(String email, String mobile, String mobilecode, String ehode, String confirmcode) {
        String result = null;

        String strURL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
        String strSubUrlSoap = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/sendOTPVersion5";

        SoapObject request;
        try {

            request = new SoapObject(strURL, "sendOTPVersion5");
            request.addProperty("mobilecode", mobilecode);
            request.addProperty("mobile", mobile);
            request.addProperty("email", email);
            // The type is fixed to "signup". The ehode parameter is sent as instId.
            request.addProperty("type", "signup");
            request.addProperty("instId", ehode);
            request.addProperty("confirmCode", confirmcode);
            result = generalSoapProcess(request, strSubUrlSoap, strURL).toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    public String submit_welcome_kit(String stream, String year) {
        String result = null;
        String strURL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
        String strSubUrlSoap = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/welcomeKitPdf";

        SoapObject request;
        try {

            request = new SoapObject(strURL, "welcomeKitPdf");
            request.addProperty("userId", Common_Preference.getuserid(mContext));
            request.addProperty("stream", stream);
            request.addProperty("year", year);

            result = generalSoapProcess(request, strSubUrlSoap, strURL).toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    public String getHodStudentData(String instId, String categoryName) {
        String result = null;
        String strURL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
        String strSubUrlSoap = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/hodDepartmentDataForStudent";

        SoapObject request;
        try {
            request = new SoapObject(strURL, "hodDepartmentDataForStudent");
            // The categoryName argument is sent under the userId property, so callers pass the
            // value the server expects for userId in that position.
            request.addProperty("userId", categoryName);
            request.addProperty("instId", instId);

            result = generalSoapProcess(request, strSubUrlSoap, strURL).toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getHodFacultyFullData(String fac_id) {
        String result = null;
        String strURL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
        String strSubUrlSoap = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/hodPerformanceForFaculty";

        SoapObject request;
        try {

            request = new SoapObject(strURL, "hodPerformanceForFaculty");
            request.addProperty("facId", fac_id);

            result = generalSoapProcess(request, strSubUrlSoap, strURL).toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    public String getHodClassFullData(String class_id) {
        String result = null;
        String strURL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
        String strSubUrlSoap = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/hodPerformanceForClasses";

        SoapObject request;
        try {
            request = new SoapObject(strURL, "hodPerformanceForClasses");
            request.addProperty("class_id", class_id);

            result = generalSoapProcess(request, strSubUrlSoap, strURL).toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getHodstudFullData(String stud_id) {
        String result = null;
        String strURL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
        // The URL suffix names hodDepartmentDataForClasses while the SoapObject names
        // hodPerformanceForClasses. Both strings reach generalSoapProcess as written.
        String strSubUrlSoap = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/hodDepartmentDataForClasses";

        SoapObject request;
        try {
            request = new SoapObject(strURL, "hodPerformanceForClasses");
            request.addProperty("studId", stud_id);

            result = generalSoapProcess(request, strSubUrlSoap, strURL).toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String AnnouncementData_newVersion(String addAnnouncemet, String userId, String title) {
        String result = null;
        String strURL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
        String strSubUrlSoap = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/addAnnouncementVersion2";

        SoapObject request;
        try {

            request = new SoapObject(strURL, "addAnnouncementVersion2");
            // userId is sent as the integer 0. The acting user travels as senderId, and the userId
            // parameter of this method is sent as clsId.
            request.addProperty("userId", 0);
            request.addProperty("InstId", Common.UNIV_COLL_ID);
            request.addProperty("pushMsg", addAnnouncemet);
            request.addProperty("senderId", String.valueOf(AELUtil.getPreference(mContext, "UserId", 0)));
            request.addProperty("clsId", userId);
            request.addProperty("title", title);
            result = generalSoapProcess(request, strSubUrlSoap, strURL).toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public String get_profile_email_otp(String type, String email, String email_textfield) {
        String result = null;
        String URL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
        // UpdateConactDetails is spelled as the server operation is named. The profile email and
        // mobile methods differ only in which ContactType and Value they pass.
        String URL_ = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/UpdateConactDetails";

        SoapObject ltItem;
        try {
            ltItem = new SoapObject(URL, "UpdateConactDetails");
            ltItem.addProperty("userId", Common_Preference.getuserid(mContext));
            ltItem.addProperty("Type", type);
            ltItem.addProperty("ContactType", email);
            ltItem.addProperty("Value", email_textfield);
            result = generalSoapProcess(ltItem, URL_, URL).toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    public String get_profile_mobile_otp(String type, String mobile, String mobile_textfield) {
        String result = null;
        String URL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
        String URL_ = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/UpdateConactDetails";

        SoapObject ltItem;
        try {
            ltItem = new SoapObject(URL, "UpdateConactDetails");
            ltItem.addProperty("userId", Common_Preference.getuserid(mContext));
            ltItem.addProperty("Type", type);
            ltItem.addProperty("ContactType", mobile);
            ltItem.addProperty("Value", mobile_textfield);
            result = generalSoapProcess(ltItem, URL_, URL).toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String userRewardDetails() {
        String result = null;
        String URL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
        String URL_ = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/userRewardDetails";

        SoapObject request;
        try {
            request = new SoapObject(URL, "userRewardDetails");

            request.addProperty("userId", Common_Preference.getuserid(mContext));

            result = generalSoapProcess(request, URL_, URL).toString();


        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    public String userOrderSummary() {
        String result = null;
        String URL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
        String URL_ = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/orderSummary";

        SoapObject request;
        try {
            request = new SoapObject(URL, "orderSummary");

            request.addProperty("userId", Common_Preference.getuserid(mContext));

            result = generalSoapProcess(request, URL_, URL).toString();


        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }


    public String userOrderdetail(String orderpaymentId) {
        String result = null;
        String URL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
        String URL_ = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/getOrderDetailsVersion1";

        SoapObject request;
        try {

            request = new SoapObject(URL, "getOrderDetailsVersion1");
            // The property name is "orderPaymntId", sent as spelled.
            request.addProperty("orderPaymntId", orderpaymentId);
            result = generalSoapProcess(request, URL_, URL).toString();


        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public String getDetailsBilling() {
        String result = null;
        String URL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
        String URL_ = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/BillingDetailInfo";

        SoapObject request;

        try {
            request = new SoapObject(URL, "BillingDetailInfo");

            request.addProperty("userId", Common_Preference.getuserid(mContext));

            // Failures here are swallowed silently, so a null return is the only sign of an error.
            result = generalSoapProcess(request, URL_, URL).toString();


        } catch (Exception e) {

        }

        return result;

    }

    public String addtocart(String cnt_id) {

        String result = null;
        String URL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
        String URL_ = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/addToCart";

        SoapObject request;
        try {
            request = new SoapObject(URL, "addToCart");
            request.addProperty("userId", Common_Preference.getuserid(mContext));
            request.addProperty("cntId", cnt_id);
            // requestType is fixed to "1" for adding to the cart. deleteCartInfo uses its own
            // operation instead of another requestType.
            request.addProperty("requestType", "1");
            result = generalSoapProcess(request, URL_, URL).toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    public String deleteCartInfo(String cnt_id) {

        String result = null;
        String URL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
        String URL_ = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/deleteCartInfo";

        SoapObject request;
        try {
            request = new SoapObject(URL, "deleteCartInfo");
            request.addProperty("userId", Common_Preference.getuserid(mContext));
            request.addProperty("cntId", cnt_id);

            result = generalSoapProcess(request, URL_, URL).toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }


}
