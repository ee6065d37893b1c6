package com.valvora.SirCRReddyCollege.net;

// String constants that name the web service endpoints and the method names sent to them.
public class LektzService {

	/**
	 * These two name elibrary sources rather than service methods, and no ACTION constant is built
	 * from them.
	 */
	public static final String ELIBRARY_BOOKS = "elibraryBookStore";
	public static final String ELIBRARY_VIDEOS = "elibraryOthers";

	/**
	 * Each METHOD value is sent to the server exactly as written, including its case, its spelling
	 * and any version suffix. Names that begin with a capital, such as "DefaultLibraryBooks", must
	 * stay that way.
	 */
	public static final String METHOD_ACCEPT_REJECT_CONNECTION = "acceptRejectConnection";
	public static final String METHOD_ADD_ANOUNCEMENT = "addAnnouncement";
	/**
	 * The name ends in VERSION1 but the value is "addAnnouncementVersion2". Go by the value when
	 * matching this to a server method.
	 */
	public static final String METHOD_ADD_ANOUNCEMENT_VERSION1 = "addAnnouncementVersion2";
	public static final String METHOD_ADD_REFERRAL = "addReferral";
	public static final String METHOD_ADD_TO_CART = "addToCart";
	public static final String METHOD_AMET_ATTENDANCE = "ametStringRequest";
	public static final String METHOD_APPLY_WALLET_AMT = "applyWalletAmt";
	public static final String METHOD_APPROVE_JOIN_REQUEST = "approveJoinRequst";
	/**
	 * This holds the same string as METHOD_SUBMIT_ASSESSMENT, so both constants call one server
	 * method. Changing one does not change the other.
	 */
	public static final String METHOD_ASSESSMENT_INFO = "submitAssessment";
	public static final String METHOD_ATTENDENCE_REPORT = "attendanceReport";
	public static final String METHOD_ATTENDENCE_REQUEST_VESION1 = "attendanceRequestVersion1";
	public static final String METHOD_ATTENDLIST = "assessmentAttendedList";
	/**
	 * The constant name says nothing about versions, but the server method sent is
	 * "myContentsVersion6".
	 */
	public static final String METHOD_BOOK_DETAILS = "myContentsVersion6";
	public static final String METHOD_BOOK_EXPIRE = "expireCntMail";
	public static final String METHOD_CALENDAR_ADD_EVENT = "addEvent";
	/**
	 * The value "getClass" matches the name of java.lang.Object.getClass(). It is still only a
	 * string sent to the server, not a call on any object.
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
	/**
	 * This holds the same string as METHOD_FETCH_CLASSDATA. Edit both together, or the two will
	 * point at different server methods.
	 */
	public static final String METHOD_FACULTY_ADD_CLASS1 = "facultyAddClassVersion1";
	public static final String METHOD_FACULTY_BOOK_ASSIGN = "facultyBookAssign";
	public static final String METHOD_FACULTY_CLASS_ATTENDENCE = "facultyClassAttendance";
	public static final String METHOD_FACULTY_CLASS_ATTENDENCE_MARK = "facultyClassAttendanceMark";
	public static final String METHOD_FACULTY_CLASS_ATTENDENCE_MARK_SAVE = "facultyClassAttendanceMarkSave";
	public static final String METHOD_FETCH_BILLING_USER_DETAILS = "BillingDetailInfo";
	public static final String METHOD_FETCH_CHARTDATA = "facultyReport";
	public static final String METHOD_FETCH_CLASSBYDEPMNT = "classListByDept";
	/**
	 * This duplicates the value of METHOD_FACULTY_ADD_CLASS1.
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
	 * This holds the same string as METHOD_PUBLISHER_CONTENT_CATEGORIES.
	 */
	public static final String METHOD_GET_CATEGORY_DATA = "publisherContentCategories";
	public static final String METHOD_GET_DATA_SYNC = "GetDataSync";
	public static final String METHOD_GET_MEDIA_SYNC = "getMediaSync";
	public static final String METHOD_GET_UPDATED_IMPORTANT_QUESTIONS = "getAddonVersion";
	public static final String METHOD_GET_UPDATE_DATA = "getContentUpdateData";
	public static final String METHOD_GROUP_CONTENT = "groupsAndSubjects";
	public static final String METHOD_GROUP_PUBLISHER_CONTENT = "groupPublisherContent";
	public static final String METHOD_HOD_ADD_DEPT = "hodAddDept";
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
	public static final String METHOD_PLANNER_PRE_POST = "craeteAssessment";
	public static final String METHOD_POPUP_NOTIFICATION = "viewMessageDetail";
	public static final String METHOD_PRINCIPAL_DEPT_DATA = "principalDepartmentData";
	public static final String METHOD_PRINCIPAL_STUD_DATA = "principalFacultyOrStudentDataNew";
	public static final String METHOD_PROFILE_DELETE = "profileDetailsDelete1";
	public static final String METHOD_PROFILE_UPDATE = "profileDetailsUpdateVersion3";
	/**
	 * This holds the same string as METHOD_STORE_COUPON_CODE, which ACTION_STORE_COUPON_CODE is
	 * built from.
	 */
	public static final String METHOD_PROMOCODE_VALID_REQUEST = "promoCodeValidRequest";
	public static final String METHOD_PRO_BOARD_UNIVER = "boardUniverdity";
	public static final String METHOD_PUBLICHER_DATA = "publisherContent";
	public static final String METHOD_PUBLISHER_CONTENT_CATEGORIES = "publisherContentCategories";
	public static final String METHOD_PUBLISHER_DASHBOARD = "publisherContentVersion1";
	public static final String METHOD_REJECT_JOIN_REQUEST = "rejectJoinRequst";
	public static final String METHOD_REMOVED_ELIBRARY_BOOKS = "removeELibraryBooks";
	public static final String METHOD_REMOVE_BOOK = "removeLibraryBooks";
	public static final String METHOD_REMOVE_CONNECTION = "removeConnection";
	public static final String METHOD_REMOVE_COUPON = "removeCoupon";
	public static final String METHOD_REPORT_CONNECTION = "reportConnection";
	public static final String METHOD_RESPONSE_ORDER = "ResponseOrder";
	public static final String METHOD_SEARCH_NET = "popupInstSrch";
	public static final String METHOD_SEE_ALL_BOOKS = "SeeAllBooks";
	public static final String METHOD_SEND_CONNECT_REQUEST = "sendConnectReqst";
	public static final String METHOD_SIGN_UP_REQUEST_VERSION2 = "signupRequestVersion2";
	public static final String METHOD_SOCIAL_LOGIN = "socialLogin";
	public static final String METHOD_STORE_BOOK_DETAIL = "bookDetailView";
	/**
	 * This duplicates the value of METHOD_PROMOCODE_VALID_REQUEST. ACTION_STORE_COUPON_CODE is
	 * built from this constant, not from that one.
	 */
	public static final String METHOD_STORE_COUPON_CODE = "promoCodeValidRequest";
	public static final String METHOD_STORE_PAGE_CONTENT = "StorePageContent";
	public static final String METHOD_STUDENT_ATTENDENCE = "studentattendance";
	public static final String METHOD_STUDENT_CLASS_LIST = "studentClassListVersion1";
	public static final String METHOD_STUDENT_TIME_TABLE = "studenttimetable";
	public static final String METHOD_SUBJECT_PUBLISHER_CONTENT = "subjectPublisherContent";
	public static final String METHOD_SUBMIT_APTITUDE = "submitGeneralExams";
	public static final String METHOD_SUBMIT_ASSESSMENT = "submitAssessment";
	public static final String METHOD_SUBMIT_LANGUAGE = "submitLanguage";
	public static final String METHOD_TIME_TABLE = "TimeTable";
	public static final String METHOD_TIME_TABLE_ASSIGNED_CLASS = "TimeTableAllAssignedClasses";
	public static final String METHOD_TOP_CATEGORY = "TopCategory";
	public static final String METHOD_TOP_STORE_LIST = "TopStoreList";
	public static final String METHOD_UPDATE_CONTACT_DETAILS = "UpdateConactDetails";
	public static final String METHOD_UPDATE_DATA_SYNC = "UpdateDataSync";

