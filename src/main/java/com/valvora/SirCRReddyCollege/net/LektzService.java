package com.valvora.SirCRReddyCollege.net;

// Web service action URLs.
public class LektzService {
	
	/**
	 * Every constant shares the same base address and differs only in the method name after
	 * "?wsdl/", so moving the service means changing each line. These are compile-time constants,
	 * so classes that use them copy the value in and must be rebuilt after a change.
	 */
	public static final String ACTION_METHOD_LOGIN_SIGNUP_POST = "https://api.service.example/app/webroot/api/index.php?wsdl/personalSignup4";
	/**
	 * The version suffix is part of the server method name; changing it selects a different server
	 * method, and the request and response shape may change with it.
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
	 * Despite the constant's name, this points to the getAddon method; the versioned form of the
	 * same method is ACTION_GET_UPDATED_IMPORTANT_QUESTIONS.
	 */
	public static final String ACTION_IMPORTANT_QUESTIONS="https://api.service.example/app/webroot/api/index.php?wsdl/getAddon";
	public static final String ACTION_METHOD_VIDEO_TAG="https://api.service.example/app/webroot/api/index.php?wsdl/readerVideoTag";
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
	public static final String ACTION_METHOD_PLANNER_PRE="https://api.service.example/app/webroot/api/index.php?wsdl/craeteFacultyPlanner";
	public static final String ACTION_PROMOCODE_VALID_REQUEST="https://api.service.example/app/webroot/api/index.php?wsdl/promoCodeValidRequest";
	public static final String ACTION_METHOD_USER_LANGUAGE = "https://api.service.example/app/webroot/api/index.php?wsdl/userLanguage";
	public static final String ACTION_PRO_BOARD_UNIVER = "https://api.service.example/app/webroot/api/index.php?wsdl/boardUniverdity";
	public static final String ACTION_METHOD_JOIN_SIGNUP="https://api.service.example/app/webroot/api/index.php?wsdl/signupRequestVersion1";
	public static final String ACTION_CALENDAR_GET_CLASS ="https://api.service.example/app/webroot/api/index.php?wsdl/getClass";
	public static final String ACTION_CALENDAR_ADD_EVENT= "https://api.service.example/app/webroot/api/index.php?wsdl/addEvent";
	/**
	 * Same URL as ACTION_PUBLISHER_CONTENT_CATEGORIES; changing one leaves the other on the old
	 * address.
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
	/**
	 * The name ends in VERSION1 but the URL calls addAnnouncementVersion2; the URL is what takes
	 * effect. ACTION_ADD_ANOUNCEMENT below calls the unversioned method.
	 */
	public static final String ACTION_ADD_ANOUNCEMENT_VERSION1 = "https://api.service.example/app/webroot/api/index.php?wsdl/addAnnouncementVersion2";
	public static final String ACTION_ADD_ANOUNCEMENT = "https://api.service.example/app/webroot/api/index.php?wsdl/addAnnouncement";
	public static final String ACTION_FETCH_SENTMESSAGEDATA = "https://api.service.example/app/webroot/api/index.php?wsdl/viewAnnouncementFacultyVersion1";
	public static final String ACTION_NOTIFICATIONS = "https://api.service.example/app/webroot/api/index.php?wsdl/getNotification";
	public static final String ACTION_FETCH_CHARTDATA =  "https://api.service.example/app/webroot/api/index.php?wsdl/facultyReport";
	/**
	 * Same URL as ACTION_FACULTY_ADD_CLASS1, while ACTION_FACULTY_ADD_CLASS calls the unversioned
	 * facultyAddClass; keep these in step when moving versions.
	 */
	public static final String ACTION_FETCH_CLASSDATA =  "https://api.service.example/app/webroot/api/index.php?wsdl/facultyAddClassVersion1";
	public static final String ACTION_FETCH_CLASSBYDEPMNT =  "https://api.service.example/app/webroot/api/index.php?wsdl/classListByDept";
	public static final String ACTION_FETCH_UPDATEBOOKDETAILS =  "https://api.service.example/app/webroot/api/index.php?wsdl/facultyBookUpload";	
	public static final String ACTION_FACULTY_ADD_CLASS =  "https://api.service.example/app/webroot/api/index.php?wsdl/facultyAddClass";
	/**
	 * Same URL as ACTION_FETCH_CLASSDATA.
	 */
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
	public static final String ACTION_REJECT_JOIN_REQUEST = "https://api.service.example/app/webroot/api/index.php?wsdl/rejectJoinRequst" ;
	public static final String ACTION_APPROVE_JOIN_REQUEST = "https://api.service.example/app/webroot/api/index.php?wsdl/approveJoinRequst" ;
	public static final String ACTION_CHANGE_ROLE = "https://api.service.example/app/webroot/api/index.php?wsdl/updateRoleAndUrl";

	
	public static final String ACTION_CONNECTION_MSG = "https://api.service.example/app/webroot/api/index.php?wsdl/connectionMsg";
	public static final String ACTION_CONNECTION_DETAILS = "https://api.service.example/app/webroot/api/index.php?wsdl/connection";
	public static final String ACTION_INVITATION_DETAILS = "https://api.service.example/app/webroot/api/index.php?wsdl/connectionPendingReqst";
	public static final String ACTION_ACCEPT_REJECT_CONNECTION = "https://api.service.example/app/webroot/api/index.php?wsdl/acceptRejectConnection" ;
	
