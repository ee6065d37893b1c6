package com.valvora.SirCRReddyCollege.net;

import android.content.Context;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Common_Preference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Client for the SOAP web service: each public method builds one request object for a named
 * operation, sends it through generalSoapProcess and returns the raw response text, or null when
 * any step throws.
 */
public class LektzService {
	
	/**
	 * Several methods read the current user id through this context, so it has to be set before
	 * those calls or the lookup runs against a null context.
	 */
	private Context mContext;

	/**
	 * Sends one contact field change for the stored user; key picks the contact type and value is
	 * the new content. Returns null when the request throws.
	 */
	public String UpdateConactDetails(String key, String value) {
		String userId, checkMSg;
		try {
			userId = Common_Preference.getuserid(mContext);
			SoapObject objectRequest = new SoapObject(
					"https://api.school.example/api/index.php?wsdl",
					"UpdateConactDetails");

			objectRequest.addProperty("userId", userId);
			objectRequest.addProperty("Type", "Update");
			objectRequest.addProperty("ContactType", key);
			objectRequest.addProperty("Value", value);

			// Unlike most methods here the result is returned without toString, so a null result
			// from generalSoapProcess comes back as null instead of raising an exception.
			checkMSg = generalSoapProcess(
					objectRequest,
					"https://api.school.example/api/index.php?wsdl/UpdateConactDetails",
					"https://api.school.example/api/index.php?wsdl");

			return checkMSg;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Fetches one page of news; page and size go to the server unchanged as strings.
	 */
	public String getnewsupdate(String page, String size) {
		SoapObject objectRequest;
		String categories;
		try {
			objectRequest = new SoapObject(
					"https://api.school.example/api/index.php?wsdl",
					"viewallnews");
			objectRequest.addProperty("page", page);
			objectRequest.addProperty("size", size);
			// Calling toString on a null result throws inside the try, so a missing response shows
			// up as a null return, the same as a network failure.
			categories = generalSoapProcess(objectRequest,
					"https://api.school.example/api/index.php?wsdl/viewallnews",
					"https://api.school.example/api/index.php?wsdl")
					.toString();
			return categories;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends a like action on a news item; status is always sent as the integer 1, while type
	 * carries the caller's value.
	 */
	public String getnewslikes(String userid, String newsId, String type) {
		SoapObject objectRequest;
		String categories;
		try {
			objectRequest = new SoapObject(
					"https://api.school.example/api/index.php?wsdl",
					"newslikeDetails");
			objectRequest.addProperty("userId", userid);
			objectRequest.addProperty("newsId", newsId);
			objectRequest.addProperty("type", type);
			objectRequest.addProperty("status", 1);

			categories = generalSoapProcess(objectRequest,
					"https://api.school.example/api/index.php?wsdl/newslikeDetails",
					"https://api.school.example/api/index.php?wsdl")
					.toString();
			return categories;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The requesting user comes from the "UserId" preference with a default of 0, so an unset
	 * preference sends "0"; userId is the profile being viewed, sent as profileUsrId.
	 */
	public String chatAnnouncementData(String userId) {
		SoapObject objectRequest;
		String categories;
		try {
			objectRequest = new SoapObject(
					"https://api.school.example/api/index.php?wsdl",
					"connectionMsg");
			// The id is read through AELUtil here, while other methods use
			// Common_Preference.getuserid, so the two stores must hold the same user for requests
			// to agree.
			objectRequest.addProperty("userId", String.valueOf(AELUtil
					.getPreference(mContext, "UserId", 0)));
			objectRequest.addProperty("profileUsrId", userId);
			categories = generalSoapProcess(objectRequest,
					"https://api.school.example/api/index.php?wsdl/connectionMsg",
					"https://api.school.example/api/index.php?wsdl")
					.toString();
			return categories;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Loads only the first page of messages, fixed at 20 entries, for the stored user and the
	 * institution in Common.UNIV_COLL_ID.
	 */
	public String ViewMessage() {
		SoapObject objectRequest;
		String categories;
		try {
			objectRequest = new SoapObject(
					"https://api.school.example/api/index.php?wsdl",
					"viewMessages");
			// The key is lower-case "userid" here, whereas most operations send "userId"; the
			// server matches names exactly, so keep it as is.
			objectRequest.addProperty("userid", String.valueOf(AELUtil
					.getPreference(mContext, "UserId", 0)));
			objectRequest.addProperty("instId", Common.UNIV_COLL_ID);
			objectRequest.addProperty("page", "1");
			objectRequest.addProperty("size", "20");
			categories = generalSoapProcess(objectRequest,
					"https://api.school.example/api/index.php?wsdl/viewMessages",
					"https://api.school.example/api/index.php?wsdl")
					.toString();
			return categories;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Both ids are passed in by the caller instead of read from preferences.
	 */
	public String reportconnection(String userId, String profileUsrId) {
		SoapObject objectRequest;
		String categories;
		try {
			objectRequest = new SoapObject(
					"https://api.school.example/api/index.php?wsdl",
					"reportConnection");
			objectRequest.addProperty("userId", userId);
			objectRequest.addProperty("profileUsrId", profileUsrId);
			categories = generalSoapProcess(objectRequest,
					"https://api.school.example/api/index.php?wsdl/reportConnection",
					"https://api.school.example/api/index.php?wsdl")
					.toString();
			return categories;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String removeconnection(String userId, String profileUsrId) {
		SoapObject objectRequest;
		String categories;
		try {
			objectRequest = new SoapObject(
					"https://api.school.example/api/index.php?wsdl",
					"removeConnection");
			objectRequest.addProperty("userId", userId);
			objectRequest.addProperty("profileUsrId", profileUsrId);
			categories = generalSoapProcess(objectRequest,
					"https://api.school.example/api/index.php?wsdl/removeConnection",
					"https://api.school.example/api/index.php?wsdl")
					.toString();
			return categories;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * One operation updates either the role or the url depending on the shape of role; a null role
	 * throws at the matches call and the method returns null.
	 */
	public String changerole(String userId, String role) {
		SoapObject objectRequest;
		String categories;
		try {
			objectRequest = new SoapObject(
					"https://api.school.example/api/index.php?wsdl",
					"updateRoleAndUrl");

			// A numeric value is a role id; anything else is sent as the url
			if (role.matches("[0-9]+")) {
				objectRequest.addProperty("role", role);
				objectRequest.addProperty("userId", userId);
			} else {
				// An empty role is sent together with url so that the request still carries a role
				// field, with no valid id in it.
				objectRequest.addProperty("role", "");
				objectRequest.addProperty("userId", userId);
				objectRequest.addProperty("url", role);
			}

			categories = generalSoapProcess(objectRequest,
					"https://api.school.example/api/index.php?wsdl/updateRoleAndUrl",
					"https://api.school.example/api/index.php?wsdl")
					.toString();
			return categories;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Unlike the other methods this one parses the reply and returns only the first "text_string"
	 * of output.Result.ametString, for example
	 * {"output":{"Result":{"status":"success","ametString":[{"text_string":"x"}]}}} gives "x".
	 */
	public String ametAttendance() {
		JSONObject jObj = null;
		String ametString = null;
		SoapObject objectRequest;

		try {
			objectRequest = new SoapObject("https://api.school.example/api/index.php?wsdl","ametStringRequest");
			String response=generalSoapProcess(objectRequest,
					"https://api.school.example/api/index.php?wsdl/ametStringRequest",
					"https://api.school.example/api/index.php?wsdl");
			// A null reply skips parsing and leaves the result null.
			if(response!=null){
				jObj= new JSONObject(response);

				jObj=jObj.getJSONObject("output").getJSONObject("Result");
				String output= jObj.getString("status");
				// The status check ignores case, so "Success" and "SUCCESS" are accepted too; any
				// other status returns null.
				if(output.equalsIgnoreCase("success")){

					JSONArray jsonArray_api=jObj.getJSONArray("ametString");
					// An empty array also returns null, so callers can't tell it apart from a
					// failure.
					if(jsonArray_api.length()>0){
						ametString=jsonArray_api.getJSONObject(0).getString("text_string");
					}
				}

			}

		}

		catch (Exception e) {
			e.printStackTrace();
		}
		return ametString;
	}

	/**
	 * Sends the referral code under the key "referrelCode" for the stored user.
	 */
	public String addReferral(String referrel) {
		SoapObject objectRequest;
		String categories;
		try {
			objectRequest = new SoapObject(
					"https://api.school.example/api/index.php?wsdl",
					"addReferral");
			objectRequest.addProperty("userId", Common_Preference.getuserid(mContext));
			objectRequest.addProperty("referrelCode", referrel);
			categories = generalSoapProcess(objectRequest,
					"https://api.school.example/api/index.php?wsdl/addReferral",
					"https://api.school.example/api/index.php?wsdl")
					.toString();
			return categories;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Searches the e-test library for the given institution, which is passed in here rather than
	 * taken from Common.UNIV_COLL_ID.
	 */
	public String Inst_etest(String page, String size, String instId,
			String seaText) {

		SoapObject objectRequest;
		String categories;
		try {
			objectRequest = new SoapObject(
					"https://api.school.example/api/index.php?wsdl",
					"eTestLibrary");
			objectRequest.addProperty("page", page);
			objectRequest.addProperty("size", size);
			objectRequest.addProperty("instId", instId);
			objectRequest.addProperty("userId",
					Common_Preference.getuserid(mContext));
			objectRequest.addProperty("searchTxt", seaText);
			categories = generalSoapProcess(objectRequest,
					"https://api.school.example/api/index.php?wsdl/eTestLibrary",
					"https://api.school.example/api/index.php?wsdl")
					.toString();
			return categories;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}



	public String publisherContentCategories() {
		SoapObject objectRequest;
		String categories;
		try {
			objectRequest = new SoapObject(
					"https://api.school.example/api/index.php?wsdl",
					"publisherContentCategories");

			categories = generalSoapProcess(objectRequest,
					"https://api.school.example/api/index.php?wsdl/publisherContentCategories",
					"https://api.school.example/api/index.php?wsdl")
					.toString();

			return categories;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * The parameter names do not match what is sent: page goes out as roleId, size as jsonData and
	 * searchText as assignCntId; callers must pass values in that sense.
	 */
	public String facultyBookAssign(String requestType, String page, String size,
			String searchText) {

		SoapObject objectRequest;
		String categories;
		try {
			objectRequest = new SoapObject(
					"https://api.school.example/api/index.php?wsdl",
					"facultyBookAssign");
			objectRequest.addProperty("requestType", requestType);
			objectRequest.addProperty("userId", Common_Preference.getuserid(mContext));
			objectRequest.addProperty("roleId", page);
			objectRequest.addProperty("instId", Common.UNIV_COLL_ID);
			objectRequest.addProperty("jsonData", size);
			objectRequest.addProperty("assignCntId", searchText);
			categories = generalSoapProcess(objectRequest,
					"https://api.school.example/api/index.php?wsdl/facultyBookAssign",
					"https://api.school.example/api/index.php?wsdl")
					.toString();
			return categories;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Removes a coupon for the stored user.
	 */
	public String remove_coupon(String coup_id) {

		SoapObject objectRequest;
		String categories;
		try {
			objectRequest = new SoapObject(
					"https://api.school.example/api/index.php?wsdl",
					"removeCoupon");
			objectRequest.addProperty("couponId", coup_id);
			objectRequest.addProperty("userId", Common_Preference.getuserid(mContext));
			categories = generalSoapProcess(objectRequest,
					"https://api.school.example/api/index.php?wsdl/removeCoupon",
					"https://api.school.example/api/index.php?wsdl")
					.toString();
			return categories;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	public String facultyClassAttendance(String depId, String roleId) {

		SoapObject objectRequest;
		String categories;
		try {
			objectRequest = new SoapObject(
					"https://api.school.example/api/index.php?wsdl",
					"facultyClassAttendance");
			objectRequest.addProperty("userId",  Common_Preference.getuserid(mContext));
			objectRequest.addProperty("instId", Common.UNIV_COLL_ID);
			objectRequest.addProperty("depId", depId);
			objectRequest.addProperty("roleId", roleId);

			categories = generalSoapProcess(objectRequest,
					"https://api.school.example/api/index.php?wsdl/facultyClassAttendance",
					"https://api.school.example/api/index.php?wsdl")
					.toString();
			return categories;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The faculty id is the stored user, so this only lists attendance for the signed-in faculty
	 * member.
	 */
	public String facultyClassAttendanceMark(String classId, String subjectId,
			String studentSearchText, String currDate, String period) {

		SoapObject objectRequest;
		String categories;
		try {
			objectRequest = new SoapObject(
					"https://api.school.example/api/index.php?wsdl",
					"facultyClassAttendanceMark");
			objectRequest.addProperty("classId", classId);
			objectRequest.addProperty("subject_id", subjectId);
			objectRequest.addProperty("instId",  Common.UNIV_COLL_ID);
			objectRequest.addProperty("studSerTxt", studentSearchText);
			objectRequest.addProperty("date", currDate);
			objectRequest.addProperty("facultyId", Common_Preference.getuserid(mContext));
			objectRequest.addProperty("period", period);
			categories = generalSoapProcess(objectRequest,
					"https://api.school.example/api/index.php?wsdl/facultyClassAttendanceMark",
					"https://api.school.example/api/index.php?wsdl")
					.toString();
			return categories;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * size is sent as jsonData, so callers pass the serialized attendance payload in that
	 * argument.
	 */
	public String facultyClassAttendanceMarkSave(String classId, String size) {

		SoapObject objectRequest;
		String categories;
		try {
			objectRequest = new SoapObject(
					"https://api.school.example/api/index.php?wsdl",
					"facultyClassAttendanceMarkSave");
			objectRequest.addProperty("classId", classId);
			objectRequest.addProperty("instId", Common.UNIV_COLL_ID);
			objectRequest.addProperty("jsonData", size);
			categories = generalSoapProcess(objectRequest,
					"https://api.school.example/api/index.php?wsdl/facultyClassAttendanceMarkSave",
					"https://api.school.example/api/index.php?wsdl")
					.toString();
			return categories;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Calls the operation "attendanceRequestVersion1", even though the method name drops the
	 * trailing 1.
	 */
	public String attendanceRequestVersion(String requestType, String deptId,
			String courseId, String classId, String subjectId) {

		SoapObject objectRequest;
		String categories;
		try {
			objectRequest = new SoapObject(
					"https://api.school.example/api/index.php?wsdl",
					"attendanceRequestVersion1");
			objectRequest.addProperty("requestType", requestType);
			objectRequest.addProperty("instId", Common.UNIV_COLL_ID);
			objectRequest.addProperty("deptId", deptId);
			objectRequest.addProperty("courseId", courseId);
			objectRequest.addProperty("classId", classId);
			objectRequest.addProperty("subjectId", subjectId);
			categories = generalSoapProcess(objectRequest,
					"https://api.school.example/api/index.php?wsdl/attendanceRequestVersion1",
					"https://api.school.example/api/index.php?wsdl")
					.toString();
			return categories;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * periodSlotId goes out under the key "type" and perId under "perid"; these server field names
	 * must stay exactly as written.
	 */
	public String checkAttendanceTaken(String classId, String perId,
			String subjectId, String roleId, String deptId, String date,
			String periodSlotId) {

		SoapObject objectRequest;
		String categories;
		try {
			objectRequest = new SoapObject(
					"https://api.school.example/api/index.php?wsdl",
					"checkAttendanceTaken");
			objectRequest.addProperty("instId", Common.UNIV_COLL_ID);
			objectRequest.addProperty("facultyId", Common_Preference.getuserid(mContext));
			objectRequest.addProperty("classId", classId);
			objectRequest.addProperty("perid", perId);
			objectRequest.addProperty("subjectId", subjectId);
			objectRequest.addProperty("roleId", roleId);
			objectRequest.addProperty("deptId", deptId);
			objectRequest.addProperty("date", date);
			objectRequest.addProperty("type", periodSlotId);
			categories = generalSoapProcess(objectRequest,
					"https://api.school.example/api/index.php?wsdl/checkAttendanceTaken",
					"https://api.school.example/api/index.php?wsdl")
					.toString();
			return categories;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The faculty is identified by the stored user id, sent under the key "factId".
	 */
	public String attendanceReport(String subjectId, String date) {

		SoapObject objectRequest;
		String categories;
		try {
			objectRequest = new SoapObject(
					"https://api.school.example/api/index.php?wsdl",
					"attendanceReport");
			objectRequest.addProperty("instId", Common.UNIV_COLL_ID);
			objectRequest.addProperty("subjectId", subjectId);
			objectRequest.addProperty("date", date);
			objectRequest.addProperty("factId", Common_Preference.getuserid(mContext));
			categories = generalSoapProcess(objectRequest,
					"https://api.school.example/api/index.php?wsdl/attendanceReport",
					"https://api.school.example/api/index.php?wsdl")
					.toString();
			return categories;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public String getAllSubjects() {

		SoapObject objectRequest;
		String categories;
		try {
			objectRequest = new SoapObject(
					"https://api.school.example/api/index.php?wsdl",
					"getAllSubjects");

			objectRequest.addProperty("instId", Common.UNIV_COLL_ID);
			objectRequest.addProperty("userId", Common_Preference
					.getuserid(mContext));

			categories = generalSoapProcess(objectRequest,
					"https://api.school.example/api/index.php?wsdl/getAllSubjects",
					"https://api.school.example/api/index.php?wsdl")
					.toString();
			return categories;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * timeTableId is sent as templateId.
	 */
	public String getTimeTable(String timeTableId) {
		SoapObject objectRequest;
		String categories;
		try {
			objectRequest = new SoapObject(
					"https://api.school.example/api/index.php?wsdl",
					"TimeTable");

			objectRequest.addProperty("instId", Common.UNIV_COLL_ID);
			objectRequest.addProperty("templateId", timeTableId);
			objectRequest.addProperty("facultyId", Common_Preference
					.getuserid(mContext));

			categories = generalSoapProcess(objectRequest,
					"https://api.school.example/api/index.php?wsdl/TimeTable",
					"https://api.school.example/api/index.php?wsdl")
					.toString();
			return categories;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Lists all timetable classes for the institution only, with no user filter.
	 */
	public String viewtimetableclass() {
		SoapObject objectRequest;
		String categories;
		try {
			objectRequest = new SoapObject(
					"https://api.school.example/api/index.php?wsdl",
					"TimeTableAllAssignedClasses");

			objectRequest.addProperty("instId", Common.UNIV_COLL_ID);


			categories = generalSoapProcess(objectRequest,
					"https://api.school.example/api/index.php?wsdl/TimeTableAllAssignedClasses",
					"https://api.school.example/api/index.php?wsdl")
					.toString();

			return categories;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String viewstudentattendance(String classId,String date){
		SoapObject objectRequest;
		String categories;
		try {
			objectRequest = new SoapObject(
					"https://api.school.example/api/index.php?wsdl",
					"studentattendance");
			objectRequest.addProperty("instId", Common.UNIV_COLL_ID);
			objectRequest.addProperty("userId", Common_Preference
					.getuserid(mContext));
			objectRequest.addProperty("clsId",classId);
			objectRequest.addProperty("date",date);

			categories = generalSoapProcess(objectRequest,
					"https://api.school.example/api/index.php?wsdl/studentattendance",
					"https://api.school.example/api/index.php?wsdl")
					.toString();
			return categories;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String viewstudenttimetable(String classId,String depId){
		SoapObject objectRequest;
		String categories;
		try{
			objectRequest = new SoapObject(
					"https://api.school.example/api/index.php?wsdl",
					"studenttimetable");
			objectRequest.addProperty("classId",classId);
			objectRequest.addProperty("deptId",depId);
			objectRequest.addProperty("instId",Common.UNIV_COLL_ID);
			objectRequest.addProperty("userId",Common_Preference.getuserid(mContext));
			categories = generalSoapProcess(objectRequest,
					"https://api.school.example/api/index.php?wsdl/studenttimetable",
					"https://api.school.example/api/index.php?wsdl")
					.toString();
			return categories;
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The subject id goes out under "sub_id", unlike the "subjectId" key used by other attendance
	 * calls.
	 */
	public String viewperiodlist(String classId,String subId, String date){
		SoapObject objectRequest;
		String categories;
		try {
			objectRequest = new SoapObject(
					"https://api.school.example/api/index.php?wsdl",
					"periodlist");
			objectRequest.addProperty("classId" ,classId);
			objectRequest.addProperty("sub_id",subId);
			objectRequest.addProperty("instId", Common.UNIV_COLL_ID);
			objectRequest.addProperty("userId",Common_Preference.getuserid(mContext));
			objectRequest.addProperty("date",date);


			categories = generalSoapProcess(objectRequest,
					"https://api.school.example/api/index.php?wsdl/periodlist",
					"https://api.school.example/api/index.php?wsdl")
					.toString();
			return categories;
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
