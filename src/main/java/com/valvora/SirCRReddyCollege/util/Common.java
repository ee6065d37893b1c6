/*
 * Keeps app-wide state as public static fields that any screen reads and writes directly:
 * configuration, user and join state, pickers, attendance, tests, store and downloads, reader
 * state, and sync flags. Strings start as "", collections start empty, and selectedStore starts
 * null. The static helpers keep no state of their own: connectivity, an alert, file reading,
 * unzipping, time conversion, locale, a sync-time preference, and a recently-read query on the
 * AELULektz database.
 */
package com.valvora.SirCRReddyCollege.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.util.Patterns;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.AptitudeBean;
import com.valvora.SirCRReddyCollege.bean.EtestBean;
import com.valvora.SirCRReddyCollege.bean.LibraryBean;
import com.valvora.SirCRReddyCollege.bean.MyClassFacultyBean;
import com.valvora.SirCRReddyCollege.bean.MyClassStudentsBean;
import com.valvora.SirCRReddyCollege.bean.StoreBean;
import com.valvora.SirCRReddyCollege.bean.TocBean;
import com.valvora.SirCRReddyCollege.db.DBHelper;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Shared static state of the app and small helpers. The configuration values (APP_NAME to
 * PLAYSTORE_BITLY_URL) are filled by Splash_Activity_Data.
 */
public class Common {

	/**
	 * ContentCreator sets bookType: FIXEDLAYOUT_SVG for a pre-paginated OPF, FIXEDLAYOUT_HTML for
	 * a viewport meta in the first page, and NORMAL_BOOK otherwise.
	 */
	public enum BookType {NORMAL_BOOK, FIXEDLAYOUT_HTML, FIXEDLAYOUT_SVG}

	public static BookType bookType = BookType.NORMAL_BOOK;
	public static StoreBean selectedStore;

	// configuration
	public static String APP_NAME = "", APP_SHORT_NAME = "", UNIV_NAME = "", COLLEGE_NAME = "", UNIV_ID = "",
			UNIV_COLL_ID = "", PACKAGE_NAME = "", BASEPATH = "", STANDARDPATH = "", STANDARDNODRMPATH = "",
			ABT_PUBLISHER_HEADING = "", ABT_INSTITUTION = "", PLAYSTORE_BITLY_URL = "";
	public static String lang = "en";
	/**
	 * Built once when the class loads, so the script tag points at the mathjax folder under the
	 * external storage path as it was at that moment.
	 */
	public static String MATHJAX_SCRIPT = "<script type=\"text/javascript\" src=\"file://"
			+ Environment.getExternalStorageDirectory() + "/mathjax/mathjax/MathJax.js?config=TeX-AMS-MML_HTMLorMML\"></script>";
	/**
	 * Read once at class load from the running device.
	 */
	public static int CURRENT_API_LEVEL = Build.VERSION.SDK_INT;

	// user, institution and join state
	public static String user_id = "", roldID = "", role_check = "", store_select = "", logoutcheck = "",
			InstitutionIds = "", InstitutionNames = "", join_check = "", join_tab = "", inst_join_popup_check = "",
			join_set_aadhar_no = "", join_set_aadhar_no_show_hide = "", join_set_class_show_hide = "",
			join_set_course_show_hide = "", join_set_dept_show_hide = "", join_set_registration_no = "",
			join_set_registration_no_show_hide = "", reg_no = "";
	public static ArrayList<String> pending_inst_ids = new ArrayList<String>();

	// class, course and department pickers
	public static String class_id = "", classId = "", clsId = "", Class_value = "", class_value = "", course_id = "",
			courseId = "", courseid = "", course_value = "", dep_id = "", deptId = "", dpt_id = "", department_id = "",
			dept_value = "", semester_value = "", stream_value = "", sub_code_val = "", subject_id = "",
			subject_name = "", subject_position = "", file_update = "";
	public static int sub_code_size;
	public static ArrayList<String> File_Assign_SubCode = new ArrayList<String>();
	public static ArrayList<String> File_UnAssign_SubCode = new ArrayList<String>();
	public static ArrayList<MyClassFacultyBean> fac_classcount = new ArrayList<MyClassFacultyBean>();
	public static ArrayList<MyClassStudentsBean> stud_classcount = new ArrayList<MyClassStudentsBean>();

