package com.valvora.SirCRReddyCollege.net;

import android.content.Context;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Common_Preference;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Every call builds the SOAP action as NAMESPACE + "/" + method name, so the namespace URL with
 * "?wsdl" also serves as the base of each action string. For example, "studentList" becomes the
 * namespace followed by "/studentList". The third argument is always the bare namespace.
 */
public class LektzService {
	// SOAP namespace, also used as the endpoint URL
	private static final String NAMESPACE = "https://service.example/app/webroot/api/index.php?wsdl";
	private Context mContext;

	/**
	 * Returns the raw result of generalSoapProcess, or null if building or sending the request
	 * throws.
	 */
	public String FetchSentMessages() {
		try {

			SoapObject request = new SoapObject(NAMESPACE,
					"viewAnnouncementFacultyVersion1");
			// The user id comes from the "UserId" preference with 0 passed as the fallback, so a
			// missing preference is sent as "0" rather than omitted.
			request.addProperty("userId",
					String.valueOf(AELUtil.getPreference(mContext, "UserId", 0)));

			request.addProperty("instId", Common.UNIV_COLL_ID);

			return generalSoapProcess(request, NAMESPACE + "/"
					+ "viewAnnouncementFacultyVersion1", NAMESPACE + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The ids string is sent as "userId", naming the recipients, while the sender comes from the
	 * stored "UserId" preference. imgBase64 is not added to the request.
	 */
	public String SendMessage(String ids, String pushMsg, String subject,
			String imgBase64) {
		try {

			SoapObject request = new SoapObject(NAMESPACE, "addAnnouncementVersion2");
			request.addProperty("userId", ids);
			request.addProperty("instId", Common.UNIV_COLL_ID);
			request.addProperty("pushMsg", pushMsg);
			request.addProperty("senderId",
					String.valueOf(AELUtil.getPreference(mContext, "UserId", 0)));
			// Class id is fixed at "0" and sent type at "Connection" for every message sent
			// through this method.
			request.addProperty("clsId", "0");
			request.addProperty("title", subject);
			request.addProperty("sentType", "Connection");

			return generalSoapProcess(request, NAMESPACE + "/"
					+ "addAnnouncementVersion2", NAMESPACE + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * All paging arguments are passed through as strings exactly as given, with no checks, so
	 * empty or non-numeric values reach the server unchanged.
	 */
	public String FetchStudentList(String classId, String size, String page,
			String requestType) {
		try {

			SoapObject request = new SoapObject(NAMESPACE, "studentList");
			request.addProperty("classId", classId);
			request.addProperty("instId", Common.UNIV_COLL_ID);
			request.addProperty("size", size);
			request.addProperty("page", page);
			request.addProperty("requestType", requestType);

			return generalSoapProcess(request, NAMESPACE + "/"
					+ "studentList", NAMESPACE + "");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String SearchNetFilter(String classId, String srchTxt,
			String filterOption) {
		String result = null;
		try {

			SoapObject request = new SoapObject(NAMESPACE, "popupInstSrch");
			request.addProperty("instId", Common.UNIV_COLL_ID);
			request.addProperty("classId", classId);
			request.addProperty("srchTxt", srchTxt);
			request.addProperty("filterOption", filterOption);

			// Unlike the methods that return generalSoapProcess directly, this calls toString() on
			// its result. A null result therefore raises NullPointerException, which the catch
			// absorbs, and null is returned.
			result = generalSoapProcess(request, NAMESPACE + "/"
					+ "popupInstSrch", NAMESPACE + "").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Asks facultyAddClassVersion1 for the subject list. Department, class, subject id and subject
	 * code are sent as empty strings rather than left out, so the request always carries the same
	 * set of properties.
	 */
	public String FetchClassDataForDropDown() {
		try {
			SoapObject request = new SoapObject(NAMESPACE,

					"facultyAddClassVersion1");

			request.addProperty("requestType", "subjectList");
			request.addProperty("instId", Common.UNIV_COLL_ID);
			request.addProperty("deptId", "");
			request.addProperty("classId", "");
			request.addProperty("subId", "");
			request.addProperty("userId",
					String.valueOf(AELUtil.getPreference(mContext, "UserId", 0)));
			request.addProperty("subCode", "");
			return generalSoapProcess(request, NAMESPACE + "/"
					+ "facultyAddClassVersion1", NAMESPACE + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String FetchChartData(String clsId) {
		try {
			SoapObject request = new SoapObject(NAMESPACE,

					"facultyReport");

			request.addProperty("clsId", clsId);
			request.addProperty("userId",
					String.valueOf(AELUtil.getPreference(mContext, "UserId", 0)));
			return generalSoapProcess(request, NAMESPACE + "/"
					+ "facultyReport", NAMESPACE + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Unlike the other facultyAddClassVersion1 callers, this takes instId from the caller instead
	 * of Common.UNIV_COLL_ID, and it is the only one that adds "courseId".
	 */
	public String FacultyAddClass(String requestType, String instId,
			String deptId, String classId, String subId, String subCode,
			String courseId) {
		String result = null;
		try {

			SoapObject request = new SoapObject(NAMESPACE, "facultyAddClassVersion1");
			request.addProperty("requestType", requestType);
			request.addProperty("instId", instId);
			request.addProperty("deptId", deptId);
			request.addProperty("classId", classId);
			request.addProperty("subId", subId);
			request.addProperty("userId",
					String.valueOf(AELUtil.getPreference(mContext, "UserId", 0)));
			request.addProperty("subCode", subCode);
			request.addProperty("courseId", courseId);

			result = generalSoapProcess(request, NAMESPACE + "/"
					+ "facultyAddClassVersion1", NAMESPACE + "").toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Each of the nine keys must be present in SubmitData. getString throws JSONException for a
	 * missing key, the catch absorbs it, and the method returns null without sending anything.
	 */
	public String submitEtestApi(JSONObject SubmitData) {
		try {
			SoapObject request = new SoapObject(NAMESPACE,
					"submiteTest");

			// The JSON payload is built by string concatenation, and each value is placed between
			// double quotes as it stands. Values must not contain a double quote or backslash, or
			// the resulting text is not valid JSON. The key order and spelling, including
			// "Time_spend" and "User_id", are sent exactly as written.
			request.addProperty(
					"jsonData",
					" {"
							+ "\"package_id\":" + "\""
							+ SubmitData.getString("package_id") + "\","
							+ "\"Time_spend\":" + "\""
							+ SubmitData.getString("Time_spend") + "\","
							+ "\"User_id\":" + "\""
							+ SubmitData.getString("User_id") + "\","
							+ "\"json_ans\":" + "\""
							+ SubmitData.getString("json_ans") + "\","
							+ "\"json_ansIds\":" + "\""
							+ SubmitData.getString("json_ansIds") + "\","
							+ "\"json_quesIds\":" + "\""
							+ SubmitData.getString("json_quesIds") + "\","
							+ "\"visited_ques\":" + "\""
							+ SubmitData.getString("visited_ques") + "\","
							+ "\"quesno_review\":" + "\""
							+ SubmitData.getString("quesno_review") + "\","
							+ "\"quesno_notans_review\":" + "\""
							+ SubmitData.getString("quesno_notans_review") + "\""
							+ "}");

			return generalSoapProcess(request, NAMESPACE + "/"
					+ "submiteTest", NAMESPACE + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String eTest(String instId) {

		String result = null;
		try {

			SoapObject request = new SoapObject(NAMESPACE, "eTestVersion2");
			// This and the methods below read the user id through Common_Preference.getuserid,
			// while the methods above read the "UserId" preference through AELUtil. Both sources
			// must hold the same id.
			request.addProperty("userId", Common_Preference.getuserid(mContext));
			request.addProperty("instId", instId);
			result = generalSoapProcess(request,
					NAMESPACE + "/" + "eTestVersion2", NAMESPACE + "")
					.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
public String eTestFaculty(String instId) {

	String result = null;
	try {

		SoapObject request = new SoapObject(NAMESPACE,
				"facultyeTestVersion1");
		request.addProperty("userId", Common_Preference.getuserid(mContext));
		request.addProperty("instId", instId);
		result = generalSoapProcess(request,
				NAMESPACE + "/" + "facultyeTestVersion1", NAMESPACE + "")
				.toString();

	} catch (Exception e) {
		e.printStackTrace();
	}

	return result;
}
	public String JoinSettingDetails(String instId) {
		String result = null;
		try {

			SoapObject request = new SoapObject(NAMESPACE, "joinSetting");
			request.addProperty("instId", instId);
			result = generalSoapProcess(request, NAMESPACE + "/" + "joinSetting",
					NAMESPACE + "").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Deleting uses the same facultyAddClassVersion1 operation as adding, with requestType
	 * "delete". Only class, subject and user identify the row, and the department and subject code
	 * are sent empty.
	 */
	public String DeleteClassList(String subjectId, String classId) {
		try {
			SoapObject request = new SoapObject(NAMESPACE,

			"facultyAddClassVersion1");

			request.addProperty("requestType", "delete");
			request.addProperty("instId", Common.UNIV_COLL_ID);
			request.addProperty("deptId", "");
			request.addProperty("classId", classId);
			request.addProperty("subId", subjectId);
			request.addProperty("userId",
					String.valueOf(AELUtil.getPreference(mContext, "UserId", 0)));
			request.addProperty("subCode", "");
			return generalSoapProcess(request, NAMESPACE + "/"
					+ "facultyAddClassVersion1", NAMESPACE + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String FetchClassListByDepmnt() {
		try {
			SoapObject request = new SoapObject(NAMESPACE,

			"classListByDept");
			request.addProperty("userId",
					String.valueOf(AELUtil.getPreference(mContext, "UserId", 0)));
			request.addProperty("instId", Common.UNIV_COLL_ID);
			// The role id comes from the "campus_role_id" preference with an empty string as the
			// fallback, so a missing role is sent as "".
			request.addProperty("roleId",
					AELUtil.getPreference(mContext, "campus_role_id", ""));
			return generalSoapProcess(request, NAMESPACE + "/"
					+ "classListByDept", NAMESPACE + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String fetchnotifications() {
		String result = null;
		try {
			SoapObject request = new SoapObject(NAMESPACE,
					"getNotification");
			request.addProperty("userId",
					String.valueOf(AELUtil.getPreference(mContext, "UserId", 0)));
			// "jsonData" is always sent as an empty string for this operation.
			request.addProperty("jsonData", "");

			result = generalSoapProcess(request,
					NAMESPACE + "/"
							+ "getNotification", NAMESPACE + "")
					.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public String userInvitation(String page) {
		String result = null;
		try {
			SoapObject request = new SoapObject(NAMESPACE,
					"connectionPendingReqst");
			request.addProperty("userId", Common_Preference.getuserid(mContext));
			request.addProperty("page", page);
			result = generalSoapProcess(request, NAMESPACE + "/"
					+ "connectionPendingReqst", NAMESPACE + "")
					.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public String userConnection(String page, String flag) {
		String result = null;
		try {

			SoapObject request = new SoapObject(NAMESPACE, "connection");
			request.addProperty("userId", Common_Preference.getuserid(mContext));
			request.addProperty("page", page);
			request.addProperty("type", flag);
			result = generalSoapProcess(request, NAMESPACE + "/" + "connection",
					NAMESPACE + "").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The status string is passed through unchecked, and the server decides whether it means
	 * accept or reject.
	 */
	public String useraccceptrejectConnection(String senderId, String status) {
		String result = null;
		try {
			SoapObject request = new SoapObject(NAMESPACE,
					"acceptRejectConnection");
			request.addProperty("userId", Common_Preference.getuserid(mContext));
			request.addProperty("senderId", senderId);
			request.addProperty("status", status);

			result = generalSoapProcess(request, NAMESPACE + "/"
					+ "acceptRejectConnection", NAMESPACE + "")
					.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Here the current user is the sender. The other connection calls send the current user as
	 * "userId".
	 */
	public String usersendconnectrequest(String receiverId) {
		String result = null;
		try {
			SoapObject request = new SoapObject(NAMESPACE, "sendConnectReqst");
			request.addProperty("senderId", Common_Preference.getuserid(mContext));
			request.addProperty("receiverId", receiverId);

			result = generalSoapProcess(request, NAMESPACE + "/"
					+ "sendConnectReqst", NAMESPACE + "")
					.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * jsonData is forwarded unchanged, so the caller must supply the serialized contact list.
	 */
	public String PostJsonContactDetails(String jsonData) {
		try {

			SoapObject request = new SoapObject(NAMESPACE, "inviteValvora");
			request.addProperty("userId", Common_Preference.getuserid(mContext));
			request.addProperty("jsonData", jsonData);

			return generalSoapProcess(request, NAMESPACE + "/"
					+ "inviteValvora", NAMESPACE + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String InstJoinRequestDetail(String instId, String roleId) {
		String result = null;
		try {

			SoapObject request = new SoapObject(NAMESPACE, "instJoinRequestDet");
			request.addProperty("userId", Common_Preference.getuserid(mContext));
			request.addProperty("instId", instId);
			request.addProperty("roleId", roleId);

			result = generalSoapProcess(request, NAMESPACE + "/"
					+ "instJoinRequestDet", NAMESPACE + "")
					.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Approval and rejection send only the sign-up id, with no user or institution id.
	 */
	public String ApproveJoinRequest(String instSignUpId) {
		String result = null;
		try {
			SoapObject request = new SoapObject(NAMESPACE, "approveJoinRequst");
			request.addProperty("instSignUpId", instSignUpId);

			result = generalSoapProcess(request, NAMESPACE + "/"
					+ "approveJoinRequst", NAMESPACE + "")
					.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public String RejectJoinRequest(String instSignUpId) {
		String result = null;
		try {

			SoapObject request = new SoapObject(NAMESPACE, "rejectJoinRequst");
			request.addProperty("instSignUpId", instSignUpId);

			result = generalSoapProcess(request, NAMESPACE + "/"
					+ "rejectJoinRequst", NAMESPACE + "")
					.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public String HodAddDept(String requestType, String deptId) {
		String result = null;
		try {
			SoapObject request = new SoapObject(NAMESPACE, "hodAddDept");
			request.addProperty("requestType", requestType);
			request.addProperty("userId", Common_Preference.getuserid(mContext));
			request.addProperty("instId", Common.UNIV_COLL_ID);
			request.addProperty("roleId",
					AELUtil.getPreference(mContext, "campus_role_id", ""));
			request.addProperty("deptId", deptId);

			result = generalSoapProcess(request, NAMESPACE + "/"
					+ "hodAddDept", NAMESPACE + "").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The caller's JSON string is sent as is; no user id is added here, so it must already be
	 * inside jsonObject.
	 */
	public String UpdateBookDetailsToServer(String jsonObject) {
		try {


			SoapObject request = new SoapObject(NAMESPACE, "facultyBookUpload");
			request.addProperty("jsonData", jsonObject);

			return generalSoapProcess(request,
					NAMESPACE + "/" + "facultyBookUpload",
					NAMESPACE + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * As with the book upload, the caller's JSON must already carry any user identification.
	 */
	public String PostDataToServerPrivacySetting(String jsonObject) {
		try {


			SoapObject request = new SoapObject(NAMESPACE, "accountSetting");
			request.addProperty("jsonData", jsonObject);

			return generalSoapProcess(request,
					NAMESPACE + "/" + "accountSetting",
					NAMESPACE + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String profilelikeview(String profileUsrId, String flag) {
		String result = null;
		try {

			SoapObject request = new SoapObject(NAMESPACE, "profileLikeView");
			request.addProperty("userId", Common_Preference.getuserid(mContext));
			request.addProperty("profileUsrId", profileUsrId);
			request.addProperty("type", flag);

			result = generalSoapProcess(request, NAMESPACE + "/"
					+ "profileLikeView", NAMESPACE + "")
					.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The profile is looked up by the given userId, not the stored one, so any user's profile can
	 * be requested.
	 */
	public String profileDetails(String userId) {
		String result = null;
		try {

			SoapObject request = new SoapObject(NAMESPACE,

					"profileDetailsVersion3");

			request.addProperty("userId", userId);

			result = generalSoapProcess(request, NAMESPACE + "/"
					+ "profileDetailsVersion3", NAMESPACE + "")
					.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