	public static final String ACTION_HOD_GRAPH_DATA =  "https://api.service.example/app/webroot/api/index.php?wsdl/hodDepartmentData";
	public static final String ACTION_HOD_STUDENT_DATA =  "https://api.service.example/app/webroot/api/index.php?wsdl/hodDepartmentDataForStudent";
	public static final String ACTION_CLASS_PERFOMANCE =  "https://api.service.example/app/webroot/api/index.php?wsdl/principalDepartmentDataForDeptIdOrClsId";
	/**
	 * Same URL as ACTION_HOD_CLASS_DATA, so both names call hodDepartmentDataForClasses.
	 */
	public static final String ACTION_HOD_STUDENT_FULL_DATA =  "https://api.service.example/app/webroot/api/index.php?wsdl/hodDepartmentDataForClasses";
	public static final String ACTION_HOD_FACULTY_FULL_DATA =  "https://api.service.example/app/webroot/api/index.php?wsdl/hodPerformanceForFaculty";
	public static final String ACTION_HOD_CLASS_FULL_DATA =  "https://api.service.example/app/webroot/api/index.php?wsdl/hodPerformanceForClasses";
	/**
	 * Same URL as ACTION_HOD_STUDENT_FULL_DATA.
	 */
	public static final String ACTION_HOD_CLASS_DATA =  "https://api.service.example/app/webroot/api/index.php?wsdl/hodDepartmentDataForClasses";
	public static final String ACTION_HOD_ADD_DEPT =  "https://api.service.example/app/webroot/api/index.php?wsdl/hodAddDept";
	public static final String ACTION_INST_GRAPH_DATA =  "https://api.service.example/app/webroot/api/index.php?wsdl/asmntStudOrFactReportVersion2";
	public static final String ACTION_PRINCIPAL_STUDENT_DATA =  "https://api.service.example/app/webroot/api/index.php?wsdl/principalFacultyOrStudentDataNew";	
	public static final String ACTION_PRINCIPAL_DEPT_DATA =  "https://api.service.example/app/webroot/api/index.php?wsdl/principalDepartmentData";
	public static final String ACTION_PERSONAL_CHART_DATA =  "https://api.service.example/app/webroot/api/index.php?wsdl/personalReport";
	public static final String ACTION_PERSONAL_ASSESS_SUBMIT = "https://api.service.example/app/webroot/api/index.php?wsdl/submitPersonalAssessment";
	public static final String ACTION_GROUP_CONTENT = "https://api.service.example/app/webroot/api/index.php?wsdl/groupsAndSubjects" ;
	public static final String ACTION_GROUP_PUBLISHER_CONTENT = "https://api.service.example/app/webroot/api/index.php?wsdl/groupPublisherContent" ;
	public static final String ACTION_CATEGORY_CONTENT = "https://api.service.example/app/webroot/api/index.php?wsdl/categoryContents";
	/**
	 * The method name ends in Version6, so the server-side method and its response format are tied
	 * to that suffix.
	 */
	public static final String ACTION_BOOK_DETAILS = "https://api.service.example/app/webroot/api/index.php?wsdl/myContentsVersion6" ;
	public static final String ACTION_BOOK_EXPIRE = "https://api.service.example/app/webroot/api/index.php?wsdl/expireCntMail" ;
	public static final String ACTION_APPLY_WALLET_AMT = "https://api.service.example/app/webroot/api/index.php?wsdl/applyWalletAmt" ;
	
