/*
 * Wraps many remote SOAP operations. Each method fills a ksoap2 SoapObject with named properties
 * and hands it to generalSoapProcess. That method sends the object as a SOAP 1.1 envelope to an
 * endpoint address and returns the response body as text, or null. Property values come from the
 * arguments, from the user id read through mContext (Common_Preference.getuserid or the AELUtil
 * "UserId" preference), and from static Common fields such as UNIV_COLL_ID and personal_login, so
 * those must be set before the calls that read them. Several methods build a JSON string by hand
 * and send it as one jsonData property, and a few parse the JSON reply into bean lists. Every
 * network call blocks for up to two minutes, and most failures come back as null, an empty string
 * or an empty or partial list rather than as exceptions.
 */
package com.valvora.SirCRReddyCollege.net;

import android.content.Context;
import android.provider.Settings;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Common_Preference;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import android.os.Build;
import com.valvora.SirCRReddyCollege.bean.CategoryBean;
import java.io.IOException;
import java.util.ArrayList;
import org.json.JSONArray;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;
import com.valvora.SirCRReddyCollege.bean.BookDetailBean;
import com.valvora.SirCRReddyCollege.bean.StoreBean;

/**
 * Builds SOAP requests to the web service and returns the response text.
 */
public class LektzService {
// Web service action URLs.
	
	public static final String ACTION_METHOD_LOGIN_SIGNUP_POST = "https://api.service.example/app/webroot/api/index.php?wsdl/personalSignup4";
	/**
	 * Each ACTION_ address is an index.php?wsdl endpoint, then "/" and an operation name. That is
	 * the shape generalSoapProcess takes as its action argument. The part after the slash matches
	 * the METHOD_ constant with the same suffix; for example, ACTION_ATTENDENCE_REQUEST_VESION1
	 * ends in attendanceRequestVersion1, the value of METHOD_ATTENDENCE_REQUEST_VESION1.
	 */
	public static final String ACTION_ATTENDENCE_REQUEST_VESION1 = "https://api.service.example/app/webroot/api/index.php?wsdl/attendanceRequestVersion1";
	public static final String ACTION_ATTENDENCE_REPORT = "https://api.service.example/app/webroot/api/index.php?wsdl/attendanceReport";
	public static final String ACTION_PLANNER = "https://api.service.example/app/webroot/api/index.php?wsdl/coursePlannerInfo";
	public static final String ACTION_PERIOD_LIST = "https://api.service.example/app/webroot/api/index.php?wsdl/periodlist";
	public static final String ACTION_LESSON_PLAN = "https://api.service.example/app/webroot/api/index.php?wsdl/userLessonPlan";
	public static final String ACTION_OER = "https://api.service.example/app/webroot/api/index.php?wsdl/oers";
	public static final String ACTION_NEWS_LIKE_DETAILS = "https://api.service.example/app/webroot/api/index.php?wsdl/newslikeDetails";
	public static final String ACTION_HOME_PAGE_CONTENT = "https://api.service.example/app/webroot/api/index.php?wsdl/HomePageContent";
	public static final String ACTION_ORDER_SUMMARY = "https://api.service.example/app/webroot/api/index.php?wsdl/orderSummary";
	public static final String ACTION_INITIATE_ORDER = "https://api.service.example/app/webroot/api/index.php?wsdl/InitiateOrder";
	public static final String ACTION_CURRENCY_CONVERTER = "https://api.service.example/app/webroot/api/index.php?wsdl/currencyConverter";
	/**
	 * getAddon here and getAddonVersion in ACTION_GET_UPDATED_IMPORTANT_QUESTIONS are the
	 * operation names sent by Important_Questions_WebServiceCall and
	 * getUpdated_Important_Questions_WebServiceCall.
	 */
	public static final String ACTION_IMPORTANT_QUESTIONS="https://api.service.example/app/webroot/api/index.php?wsdl/getAddon";
	public static final String ACTION_METHOD_VIDEO_TAG="https://api.service.example/app/webroot/api/index.php?wsdl/readerVideoTag";
	/**
	 * The operation at the end of this address is getUserInfo, the same string held in
	 * METHOD_DASHBOARD_SYNC, even though the field name speaks of a dashboard sync.
	 */
	public static final String ACTION_DASHBOARD_SYNC = "https://api.service.example/app/webroot/api/index.php?wsdl/getUserInfo";
	public static final String ACTION_AMET_ATTENDANCE = "https://api.service.example/app/webroot/api/index.php?wsdl/ametStringRequest";
	public static final String ACTION_ASSESSMENT_INFO = "https://api.service.example/app/webroot/api/index.php?wsdl/submitAssessment";
	public static final String ACTION_CHECK_ATTENDENCE_TAKEN = "https://api.service.example/app/webroot/api/index.php?wsdl/checkAttendanceTaken";
	public static final String ACTION_METHOD_UPDATE_PLANNER="https://api.service.example/app/webroot/api/index.php?wsdl/updatePlannerStatus";
	public static final String ACTION_METHOD_UPDATE_PROFILE="https://api.service.example/app/webroot/api/index.php?wsdl/profileDetailsUpdateVersion3";
	public static final String ACTION_METHOD_UPDATE_MEDIA_SYNC_PUBLIC="https://api.service.example/app/webroot/api/index.php?wsdl/updateMediaSync";
	public static final String ACTION_METHOD_DELETE_PROFILE="https://api.service.example/app/webroot/api/index.php?wsdl/profileDetailsDelete1";
	public static final String ACTION_JOIN_SETTING = "https://api.service.example/app/webroot/api/index.php?wsdl/joinSetting";
	public static final String ACTION_JOIN_INST_CHECK = "https://api.service.example/app/webroot/api/index.php?wsdl/instLoginCheck";
	public static final String ACTION_METHOD_JOIN = "https://api.service.example/app/webroot/api/index.php?wsdl/institutionJoinRequest";
	/**
	 * The operation is matched by its exact string, so the spelling craeteFacultyPlanner must stay
	 * identical here, in METHOD_PLANNER_PRE and in the literal PlannerAssesment sends.
	 */
	public static final String ACTION_METHOD_PLANNER_PRE="https://api.service.example/app/webroot/api/index.php?wsdl/craeteFacultyPlanner";
	public static final String ACTION_PROMOCODE_VALID_REQUEST="https://api.service.example/app/webroot/api/index.php?wsdl/promoCodeValidRequest";
	public static final String ACTION_METHOD_USER_LANGUAGE = "https://api.service.example/app/webroot/api/index.php?wsdl/userLanguage";
	public static final String ACTION_PRO_BOARD_UNIVER = "https://api.service.example/app/webroot/api/index.php?wsdl/boardUniverdity";
	public static final String ACTION_METHOD_JOIN_SIGNUP="https://api.service.example/app/webroot/api/index.php?wsdl/signupRequestVersion1";
	public static final String ACTION_CALENDAR_GET_CLASS ="https://api.service.example/app/webroot/api/index.php?wsdl/getClass";
	public static final String ACTION_CALENDAR_ADD_EVENT= "https://api.service.example/app/webroot/api/index.php?wsdl/addEvent";
	/**
	 * Holds exactly the same address as ACTION_PUBLISHER_CONTENT_CATEGORIES further down; both end
	 * in publisherContentCategories.
	 */
	public static final String ACTION_GET_CATEGORY_DATA = "https://api.service.example/app/webroot/api/index.php?wsdl/publisherContentCategories";
	public static final String ACTION_GET_ALL_SUBJECTS = "https://api.service.example/app/webroot/api/index.php?wsdl/getAllSubjects";
	public static final String ACTION_IS_USER_EXISTS = "https://api.service.example/app/webroot/api/index.php?wsdl/checkUserExist";
	public static final String ACTION_ORDER_DETAILS = "https://api.service.example/app/webroot/api/index.php?wsdl/getOrderDetailsVersion1";
	public static final String ACTION_FETCH_BILLING_USER_DETAILS = "https://api.service.example/app/webroot/api/index.php?wsdl/BillingDetailInfo";
	public static final String ACTION_LOGIN = "https://api.service.example/app/webroot/api/index.php?wsdl/loginVersion1";
	public static final String ACTION_FETCH_NOTICEBOARD = "https://api.service.example/app/webroot/api/index.php?wsdl/getNoticeBoard";
	public static final String ACTION_FETCH_INVITEULEKTZ = "https://api.service.example/app/webroot/api/index.php?wsdl/inviteValvora";
	public static final String ACTION_FETCH_STUDENTDATA = "https://api.service.example/app/webroot/api/index.php?wsdl/studentList";
	public static final String ACTION_FETCH_FACULTYDATA = "https://api.service.example/app/webroot/api/index.php?wsdl/facultyClassList";
	public static final String ACTION_FETCH_DOWNLOADLIST = "https://api.service.example/app/webroot/api/index.php?wsdl/getInstitutionFiles";
	public static final String ACTION_FETCH_EMERGENCYLIST = "https://api.service.example/app/webroot/api/index.php?wsdl/getInstitutionHelpline";
	public static final String ACTION_FETCH_PRIVACYSETTING = "https://api.service.example/app/webroot/api/index.php?wsdl/accountSetting";
	public static final String ACTION_FETCH_PROFILELIKEVIEW = "https://api.service.example/app/webroot/api/index.php?wsdl/profileLikeView";
	public static final String ACTION_FETCH_VIDEOS = "https://api.service.example/app/webroot/api/index.php?wsdl/userOerLibraryVersion2";
	public static final String ACTION_ADD_ANOUNCEMENT_VERSION1 = "https://api.service.example/app/webroot/api/index.php?wsdl/addAnnouncementVersion2";
	public static final String ACTION_ADD_ANOUNCEMENT = "https://api.service.example/app/webroot/api/index.php?wsdl/addAnnouncement";
	public static final String ACTION_FETCH_SENTMESSAGEDATA = "https://api.service.example/app/webroot/api/index.php?wsdl/viewAnnouncementFacultyVersion1";
	public static final String ACTION_NOTIFICATIONS = "https://api.service.example/app/webroot/api/index.php?wsdl/getNotification";
	public static final String ACTION_FETCH_CHARTDATA =  "https://api.service.example/app/webroot/api/index.php?wsdl/facultyReport";
	/**
	 * Same address as ACTION_FACULTY_ADD_CLASS1. FetchClassDataForDropDown, FacultyAddClass and
	 * DeleteClassList all send this one operation and tell their requests apart only by the
	 * requestType property.
	 */
	public static final String ACTION_FETCH_CLASSDATA =  "https://api.service.example/app/webroot/api/index.php?wsdl/facultyAddClassVersion1";
	public static final String ACTION_FETCH_CLASSBYDEPMNT =  "https://api.service.example/app/webroot/api/index.php?wsdl/classListByDept";
	public static final String ACTION_FETCH_UPDATEBOOKDETAILS =  "https://api.service.example/app/webroot/api/index.php?wsdl/facultyBookUpload";	
	/**
	 * facultyAddClass, without the Version1 suffix, is the operation FacultyAddClassApi sends with
	 * a smaller set of properties than the Version1 calls.
	 */
	public static final String ACTION_FACULTY_ADD_CLASS =  "https://api.service.example/app/webroot/api/index.php?wsdl/facultyAddClass";
	public static final String ACTION_FACULTY_ADD_CLASS1 =  "https://api.service.example/app/webroot/api/index.php?wsdl/facultyAddClassVersion1";
	public static final String ACTION_POPUP_NOTIFICATION = "https://api.service.example/app/webroot/api/index.php?wsdl/viewMessageDetail";
	public static final String ACTION_FACULTY_CLASS_ATTENDENCE=  "https://api.service.example/app/webroot/api/index.php?wsdl/facultyClassAttendance";
	public static final String ACTION_FACULTY_CLASS_ATTENDENCE_MARK=  "https://api.service.example/app/webroot/api/index.php?wsdl/facultyClassAttendanceMark";
	public static final String ACTION_FACULTY_CLASS_ATTENDENCE_MARK_SAVE=  "https://api.service.example/app/webroot/api/index.php?wsdl/facultyClassAttendanceMarkSave";
	public static final String ACTION_FACULTY_BOOK_ASSIGN =  "https://api.service.example/app/webroot/api/index.php?wsdl/facultyBookAssign";
	public static final String ACTION_GENERAL_APT_LANG_TEST =  "https://api.service.example/app/webroot/api/index.php?wsdl/generalAptLangTest";
	public static final String ACTION_ATTENDLIST = "https://api.service.example/app/webroot/api/index.php?wsdl/assessmentAttendedList" ;
	public static final String ACTION_COUNTRY_CODE = "https://api.service.example/app/webroot/api/index.php?wsdl/getCountry" ;
	public static final String ACTION_ETEST = "https://api.service.example/app/webroot/api/index.php?wsdl/eTestVersion2" ;
	public static final String ACTION_ETEST_FACULTY = "https://api.service.example/app/webroot/api/index.php?wsdl/facultyeTestVersion1" ;
	public static final String ACTION_ETEST_SUBMIT = "https://api.service.example/app/webroot/api/index.php?wsdl/submiteTest" ;
	public static final String ACTION_DUMMY_ASSESSMENT = "https://api.service.example/app/webroot/api/index.php?wsdl/userAssessments" ;
	public static final String ACTION_CONTENT_CHART_DATA = "https://api.service.example/app/webroot/api/index.php?wsdl/userContentMarkChartData" ;
	public static final String ACTION_INST_TEST = "https://api.service.example/app/webroot/api/index.php?wsdl/eTestLibrary" ;
	public static final String ACTION_INST_JOIN_REQUEST_DETAIL = "https://api.service.example/app/webroot/api/index.php?wsdl/instJoinRequestDet" ;
	/**
	 * rejectJoinRequst and approveJoinRequst keep this spelling, and RejectJoinRequest and
	 * ApproveJoinRequest send the same strings as literals.
	 */
	public static final String ACTION_REJECT_JOIN_REQUEST = "https://api.service.example/app/webroot/api/index.php?wsdl/rejectJoinRequst" ;
	public static final String ACTION_APPROVE_JOIN_REQUEST = "https://api.service.example/app/webroot/api/index.php?wsdl/approveJoinRequst" ;
	/**
	 * updateRoleAndUrl accepts either a numeric role or a url; changerole decides which of the two
	 * properties to fill.
	 */
	public static final String ACTION_CHANGE_ROLE = "https://api.service.example/app/webroot/api/index.php?wsdl/updateRoleAndUrl";

	
	/**
	 * The connection addresses end in the operations sent by chatAnnouncementData (connectionMsg),
	 * userConnection (connection), userInvitation (connectionPendingReqst) and
	 * useraccceptrejectConnection (acceptRejectConnection).
	 */
	public static final String ACTION_CONNECTION_MSG = "https://api.service.example/app/webroot/api/index.php?wsdl/connectionMsg";
	public static final String ACTION_CONNECTION_DETAILS = "https://api.service.example/app/webroot/api/index.php?wsdl/connection";
	public static final String ACTION_INVITATION_DETAILS = "https://api.service.example/app/webroot/api/index.php?wsdl/connectionPendingReqst";
	public static final String ACTION_ACCEPT_REJECT_CONNECTION = "https://api.service.example/app/webroot/api/index.php?wsdl/acceptRejectConnection" ;
	