	// attendance
	public static ArrayList<String> absent_ids = new ArrayList<String>();
	public static ArrayList<String> student_email = new ArrayList<String>();
	public static ArrayList<String> student_name = new ArrayList<String>();

	// tests and assessments
	public static String aptitude_id = "", aptitude_name = "", apt_lang_type = "", assessment_id = "", languageId = "",
			test_type = "", etest_swipe_check = "", check_swipe_status = "", extracted_file = "";
	public static boolean aptitude_complete, aptitude_sync_check, asses_complete, assess_intent, assess_sync_check,
			mFinalQuestion;
	public static int test_taken_count;
	public static ArrayList<AptitudeBean> mRewardlist = new ArrayList<AptitudeBean>();
	public static ArrayList<AptitudeBean> Selected_ans_list = new ArrayList<AptitudeBean>();
	public static HashMap<String, String> sel_answer_list = new HashMap<String, String>();
	public static ArrayList<String> func_questionsId = new ArrayList<String>();
	public static ArrayList<EtestBean> etest_array_list = new ArrayList<EtestBean>();
	public static ArrayList<String> etest_all_questionId = new ArrayList<String>(), etest_check_grid = new ArrayList<String>(),
			etest_json_ans = new ArrayList<String>(), etest_json_ansIds = new ArrayList<String>(),
			etest_json_quesIds = new ArrayList<String>(), etest_nat_ans = new ArrayList<String>(),
			etest_quesno_notans_review = new ArrayList<String>(), etest_quesno_review = new ArrayList<String>(),
			etest_visited_ans_ques = new ArrayList<String>(), reviewAttendedQueNo = new ArrayList<String>(),
			reviewNotAttendedQueNo = new ArrayList<String>(), visitedMobQuesId = new ArrayList<String>(),
			visitedQuesId = new ArrayList<String>();
	public static String[] ExtLinks = new String[0], ImpQuestions = new String[0];

	// store, wallet and downloads
	public static String store_bookid = "", store_main_sel_cat_name = "", total_gst = "", total_payment = "",
			total_price = "", wallet_bal = "", wallect_check_status = "", zero_pay = "", share_btn_clode = "",
			extension = "";
	public static boolean is_book_store, is_book_sub, is_book_expab, is_store_cat_select, is_trial, downloading,
			progressing;
	public static int store_cat_select_id = -1, DownloadComplete, downloadCount, progress_percentage;
	public static ArrayList<LibraryBean> store_cat_list = new ArrayList<LibraryBean>();
	public static ArrayList<Object> arrayListDownloadedBooks = new ArrayList<Object>();
	public static ArrayList<String> DownloadIdList = new ArrayList<String>();
	public static HashMap<String, String> book_update_check = new HashMap<String, String>();

	// reader
	public static String cntId = "", strFixedLayoutContentsPath = "", thubnailFolderPath = "";
	public static int CurrentPageIndex;
	public static boolean containAudio, containReadAloud, containVideo;
	public static ArrayList<String> lektzFonts = new ArrayList<String>();
	/**
	 * Filled in step by ScormContentCreation: entry i is an item's title, and entry i of
	 * arrayListRenderingOrder is that item's launch path.
	 */
	public static ArrayList<Object> arrayListItems = new ArrayList<Object>();
	public static ArrayList<Object> arrayListRenderingOrder = new ArrayList<Object>();
	/**
	 * Spine order (spine id, href) of a fixed-layout EPUB, cleared by ContentCreator before each
	 * EPUB is read.
	 */
	public static ArrayList<Map.Entry<String, String>> arrFixedLayoutTOC = new ArrayList<Map.Entry<String, String>>();
	public static ArrayList<TocBean> tocContents = new ArrayList<TocBean>();
	/**
	 * Spine id to media overlay href. Only pages whose overlay resolves to a manifest item appear
	 * here.
	 */
	public static HashMap<String, String> mediaOverlayContents = new HashMap<String, String>();
	/**
	 * SCORM title to launch path. A repeated title keeps only the last path.
	 */
	public static HashMap<String, String> hsmap = new HashMap<String, String>();