	/**
	 * Each ACTION is the common endpoint prefix followed by "/" and a method name, for example
	 * prefix + "/removeLibraryBooks". Where an ACTION is built from a METHOD constant, renaming
	 * that METHOD value also changes the action URL. Other ACTIONs spell the method name inline
	 * and must be edited by hand. The prefix is repeated in every line, so a host or path change
	 * has to be made in each one.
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
	 * Here the method name is written inline instead of coming from a METHOD constant, as in the
	 * other inline ACTION lines.
	 */
	public static final String ACTION_VIEW_MESSAGES = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/viewMessages";
	public static final String ACTION_UPDATE_CONTACT_DETAILS = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/" + METHOD_UPDATE_CONTACT_DETAILS;
	public static final String ACTION_UPDATE_DATA_SYNC = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/" + METHOD_UPDATE_DATA_SYNC;
	/**
	 * This resolves to the same URL as ACTION_UPDATE_CONTACT_DETAILS, since both append
	 * METHOD_UPDATE_CONTACT_DETAILS.
	 */
	public static final String ACTION_UPDATE_EMAIL_MOBILE = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/" + METHOD_UPDATE_CONTACT_DETAILS;
	public static final String ACTION_USER_APTITUDE = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/userAptitude";
	public static final String ACTION_USER_ADD_LIB = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/userAddLibrary";
	/**
	 * The forgot-password method exists in two versions. This one uses forgetPasswordVersion2,
	 * while ACTION_USER_FORGETPASS uses forgetPasswordVersion1. Callers pick a version by which
	 * constant they reference.
	 */
	public static final String ACTION_USER_FORGET_PASS = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/forgetPasswordVersion2";
	public static final String ACTION_USER_SYNC = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/UserSync";
	public static final String ACTION_USER_CART_INFO = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/userCartInfoVersion2";
	/**
	 * This uses the server method "validateCoupenCodeVersion1", a different server method from
	 * ACTION_STORE_COUPON_CODE even though both concern coupon codes.
	 */
	public static final String ACTION_VALIDATE_COUPON_CODE = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/validateCoupenCodeVersion1";
	public static final String ACTION_USER_FORGETPASS = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/forgetPasswordVersion1";
	/**
	 * This OTP action calls sendOTPVersion3, and ACTION_VERIFY_NO calls sendOTPVersion5. They
	 * reach different server methods.
	 */
	public static final String ACTION_USER_OTP = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/sendOTPVersion3";
	public static final String ACTION_RESPONSE_ORDER = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/" + METHOD_RESPONSE_ORDER;
	public static final String ACTION_USER_CONTACTS_SYNC = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/insrtAppContact";
	public static final String ACTION_VIEW_ANOUNCEMENT = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/viewAnnouncementVersion2";
	public static final String ACTION_VIEW_DASHBOARD_COUNT = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/viewDashboardCount";
	public static final String ACTION_SEND_CONNECT_REQUEST = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/" + METHOD_SEND_CONNECT_REQUEST;
	/**
	 * The next two actions differ only in the server method, one ending in "ByUserId" and one in
	 * "ByIp". Keep them distinct.
	 */
	public static final String ACTION_USER_SHARE_CODE ="https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/getConfirmCodeByUserId";
	public static final String ACTION_USER_SHARE_CODE_BY_IP ="https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/getConfirmCodeByIp";
	public static final String ACTION_STUDENT_CLASS_LIST = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/" + METHOD_STUDENT_CLASS_LIST;
	public static final String ACTION_REPORT_CONNECTION = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/" + METHOD_REPORT_CONNECTION;
	public static final String ACTION_USER_PROFILE_DETAILS = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/profileDetailsVersion3";
	public static final String ACTION_USER_REWARD_DETAILS = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/userRewardDetails";
	/**
	 * This is built from METHOD_STORE_COUPON_CODE. Its value is the promo-code validation method,
	 * the same one METHOD_PROMOCODE_VALID_REQUEST names.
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
	/**
	 * This calls sendOTPVersion5, not the Version3 used by ACTION_USER_OTP.
	 */
	public static final String ACTION_VERIFY_NO = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/sendOTPVersion5";
	public static final String ACTION_USER_REGISTRATION = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/studentProfileInfo";
	public static final String ACTION_STORE_PAGE_CONTENT = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/" + METHOD_STORE_PAGE_CONTENT;
	public static final String ACTION_SOCIAL_LOGIN = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/" + METHOD_SOCIAL_LOGIN;
	public static final String ACTION_VIEW_ALL_NEWS = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/viewallnews";
	public static final String ACTION_VIEW_COURSE_TOC = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/viewCourseTocOrStudAssessmentPerformance";
	public static final String ACTION_WELCOME_KIT = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/welcomeKitPdf";
	public static final String ACTION_user_Device_Registration = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/userDeviceRegistration";
	/**
	 * This differs from ACTION_user_Device_Registration only by the "_1" suffix on the server
	 * method name. Keep both, since each reaches its own method.
	 */
	public static final String ACTION_user_Device_Registration_1 = "https://www.learnhub.example/learnhub/app/webroot/eduhubAPI/index.php?wsdl/userDeviceRegistration_1";

}