	/**
	 * In this group the operation hodDepartmentDataForClasses appears twice, once as
	 * ACTION_HOD_STUDENT_FULL_DATA and once as ACTION_HOD_CLASS_DATA, so those two fields hold
	 * equal strings.
	 */
	public static final String ACTION_HOD_GRAPH_DATA =  "https://api.service.example/app/webroot/api/index.php?wsdl/hodDepartmentData";
	public static final String ACTION_HOD_STUDENT_DATA =  "https://api.service.example/app/webroot/api/index.php?wsdl/hodDepartmentDataForStudent";
	public static final String ACTION_CLASS_PERFOMANCE =  "https://api.service.example/app/webroot/api/index.php?wsdl/principalDepartmentDataForDeptIdOrClsId";
	public static final String ACTION_HOD_STUDENT_FULL_DATA =  "https://api.service.example/app/webroot/api/index.php?wsdl/hodDepartmentDataForClasses";
	public static final String ACTION_HOD_FACULTY_FULL_DATA =  "https://api.service.example/app/webroot/api/index.php?wsdl/hodPerformanceForFaculty";
	public static final String ACTION_HOD_CLASS_FULL_DATA =  "https://api.service.example/app/webroot/api/index.php?wsdl/hodPerformanceForClasses";
	public static final String ACTION_HOD_CLASS_DATA =  "https://api.service.example/app/webroot/api/index.php?wsdl/hodDepartmentDataForClasses";
	public static final String ACTION_HOD_ADD_DEPT =  "https://api.service.example/app/webroot/api/index.php?wsdl/hodAddDept";
	/**
	 * asmntStudOrFactReportVersion2 is the operation getinst_user_graph_data sends, with the user
	 * id as an integer property.
	 */
	public static final String ACTION_INST_GRAPH_DATA =  "https://api.service.example/app/webroot/api/index.php?wsdl/asmntStudOrFactReportVersion2";
	public static final String ACTION_PRINCIPAL_STUDENT_DATA =  "https://api.service.example/app/webroot/api/index.php?wsdl/principalFacultyOrStudentDataNew";	
	public static final String ACTION_PRINCIPAL_DEPT_DATA =  "https://api.service.example/app/webroot/api/index.php?wsdl/principalDepartmentData";
	public static final String ACTION_PERSONAL_CHART_DATA =  "https://api.service.example/app/webroot/api/index.php?wsdl/personalReport";
	public static final String ACTION_PERSONAL_ASSESS_SUBMIT = "https://api.service.example/app/webroot/api/index.php?wsdl/submitPersonalAssessment";
	public static final String ACTION_GROUP_CONTENT = "https://api.service.example/app/webroot/api/index.php?wsdl/groupsAndSubjects" ;
	public static final String ACTION_GROUP_PUBLISHER_CONTENT = "https://api.service.example/app/webroot/api/index.php?wsdl/groupPublisherContent" ;
	public static final String ACTION_CATEGORY_CONTENT = "https://api.service.example/app/webroot/api/index.php?wsdl/categoryContents";
	/**
	 * myContentsVersion6 is the operation bookDetailsServicesApiCall sends with the stored user
	 * id, an institution id, a role and device_type.
	 */
	public static final String ACTION_BOOK_DETAILS = "https://api.service.example/app/webroot/api/index.php?wsdl/myContentsVersion6" ;
	public static final String ACTION_BOOK_EXPIRE = "https://api.service.example/app/webroot/api/index.php?wsdl/expireCntMail" ;
	public static final String ACTION_APPLY_WALLET_AMT = "https://api.service.example/app/webroot/api/index.php?wsdl/applyWalletAmt" ;
	
	public static final String ACTION_PUBLISHER_DATA = "https://api.service.example/app/webroot/api/index.php?wsdl/publisherContent" ;
	
	/**
	 * DefaultLibraryBooks takes no properties in defaultLibraryBooksServicesApiCall. bookStore and
	 * bookStoreCart are sent by Inst_library and bookStoreCart.
	 */
	public static final String ACTION_DEFAULT_LIBRARY_BOOKS = "https://api.service.example/app/webroot/api/index.php?wsdl/DefaultLibraryBooks" ;
	public static final String ACTION_INSTITUTION_LIBRARY = "https://api.service.example/app/webroot/api/index.php?wsdl/bookStore" ;
	public static final String ACTION_INSTITUTION_LIBRARY_CART = "https://api.service.example/app/webroot/api/index.php?wsdl/bookStoreCart" ;
	
	/**
	 * elibraryBookStore and elibraryOthers are called with the same property set by
	 * Inst_libraryBooks and Inst_libraryOthers; only the operation name differs.
	 */
	public static final String ACTION_ELIBRARY_BOOKS = "https://api.service.example/app/webroot/api/index.php?wsdl/elibraryBookStore";
	public static final String ACTION_GET_UPDATE_DATA = "https://api.service.example/app/webroot/api/index.php?wsdl/getContentUpdateData";
	public static final String ACTION_DOWN_PACKAGE = "https://api.service.example/app/webroot/api/index.php?wsdl/aptLangDownPackages";
	public static final String ACTION_ELIBRARY_VIDEOS = "https://api.service.example/app/webroot/api/index.php?wsdl/elibraryOthers";
	public static final String ACTION_GET_CATEGORY = "https://api.service.example/app/webroot/api/index.php?wsdl/GetCategory";
	public static final String ACTION_GET_BOOKS_IN_CATEGORY = "https://api.service.example/app/webroot/api/index.php?wsdl/GetBooksInCategory";
	/**
	 * removeELibraryBooks is the operation deleteMyBook sends. It is a different operation from
	 * removeLibraryBooks, which DeleteExpireBook sends.
	 */
	public static final String ACTION_REMOVED_ELIBRARY_BOOKS="https://api.service.example/app/webroot/api/index.php?wsdl/removeELibraryBooks";
	public static final String ACTION_GET_UPDATED_IMPORTANT_QUESTIONS = "https://api.service.example/app/webroot/api/index.php?wsdl/getAddonVersion";
	/**
	 * GetDataSync and getMediaSync are read requests. The matching uploads go to UpdateDataSync
	 * and updateMediaSync, from DataSyncWithServer and UpdateMediaSyncApiCall_Lektz.
	 */
	public static final String ACTION_GET_DATA_SYNC = "https://api.service.example/app/webroot/api/index.php?wsdl/GetDataSync";
	public static final String ACTION_GET_MEDIA_SYNC = "https://api.service.example/app/webroot/api/index.php?wsdl/getMediaSync";
	public static final String ACTION_ADD_REFERRAL = "https://api.service.example/app/webroot/api/index.php?wsdl/addReferral";
	
	/**
	 * addToCart and deleteCartInfo are sent by addtocart, deletecart and deleteCartInfo with the
	 * stored user id and a content id.
	 */
	public static final String ACTION_ADD_TO_CART = "https://api.service.example/app/webroot/api/index.php?wsdl/addToCart";
	public static final String ACTION_DELETE_CART = "https://api.service.example/app/webroot/api/index.php?wsdl/deleteCartInfo";
	/**
	 * publisherContentVersion1, used by publisherdashboard, is a separate operation from
	 * publisherContent, which publisherContentData sends.
	 */
	public static final String ACTION_PUBLISHER_DASHBOARD = "https://api.service.example/app/webroot/api/index.php?wsdl/publisherContentVersion1";
	public static final String ACTION_PUBLISHER_CONTENT_CATEGORIES = "https://api.service.example/app/webroot/api/index.php?wsdl/publisherContentCategories";

	

// String constants that name the web service endpoints and the method names sent to them.
	public static final String ELIBRARY_BOOKS = "elibraryBookStore";
	/**
	 * Like ELIBRARY_BOOKS just above, this is a bare operation name with no address, equal to the
	 * last path segment of ACTION_ELIBRARY_VIDEOS.
	 */
	public static final String ELIBRARY_VIDEOS = "elibraryOthers";

	/**
	 * METHOD_ constants are bare operation names. A SoapObject takes one as its name, and the
	 * action string is the namespace followed by "/" and that name. This block is in alphabetical
	 * order; more names follow the URL field further down.
	 */
	public static final String METHOD_ACCEPT_REJECT_CONNECTION = "acceptRejectConnection";
	public static final String METHOD_ADD_ANOUNCEMENT = "addAnnouncement";
	public static final String METHOD_ADD_ANOUNCEMENT_VERSION1 = "addAnnouncementVersion2";
	public static final String METHOD_ADD_REFERRAL = "addReferral";
	public static final String METHOD_ADD_TO_CART = "addToCart";
	public static final String METHOD_AMET_ATTENDANCE = "ametStringRequest";
	public static final String METHOD_APPLY_WALLET_AMT = "applyWalletAmt";
	public static final String METHOD_APPROVE_JOIN_REQUEST = "approveJoinRequst";
	public static final String METHOD_ASSESSMENT_INFO = "submitAssessment";
	public static final String METHOD_ATTENDENCE_REPORT = "attendanceReport";
	public static final String METHOD_ATTENDENCE_REQUEST_VESION1 = "attendanceRequestVersion1";
	public static final String METHOD_ATTENDLIST = "assessmentAttendedList";
	/**
	 * myContentsVersion6 is the operation bookDetailsServicesApiCall sends; the trailing version
	 * is part of the name and must match exactly.
	 */
	public static final String METHOD_BOOK_DETAILS = "myContentsVersion6";
	public static final String METHOD_BOOK_EXPIRE = "expireCntMail";
	public static final String METHOD_CALENDAR_ADD_EVENT = "addEvent";
	/**
	 * This getClass is a remote operation name string and has nothing to do with Object.getClass;
	 * getCalendarAddClass sends it.
	 */
	public static final String METHOD_CALENDAR_GET_CLASS = "getClass";
	public static final String METHOD_CATEGORY_CONTENT = "categoryContents";
	public static final String METHOD_CHANGE_ROLE = "updateRoleAndUrl";
	public static final String METHOD_CHECK_ATTENDENCE_TAKEN = "checkAttendanceTaken";
	public static final String METHOD_CLASS_PERFOMANCE = "principalDepartmentDataForDeptIdOrClsId";
	public static final String METHOD_CONNECTION_DETAILS = "connection";
	public static final String METHOD_CONNECTION_MSG = "connectionMsg";
	public static final String METHOD_CONTENT_CHARTDATA = "userContentMarkChartData";
	public static final String METHOD_COUNTRY_CODE = "getCountry";
	public static final String METHOD_CURRENCY_CONVERTER = "currencyConverter";
	public static final String METHOD_DASHBOARD_SYNC = "getUserInfo";
	public static final String METHOD_DEFAULT_LIBRARY_BOOKS = "DefaultLibraryBooks";
	public static final String METHOD_DELETE_CART = "deleteCartInfo";
	public static final String METHOD_DOWN_PACKAGE = "aptLangDownPackages";
	public static final String METHOD_DUMMY_ASSESSMENT = "userAssessments";
	public static final String METHOD_ETEST = "eTestVersion2";
	public static final String METHOD_ETEST_FACULTY = "facultyeTestVersion1";
	public static final String METHOD_ETEST_SUBMIT = "submiteTest";
	public static final String METHOD_FACULTY_ADD_CLASS = "facultyAddClass";
	public static final String METHOD_FACULTY_ADD_CLASS1 = "facultyAddClassVersion1";
	public static final String METHOD_FACULTY_BOOK_ASSIGN = "facultyBookAssign";
	public static final String METHOD_FACULTY_CLASS_ATTENDENCE = "facultyClassAttendance";
	public static final String METHOD_FACULTY_CLASS_ATTENDENCE_MARK = "facultyClassAttendanceMark";
	public static final String METHOD_FACULTY_CLASS_ATTENDENCE_MARK_SAVE = "facultyClassAttendanceMarkSave";
	public static final String METHOD_FETCH_BILLING_USER_DETAILS = "BillingDetailInfo";
	public static final String METHOD_FETCH_CHARTDATA = "facultyReport";
	public static final String METHOD_FETCH_CLASSBYDEPMNT = "classListByDept";
	/**
	 * Same string as METHOD_FACULTY_ADD_CLASS1, so either constant names the same
	 * facultyAddClassVersion1 operation.
	 */
	public static final String METHOD_FETCH_CLASSDATA = "facultyAddClassVersion1";
	public static final String METHOD_FETCH_DOWNLOADLIST = "getInstitutionFiles";
	public static final String METHOD_FETCH_EMERGENCYLIST = "getInstitutionHelpline";
	public static final String METHOD_FETCH_FACULTYLIST = "facultyClassList";
	public static final String METHOD_FETCH_INVITEULEKTZ = "inviteValvora";
	public static final String METHOD_FETCH_NOTICEBOARDLIST = "getNoticeBoard";
	public static final String METHOD_FETCH_NOTIFICATIONS = "getNotification";
	public static final String METHOD_FETCH_PRIVACYSETTING = "accountSetting";
	public static final String METHOD_FETCH_PROFILELIKEVIEW = "profileLikeView";
	public static final String METHOD_FETCH_SENTMESSAGELIST = "viewAnnouncementFacultyVersion1";
	public static final String METHOD_FETCH_STUDENTLIST = "studentList";
	public static final String METHOD_FETCH_UPDATEBOOKDETAILS = "facultyBookUpload";
	public static final String METHOD_FETCH_VIDEOSLIST = "userOerLibraryVersion2";
	public static final String METHOD_GENERAL_APT_LANG_TEST = "generalAptLangTest";
	public static final String METHOD_GET_ALL_SUBJECTS = "getAllSubjects";
	public static final String METHOD_GET_BOOKS_IN_CATEGORY = "GetBooksInCategory";
	public static final String METHOD_GET_CATEGORY = "GetCategory";
	/**
	 * Equal to METHOD_PUBLISHER_CONTENT_CATEGORIES; getCategoryData and publisherContentCategories
	 * both send this name, to different endpoints.
	 */
	public static final String METHOD_GET_CATEGORY_DATA = "publisherContentCategories";
	public static final String METHOD_GET_DATA_SYNC = "GetDataSync";
	public static final String METHOD_GET_MEDIA_SYNC = "getMediaSync";
	public static final String METHOD_GET_UPDATED_IMPORTANT_QUESTIONS = "getAddonVersion";
	public static final String METHOD_GET_UPDATE_DATA = "getContentUpdateData";
	public static final String METHOD_GROUP_CONTENT = "groupsAndSubjects";
	public static final String METHOD_GROUP_PUBLISHER_CONTENT = "groupPublisherContent";
	public static final String METHOD_HOD_ADD_DEPT = "hodAddDept";
	/**
	 * hodDepartmentDataForClasses is the name getHodClassData sends, with a user id and an
	 * institution id.
	 */
	public static final String METHOD_HOD_CLASS_DATA = "hodDepartmentDataForClasses";
	public static final String METHOD_HOD_CLASS_FULL_DATA = "hodPerformanceForClasses";
	public static final String METHOD_HOD_FACULTY_FULL_DATA = "hodPerformanceForFaculty";
	public static final String METHOD_HOD_GRAPH_DATA = "hodDepartmentData";
	public static final String METHOD_HOD_STUDENT_DATA = "hodDepartmentDataForStudent";
	public static final String METHOD_HOME_PAGE_CONTENT = "HomePageContent";
	public static final String METHOD_IMPORTANT_QUESTIONS = "getAddon";
	public static final String METHOD_INSTITUTION_LIBRARY = "bookStore";
	public static final String METHOD_INSTITUTION_LIBRARY_CART = "bookStoreCart";
	public static final String METHOD_INST_GRAPH_DATA = "asmntStudOrFactReportVersion2";
	public static final String METHOD_INST_JOIN_REQUEST_DETAIL = "instJoinRequestDet";
	public static final String METHOD_INST_TEST = "eTestLibrary";
	public static final String METHOD_INVITATION_DETAILS = "connectionPendingReqst";
	public static final String METHOD_IS_USER_EXISTS = "checkUserExist";
	public static final String METHOD_JOIN = "institutionJoinRequest";
	public static final String METHOD_JOIN_INST_CHECK = "instLoginCheck";
	public static final String METHOD_JOIN_SETTING = "joinSetting";
	public static final String METHOD_JOIN_SIGNUP = "signupRequestVersion1";
	public static final String METHOD_LOGIN = "loginVersion1";
	public static final String METHOD_LOGIN_SIGNUP_POST = "personalSignup4";
	public static final String METHOD_NEWS_LIKE_DETAILS = "newslikeDetails";
	public static final String METHOD_OER = "oers";
	public static final String METHOD_ORDER_DETAILS = "getOrderDetailsVersion1";
	public static final String METHOD_ORDER_SUMMARY = "orderSummary";
	public static final String METHOD_PERIOD_LIST = "periodlist";
	public static final String METHOD_PERSONAL_ASSESSMENT_SUBMIT = "submitPersonalAssessment";
	public static final String METHOD_PERSONAL_CHART = "personalReport";
	public static final String METHOD_PLANNER_NAME = "coursePlannerInfo";
	public static final String METHOD_PLANNER_PRE = "craeteFacultyPlanner";
	/**
	 * craeteAssessment is the operation name PrePostAssesment places in its SoapObject; the
	 * spelling must match exactly.
	 */
	public static final String METHOD_PLANNER_PRE_POST = "craeteAssessment";
	public static final String METHOD_POPUP_NOTIFICATION = "viewMessageDetail";
	public static final String METHOD_PRINCIPAL_DEPT_DATA = "principalDepartmentData";
	public static final String METHOD_PRINCIPAL_STUD_DATA = "principalFacultyOrStudentDataNew";
	public static final String METHOD_PROFILE_DELETE = "profileDetailsDelete1";
	public static final String METHOD_PROFILE_UPDATE = "profileDetailsUpdateVersion3";
	public static final String METHOD_PROMOCODE_VALID_REQUEST = "promoCodeValidRequest";
	public static final String METHOD_PRO_BOARD_UNIVER = "boardUniverdity";
	/**
	 * Holds publisherContent, the operation publisherContentData sends with a category id and a
	 * fixed page and size.
	 */
	public static final String METHOD_PUBLICHER_DATA = "publisherContent";
	public static final String METHOD_PUBLISHER_CONTENT_CATEGORIES = "publisherContentCategories";
	public static final String METHOD_PUBLISHER_DASHBOARD = "publisherContentVersion1";
	public static final String METHOD_REJECT_JOIN_REQUEST = "rejectJoinRequst";
	public static final String METHOD_REMOVED_ELIBRARY_BOOKS = "removeELibraryBooks";
	/**
	 * removeLibraryBooks is the name DeleteExpireBook sends. It differs from
	 * METHOD_REMOVED_ELIBRARY_BOOKS, which is removeELibraryBooks.
	 */
	public static final String METHOD_REMOVE_BOOK = "removeLibraryBooks";
	public static final String METHOD_REMOVE_CONNECTION = "removeConnection";
	public static final String METHOD_REMOVE_COUPON = "removeCoupon";
	public static final String METHOD_REPORT_CONNECTION = "reportConnection";
	/**
	 * ResponseOrder is sent by the static ResponseOrder method with encResp, orderNo and userId.
	 */
	public static final String METHOD_RESPONSE_ORDER = "ResponseOrder";
	public static final String METHOD_SEARCH_NET = "popupInstSrch";
	public static final String METHOD_SEE_ALL_BOOKS = "SeeAllBooks";
	public static final String METHOD_SEND_CONNECT_REQUEST = "sendConnectReqst";
	public static final String METHOD_SIGN_UP_REQUEST_VERSION2 = "signupRequestVersion2";
	public static final String METHOD_SOCIAL_LOGIN = "socialLogin";
	public static final String METHOD_STORE_BOOK_DETAIL = "bookDetailView";
	/**
	 * Same string as METHOD_PROMOCODE_VALID_REQUEST. store_coupon_code and CouponCodeAppy both
	 * send promoCodeValidRequest, with different property values and endpoints.
	 */
	public static final String METHOD_STORE_COUPON_CODE = "promoCodeValidRequest";
	public static final String METHOD_STORE_PAGE_CONTENT = "StorePageContent";
	public static final String METHOD_STUDENT_ATTENDENCE = "studentattendance";
	public static final String METHOD_STUDENT_CLASS_LIST = "studentClassListVersion1";
	public static final String METHOD_STUDENT_TIME_TABLE = "studenttimetable";
	public static final String METHOD_SUBJECT_PUBLISHER_CONTENT = "subjectPublisherContent";
	public static final String METHOD_SUBMIT_APTITUDE = "submitGeneralExams";
	/**
	 * Equal to METHOD_ASSESSMENT_INFO; both hold submitAssessment.
	 */
	public static final String METHOD_SUBMIT_ASSESSMENT = "submitAssessment";
	public static final String METHOD_SUBMIT_LANGUAGE = "submitLanguage";
	public static final String METHOD_TIME_TABLE = "TimeTable";
	public static final String METHOD_TIME_TABLE_ASSIGNED_CLASS = "TimeTableAllAssignedClasses";
	public static final String METHOD_TOP_CATEGORY = "TopCategory";
	public static final String METHOD_TOP_STORE_LIST = "TopStoreList";
	/**
	 * UpdateConactDetails keeps this spelling, and METHOD_UPDATE_EMAIL_MOBILE holds the same
	 * string. It is sent by get_profile_email_otp, get_profile_mobile_otp and UpdateConactDetails.
	 */
	public static final String METHOD_UPDATE_CONTACT_DETAILS = "UpdateConactDetails";
	public static final String METHOD_UPDATE_DATA_SYNC = "UpdateDataSync";