	public static final String ACTION_PUBLISHER_DATA = "https://api.service.example/app/webroot/api/index.php?wsdl/publisherContent" ;
	
	public static final String ACTION_DEFAULT_LIBRARY_BOOKS = "https://api.service.example/app/webroot/api/index.php?wsdl/DefaultLibraryBooks" ;
	public static final String ACTION_INSTITUTION_LIBRARY = "https://api.service.example/app/webroot/api/index.php?wsdl/bookStore" ;
	public static final String ACTION_INSTITUTION_LIBRARY_CART = "https://api.service.example/app/webroot/api/index.php?wsdl/bookStoreCart" ;
	
	public static final String ACTION_ELIBRARY_BOOKS = "https://api.service.example/app/webroot/api/index.php?wsdl/elibraryBookStore";
	public static final String ACTION_GET_UPDATE_DATA = "https://api.service.example/app/webroot/api/index.php?wsdl/getContentUpdateData";
	public static final String ACTION_DOWN_PACKAGE = "https://api.service.example/app/webroot/api/index.php?wsdl/aptLangDownPackages";
	public static final String ACTION_ELIBRARY_VIDEOS = "https://api.service.example/app/webroot/api/index.php?wsdl/elibraryOthers";
	public static final String ACTION_GET_CATEGORY = "https://api.service.example/app/webroot/api/index.php?wsdl/GetCategory";
	public static final String ACTION_GET_BOOKS_IN_CATEGORY = "https://api.service.example/app/webroot/api/index.php?wsdl/GetBooksInCategory";
	public static final String ACTION_REMOVED_ELIBRARY_BOOKS="https://api.service.example/app/webroot/api/index.php?wsdl/removeELibraryBooks";
	/**
	 * Versioned form of the getAddon method that ACTION_IMPORTANT_QUESTIONS calls.
	 */
	public static final String ACTION_GET_UPDATED_IMPORTANT_QUESTIONS = "https://api.service.example/app/webroot/api/index.php?wsdl/getAddonVersion";
	public static final String ACTION_GET_DATA_SYNC = "https://api.service.example/app/webroot/api/index.php?wsdl/GetDataSync";
	public static final String ACTION_GET_MEDIA_SYNC = "https://api.service.example/app/webroot/api/index.php?wsdl/getMediaSync";
	public static final String ACTION_ADD_REFERRAL = "https://api.service.example/app/webroot/api/index.php?wsdl/addReferral";
	
	public static final String ACTION_ADD_TO_CART = "https://api.service.example/app/webroot/api/index.php?wsdl/addToCart";
	public static final String ACTION_DELETE_CART = "https://api.service.example/app/webroot/api/index.php?wsdl/deleteCartInfo";
	public static final String ACTION_PUBLISHER_DASHBOARD = "https://api.service.example/app/webroot/api/index.php?wsdl/publisherContentVersion1";
	/**
	 * Same URL as ACTION_GET_CATEGORY_DATA; both names reach publisherContentCategories.
	 */
	public static final String ACTION_PUBLISHER_CONTENT_CATEGORIES = "https://api.service.example/app/webroot/api/index.php?wsdl/publisherContentCategories";

	
}