	// screen flags and sync
	public static boolean alreadyclicked, books_sync, bottombar_check, cal_sync, is_direct_login, is_login_sync_needed,
			is_profile_sync_completed, is_search_enabled, isconnectionchecked, ishomechecked, ismessagechecked,
			mess_sync, need_book_sync, personal_login, reg_sucess, welcome_kit_sync, wrong_password;
	public static int is_login_redirect;

	public Common() {
	}

	/**
	 * True when the device has a connected network.
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A device without the connectivity service counts as offline.
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isConnectingToInternet(Context context) {
		// Same result as isOnline.
		return isOnline(context);
	}

	public static void ShowAlertDialog(Context context, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		// A positive button with a null listener only dismisses the dialog.
		builder.setPositiveButton(context.getResources().getString(R.string.ok), null);
		builder.show();
	}

	public boolean isValidEmailId(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
	}

	/**
	 * Whole file as UTF-8 text.
	 */
	public static String readFile(String path) throws IOException {
		// Errors from opening or reading reach the caller, and the stream is closed in finally
		// either way.
		InputStream in = new FileInputStream(path);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			// The bytes are decoded once at the end, so a multibyte character split across two
			// 4096-byte reads stays whole.
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	public static void Unzip(InputStream is, String targetDirectory) throws IOException {
		// The Unzip object is discarded, so only the work done during its construction has any
		// effect.
		new Unzip(is, targetDirectory);
	}

	/**
	 * "h:m:s" (or "m:s") to seconds; the parts need not be zero-padded.
	 */
	public static int time_conversion(String time) {
		int seconds = 0;
		// Each part multiplies the total so far by 60: "1:02:03" gives ((1*60)+2)*60+3 = 3723, and
		// "2:5" gives 125. An empty or non-numeric part throws NumberFormatException.
		for (String part : time.trim().split(":")) {
			seconds = seconds * 60 + Integer.parseInt(part.trim());
		}
		return seconds;
	}

	public static String sec_to_time(int seconds) {
		// Hours are not capped at 24: 3723 gives "01:02:03", and 90000 gives "25:00:00".
		return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
	}

	public static String min_to_time(int minutes) {
		// For example, 90 gives "01:30:00". Values above 35791394 minutes overflow int when
		// multiplied by 60.
		return sec_to_time(minutes * 60);
	}

	/**
	 * Applies the language in Common.lang to the activity's resources.
	 */
	public static void setLanguage(Activity activity) {
		// The locale is built from the language code in lang and also becomes the JVM default, so
		// later formatting follows it.
		Locale locale = new Locale(lang);
		Locale.setDefault(locale);
		android.content.res.Configuration config = activity.getResources().getConfiguration();
		// Changes the activity Resources' configuration and pushes it back. Text already shown in
		// views keeps its old language until it is set again.
		config.locale = locale;
		activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
	}

	public static void setSyncDateTime(Activity activity) {
		// Stored as text in the device's default locale, using a 12-hour clock with an AM/PM
		// marker.
		AELUtil.setPreference(activity, "SyncDateTime",
				new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault()).format(new Date()));
	}

	public static String getSyncDateTime(Activity activity) {
		// Returns "" when no sync time has been stored yet.
		return AELUtil.getPreference(activity, "SyncDateTime", "");
	}

	/**
	 * Book names from RecentlyReadBook, most recently read first.
	 */
	public static ArrayList<String> getRecentlyReadBook(Activity activity) {
		ArrayList<String> list = new ArrayList<String>();
		SQLiteDatabase db = new DBHelper(activity, "AELULektz", null, 33).getReadableDatabase();
		// The user id is read as an int preference (0 when unset) and bound as text, so only that
		// user's rows come back, newest date_time first.
		Cursor c = db.rawQuery("SELECT book_name FROM RecentlyReadBook WHERE user_id = ? ORDER BY date_time DESC",
				new String[]{String.valueOf(AELUtil.getPreference(activity, "UserId", 0))});
		// One entry per row, so a book with several rows appears several times.
		while (c.moveToNext()) {
			list.add(c.getString(0));
		}
		c.close();
		db.close();
		return list;
	}
}