	/**
	 * These addresses join a fixed base to a METHOD_ constant. Both parts are compile-time
	 * constants, so the result is a constant too, and changing the METHOD_ value changes the
	 * matching ACTION_ value. For example, ACTION_REMOVE_BOOK ends in removeLibraryBooks.
	 */
	public static final String ACTION_REMOVE_BOOK = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/" + METHOD_REMOVE_BOOK;
	public static final String ACTION_REMOVE_CONNECTION = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/" + METHOD_REMOVE_CONNECTION;
	public static final String ACTION_REMOVE_COUPON = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/" + METHOD_REMOVE_COUPON;
	public static final String ACTION_SEE_ALL_BOOKS = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/" + METHOD_SEE_ALL_BOOKS;
	public static final String ACTION_SIGNUP_VERSION2 = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/" + METHOD_SIGN_UP_REQUEST_VERSION2;
	public static final String ACTION_SUBMITASSESMENT = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/" + METHOD_SUBMIT_ASSESSMENT;
	public static final String ACTION_SUBMIT_APTITUDE = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/" + METHOD_SUBMIT_APTITUDE;
	public static final String ACTION_STUDENT_ATTENDENCE = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/" + METHOD_STUDENT_ATTENDENCE;
	public static final String ACTION_SUBMIT_LANGUAGE = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/" + METHOD_SUBMIT_LANGUAGE;
	/**
	 * Written out in full rather than built from METHOD_VIEW_MESSAGES, which is declared further
	 * down; the operation is still viewMessages.
	 */
	public static final String ACTION_VIEW_MESSAGES = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/viewMessages";
	public static final String ACTION_UPDATE_CONTACT_DETAILS = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/" + METHOD_UPDATE_CONTACT_DETAILS;
	public static final String ACTION_UPDATE_DATA_SYNC = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/" + METHOD_UPDATE_DATA_SYNC;
	/**
	 * Built from the same base and METHOD_UPDATE_CONTACT_DETAILS as ACTION_UPDATE_CONTACT_DETAILS
	 * above, so the two fields are equal.
	 */
	public static final String ACTION_UPDATE_EMAIL_MOBILE = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/" + METHOD_UPDATE_CONTACT_DETAILS;
	public static final String ACTION_USER_APTITUDE = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/userAptitude";
	public static final String ACTION_USER_ADD_LIB = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/userAddLibrary";
	/**
	 * forgetPasswordVersion2 here and forgetPasswordVersion1 in ACTION_USER_FORGETPASS are the
	 * operations of ForgetPasswordVersion2 and forgetPassword.
	 */
	public static final String ACTION_USER_FORGET_PASS = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/forgetPasswordVersion2";
	public static final String ACTION_USER_SYNC = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/UserSync";
	public static final String ACTION_USER_CART_INFO = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/userCartInfoVersion2";
	public static final String ACTION_VALIDATE_COUPON_CODE = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/validateCoupenCodeVersion1";
	public static final String ACTION_USER_FORGETPASS = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/forgetPasswordVersion1";
	/**
	 * sendOTPVersion3 is what SendOTP sends; ACTION_VERIFY_NO below ends in sendOTPVersion5, which
	 * get_mobile_otp sends.
	 */
	public static final String ACTION_USER_OTP = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/sendOTPVersion3";
	public static final String ACTION_RESPONSE_ORDER = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/" + METHOD_RESPONSE_ORDER;
	public static final String ACTION_USER_CONTACTS_SYNC = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/insrtAppContact";
	public static final String ACTION_VIEW_ANOUNCEMENT = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/viewAnnouncementVersion2";
	public static final String ACTION_VIEW_DASHBOARD_COUNT = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/viewDashboardCount";
	public static final String ACTION_SEND_CONNECT_REQUEST = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/" + METHOD_SEND_CONNECT_REQUEST;
	/**
	 * getConfirmCodeByUserId is sent by getusersharecode with the stored user id.
	 * getConfirmCodeByIp, on the next line, has only its constants here.
	 */
	public static final String ACTION_USER_SHARE_CODE ="https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/getConfirmCodeByUserId";
	public static final String ACTION_USER_SHARE_CODE_BY_IP ="https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/getConfirmCodeByIp";
	public static final String ACTION_STUDENT_CLASS_LIST = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/" + METHOD_STUDENT_CLASS_LIST;
	public static final String ACTION_REPORT_CONNECTION = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/" + METHOD_REPORT_CONNECTION;
	public static final String ACTION_USER_PROFILE_DETAILS = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/profileDetailsVersion3";
	public static final String ACTION_USER_REWARD_DETAILS = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/userRewardDetails";
	/**
	 * METHOD_STORE_COUPON_CODE is promoCodeValidRequest, so this address ends in the same
	 * operation as ACTION_PROMOCODE_VALID_REQUEST but starts from a different base.
	 */
	public static final String ACTION_STORE_COUPON_CODE = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/" + METHOD_STORE_COUPON_CODE;
	public static final String ACTION_USER_INSTITUTION = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/userInstitution";
	public static final String ACTION_STORE_BOOK_DETAIL = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/" + METHOD_STORE_BOOK_DETAIL;
	public static final String ACTION_TOP_STORE_LIST = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/" + METHOD_TOP_STORE_LIST;
	public static final String ACTION_TOP_CATEGORY = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/" + METHOD_TOP_CATEGORY;
	public static final String ACTION_SEARCH_NET = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/" + METHOD_SEARCH_NET;
	public static final String ACTION_USER_CHANGE_PASS = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/changePasswordVersion1";
	public static final String ACTION_USER_ASSESSMENT = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/userAssessmentsVersion4";
	public static final String ACTION_SUBJECT_PUBLISHER_CONTENT = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/" + METHOD_SUBJECT_PUBLISHER_CONTENT;
	public static final String ACTION_TIME_TABLE = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/" + METHOD_TIME_TABLE;
	public static final String ACTION_STUDENT_TIME_TABLE = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/" + METHOD_STUDENT_TIME_TABLE;
	public static final String ACTION_TIME_TABLE_ASSIGNED_CLASS = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/" + METHOD_TIME_TABLE_ASSIGNED_CLASS;
	public static final String ACTION_USER_TIME_TABLE = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/userTimeTable";
	public static final String ACTION_VERIFY_NO = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/sendOTPVersion5";
	public static final String ACTION_USER_REGISTRATION = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/studentProfileInfo";
	public static final String ACTION_STORE_PAGE_CONTENT = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/" + METHOD_STORE_PAGE_CONTENT;
	public static final String ACTION_SOCIAL_LOGIN = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/" + METHOD_SOCIAL_LOGIN;
	public static final String ACTION_VIEW_ALL_NEWS = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/viewallnews";
	public static final String ACTION_VIEW_COURSE_TOC = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/viewCourseTocOrStudAssessmentPerformance";
	public static final String ACTION_WELCOME_KIT = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/welcomeKitPdf";
	public static final String ACTION_user_Device_Registration = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/userDeviceRegistration";
	/**
	 * The _1 variant belongs to userDeviceRegistration_1, which adds an fcmVersion property to the
	 * plain registration request.
	 */
	public static final String ACTION_user_Device_Registration_1 = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/userDeviceRegistration_1";

	/**
	 * Set once by the constructor. Instance methods use it to read the stored user id, the package
	 * version name and ANDROID_ID. Static methods cannot see it, so they take ids or a Context as
	 * arguments.
	 */
	private Context mContext;
	
	/**
	 * Namespace and endpoint for the early instance methods. They build the action as URL + "/" +
	 * operation name, e.g. URL + "/loginVersion1". Several later methods declare a local String
	 * named URL that hides this field inside their bodies.
	 */
	public static final String URL = "https://www.learnhub.example/app/webroot/eduAPI/index.php?wsdl";
	/**
	 * Further bare operation names, declared after the URL field; none of the ACTION_ addresses
	 * above refers to them.
	 */
	public static final String METHOD_USER_CART_INFO = "userCartInfoVersion2";
	public static final String METHOD_USER_INSTITUTION = "userInstitution";
	public static final String METHOD_WELCOME_KIT = "welcomeKitPdf";
	public static final String METHOD_USER_INITIATE_ORDER = "InitiateOrder";
	public static final String	METHOD_USER_REGISTRATION="studentProfileInfo";
	public static final String	METHOD_USER_SHARE_CODE="getConfirmCodeByUserId";
	public static final String	METHOD_USER_SHARE_CODE_BY_IP="getConfirmCodeByIp";
	public static final String	METHOD_USER_REWARD_DETAILS="userRewardDetails";
	public static final String	METHOD_VALIDATE_COUPON_CODE="validateCoupenCodeVersion1";
	public static final String	METHOD_USER_OTP="sendOTPVersion3";
	public static final String METHOD_USER_PROFILE_DETAILS="profileDetailsVersion3";
	public static final String	METHOD_VIEW_MESSAGES="viewMessages";
	public static final String	METHOD_VIEW_ANOUNCEMENT="viewAnnouncementVersion2";
	/**
	 * userDeviceRegistration and userDeviceRegistration_1 are the names the two device
	 * registration methods place in their requests.
	 */
	public static final String METHOD_user_Device_Registration = "userDeviceRegistration";
	public static final String METHOD_user_Device_Registration_1="userDeviceRegistration_1";
	public static final String	METHOD_VIEW_DASHBOARD_COUNT="viewDashboardCount";
	public static final String	METHOD_VIEW_ALL_NEWS="viewallnews";
	public static final String	METHOD_USER_LESSON_PLAN="userLessonPlan";
	public static final String	METHOD_USER_ASSESSMENT="userAssessmentsVersion4";
	public static final String	METHOD_USER_APTITUDE="userAptitude";
	public static final String	METHOD_USER_TIME_TABLE="userTimeTable";
	public static final String	METHOD_VIDEO_TAG="readerVideoTag";
	public static final String	METHOD_VERIFY_NO="sendOTPVersion5";
	public static final String	METHOD_USER_SYNC="UserSync";
	public static final String	METHOD_USER_CHANGE_PASSWORD="changePasswordVersion1";
	public static final String	METHOD_USER_FORGET_PASSWORD="forgetPasswordVersion1";
	public static final String	METHOD_USER_FORGET_PASSWORD_VERSION2="forgetPasswordVersion2";
	public static final String	METHOD_USER_ADD_LIB="userAddLibrary";
	public static final String	METHOD_USER_LANGUAGE="userLanguage";
	public static final String	METHOD_UPDATE_EMAIL_MOBILE="UpdateConactDetails";
	public static final String	METHOD_UPDATE_PLANNER="updatePlannerStatus";
	public static final String METHOD_USER_CONTACTS_SYNC = "insrtAppContact";
	public static final String METHOD_UPDATE_MEDIA_SYNC_PUBLIC = "updateMediaSync";
	public static final String METHOD_VIEW_COURSE_TOC = "viewCourseTocOrStudAssessmentPerformance";
	
	/**
	 * Keeps the Context for later preference, package-manager and content-resolver reads; nothing
	 * is read or sent at construction time.
	 */
	public LektzService(Context mContext){
		this.mContext = mContext;
	}
	
	
	
	/**
	 * Sends value and type to forgetPasswordVersion1 on the URL endpoint. If generalSoapProcess
	 * returns null, the toString call throws a NullPointerException that the empty catch swallows,
	 * so the caller gets null with no trace printed. Any other exception ends the same way.
	 */
	public  String forgetPassword(String value, String type) {
		String admResult = null;
		try{
			String SOAP_ACTION = URL+"/"+METHOD_USER_FORGET_PASSWORD;
			SoapObject soapObj = new SoapObject(URL,METHOD_USER_FORGET_PASSWORD);
			String errorsuccess=null;
			soapObj.addProperty("value", value);
			soapObj.addProperty("type", type);

			errorsuccess = generalSoapProcess(soapObj, SOAP_ACTION, URL);

				admResult = errorsuccess.toString();
				}catch(Exception e){

				}
		return admResult;
	}
	
	//deletecart service call
	public String deletecart(String cntId) {
		// Removes cntId from the cart of the user whose id Common_Preference.getuserid reads
		// through mContext, calling deleteCartInfo on the URL endpoint. A failed call leaves
		// admResult null: the null reply makes toString throw and the catch prints the trace. The
		// later deleteCartInfo method sends the same name and keys to another endpoint.
		String admResult=null; 
		try{		            
			SoapObject soapObj = new SoapObject(URL, "deleteCartInfo");
			soapObj.addProperty("userId",Common_Preference.getuserid(mContext));
			soapObj.addProperty("cntId",cntId);
			
	
			String errorsuccess = generalSoapProcess(soapObj, URL+"/deleteCartInfo", URL);
			
				admResult = errorsuccess.toString();
		}catch(Exception e){
             e.printStackTrace();
		}
		
		return admResult;
	}

	/**
	 * Passes the caller's jsonData string unchanged as the only property of addEvent. Unlike
	 * getCalendarAddClass, no stored user id is added, so whatever the server needs must already
	 * be inside the JSON text.
	 */
	public String addCalendarEvent(String jsonData) {
		String admResult=null; 
		try{		            
			SoapObject soapObj = new SoapObject(URL, "addEvent");
			soapObj.addProperty("jsonData",jsonData);
			
	
			String errorsuccess = generalSoapProcess(soapObj, URL+"/addEvent", URL);
			
				admResult = errorsuccess.toString();
		}catch(Exception e){
             e.printStackTrace();
		}
		
		return admResult;
	}
	
	/**
	 * Calls getClass with the stored user id as the only property and returns the reply unparsed,
	 * or null after printing the trace when the call fails.
	 */
	public String getCalendarAddClass() {
		String admResult=null; 
		try{		            
			SoapObject soapObj = new SoapObject(URL, "getClass");
			soapObj.addProperty("userId",Common_Preference.getuserid(mContext));
			
	
			String errorsuccess = generalSoapProcess(soapObj, URL+"/getClass", URL);
			
				admResult = errorsuccess.toString();
		}catch(Exception e){
             e.printStackTrace();
		}
		
		return admResult;
	}
	
		
	/**
	 * Sends caller-built jsonData plus device_type in the form Android_ followed by the installed
	 * versionName; version 2.4 gives Android_2.4. getPackageInfo may throw NameNotFoundException,
	 * and a null jsonData throws on toString. Both, like a null reply, end in the empty catch with
	 * a null result.
	 */
	public String userProfileUpdate(String jsonData){
		
		String result = null;
		try{
		  
			String SOAP_ACTION = URL+"/profileDetailsUpdateVersion3";
			SoapObject soapObj = new SoapObject(URL,"profileDetailsUpdateVersion3");			
			
			String errorsuccess = null;
			
			soapObj.addProperty("jsonData", jsonData.toString());
			soapObj.addProperty("device_type","Android_"+mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName);
			errorsuccess = generalSoapProcess(soapObj, SOAP_ACTION, URL);
			
				result = errorsuccess.toString();
			
		
		}catch(Exception ex){
			 
			}
		return result;
	}
	/**
	 * Sends Id, with a capital I, and deleteType exactly as given to profileDetailsDelete1. A null
	 * reply or any exception yields null without a trace.
	 */
	public String userProfileDelete(String id,String deleteType){
		
		String result = null;
		try{
		  
			String SOAP_ACTION = URL+"/profileDetailsDelete1";
			SoapObject soapObj = new SoapObject(URL,"profileDetailsDelete1");			
			
			String errorsuccess = null;

			soapObj.addProperty("Id", id);
			soapObj.addProperty("deleteType", deleteType);
			errorsuccess = generalSoapProcess(soapObj, SOAP_ACTION, URL);
			
				result = errorsuccess.toString();
			
		
		}catch(Exception ex){
			 
			}
		return result;
	}
		
	/**
	 * Posts email, password and a fixed device_type of Android to loginVersion1 and returns the
	 * raw reply. No stored user id is read, so the call works before one exists. Any failure
	 * returns null without a trace.
	 */
	public String loginServicesApiCall_Lektz(String email, String password) {
		String result = null;
		try{
		  
			String SOAP_ACTION = URL+"/loginVersion1";
			SoapObject soapObj = new SoapObject(URL,"loginVersion1");			
			String errorsuccess = null;
			
			soapObj.addProperty("email", email);
			soapObj.addProperty("password", password);
			soapObj.addProperty("device_type","Android");
			errorsuccess = generalSoapProcess(soapObj, SOAP_ACTION, URL);
			
				result = errorsuccess.toString();
				
		}catch(Exception ex){
			 
			}
		return result;
	}
	
	
		/**
		 * Sends the signup fields to personalSignup4. It adds the device's ANDROID_ID as device_id
		 * and the fixed string Android for both version and device_type. ksoap2 writes properties
		 * in the order they are added. A failure prints the trace and returns null.
		 */
		public String loginSignupPost(String email, String password, String username, String mobileCode, String mobile, String confirmCode, String otp, String countryId ,String roleId) {
			String admResult = null;
			try{
			String SOAP_ACTION = URL+"/personalSignup4";
			SoapObject soapObj = new SoapObject(URL, "personalSignup4");
			String errorsuccess = null;
			soapObj.addProperty("email", email);
			soapObj.addProperty("username", username);
			soapObj.addProperty("mobilecode",mobileCode);
			soapObj.addProperty("mobile", mobile);
			soapObj.addProperty("confirmCode", confirmCode);
			// ANDROID_ID is read through mContext inside the try, so a failure to read it ends in
			// the catch and a null result rather than an exception for the caller.
			soapObj.addProperty("device_id", Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
			soapObj.addProperty("otp", otp);
			soapObj.addProperty("version", "Android");
			soapObj.addProperty("device_type", "Android");
			soapObj.addProperty("password", password);
			soapObj.addProperty("roleId",roleId);

			errorsuccess = generalSoapProcess(soapObj, SOAP_ACTION, URL);
			
				admResult = errorsuccess.toString();
			}catch(Exception e){
				e.printStackTrace();
			}
			return admResult;
		}
		
		//join institution login check service
				public String join_inst_check()   {
					// Calls instLoginCheck with the stored user id as the only property. It
					// returns the raw reply, or null after printing the trace.
					String admResult = null;
					try{
						String SOAP_ACTION = URL+"/instLoginCheck";
						SoapObject soapObj = new SoapObject(URL,"instLoginCheck");
						String errorsuccess=null;
						
						soapObj.addProperty("userId", Common_Preference.getuserid(mContext));

							errorsuccess = generalSoapProcess(soapObj, SOAP_ACTION, URL);
							admResult = errorsuccess.toString();
					}catch(Exception e){
						e.printStackTrace();
					}
					return admResult;
				}
				
				public String DashBoardDataSync(String jsonData)   {
					// Sends the stored user id and the caller's jsonData string and returns the
					// reply text. A null reply throws at toString, the trace is printed, and null
					// is returned.
					String admResult = null;
					try{
						String SOAP_ACTION = URL+"/instLoginCheck";
						SoapObject soapObj = new SoapObject(URL,"instLoginCheck");
						String errorsuccess=null;
						soapObj.addProperty("userId", Common_Preference.getuserid(mContext));
						soapObj.addProperty("jsonData", jsonData);
							errorsuccess = generalSoapProcess(soapObj, SOAP_ACTION, URL);
							admResult = errorsuccess.toString();
					}catch(Exception e){
						e.printStackTrace();
					}
					return admResult;
				}
				
					/**
					 * Asks sendOTPVersion3 for a code with type fixed to forgot and mobilecode
					 * sent as an empty string; number, email and instId go out as given.
					 * get_mobile_otp sends sendOTPVersion5 with type signup and an explicit
					 * mobilecode instead. Failures return null silently.
					 */
					public  String SendOTP(String number, String email,String instId){
						String admResult = null;
						try{
							String SOAP_ACTION = URL+"/sendOTPVersion3";
							SoapObject soapObj = new SoapObject(URL,"sendOTPVersion3");
							String errorsuccess=null;
							soapObj.addProperty("mobilecode","");
							soapObj.addProperty("mobile", number);
							soapObj.addProperty("email", email);
							soapObj.addProperty("type","forgot");
							soapObj.addProperty("instId", instId);
							errorsuccess = generalSoapProcess(soapObj, SOAP_ACTION, URL);
							
							
								admResult = errorsuccess.toString();
								}catch(Exception e){

								}
						return admResult;
					}
			
					/**
					 * Reads the user id from the AELUtil UserId preference with default 0, so when
					 * no id is stored the request carries userId "0". The old password goes under
					 * oldPassword and the new one under password. Errors give null silently.
					 */
					public  String changePassword(String oldPassword, String newPassword){
						String admResult = null;
						try{
							String SOAP_ACTION = URL+"/"+METHOD_USER_CHANGE_PASSWORD;
							SoapObject soapObj = new SoapObject(URL,METHOD_USER_CHANGE_PASSWORD);
							String errorsuccess=null;
							soapObj.addProperty("userId", String.valueOf(AELUtil.getPreference(mContext,"UserId",0)));
							soapObj.addProperty("oldPassword", oldPassword);
							soapObj.addProperty("password",newPassword);
								errorsuccess = generalSoapProcess(soapObj, SOAP_ACTION, URL);
								admResult = errorsuccess.toString();	
						}catch(Exception e){

						}
						return admResult;
					}
					
					/**
					 * Same value and type keys as forgetPassword plus the new password, sent to
					 * forgetPasswordVersion2 instead of Version1; a failed call returns null with
					 * nothing printed.
					 */
					public  String ForgetPasswordVersion2(String value,String type,String password){
						String admResult = null;
						try{
							String SOAP_ACTION = URL+"/"+METHOD_USER_FORGET_PASSWORD_VERSION2;
							SoapObject soapObj = new SoapObject(URL,METHOD_USER_FORGET_PASSWORD_VERSION2);
							String errorsuccess=null;
							soapObj.addProperty("value", value);
							soapObj.addProperty("type", type);
							soapObj.addProperty("password", password);

							errorsuccess = generalSoapProcess(soapObj, SOAP_ACTION, URL);

								admResult = errorsuccess.toString();
								}catch(Exception e){

								}
						return admResult;
					}
	
	
	
	//join inst
		public String Joinsignup(String requestType, String univID,String collegeID_instID, String deptID, String semName,String classId,String registerNo)   {
				// Maps its arguments onto signupRequestVersion1 keys: univID to univId,
				// collegeID_instID to collegeId, deptID to deptId. It adds the stored user id
				// after classId. A null reply or exception prints the trace and returns null.
				String admResult = null;
				try{
					String SOAP_ACTION = URL+"/signupRequestVersion1";
					SoapObject soapObj = new SoapObject(URL,"signupRequestVersion1");
					String errorsuccess=null;
					
					soapObj.addProperty("requestType", requestType);
					soapObj.addProperty("univId", univID);
					soapObj.addProperty("collegeId", collegeID_instID);
					soapObj.addProperty("deptId", deptID);
					soapObj.addProperty("semName",semName);
					soapObj.addProperty("classId", classId);
					soapObj.addProperty("userId", Common_Preference.getuserid(mContext));
					soapObj.addProperty("registerNo", registerNo);

						errorsuccess = generalSoapProcess(soapObj, SOAP_ACTION, URL);
						admResult = errorsuccess.toString();
				}catch(Exception e){
					e.printStackTrace();
				}
				return admResult;
			}
	
	//join inst
	public String JoinInst(String requestType, String collegeId,String deptId, String courseId, String classId,String regNo ,String aadharNo,String roleId)   {
			// Sends an institutionJoinRequest for the stored user. regNo goes out as registerNo,
			// and the other arguments keep their own names as keys. Failures print the trace and
			// return null.
			String admResult = null;
			try{
				String SOAP_ACTION = URL+"/institutionJoinRequest";
				SoapObject soapObj = new SoapObject(URL,"institutionJoinRequest");
				String errorsuccess=null;
				
				soapObj.addProperty("requestType", requestType);
				soapObj.addProperty("collegeId", collegeId);
				soapObj.addProperty("deptId", deptId);
				soapObj.addProperty("courseId", courseId);
				soapObj.addProperty("classId",classId);
				soapObj.addProperty("userId", Common_Preference.getuserid(mContext));
				soapObj.addProperty("registerNo", regNo);
				soapObj.addProperty("aadharNo",aadharNo);
				soapObj.addProperty("roleId",roleId);
					
					errorsuccess = generalSoapProcess(soapObj, SOAP_ACTION, URL);
					admResult = errorsuccess.toString();
			}catch(Exception e){
				e.printStackTrace();
			}
			return admResult;
		}
		/**
		 * Unlike most methods here, takes the user id from the static Common.user_id rather than
		 * from preferences, so that field must be set first. The action uses
		 * METHOD_USER_REGISTRATION while the SoapObject repeats the same name as a literal; the
		 * two must stay equal.
		 */
		public String userRegistration(String userName, String email,String password)   {
			String admResult = null;
			try{
				String SOAP_ACTION = URL+"/"+METHOD_USER_REGISTRATION;
				SoapObject soapObj = new SoapObject(URL,"studentProfileInfo");
				String errorsuccess=null;		
				
				soapObj.addProperty("userId",Common.user_id);
				
				soapObj.addProperty("userName", userName);
				soapObj.addProperty("email", email);
				soapObj.addProperty("password", password);

					
					errorsuccess = generalSoapProcess(soapObj, SOAP_ACTION, URL);
					admResult = errorsuccess.toString();
			}catch(Exception e){
				e.printStackTrace();
			}
			return admResult;
		}
		
		//UserMarkChartData
		public String contentChartData(String userid) {
	  		// Sends the given id under the lowercase key userid to userContentMarkChartData. On
	  		// failure it prints the trace and returns null.
	  		String admResult=null; 
			try{		            
				SoapObject soapObj = new SoapObject(URL, "userContentMarkChartData");
				
				soapObj.addProperty("userid",userid);
				
				String errorsuccess = generalSoapProcess(soapObj, URL+"/userContentMarkChartData", URL);
				
					admResult = errorsuccess.toString();
			}catch(Exception e){
	             e.printStackTrace();
			}
			
			return admResult;
		}
	    public String AnnouncementData(String pushMsg, String userID){
	  		// Posts pushMsg to addAnnouncement for the institution in Common.UNIV_COLL_ID, with
	  		// the sender from the argument under the lowercase key userid.
	  		// AnnouncementData_newVersion and SendMessage send addAnnouncementVersion2 with more
	  		// fields instead.
	  		String admResult=null; 
			try{		            
				SoapObject soapObj = new SoapObject(URL, "addAnnouncement");
				
				soapObj.addProperty("userid",userID );
				soapObj.addProperty("instId",Common.UNIV_COLL_ID);
				soapObj.addProperty("pushMsg",pushMsg);		
				
				String errorsuccess = generalSoapProcess(soapObj, URL+"/addAnnouncement", URL);
				
					admResult = errorsuccess.toString();
			}catch(Exception e){
	             e.printStackTrace();
			}
			
			return admResult;



	    }


		
	    public String userPlannerTopics(String userId, String couresID,String instId){
	  		// Sends userid and courseid, both lowercase, and instId to coursePlannerInfo. couresID
	  		// goes out as courseid. Failure prints the trace and returns null.
	  		String admResult=null; 
			try{		            
				SoapObject soapObj = new SoapObject(URL, "coursePlannerInfo");
				
				soapObj.addProperty("userid",userId);
				soapObj.addProperty("courseid",couresID);
				soapObj.addProperty("instId",instId);
				
				String errorsuccess = generalSoapProcess(soapObj, URL+"/coursePlannerInfo", URL);
				
					admResult = errorsuccess.toString();
			}catch(Exception e){
	             e.printStackTrace();
			}
			
			return admResult;



	    }
		
		

	    /**
	     * Builds jsonData by concatenation, wrapping five fields in a submitAssessment object with
	     * asmntType fixed at "0". Title Quiz, numQues 10 and duration 30 give
	     * {"submitAssessment":{"asmntType":"0","title":"Quiz",...,"numQues":"10","duration":"30"}},
	     * after a leading space. A missing key throws JSONException, and null comes back before
	     * any network call.
	     */
	    public String SubmitAssesment(JSONObject json){
		    try{		            
				SoapObject soapObj = new SoapObject(URL, "submitAssessment");																
				soapObj.addProperty("jsonData", "" +
						"" +" {\"submitAssessment\":"
						+ "{\"asmntType\":\"0\","+"\"title\":\""+json.getString("title")+"\",\"startDate\":\""+json.getString("startDate")+"\",\"endDate\":\""+json.getString("endDate")+"\",\"numQues\":\""+json.getString("numQues")+"\",\"duration\":\""+json.getString("duration")+"\"}}");
				soapObj.addProperty("device_type","Android");
				// The reply is returned directly, so a null from generalSoapProcess reaches the
				// caller as null rather than through the catch.
				return generalSoapProcess(soapObj, URL+"/submitAssessment", URL);
		    }catch(Exception e){
			e.printStackTrace();
			return null;    	
		    }
		}

	    public String AssessAttendedList(String instId, String userId,String assmntId){
	  		// Sends instId, userId and assmntId to assessmentAttendedList exactly as passed; no
	  		// stored preference is read here.
	  		String admResult=null; 
			try{		            
				SoapObject soapObj = new SoapObject(URL, "assessmentAttendedList");
				
				soapObj.addProperty("instId",instId);
				soapObj.addProperty("userId",userId);
				soapObj.addProperty("assmntId",assmntId);
				
				String errorsuccess = generalSoapProcess(soapObj, URL+"/assessmentAttendedList", URL);
				
					admResult = errorsuccess.toString();
			}catch(Exception e){
	             e.printStackTrace();
			}
			
			return admResult;
	    }



	    public String viewDashboardCount(String instId, String userId,String jsonData){
	  		// Sends the caller's instId, userId and jsonData to viewDashboardCount; the JSON text
	  		// is passed through unchanged. A null reply ends in the catch and a null result.
	  		String admResult=null; 
			try{		            
				SoapObject soapObj = new SoapObject(URL, "viewDashboardCount");
				
				soapObj.addProperty("instId",instId);
				soapObj.addProperty("userId",userId);
				soapObj.addProperty("jsonData",jsonData);
				
				String errorsuccess = generalSoapProcess(soapObj, URL+"/viewDashboardCount", URL);
				
					admResult = errorsuccess.toString();
			}catch(Exception e){
	             e.printStackTrace();
			}
			
			return admResult;
	    }

	    public String getHodGraphData(String instId,String userId){
	  		// Adds userId before instId for hodDepartmentData; ksoap2 writes properties in that
	  		// order. Failure prints the trace and returns null.
	  		String admResult=null; 
			try{		            
				SoapObject soapObj = new SoapObject(URL, "hodDepartmentData");
				
				soapObj.addProperty("userId",userId);
				soapObj.addProperty("instId",instId);
				
				
				String errorsuccess = generalSoapProcess(soapObj, URL+"/hodDepartmentData", URL);
				
					admResult = errorsuccess.toString();
			}catch(Exception e){
	             e.printStackTrace();
			}
			
			return admResult;



	    }

    /**
     * Sends an addAssessmentData object of nine fields to craeteAssessment on its own fixed
     * endpoint. JSONObject.quote wraps each value in double quotes and escapes inner quotes and
     * backslashes, so a title A"B becomes "A\"B" and the JSON stays valid. A missing key throws
     * JSONException, and the method returns null.
     */
    public String PrePostAssesment(JSONObject mJsonObject) {

        String soapResult;
        try {
            String url = "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl";
            SoapObject request = new SoapObject(url, "craeteAssessment");

            request.addProperty("jsonData", " {\"addAssessmentData\":{\"asmntType\":" + JSONObject.quote(mJsonObject.getString("asmntType")) + ",\"tocId\":" +
                    JSONObject.quote(mJsonObject.getString("tocId")) + ",\"courseId\":" + JSONObject.quote(mJsonObject.getString("courseId")) + ",\"userId\":" +
                    JSONObject.quote(mJsonObject.getString("userId")) + ",\"title\":" + JSONObject.quote(mJsonObject.getString("title")) + ",\"startDate\":" +
                    JSONObject.quote(mJsonObject.getString("startDate")) + ",\"endDate\":" + JSONObject.quote(mJsonObject.getString("endDate")) + ",\"numQues\":" +
                    JSONObject.quote(mJsonObject.getString("numQues")) + ",\"duration\":" + JSONObject.quote(mJsonObject.getString("duration")) + "}}");
            soapResult = generalSoapProcess(request, "updateMediaSync", url);

        } catch (Exception e) {
            e.printStackTrace();

            soapResult = null;
        }
        return soapResult;
    }

    /**
     * One jsonData carries two objects: addPlannerData (tocId, courseId, instId, userId,
     * completionDate, notes) and addPreAssessmentData (title, startDate, endDate, numQues,
     * duration). All eleven keys must exist in mJsonObject; a missing one throws JSONException and
     * yields null. Each value goes through JSONObject.quote.
     */
    public String PlannerAssesment(JSONObject mJsonObject) {

        String soapResult;

        try {
            String url = "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl";
            SoapObject request = new SoapObject(url, "craeteFacultyPlanner");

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

    /**
     * Sends only plannerId to updatePlannerStatus on the fixed endpoint. A null reply throws at
     * toString, and the catch returns null without printing anything.
     */
    public String UpdatePlannerStatus(String mPlannerid) {

        String soapResult = null;
        try {
            String url = "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl";
            SoapObject request = new SoapObject(url, "updatePlannerStatus");
            request.addProperty("plannerId", mPlannerid);

            soapResult = generalSoapProcess(request,
                    "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl/updatePlannerStatus", url).toString();

        } catch (Exception e) {
            soapResult = null;
        }

        return soapResult;
    }

    /**
     * Asks getAddonVersion about one fileId. Any exception, including the null reply reaching
     * toString, is swallowed and null returned.
     */
    public String getUpdated_Important_Questions_WebServiceCall(String mFileId) {

        String soapResult = null;
        try {

            String url = "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl";
            SoapObject request = new SoapObject(url, "getAddonVersion");
            request.addProperty("fileId", mFileId);

            soapResult = generalSoapProcess(request,
                    "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl/getAddonVersion", url).toString();

        } catch (Exception e) {
        }

        return soapResult;
    }

    /**
     * ImpIds and ExtIds are sent exactly as the caller formatted them; this method neither splits
     * nor checks them. Errors are swallowed and give null.
     */
    public String Important_Questions_WebServiceCall(String mImpList, String mExtList) {

        String soapResult = null;

        try {

            String url = "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl";
            SoapObject request = new SoapObject(url, "getAddon");
            request.addProperty("ImpIds", mImpList);
            request.addProperty("ExtIds", mExtList);

            soapResult = generalSoapProcess(request,
                    "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl/getAddon", url)
                    .toString();

        } catch (Exception e) {
        }

        return soapResult;
    }

    /**
     * Registers regId for the stored user along with the device's ANDROID_ID, Build.MODEL and a
     * fixed deviceType of Android.
     */
    public String userDeviceRegistration(String regId) {
        String regSoapResult = null;
        String gcmtoken = regId;
        // ANDROID_ID and the model are read before the try, so an exception at this point reaches
        // the caller instead of becoming a null result.
        String id = Settings.Secure.getString(mContext.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        String device_name = Build.MODEL;
        try {
            String url = "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl";
            SoapObject request = new SoapObject(url, "userDeviceRegistration");
            request.addProperty("userId", String.valueOf(AELUtil.getPreference(mContext, "UserId", 0)));
            request.addProperty("deviceID", id);
            request.addProperty("deviceToken", gcmtoken);
            // The model gets the literal suffix @#@fcm appended; a model ModelX goes out as
            // ModelX@#@fcm.
            request.addProperty("deviceName", device_name + "@#@fcm");
            request.addProperty("deviceType", "Android");
            regSoapResult = generalSoapProcess(request,
                    "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl/userDeviceRegistration", url)
                    .toString();
            // Prints the reply to standard output. A failed call never gets here, because toString
            // has already thrown and the catch set the result to null.
            System.out.println("ResponseID" + regSoapResult);
        } catch (Exception e) {
            regSoapResult = null;
        }
        return regSoapResult;
    }

    /**
     * Builds the same request as userDeviceRegistration, sends it to userDeviceRegistration_1, and
     * adds one property, fcmVersion "1". The ANDROID_ID and model reads before the try behave the
     * same way.
     */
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

    /**
     * Fetches viewAnnouncementVersion2 for the stored user, sent under the lowercase key userid,
     * and the institution in Common.UNIV_COLL_ID. Failure prints the trace and returns null.
     */
    public String ViewAnnouncement() {

        String Ann_SoapResult = null;

        try {

            String url = "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl";
            SoapObject request = new SoapObject(url, "viewAnnouncementVersion2");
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
     * Static, so it cannot read mContext; both ids are sent exactly as passed. A failed call
     * returns null without printing.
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
     * Calls userAssessments with the stored user id, default 0. userAssesmentApiCall sends
     * userAssessmentsVersion4 with an explicit id and a device_type instead.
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

    /**
     * Passes the int id directly, boxed to Integer, where most methods send a String. Failure
     * prints the trace and returns null.
     */
    public String getinst_user_graph_data(int user_id) {
        String Search_SoapResult = null;
        try {
            String url = "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl";
            SoapObject request = new SoapObject(url, "asmntStudOrFactReportVersion2");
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

    /**
     * Same shape as getinst_user_graph_data, sent to personalReport with the integer user id.
     */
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
    public static String generalSoapProcess(SoapObject request,
                                             String action, String ur) {
        // Stays null unless the call and getResponse both succeed, so every failure path below
        // ends by returning null.
        String result = null;
        // A SOAP 1.1 envelope; the request object becomes the body's single child, with its own
        // namespace and operation name.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);

        // Posts to ur, the endpoint address, with a 120000 ms (two minute) timeout. This address
        // is separate from the namespace inside the SoapObject, although the callers here pass the
        // same string for both.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(ur, 120000);

        try {
            // Blocks until a reply arrives or the timeout passes, and sends action as the
            // SOAPAction header.
            androidHttpTransport.call(action, envelope);

            // getResponse returns the first body element; its toString gives the text of a
            // primitive reply, usually the JSON the other methods parse. A fault reply makes
            // getResponse throw, and the handlers below take it.
            result = envelope.getResponse().toString();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each exception is only printed, so callers cannot tell a network failure from a server
        // fault; both give null.
        return result;
    }

    /**
     * Builds a flat JSON object of eleven quoted fields, userId through mediaData, from json and
     * sends it to updateMediaSync. JSONObject.quote escapes each value, so a selectedText
     * containing quotes or newlines stays valid JSON. The object ends with a space before the
     * closing brace.
     */
    public String UpdateMediaSyncApiCall_Lektz(JSONObject json) {

        String mediaSyncSoapResult = null;
        try {
            String url = "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl";
            SoapObject request = new SoapObject(url,
                    "updateMediaSync");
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
            // Returned without toString, so a null reply passes straight to the caller. A missing
            // key in json instead throws JSONException, which is printed and turned into null.
            mediaSyncSoapResult = generalSoapProcess(request,
                    "updateMediaSync",
                    url);


        } catch (Exception e) {
            e.printStackTrace();

            mediaSyncSoapResult = null;
        }
        return mediaSyncSoapResult;
    }

    /**
     * Common.personal_login picks the operation: true sends submitPersonalAssessment and false
     * sends submitAssessment. The jsonData object has thirteen quoted fields copied from keys of
     * the same names, including Assessement_id as spelled. device_type is fixed at Android.
     */
    public String UpdateAssessmentAPI(JSONObject mJsonObject) {

        String assessmentSoapResult = null;
        SoapObject request = null;
        try {
            String url = "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl";
            if (Common.personal_login == true) {

                request = new SoapObject(url, "submitPersonalAssessment");
            } else {
                request = new SoapObject(url, "submitAssessment");
            }

            request.addProperty("jsonData", " {\"Assessement_id\":" + JSONObject.quote(mJsonObject.getString("Assessement_id")) + ",\"Total_correct\":" +
                    JSONObject.quote(mJsonObject.getString("Total_correct")) + ",\"Time_spend\":" + JSONObject.quote(mJsonObject.getString("Time_spend")) + ",\"User_id\":" +
                    JSONObject.quote(mJsonObject.getString("User_id")) + ",\"Marks_obtained\":" + JSONObject.quote(mJsonObject.getString("Marks_obtained")) + ",\"Total_question\":" +
                    JSONObject.quote(mJsonObject.getString("Total_question")) + ",\"Total_answered\":" + JSONObject.quote(mJsonObject.getString("Total_answered")) + ",\"Total_time\":" +
                    JSONObject.quote(mJsonObject.getString("Total_time")) + ",\"Total_marks\":" + JSONObject.quote(mJsonObject.getString("Total_marks")) + ",\"package_id\":" +
                    JSONObject.quote(mJsonObject.getString("package_id")) + ",\"json_ansIds\":" + JSONObject.quote(mJsonObject.getString("json_ansIds")) + ",\"json_crtans\":" +
                    JSONObject.quote(mJsonObject.getString("json_crtans")) + ",\"json_ans\":" + JSONObject.quote(mJsonObject.getString("json_ans")) + "}");
            request.addProperty("device_type", "Android");

            // The flag is read a second time to choose the action. Both reads must agree, so
            // personal_login should not change while this call runs.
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

    /**
     * Lists content for the stored user in institution mInstid; the index argument is sent as
     * roleId. The explicit null check avoids calling toString on a failed reply, so failure
     * returns null without an exception.
     */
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
            request.addProperty("roleId", index);
            request.addProperty("device_type", "Android");
            String res = generalSoapProcess(request,
                    "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl/myContentsVersion6",
                    url);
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

    /**
     * Sends DefaultLibraryBooks with no properties at all: no user or institution id is added. A
     * null reply throws at toString and comes back as null.
     */
    public String defaultLibraryBooksServicesApiCall() {


        String loginSoapResult;
        try {
            String url = "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl";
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

    /**
     * Uploads the caller's JSON under the key JsonData, with a capital J, unlike the jsonData key
     * the other methods use. Failures print the trace and return null.
     */
    public String DataSyncWithServer(String jsonData) {

        String soapResult;
        try {
            String url = "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl";
            SoapObject request = new SoapObject(url,
                    "UpdateDataSync");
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

    /**
     * Requests getMediaSync for one book and user, both passed as strings under bookId and userId.
     * A null reply ends in the catch.
     */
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

    /**
     * Sends the integer user_id under the capitalised key UserId and book_id under BookId to
     * GetDataSync.
     */
    public String GetDataSyncFromServer(int user_id, String book_id) {

        String getDataSyncfromServerResult = null;
        try {
            String url = "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl";

            SoapObject request = new SoapObject(url,
                    "GetDataSync");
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

    /**
     * Sends the int id and a fixed device_type of Android to userAssessmentsVersion4. Failure
     * prints the trace and returns null.
     */
    public String userAssesmentApiCall(int id) {

        String assessmentSOapresult;
        try {

            String url = "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl";
            SoapObject request = new SoapObject(url, "userAssessmentsVersion4");
            request.addProperty("userId", id);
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

    /**
     * Sends BookId, UserId, MacId and DeviceName to UserSync, with Sync fixed at the integer 1.
     * The reply is returned without toString, so a failed call yields null directly.
     */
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
            request.addProperty("Sync", 1);

            downloadsyncresult = generalSoapProcess(request,
                    "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl/UserSync", url);

        } catch (Exception e) {
            e.printStackTrace();
            downloadsyncresult = null;
        }
        return downloadsyncresult;
    }

    /**
     * Static. Fetches GetCategory and turns the reply into CategoryBean objects. It returns an
     * empty list on any failure, and a partial list if parsing stops midway.
     */
    public static ArrayList<CategoryBean> getCategory() {
        CategoryBean categoryBean = null;
        ArrayList<CategoryBean> categoryBeansList = new ArrayList<CategoryBean>();
        try {
            String url = "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl";
            SoapObject request = new SoapObject(url, "GetCategory");
            // Storeid is added only when a store is selected, and it takes the store's user id.
            // With no selection the request has no properties.
            if (Common.selectedStore != null) {
                request.addProperty("Storeid", Common.selectedStore.getUserId());
            }
            String result = generalSoapProcess(request,
                    "https://www.elearn.example/elearn/app/webroot/eduAPI/index.php?wsdl/GetCategory", url);

            // A null reply fails here in parsing, and the catch returns the list as it stands,
            // still empty.
            JSONObject mainObj = new JSONObject(result);
            JSONObject inner_object = mainObj.getJSONObject("Output");
            JSONObject result_object = inner_object.getJSONObject("Result");
            // The status check ignores case, so Success and SUCCESS both pass. Any other status
            // returns the empty list.
            if ((result_object.getString("Status").equalsIgnoreCase("success"))) {
                JSONArray categoriesj_array = inner_object.getJSONArray("Categories");
                // Each entry needs CategoryId, CategoryName and BooksCount. If the second of three
                // lacks BooksCount, getString throws and the list holds only the first bean.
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

	/**
	 * Static; sends the int userId to userInstitution. Any failure, including the null reply
	 * reaching toString, is swallowed and null returned.
	 */
	public static String InstitutionBanner(int userId ) {
		String response = null;
		try {
			SoapObject request_store = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl",
					"userInstitution");
			request_store.addProperty("userId", userId);
			
			response = generalSoapProcess(request_store,"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/userInstitution","https://www.service.example/app/webroot/serviceAPI/index.php?wsdl").toString();
		} catch (Exception e) {

		}
		return response;
	}
	
	/**
	 * Static, so the caller passes the Context used to read the UserId preference, default 0.
	 * Failure prints the trace and returns null.
	 */
	public static String UserLessonPlan(Context requestingActivity) {
		String response = null;
		try {
			SoapObject request_store = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl",
					"userLessonPlan");
			request_store.addProperty("userId",
					String.valueOf(AELUtil.getPreference(requestingActivity, "UserId", 0)));
			response =generalSoapProcess(request_store,"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/userLessonPlan","https://www.service.example/app/webroot/serviceAPI/index.php?wsdl").toString();
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
		return response;
	}

	// To get user language
	public String userLanguage() {
		// Sends userLanguage with the user id from Common_Preference. Errors print the trace and
		// return null.
		String response = null;
		try {
			SoapObject request = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl", "userLanguage");
			request.addProperty("userId",Common_Preference.getuserid(mContext));
			response = generalSoapProcess(request, "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/userLanguage",
					"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return response;
	}

	// To get user profile detail.
	public String userProfileDetails() {
		// Fetches the current user's own profile through the UserId preference. profileDetails
		// takes any user id as an argument for the same operation.
		String response = null;
		try {
			SoapObject request = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl",
					"profileDetailsVersion3");
			request.addProperty("userId",
					String.valueOf(AELUtil.getPreference(mContext, "UserId", 0)));
			
			response = generalSoapProcess(request, "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/profileDetailsVersion3",
					"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return response;
	}

		/**
		 * sbaUserId and sbaInstId go out as userId and instId to hodDepartmentDataForClasses. A
		 * failed call returns null after the trace.
		 */
		public String getHodClassData(String sbaInstId,String sbaUserId) {
			
			//*********** To get class details ***************//
			String response = null;
			try {

				SoapObject request = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl",
						"hodDepartmentDataForClasses");
				request.addProperty("userId",sbaUserId);
				

				request.addProperty("instId",sbaInstId);
						
				
				response = generalSoapProcess(request, "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/hodDepartmentDataForClasses",
						"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl")
						.toString();
				

			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return response;
			
		}
		
		/**
		 * Sends only Common.UNIV_COLL_ID as instId, so the result depends on that static being set
		 * before the call.
		 */
		public String getPrincipalDeptData() {
			
			//*********** To get department details ***************//
			String response = null;
			
			try {
				SoapObject request = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl","principalDepartmentData");
				request.addProperty("instId",Common.UNIV_COLL_ID);
				response = generalSoapProcess(request, "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/principalDepartmentData", "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl")
						.toString();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return response;
			
		}
		  	/**
		  	 * Builds a three-field JSON with each value between quotes as given: deptId 4, instId
		  	 * 7 and clsId 12 give {"deptId":"4","instId":"7","clsId":"12"}. The reply is returned
		  	 * directly, so null passes through.
		  	 */
		  	public String ClassPerfomance(JSONObject classperfomanceJsonObj){
	  		String response=null;
	  		try
			{
	  			SoapObject request=new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl","principalDepartmentDataForDeptIdOrClsId");
	  			System.out.println();
	  			request.addProperty("jsonData", "{\"deptId\":\""+classperfomanceJsonObj.getString("deptId")+"\",\"instId\":\""+classperfomanceJsonObj.getString("instId")+"\",\"clsId\":\""+classperfomanceJsonObj.getString("clsId")+"\"}");
	  			response=generalSoapProcess(request,"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/principalDepartmentDataForDeptIdOrClsId","https://www.service.example/app/webroot/serviceAPI/index.php?wsdl");
	  			
			}
			catch(Exception e){
				e.printStackTrace();
				return null;
			}
			return response;
	  		
  		}
		/**
		 * Same pattern as ClassPerfomance, with courseId, instId and studentCourseId placed into
		 * quoted JSON fields.
		 */
		public String viewCourseToc(JSONObject viewCourseTocJsonObj) {
			String response=null;
			try
			{
				SoapObject request=new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl","viewCourseTocOrStudAssessmentPerformance");
				System.out.println();
				request.addProperty("jsonData", "{\"courseId\":\""+viewCourseTocJsonObj.getString("courseId")+"\",\"instId\":\""+viewCourseTocJsonObj.getString("instId")+"\",\"studentCourseId\":\""+viewCourseTocJsonObj.getString("studentCourseId")+"\"}");
				response=generalSoapProcess(request,"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/viewCourseTocOrStudAssessmentPerformance","https://www.service.example/app/webroot/serviceAPI/index.php?wsdl");
	  			
			}
			catch(Exception e){
				e.printStackTrace();
				return null;
			}
			return response;
		}
		/**
		 * Sends only Common.UNIV_COLL_ID as instId to principalFacultyOrStudentDataNew.
		 */
		public String getPrincipalStudentData() {
			String response = null;
			try {
				SoapObject request = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl",
						"principalFacultyOrStudentDataNew");
				request.addProperty("instId", Common.UNIV_COLL_ID);
				response = generalSoapProcess(request, "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/principalFacultyOrStudentDataNew",
						"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl")
						.toString();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return response;
		}
		
	/**
	 * Sends the argument under the key msgId to viewMessageDetail. Failure prints the trace and
	 * returns null.
	 */
	public String getPopUpNofitication(String AssessmentId) {
		String response = null;
		try {
			SoapObject request = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl",
					"viewMessageDetail");
			
			request.addProperty("msgId", AssessmentId);
			
			response = generalSoapProcess(request,
					"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/viewMessageDetail", "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return response;
	}


	/**
	 * Sends publisherContentCategories with no properties. publisherContentCategories, further
	 * down, calls the same operation on another endpoint.
	 */
	public String getCategoryData() {
		String response = null;
		try {
			SoapObject request = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl","publisherContentCategories");
			
			response = generalSoapProcess(request,
					"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/publisherContentCategories", "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return response;
	}
	
	//publisher dashboard
	public String publisherdashboard(String catId, String size) {
		// The catId argument goes out as type, while the catId property is fixed at "0" and page
		// at "1".
		String response = null;
		try {
			SoapObject request = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl",
					"publisherContentVersion1");
			request.addProperty("catId", "0");
			request.addProperty("page", "1");
			request.addProperty("size", size);
			// A stored id above zero is sent trimmed, e.g. 42 gives "42". Zero or a missing
			// preference sends "0".
			if(AELUtil.getPreference(mContext, "UserId", 0)>0){
			request.addProperty("userId", String.valueOf(AELUtil.getPreference(mContext, "UserId", 0)).trim());
			}else{
				request.addProperty("userId", "0");
			}
			request.addProperty("type", catId);
			response = generalSoapProcess(request,
					"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/publisherContentVersion1", "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return response;
	}
	/**
	 * Sends the given catId with page "1" and size "1000". The userId rule matches
	 * publisherdashboard: "0" when no positive id is stored.
	 */
	public String publisherContentData(String categoryId) {
		String response = null;
		try {
			SoapObject request = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl",
					"publisherContent");
			request.addProperty("catId", categoryId);
			request.addProperty("page", "1");
			request.addProperty("size", "1000");
			if(AELUtil.getPreference(mContext, "UserId", 0)>0){
				request.addProperty("userId", String.valueOf(AELUtil.getPreference(mContext, "UserId", 0)).trim());
			}else{
				request.addProperty("userId", "0");
			}
				
			response = generalSoapProcess(request,
					"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/publisherContent", "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return response;
	}

	// Top store list
	public static ArrayList<StoreBean> getTopStoreList(String page, String size) {
		// Static. Parses TopStoreList into StoreBean objects. It returns an empty list on failure,
		// or the beans built before an entry that lacks a key.
		ArrayList<StoreBean> offers = new ArrayList<StoreBean>();
		try
		{
			SoapObject request_topbooks = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl","TopStoreList");
			request_topbooks.addProperty("Page", page);
			request_topbooks.addProperty("Size", size);
			
			String res = generalSoapProcess(request_topbooks,"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/TopStoreList", "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl");
			JSONObject root = new JSONObject(res);
			JSONObject output = root.getJSONObject("Output");
			String status = output.getJSONObject("Result").getString("Status");
			// The status check ignores case. Only a success status reads the StoreDetails array.
			if (status.equalsIgnoreCase("success")) {
				JSONArray stores = output.getJSONArray("StoreDetails");
				for (int i = 0; i < stores.length(); i++) {
					StoreBean bookDetailBean = new StoreBean();
					bookDetailBean.setId(stores.getJSONObject(i).getString("Id"));
					bookDetailBean.setName(stores.getJSONObject(i).getString(
							"Name"));
					bookDetailBean.setStoreURL(stores.getJSONObject(i).getString(
							"StoreUrl"));
					bookDetailBean.setStoreLogo(stores.getJSONObject(i).getString(
							"StoreLogo"));
					bookDetailBean.setBooksCount(stores.getJSONObject(i).getString(
							"BooksCount"));
					bookDetailBean.setUserId(stores.getJSONObject(i).getString(
							"UserId"));
					offers.add(bookDetailBean);
				}
				
			}

		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		return offers;
	}
	
	
	// Books contents for a category
	public static String getTimetableBookContents(String categoryId) {
		// Static; sends catId to categoryContents and returns the raw reply, or null after
		// printing the trace.
		String response = null;
		try {
			SoapObject request = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl",
					"categoryContents");
			request.addProperty("catId", categoryId);
			response = generalSoapProcess(request,
					"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/categoryContents", "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return response;
	}

	// Group publisher contents
	public static String getGroupPublisherContent(int insId) {
		// Static; sends the int institution id under the key Id to groupPublisherContent.
		String response = null;
		try {
			SoapObject request = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl",
					"groupPublisherContent");
			request.addProperty("Id", insId);
			response = generalSoapProcess(request,
					"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/groupPublisherContent", "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return response;
	}
	
	// contents update data
	public String getupdateContentData(String bundleId) {
		// Asks getContentUpdateData about bundleId for the stored user. The type property depends
		// on the login mode.
		String response = null;

		try {
			SoapObject request = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl",
					"getContentUpdateData");
			request.addProperty("userId",
					String.valueOf(AELUtil.getPreference(mContext, "UserId", 0)));
			request.addProperty("bundleId", bundleId);
			// Common.personal_login true sends type Persnl, otherwise Inst.
			if(Common.personal_login)
				request.addProperty("type", "Persnl");
			else
				request.addProperty("type", "Inst");
			response = generalSoapProcess(request, "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/getContentUpdateData", "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl").toString();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return response;
	}

	// Subject publisher contents
	public static String getSubjectPublisherContent(int subjId) {
		// Static; sends the int subject id under the key Id to subjectPublisherContent.
		String response = null;
		try {
			SoapObject request = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl",
					"subjectPublisherContent");
			request.addProperty("Id", subjId);
			response = generalSoapProcess(request,
					"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/subjectPublisherContent", "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return response;
	}	

	//For view all books
	public static ArrayList<BookDetailBean> getSeeAllBooks(String sliderid,String storeid, String page,String size) {
		// Static. Parses SeeAllBooks into BookDetailBean objects with seven fields each. It
		// returns an empty list on failure, or a partial list if an entry lacks a key.
		ArrayList<BookDetailBean> books = new ArrayList<BookDetailBean>();
		try
		{
			SoapObject request_books = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl","SeeAllBooks");
			request_books.addProperty("sliderid", sliderid);
			request_books.addProperty("Storeid", storeid);
			request_books.addProperty("page", page);
			request_books.addProperty("size", size);
			String results_searchbooks = generalSoapProcess(request_books,"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/SeeAllBooks", "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl").toString();
			if (results_searchbooks != null) {
				JSONObject root = new JSONObject(results_searchbooks);
				JSONObject output = root.getJSONObject("Output");
				String status = output.getJSONObject("Result").getString("Status");
				// This comparison is case-sensitive, unlike getCategory and getTopStoreList:
				// Success would not match and gives an empty list.
				if (status.equals("success")) {
					JSONArray bookInfo = output.getJSONArray("BookInfo");
					for (int i = 0; i < bookInfo.length(); i++) {
						BookDetailBean bookDetailBean = new BookDetailBean();
						bookDetailBean.setId(bookInfo.getJSONObject(i).getString("Id"));
						bookDetailBean.setTitle(bookInfo.getJSONObject(i).getString("Title"));
						bookDetailBean.setAuthor(bookInfo.getJSONObject(i)
								.getString("Author"));
						bookDetailBean.setThumbnailUrl(bookInfo.getJSONObject(i)
								.getString("ThumbImage"));
						bookDetailBean.setRating(bookInfo.getJSONObject(i).getString(
								"Rating"));
						bookDetailBean.setPrice(bookInfo.getJSONObject(i).getString(
								"Price"));
						bookDetailBean.setPriceType(bookInfo.getJSONObject(i).getString(
								"PriceType"));
						books.add(bookDetailBean);
					}
					
				} 
			}
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	
		return books;
	}
	
	/**
	 * Sends bookId and the stored user id, trimmed, to bookDetailView. Failure returns null after
	 * the trace.
	 */
	public String StoreBookDetails(String bookId){
		String response=null;
		try{
			SoapObject request = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl",
					"bookDetailView");
			request.addProperty("bookId", bookId);
			request.addProperty("userId", String.valueOf(AELUtil.getPreference(mContext, "UserId", 0)).trim());
			response = generalSoapProcess(request,
					"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/bookDetailView", "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl").toString();
			
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return response;
	}
	
	/**
	 * Checks promoCode for one book at the given price for the stored user. CouponCodeAppy sends
	 * the same operation with bookId and price fixed at "0".
	 */
	public String store_coupon_code(String bookId, String promoCode, String price)
	{
		String response = null;
		try {
			
			SoapObject request = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl",
					"promoCodeValidRequest");
			request.addProperty("userId", String.valueOf(AELUtil.getPreference(mContext, "UserId", 0)).trim());
			request.addProperty("promoCode", promoCode);
			request.addProperty("bookId", bookId);
			request.addProperty("price", price);
			response = generalSoapProcess(request,
					"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/promoCodeValidRequest", "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return response;
	}
	
	/**
	 * Static. Parses GetBooksInCategory into BookDetailBean objects with twelve fields each,
	 * including File, Drm and FilePath. It needs an exact success status, and returns an empty or
	 * partial list on failure.
	 */
	public static ArrayList<BookDetailBean> getBooksInCategory(String catId, String storeId,
			String page, String size) {
		ArrayList<BookDetailBean> books = new ArrayList<BookDetailBean>();
		try {
			SoapObject request_books = new SoapObject("https://www.service.example/app/webroot/serviceAPI/index.php?wsdl",
					"GetBooksInCategory");
			request_books.addProperty("Categoryid", catId);
			request_books.addProperty("Storeid", storeId);
			request_books.addProperty("Page", page);
			request_books.addProperty("Size", size);
			String results_searchbooks = generalSoapProcess(request_books,
					"https://www.service.example/app/webroot/serviceAPI/index.php?wsdl/GetBooksInCategory", "https://www.service.example/app/webroot/serviceAPI/index.php?wsdl").toString();
			if (results_searchbooks != null) {
				JSONObject root = new JSONObject(results_searchbooks);
				JSONObject output = root.getJSONObject("Output");
				String status = output.getJSONObject("Result").getString("Status");
				if (status.equals("success")) {
					JSONArray bookInfo = output.getJSONArray("BookInfo");
					for (int i = 0; i < bookInfo.length(); i++) {
						BookDetailBean bookDetailBean = new BookDetailBean();
						bookDetailBean.setId(bookInfo.getJSONObject(i).getString("Id"));
						bookDetailBean.setTitle(bookInfo.getJSONObject(i).getString(
								"Title"));
						bookDetailBean.setDescription(bookInfo.getJSONObject(i)
								.getString("Description"));
						bookDetailBean.setAuthor(bookInfo.getJSONObject(i).getString(
								"Author"));
						bookDetailBean.setRating(bookInfo.getJSONObject(i).getString(
								"Rating"));
						bookDetailBean.setThumbnailUrl(bookInfo.getJSONObject(i)
								.getString("ThumbImage"));
						bookDetailBean.setFile(bookInfo.getJSONObject(i).getString(
								"File"));
						bookDetailBean.setDrm(bookInfo.getJSONObject(i).getString(
								"Drm"));
						bookDetailBean.setPriceType(bookInfo.getJSONObject(i).getString(
								"PriceType"));
						bookDetailBean.setPrice(bookInfo.getJSONObject(i).getString(
								"Price"));
						bookDetailBean.setFileType(bookInfo.getJSONObject(i).getString(
								"FileType"));
						bookDetailBean.setFilePath(bookInfo.getJSONObject(i).getString(
								"FilePath"));
						books.add(bookDetailBean);
					}
				} 
			}

		}

		catch (Exception ex) {
			ex.printStackTrace();
		}
		return books;

	}

    /**
     * The local URL hides the class field URL inside this method, so this request goes to a
     * different endpoint than the early methods.
     */
    public String userAddLibrary(String CntId, String BookType) {
        String strLibrary = null;
        String URL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
        String URL_ = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/userAddLibrary";
        SoapObject request;
        try {
            request = new SoapObject(URL, "userAddLibrary");
            request.addProperty("userId", String.valueOf(AELUtil.getPreference(mContext, "UserId", 0)));
            request.addProperty("cntId ", CntId);
            request.addProperty("bookType ", BookType);

            strLibrary = generalSoapProcess(request, URL_, URL).toString();


        } catch (Exception e) {
            e.printStackTrace();
        }

        return strLibrary;

    }

    /**
     * Sends cntId and the stored user id to expireCntMail. Every failure is swallowed silently and
     * gives null.
     */
    public String BookExpireCall(String CntID) {
        String URL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
        String URL_ = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/expireCntMail";
        SoapObject request;
        String result = null;
        try {
            request = new SoapObject(URL, "expireCntMail");
            request.addProperty("cntId", CntID);
            request.addProperty("userId", Common_Preference.getuserid(mContext));

            result = generalSoapProcess(request, URL_, URL).toString();


        } catch (Exception e) {

        }


        return result;

    }

    /**
     * Sends cntId and the stored user id to removeLibraryBooks. Failures are swallowed and return
     * null.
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

    /**
     * Sends facultyAddClass, the older operation, with instId from Common.UNIV_COLL_ID and the
     * stored user id. FacultyAddClass sends facultyAddClassVersion1 with extra subCode and
     * courseId fields.
     */
    public String FacultyAddClassApi(String requestType, String DeptId, String SemName, String ClassId, String subId) {
        String strFacultyAddclass = null;
        String strURL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
        String strSubUrlSoap = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/facultyAddClass";

        SoapObject request;

        try {
            request = new SoapObject(strURL, "facultyAddClass");
            request.addProperty("requestType", requestType);
            request.addProperty("instId", Common.UNIV_COLL_ID);
            request.addProperty("deptId", DeptId);
            request.addProperty("semName", SemName);
            request.addProperty("classId", ClassId);
            request.addProperty("subId", subId);
            request.addProperty("userId", String.valueOf(AELUtil.getPreference(mContext, "UserId", 0)));

            strFacultyAddclass = generalSoapProcess(request, strSubUrlSoap, strURL).toString();


        } catch (Exception e) {
            e.printStackTrace();
        }
        return strFacultyAddclass;

    }

    /**
     * Sends userAptitude with the stored user id and returns the reply, or null after the trace.
     */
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

    /**
     * Builds a fifteen-field jsonData with each value between quotes as given. packageId 9 gives
     * "packageId":"9", and an array text like [1,2] becomes the string "[1,2]". The reply is
     * returned without toString, so a null reply passes through.
     */
    public String submitAptitudeApi(JSONObject jsonObject) {
        String URL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
        String URL_ = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/submitGeneralExams";

        SoapObject ltItem;
        String result = null;
        try {
            ltItem = new SoapObject(URL, "submitGeneralExams");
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
            result = generalSoapProcess(ltItem, URL_, URL);


        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * Sends the stored user id, packageId under the key pacakgeId, and requesttype to
     * aptLangDownPackages. All exceptions are swallowed.
     */
    public String downPackage(String packageId, String requesttype) {
        String result = null;
        String strURL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
        String strSubUrlSoap = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/aptLangDownPackages";
        SoapObject request;
        try {
            request = new SoapObject(strURL, "aptLangDownPackages");
            request.addProperty("userId", Common_Preference.getuserid(mContext));
            request.addProperty("pacakgeId", packageId);
            request.addProperty("requestType", requesttype);
            result = generalSoapProcess(request, strSubUrlSoap, strURL).toString();


        } catch (Exception e) {

        }
        return result;

    }


    /**
     * Sends boardUniverdity with no properties and returns the reply. Failures give null silently.
     */
    public String ProfileBoardUniver() {
        String result = null;
        String strURL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
        String strSubUrlSoap = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/boardUniverdity";
        SoapObject request;
        try {
            request = new SoapObject(strURL, "boardUniverdity");

            result = generalSoapProcess(request, strSubUrlSoap, strURL).toString();

        } catch (Exception e) {

        }
        return result;

    }

    /**
     * Renames input keys on the way out: Package_Id to packageId, Total_correct to totalcorrect,
     * Time_spend to timeSpend, User_id to stuId, TotalWrong to totalWrong and Total_marks to
     * totalMark.
     */
    public String submitlanguageApi(JSONObject jsonObject) {

        // Starts as the empty string, so an exception before the call, such as a missing key,
        // returns "". A failed network call returns null.
        String strsubmitLanguageDetails = "";
        String strURL;
        String strSubUrlSoap;
        SoapObject request;

        try {

            if (Common.personal_login) {
                strURL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
                strSubUrlSoap = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/submitLanguage";
                request = new SoapObject(strURL, "submitLanguage");
            } else {
                strURL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
                strSubUrlSoap = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/submitLanguage";
                request = new SoapObject(strURL, "submitLanguage");
            }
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

            if (Common.personal_login) {
                strsubmitLanguageDetails = generalSoapProcess(request, strSubUrlSoap, strURL);
            } else {
                strsubmitLanguageDetails = generalSoapProcess(request, strSubUrlSoap, strURL);
            }
            // Prints the reply to standard output with a fixed prefix.
            System.out.println("YYYYY" + strsubmitLanguageDetails);


        } catch (Exception e) {
            e.printStackTrace();
        }

        return strsubmitLanguageDetails;

    }

    /**
     * Sends getConfirmCodeByUserId with the stored user id. Failures, including a null reply
     * reaching toString, give null silently.
     */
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

    /**
     * Sends the argument as cntId to readerVideoTag. Errors are swallowed.
     */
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

    /**
     * Requests a signup OTP through sendOTPVersion5 with type fixed to signup. ehode is sent as
     * instId and confirmcode as confirmCode.
     */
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
            request.addProperty("type", "signup");
            request.addProperty("instId", ehode);
            request.addProperty("confirmCode", confirmcode);
            result = generalSoapProcess(request, strSubUrlSoap, strURL).toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * Sends the stored user id with stream and year to welcomeKitPdf. Failure prints the trace and
     * returns null.
     */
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

    /**
     * Sends two properties to hodDepartmentDataForStudent and returns the reply text, or null
     * after printing the trace.
     */
    public String getHodStudentData(String instId, String categoryName) {
        String result = null;
        String strURL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
        String strSubUrlSoap = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/hodDepartmentDataForStudent";

        SoapObject request;
        try {
            request = new SoapObject(strURL, "hodDepartmentDataForStudent");
            request.addProperty("userId", categoryName);
            request.addProperty("instId", instId);

            result = generalSoapProcess(request, strSubUrlSoap, strURL).toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sends the faculty id under facId to hodPerformanceForFaculty.
     */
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

    /**
     * Sends class_id to hodPerformanceForClasses and returns the reply or null.
     */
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

    /**
     * Sends the student id under studId and returns the reply text, or null after the trace.
     */
    public String getHodstudFullData(String stud_id) {
        String result = null;
        String strURL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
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

    /**
     * Sends addAnnouncementVersion2 with userId fixed at 0, the second argument as clsId, the
     * stored id as senderId and the institution under InstId. SendMessage fills the same operation
     * the other way round: recipient ids as userId and clsId "0".
     */
    public String AnnouncementData_newVersion(String addAnnouncemet, String userId, String title) {
        String result = null;
        String strURL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
        String strSubUrlSoap = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/addAnnouncementVersion2";

        SoapObject request;
        try {

            request = new SoapObject(strURL, "addAnnouncementVersion2");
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

    /**
     * Sends UpdateConactDetails with the caller's Type, the contact kind under ContactType and the
     * new value under Value. get_profile_mobile_otp builds the identical request.
     */
    public String get_profile_email_otp(String type, String email, String email_textfield) {
        String result = null;
        String URL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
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

    /**
     * Identical in shape to get_profile_email_otp; only the caller's arguments differ.
     */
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

    /**
     * Sends userRewardDetails with the stored user id and returns the reply, or null after the
     * trace.
     */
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

    /**
     * Sends orderSummary with the stored user id; a failed call gives null.
     */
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


    /**
     * Sends the argument under the key orderPaymntId to getOrderDetailsVersion1.
     */
    public String userOrderdetail(String orderpaymentId) {
        String result = null;
        String URL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
        String URL_ = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/getOrderDetailsVersion1";

        SoapObject request;
        try {

            request = new SoapObject(URL, "getOrderDetailsVersion1");
            request.addProperty("orderPaymntId", orderpaymentId);
            result = generalSoapProcess(request, URL_, URL).toString();


        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Sends BillingDetailInfo with the stored user id. Every exception is swallowed and null
     * returned.
     */
    public String getDetailsBilling() {
        String result = null;
        String URL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
        String URL_ = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/BillingDetailInfo";

        SoapObject request;

        try {
            request = new SoapObject(URL, "BillingDetailInfo");

            request.addProperty("userId", Common_Preference.getuserid(mContext));

            result = generalSoapProcess(request, URL_, URL).toString();


        } catch (Exception e) {

        }

        return result;

    }

    /**
     * Adds cnt_id to the stored user's cart with requestType fixed at "1".
     */
    public String addtocart(String cnt_id) {

        String result = null;
        String URL = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl";
        String URL_ = "https://www.service-host.example/portal/app/webroot/eduAPI/index.php?wsdl/addToCart";

        SoapObject request;
        try {
            request = new SoapObject(URL, "addToCart");
            request.addProperty("userId", Common_Preference.getuserid(mContext));
            request.addProperty("cntId", cnt_id);
            request.addProperty("requestType", "1");
            result = generalSoapProcess(request, URL_, URL).toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * Same operation and keys as deletecart, sent to a different endpoint declared locally.
     */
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

	/**
	 * Sends userCartInfoVersion2 with the stored user id. A null reply throws at toString, the
	 * trace is printed and null returned.
	 */
	public String viewcart() {
		String response = null;
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"userCartInfoVersion2");
			// Set all input params
			
			request.addProperty("userId",Common_Preference.getuserid(mContext));
			
			response = generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/userCartInfoVersion2",
					"https://service.example/api/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Sends the stored user id with walletAmt and amt to InitiateOrder and returns the reply.
	 */
	public String InitiateOrder(String walletAmt, String amt) {
		String response = null;
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"InitiateOrder");
			// Set all input params
			
			request.addProperty("userId",Common_Preference.getuserid(mContext));
			request.addProperty("walletAmt", walletAmt);
			request.addProperty("amt", amt);
			
			response = generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/InitiateOrder",
					"https://service.example/api/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Static. The SoapObject is built before the try, and the three arguments go out unchanged.
	 * The reply is returned without toString, so null passes through.
	 */
	public static String ResponseOrder(String encResp, String orderNo,
			String UserId) {
		String response = null;
		SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
				"ResponseOrder");
		try {
			// Set all input params
			request.addProperty("encResp", encResp);
			request.addProperty("orderNo", orderNo);
			request.addProperty("userId", UserId);
			response = generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/ResponseOrder",
					"https://service.example/api/index.php?wsdl");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Static; sends promoCode for the given user with bookId and price both fixed at "0". Compare
	 * store_coupon_code.
	 */
	public static String CouponCodeAppy(String promoCode, String UserId) {
		String response = null;
		SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
				"promoCodeValidRequest");
		try {
			// Set all input params
			request.addProperty("userId", UserId);
			request.addProperty("promoCode", promoCode);
			request.addProperty("bookId", "0");
			request.addProperty("price", "0");
			response = generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/promoCodeValidRequest",
					"https://service.example/api/index.php?wsdl");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Static; sends userId, orderAmt and applyStatus unchanged to applyWalletAmt.
	 */
	public static String walletApply(String userId, String orderAmt,
			String applyStatus) {
		String response = null;
		SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
				"applyWalletAmt");
		try {
			// Set all input params
			request.addProperty("userId", userId);
			request.addProperty("orderAmt", orderAmt);
			request.addProperty("applyStatus", applyStatus);
			response = generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/applyWalletAmt",
					"https://service.example/api/index.php?wsdl");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Static; sends couponCode under the key coupenCode and the bookIds string under bookId to
	 * validateCoupenCodeVersion1.
	 */
	public static String checkout_couponCode(String userId, String couponCode,
			String bookIds) {
		String response = null;
		SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
				"validateCoupenCodeVersion1");
		try {
			// Set all input params
			request.addProperty("userId", userId);
			request.addProperty("coupenCode", couponCode);
			request.addProperty("bookId", bookIds);
			response = generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/validateCoupenCodeVersion1",
					"https://service.example/api/index.php?wsdl");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Static; sends only email to checkUserExist and returns the raw reply or null.
	 */
	public static String is_user_exist(String email) {
		String response = null;
		SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
				"checkUserExist");
		try {
			// Set all input params
			request.addProperty("email", email);
			response = generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/checkUserExist",
					"https://service.example/api/index.php?wsdl");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Builds a seven-field JSON from obj with each value between quotes. device_type comes from
	 * obj rather than being fixed. A missing key throws JSONException, and the method returns
	 * null.
	 */
	public String SocialLogin(JSONObject obj) {
		String str = null;
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"socialLogin");
			request.addProperty(
					"jsonData",
					" {\"provider_uid\":\"" + obj.getString("provider_uid")
							+ "\",\"first_name\":\""
							+ obj.getString("first_name") + "\",\"last_name\":\""
							+ obj.getString("last_name") + "\",\"email\":\""
							+ obj.getString("email") + "\",\"proImage\":\""
							+ obj.getString("proImage") + "\",\"provider\":\""
							+ obj.getString("provider")
							+ "\",\"device_type\":\""
							+ obj.getString("device_type") + "\"}");
			str = generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/socialLogin",
					"https://service.example/api/index.php?wsdl");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Sends subid as cat_id and name as search_txt, with size and page, to the oers operation.
	 */
	public String OER(String subid, String name, String size, String page) {
		String str = null;
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl", "oers");
			request.addProperty("cat_id", subid);
			request.addProperty("search_txt", name);
			request.addProperty("size", size);
			request.addProperty("page", page);
			str = generalSoapProcess(request, "https://service.example/api/index.php?wsdl/oers",
					"https://service.example/api/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Sends the stored user id and subid under the key type to generalAptLangTest.
	 */
	public String generalAptLangTest(String subid) {
		String str = null;
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"generalAptLangTest");
			request.addProperty("userId",Common_Preference.getuserid(mContext));
			
			request.addProperty("type", subid);
			str = generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/generalAptLangTest",
					"https://service.example/api/index.php?wsdl").toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Sends currencyConverter with no properties and returns the reply text or null.
	 */
	public String getCurrencyValue() {
		String str = null;
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"currencyConverter");
			str = generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/currencyConverter",
					"https://service.example/api/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	// To get country code
	public String getCountryCode() {
		// Sends getCountry with no properties; failure prints the trace and returns null.
		String str = null;
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"getCountry");
			str = generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/getCountry",
					"https://service.example/api/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Sends the stored user id with id as cntId and type as cntType to bookStoreCart.
	 */
	public String bookStoreCart(String id, String type) {
		String str = null;
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"bookStoreCart");
			request.addProperty("userId",Common_Preference.getuserid(mContext));
			request.addProperty("cntId", id);
			request.addProperty("cntType", type);

			str = generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/bookStoreCart",
					"https://service.example/api/index.php?wsdl").toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Sends page, size, str as instId and the stored user id to bookStore.
	 */
	public String Inst_library(String page, String size, String str) {
		String response = null;
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"bookStore");
			// Set all input params
			request.addProperty("page", page);
			request.addProperty("size", size);
			request.addProperty("instId", str);
			request.addProperty("userId",Common_Preference.getuserid(mContext));
			
			response = generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/bookStore",
					"https://service.example/api/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Same properties as Inst_library plus searchTxt, sent to elibraryBookStore.
	 */
	public String Inst_libraryBooks(String page, String size, String str,
			String searchTxt) {
		String response = null;
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"elibraryBookStore");
			// Set all input params
			request.addProperty("page", page);
			request.addProperty("size", size);
			request.addProperty("instId", str);
			request.addProperty("userId",Common_Preference.getuserid(mContext));
			request.addProperty("searchTxt", searchTxt);
			response = generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/elibraryBookStore",
					"https://service.example/api/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Identical to Inst_libraryBooks except the operation name, elibraryOthers.
	 */
	public String Inst_libraryOthers(String page, String size, String str,
			String searchTxt) {
		String response = null;
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"elibraryOthers");
			// Set all input params
			request.addProperty("page", page);
			request.addProperty("size", size);
			request.addProperty("instId", str);
			request.addProperty("userId",Common_Preference.getuserid(mContext));
			request.addProperty("searchTxt", searchTxt);
			response = generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/elibraryOthers",
					"https://service.example/api/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Sends the stored user id, instId, the second argument as classId and type as requestType to
	 * studentClassListVersion1.
	 */
	public String studentClassList(String instId, String string, String type) {
		String response = null;
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"studentClassListVersion1");
			// Set all input params
			request.addProperty("userId",Common_Preference.getuserid(mContext));
			request.addProperty("instId", instId);
			request.addProperty("classId", string);
			request.addProperty("requestType", type);

			response = generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/studentClassListVersion1",
					"https://service.example/api/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Sends the caller's contact JSON and the stored id as referrer_id. All errors are swallowed
	 * and give null.
	 */
	public String ContactSync(String contact) {
		String str = null;
		try {

			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"insrtAppContact");
			request.addProperty("jsonData", contact);
			request.addProperty("referrer_id", String.valueOf(AELUtil
					.getPreference(mContext, "UserId", 0)));
			str = generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/insrtAppContact",
					"https://service.example/api/index.php?wsdl").toString();
		} catch (Exception e) {
		}
		return str;
	}

	// Checks the notification counts of library, messages, events and tests
	public String Notification_Update_TheRead(JSONObject asobj) {
		// Sends four counts as quoted JSON: bookCount 2, msgCount 0, eventCount 1 and etestCount 3
		// give {"bookCount":"2","msgCount":"0","eventCount":"1","etestCount":"3"}.
		// fetchnotifications calls the same operation with an empty jsonData.
		String str = null;
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"getNotification");
			request.addProperty("userId", String.valueOf(AELUtil
					.getPreference(mContext, "UserId", 0)));

			request.addProperty("jsonData",
					" {\"bookCount\":\"" + asobj.getString("bookCount") + "\"," +
							"\"msgCount\":\"" + asobj.getString("msgCount") + "\"," +
							"\"eventCount\":\"" + asobj.getString("eventCount") + "\"," +
							"\"etestCount\":\"" + asobj.getString("etestCount") + "\"}");
			str = generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/getNotification",
					"https://service.example/api/index.php?wsdl");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	// To get the user eLibrary Videos
	public String getVideosList(String Length_check, String index,
			String search_value,String instId) {
		// requestType "2" with paging and search. Length_check is sent as page and index as size.
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"userOerLibraryVersion2");
			request.addProperty("userId", String.valueOf(AELUtil
					.getPreference(mContext, "UserId", 0)));
			request.addProperty("requestType", "2");
			request.addProperty("oerId", "");
			request.addProperty("page", Length_check);
			request.addProperty("size", index);
			request.addProperty("searchTxt", search_value);
			request.addProperty("instId", instId);
			return generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/userOerLibraryVersion2",
					"https://service.example/api/index.php?wsdl");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// To get the user eLibrary Videos of only the Added to Library ones
	public String getAddinLibVideoList(String instId) {
		// Same operation as getVideosList with requestType "1" and empty paging and search fields.
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"userOerLibraryVersion2");
			request.addProperty("userId", String.valueOf(AELUtil
					.getPreference(mContext, "UserId", 0)));
			request.addProperty("requestType", "1");
			request.addProperty("oerId", "");
			request.addProperty("page", "");
			request.addProperty("size", "");
			request.addProperty("searchTxt", "");
			request.addProperty("instId", instId);
			return generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/userOerLibraryVersion2",
					"https://service.example/api/index.php?wsdl");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// To Add the OER videos in My List
	public String addtoVideosList(String oerId) {
		// Same operation with requestType "3" and the chosen oerId. instId comes from
		// Common.UNIV_COLL_ID rather than an argument.
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"userOerLibraryVersion2");
			request.addProperty("userId", String.valueOf(AELUtil
					.getPreference(mContext, "UserId", 0)));
			request.addProperty("requestType", "3");
			request.addProperty("oerId", oerId);
			request.addProperty("page", "");
			request.addProperty("size", "");
			request.addProperty("searchTxt", "");
			request.addProperty("instId", Common.UNIV_COLL_ID);
			return generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/userOerLibraryVersion2",
					"https://service.example/api/index.php?wsdl");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// To get the institution files for downloading
	public String FetchFilesForDownload() {
		// Sends only Common.UNIV_COLL_ID as instId and returns the reply directly, so null passes
		// through.
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"getInstitutionFiles");
			request.addProperty("instId", Common.UNIV_COLL_ID);
			return generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/getInstitutionFiles",
					"https://service.example/api/index.php?wsdl");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Same shape as FetchFilesForDownload, sent to getInstitutionHelpline.
	 */
	public String FetchEmergencyContactList() {
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"getInstitutionHelpline");
			request.addProperty("instId", Common.UNIV_COLL_ID);
			return generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/getInstitutionHelpline",
					"https://service.example/api/index.php?wsdl");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Sends one property to getNoticeBoard and returns the reply directly, or null after the
	 * trace.
	 */
	public String FetchNoticeBoardData(String fetchTime) {
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"getNoticeBoard");
			request.addProperty("instId", fetchTime);
			return generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/getNoticeBoard",
					"https://service.example/api/index.php?wsdl");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// to remove the items from the my library
	public String deleteMyBook(String cntId, String cntType) {
		// Sends cntId, the stored user id and cntType under reqType to removeELibraryBooks.
		String response = null;
		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"removeELibraryBooks");
			request.addProperty("cntId", cntId);
			request.addProperty("userId",Common_Preference.getuserid(mContext));
			request.addProperty("reqType", cntType);
			response = generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/removeELibraryBooks",
					"https://service.example/api/index.php?wsdl").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Sends facultyClassList with classId and subId empty, so only userId, instId and requestType
	 * carry values.
	 */
	public String FetchClassList(String requestType) {

		try {
			SoapObject request = new SoapObject("https://service.example/api/index.php?wsdl",
					"facultyClassList");
			request.addProperty("userId", String.valueOf(AELUtil
					.getPreference(mContext, "UserId", 0)));
			request.addProperty("instId", Common.UNIV_COLL_ID);
			request.addProperty("classId", "");
			request.addProperty("subId", "");
			request.addProperty("requestType", requestType);
			return generalSoapProcess(request,
					"https://service.example/api/index.php?wsdl/facultyClassList",
					"https://service.example/api/index.php?wsdl");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

/*
 * Every call builds the SOAP action as NAMESPACE + "/" + method name, so the namespace URL with
 * "?wsdl" also serves as the base of each action string. For example, "studentList" becomes the
 * namespace followed by "/studentList". The third argument is always the bare namespace.
 */
	// SOAP namespace, also used as the endpoint URL
	private static final String NAMESPACE = "https://service.example/app/webroot/api/index.php?wsdl";

	/**
	 * Sends viewAnnouncementFacultyVersion1 for the stored user and Common.UNIV_COLL_ID. The reply
	 * is returned directly, and null comes back after any exception.
	 */
	public String FetchSentMessages() {
		try {

			SoapObject request = new SoapObject(NAMESPACE,
					"viewAnnouncementFacultyVersion1");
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
	 * Sends ids as userId, clsId "0" and sentType Connection, with senderId taken from the stored
	 * user id.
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
	 * Sends classId, institution, size, page and requestType to studentList.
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

	/**
	 * Sends popupInstSrch with the institution, classId, search text and filter option. A null
	 * reply throws at toString and is returned as null.
	 */
	public String SearchNetFilter(String classId, String srchTxt,
			String filterOption) {
		String result = null;
		try {

			SoapObject request = new SoapObject(NAMESPACE, "popupInstSrch");
			request.addProperty("instId", Common.UNIV_COLL_ID);
			request.addProperty("classId", classId);
			request.addProperty("srchTxt", srchTxt);
			request.addProperty("filterOption", filterOption);

			result = generalSoapProcess(request, NAMESPACE + "/"
					+ "popupInstSrch", NAMESPACE + "").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends facultyAddClassVersion1 with requestType subjectList and every other id empty except
	 * instId and the stored user id.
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

	/**
	 * Sends clsId and the stored user id to facultyReport and returns the reply directly.
	 */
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
	 * Caller-driven call of facultyAddClassVersion1. All ids are passed in except the stored user
	 * id.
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
	 * Builds a nine-field jsonData with each value between quotes as given, from package_id
	 * through quesno_notans_review. A missing key throws and yields null.
	 */
	public String submitEtestApi(JSONObject SubmitData) {
		try {
			SoapObject request = new SoapObject(NAMESPACE,
					"submiteTest");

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

	/**
	 * Sends eTestVersion2 with the stored user id and instId. The faculty variant below differs
	 * only in the operation name.
	 */
	public String eTest(String instId) {

		String result = null;
		try {

			SoapObject request = new SoapObject(NAMESPACE, "eTestVersion2");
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
/**
 * Same request as eTest, sent to facultyeTestVersion1.
 */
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
	/**
	 * Sends only instId to joinSetting and returns the reply text or null.
	 */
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
	 * Sends facultyAddClassVersion1 with requestType delete for the given subjectId and classId;
	 * deptId and subCode are empty.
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

	/**
	 * roleId comes from the campus_role_id preference, defaulting to an empty string when none is
	 * stored.
	 */
	public String FetchClassListByDepmnt() {
		try {
			SoapObject request = new SoapObject(NAMESPACE,

			"classListByDept");
			request.addProperty("userId",
					String.valueOf(AELUtil.getPreference(mContext, "UserId", 0)));
			request.addProperty("instId", Common.UNIV_COLL_ID);
			request.addProperty("roleId",
					AELUtil.getPreference(mContext, "campus_role_id", ""));
			return generalSoapProcess(request, NAMESPACE + "/"
					+ "classListByDept", NAMESPACE + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends getNotification with an empty jsonData; Notification_Update_TheRead sends counts in
	 * that field instead.
	 */
	public String fetchnotifications() {
		String result = null;
		try {
			SoapObject request = new SoapObject(NAMESPACE,
					"getNotification");
			request.addProperty("userId",
					String.valueOf(AELUtil.getPreference(mContext, "UserId", 0)));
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

	/**
	 * Sends connectionPendingReqst for the stored user and the given page.
	 */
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

	/**
	 * Sends the connection operation with flag under the key type.
	 */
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
	 * Sends the stored user id, senderId and status to acceptRejectConnection.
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
	 * The stored user goes out as senderId and the argument as receiverId.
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
	 * Sends the stored user id and the caller's contact JSON to the invite operation, and returns
	 * the reply directly.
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

	/**
	 * Sends the stored user id, instId and roleId to instJoinRequestDet.
	 */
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
	 * Sends only instSignUpId. RejectJoinRequest below has the same shape.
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

	/**
	 * Sends only instSignUpId to rejectJoinRequst and returns the reply or null.
	 */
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

	/**
	 * roleId comes from the campus_role_id preference, default empty; instId comes from
	 * Common.UNIV_COLL_ID.
	 */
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
	 * Sends the caller's JSON text as jsonData to facultyBookUpload and returns the reply
	 * directly.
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
	 * Sends the caller's JSON text as jsonData to accountSetting and returns the reply directly.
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

	/**
	 * Sends the stored user id, profileUsrId and flag under type to profileLikeView.
	 */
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
	 * Takes any user id, unlike userProfileDetails, which always uses the stored one.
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

	/**
	 * Always sends Type Update, while the profile OTP methods pass Type in. The reply is returned
	 * directly.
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
	 * Sends page and size to viewallnews and returns the reply text or null.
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
	 * Sends the three arguments with status fixed at the integer 1.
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
	 * Sends the stored user id and the other user's id under profileUsrId to connectionMsg.
	 */
	public String chatAnnouncementData(String userId) {
		SoapObject objectRequest;
		String categories;
		try {
			objectRequest = new SoapObject(
					"https://api.school.example/api/index.php?wsdl",
					"connectionMsg");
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
	 * Fixed paging: page "1" and size "20". userid is lowercase and instId comes from
	 * Common.UNIV_COLL_ID.
	 */
	public String ViewMessage() {
		SoapObject objectRequest;
		String categories;
		try {
			objectRequest = new SoapObject(
					"https://api.school.example/api/index.php?wsdl",
					"viewMessages");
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
	 * Sends userId and profileUsrId to reportConnection. removeconnection below has the same
	 * shape.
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

	/**
	 * Sends userId and profileUsrId to removeConnection and returns the reply or null.
	 */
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
	 * A null role throws in matches, and the catch returns null.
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
				// For role abc, role is sent empty and abc goes out as url. An empty role fails
				// the + in the pattern and also lands here.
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
	 * Returns the text_string of the first ametString entry, or null when the call fails, the
	 * status is not success or the array is empty.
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
			// The null check matters here because no toString call would otherwise stop a failed
			// reply.
			if(response!=null){
				jObj= new JSONObject(response);

				// Unlike the other parsers, this reply is read under lowercase output and status
				// keys.
				jObj=jObj.getJSONObject("output").getJSONObject("Result");
				String output= jObj.getString("status");
				if(output.equalsIgnoreCase("success")){

					JSONArray jsonArray_api=jObj.getJSONArray("ametString");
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
	 * Sends the stored user id and the code under the key referrelCode.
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
	 * Sends page, size, instId, the stored user id and seaText as searchTxt to eTestLibrary.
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



	/**
	 * Sends publisherContentCategories with no properties, on a different endpoint from
	 * getCategoryData.
	 */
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
	 * Sends facultyBookAssign with the stored user id and Common.UNIV_COLL_ID alongside the four
	 * arguments.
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
	 * Sends couponId and the stored user id to removeCoupon.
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


	/**
	 * Sends the stored user id, the institution, depId and roleId to facultyClassAttendance.
	 */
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
	 * The stored user goes out as facultyId, and subjectId under the key subject_id.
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
	 * Sends classId, the institution and the attendance JSON under jsonData.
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
	 * Sends requestType, the institution and the four ids to attendanceRequestVersion1.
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
	 * perId goes out under the lowercase key perid and periodSlotId under type; the stored user is
	 * facultyId.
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
	 * The stored user goes out as factId, with subjectId and date.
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
	/**
	 * Sends the institution and the stored user id to getAllSubjects.
	 */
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
	 * timeTableId goes out as templateId, with the stored user as facultyId.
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
	 * Sends only Common.UNIV_COLL_ID to TimeTableAllAssignedClasses.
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

	/**
	 * Sends the institution, the stored user id, classId as clsId and date to studentattendance.
	 */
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

	/**
	 * Sends classId, depId as deptId, the institution and the stored user id to studenttimetable.
	 */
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
	 * Sends classId, subId as sub_id, the institution, the stored user id and date to periodlist.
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
