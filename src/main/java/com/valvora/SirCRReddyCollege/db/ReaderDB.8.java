package com.valvora.SirCRReddyCollege.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.valvora.SirCRReddyCollege.bean.AptitudeBean;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Common_Preference;
import java.util.ArrayList;

/**
 * Static helpers over the SQLite database "AELULektz", schema version 33. Every method opens its
 * own DBHelper, so a caller never holds a connection between calls.
 */
@SuppressLint("SimpleDateFormat")
public class ReaderDB {

	/**
	 * Stores one answer row in language_details for a question of a language test. The user id is
	 * read from the preference "UserId", defaulting to 0. questionCount and quesId are accepted
	 * but not written.
	 */
	public static void update_languagetest(Context context,
			String apttudefirstId, int questionCount, String quesId,
			String correctans, String selectedAnswer, String qnId, String ansId) 
	{

		String userid = String.valueOf(AELUtil.getPreference(context,
				"UserId", 0));
		DBHelper db = new DBHelper(context, "AELULektz", null, 33);

		SQLiteDatabase database = db.getReadableDatabase();
		SQLiteDatabase database2 = db.getWritableDatabase();

		ContentValues map = new ContentValues();

		map.put("aptitude_id", apttudefirstId);
		map.put("user_id", userid);
		map.put("question_id", qnId);

		// is_answer is only put when something was selected. An empty selection leaves the column
		// out of the insert, so the column default applies.
		if (!selectedAnswer.equals("")) {
			map.put("is_answer", 1);
		}
		// Scoring is an exact, case-sensitive string match worth 1 mark. If both the selection and
		// correctans are empty, they still match and score 1.
		if (selectedAnswer.equals(correctans)) {

			map.put("is_correct", 1);
			map.put("marks", 1);
		} else {
			map.put("is_correct", 0);
			map.put("marks", 0);
		}
		map.put("correct_ans", correctans);
		map.put("selected_ans", selectedAnswer);
		map.put("optionId", ansId);

		try {
			String qrys = "SELECT * FROM language_details"
					+ " WHERE aptitude_id = ?"
					+ " AND question_id = ?";

			// The duplicate check matches on aptitude_id and question_id only, not user_id. A row
			// for the same question from any user blocks this insert.
			Cursor cursor = database.rawQuery(qrys, new String[] {
					String.valueOf(apttudefirstId), String.valueOf(qnId) });

			// Each question is stored only once per test
			if (cursor.getCount() < 1) {

				// An existing row is never updated, so the first stored answer for a question is
				// kept and later ones are dropped.
				database2.insert("language_details", null, map);

			}

			cursor.close();

		} catch (Exception ex) {
			// Any failure is only printed. The caller gets no signal that the answer was not
			// stored.
			ex.printStackTrace();
		} finally {
			database2.close();

			database.close();

			db.close();

		}

	}

	/**
	 * Saves or updates the summary row of a language test in language_info for the current user.
	 * Each getter value from the bean is copied into a column of the same meaning.
	 */
	public static void add_language(Context context, AptitudeBean aptitudeBean) {

		DBHelper db = new DBHelper(context, "AELULektz", null, 33);

		SQLiteDatabase database2 = db.getReadableDatabase();
		SQLiteDatabase database = db.getWritableDatabase();
		String userid = String.valueOf(AELUtil.getPreference(context,
				"UserId", 0));
		ContentValues map = new ContentValues();
		{
			map.put("user_id", userid);

			map.put("aptitude_id",
					aptitudeBean.getmPackageId());

			map.put("a_name", aptitudeBean.getmPackageName());
			map.put("a_duration", aptitudeBean.getmDuration());
			map.put("a_path", aptitudeBean.getmAptitudePath());

			map.put("a_no_of_question", aptitudeBean.getmNo_ques());
			map.put("a_status", aptitudeBean.getmTestStatus());
			map.put("a_correct", aptitudeBean.getmNumCorrect());
			map.put("a_wrong", aptitudeBean.getmNumWrong());

			map.put("a_spend",
					aptitudeBean.getmTotalTimeSpend());

			map.put("a_marks", aptitudeBean.getmTotalMark());

			map.put("a_marks_obtained",
					aptitudeBean.getmMarkObtain());

			map.put("mark_for_eac", aptitudeBean.getmMarks());

			map.put("a_total_answered",
					aptitudeBean.getmTotalAnswer());

			try {
				String qrys = "SELECT * FROM language_info"
						+ " WHERE user_id = ?"
						+ " AND aptitude_id = ?";

				// The lookup is scoped to user_id and aptitude_id, but the update below matches on
				// aptitude_id alone.
				Cursor cursor = database2.rawQuery(qrys, new String[] {
						userid, String.valueOf(aptitudeBean.getmPackageId()) });

				// No row yet and status "0" inserts a first row. getmTestStatus must not be null,
				// or the exception is caught and nothing is written.
				if (cursor.getCount() < 1
						&& aptitudeBean.getmTestStatus().equalsIgnoreCase("0")) {

					database.insert(
							"language_info", null, map);

				}

				else if (cursor.getCount() >= 1
						&& aptitudeBean.getmTestStatus()
								.equalsIgnoreCase("1")) {
					// With a row present and status "1", every language_info row with this
					// aptitude_id is overwritten, whatever its user_id.
					String where = "aptitude_id = ?";
					database.update("language_info", map, where,
							new String[] { String.valueOf(aptitudeBean.getmPackageId()) });
				} else {
					// Every other case inserts. This includes an existing row with status "0",
					// which adds a second row for the same test.
					database.insert(
							"language_info", null, map);
				}
				cursor.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {

				database.close();
				database2.close();
				db.close();
			}
		}

	}
	

	
	
	// Returns the number of answered questions, the marks and the number of correct answers
	public static ArrayList<String> get_marksforlanguage(Context ctx) {
		int corrCount = 0;

		int k = 0;
		ArrayList<String> gettest = new ArrayList<String>();
		gettest.clear();
		try {
			DBHelper db = new DBHelper(ctx, "AELULektz", null, 33);
			SQLiteDatabase database2 = db.getReadableDatabase();

			Cursor cursor;
			String query2 = "SELECT * FROM language_details where aptitude_id = ?"
							+ " " + "AND"
							+ " " + "is_answer" + ""
							+ " " + "="
							+ "'1'"; 
			// The test comes from the shared field Common.languageId, not from a parameter. Rows
			// are not filtered by user.
			cursor = database2.rawQuery(query2, new String[] { String.valueOf(Common.languageId) });
			int count = 0;
			if (cursor.getCount() > 0) {

				cursor.moveToFirst();
				do {
					try {
						// A row whose marks or is_correct cannot be read is skipped silently, but
						// it is still included in the count at index 0.
						count += Integer.parseInt(cursor.getString(cursor
								.getColumnIndex("marks")));
						if(cursor.getString(cursor.getColumnIndex("is_correct")).equals("1"))
						{
							corrCount += 1;
						}
					} catch (Exception e) {

					}

				} while (cursor.moveToNext());
			}

			// With no answered rows, the result is ["0", "0", "0"]. If the query itself fails, the
			// list is returned empty.
			gettest.add(k, String.valueOf(cursor.getCount()));

			gettest.add(k + 1, String.valueOf(count));
			gettest.add(k + 2, String.valueOf(corrCount));
			
			cursor.close();

			database2.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return gettest;
	}
	
	/**
	 * Reads language_info rows of the current user as beans. An empty question_id returns all of
	 * that user's tests, and any other value returns only the test with that aptitude_id.
	 */
	public static ArrayList<AptitudeBean> get_languagelist(Context ctx,
			String question_id) {
		AptitudeBean aptitudeBean;
		ArrayList<AptitudeBean> listArray = new ArrayList<AptitudeBean>();

		String userid = String.valueOf(AELUtil.getPreference(ctx,
				"UserId", 0));

		try {
			DBHelper db = new DBHelper(ctx, "AELULektz", null, 33);
			SQLiteDatabase database2 = db.getReadableDatabase();

			String query1 = "SELECT * FROM" + " "
					+ "language_info" + " " + "where" + " "
					+ "user_id" + " " + "=" + " ?";

			// This cursor is not read.
			database2.rawQuery(query1, new String[] { userid });

			Cursor cursor2;
			// A null question_id throws here. The exception is caught, and an empty list is
			// returned.
			if (question_id.equals(null) || question_id.equals("")){
				String query2 = "SELECT * FROM " + "language_info"
						+ " " + "where" + " " + "user_id" + " "
						+ "=" + " ?";
				cursor2 = database2.rawQuery(query2, new String[] { userid });
			} 

			else
			{
				
				String query2 = "SELECT * FROM" + " "
								+ "language_info" + " " + "where"
								+ " " + "user_id" + " " + "=" + " ?"
								+ " " + "AND"+ " " 
								+ "aptitude_id" + "" + "=" + "?";
			
				cursor2 = database2.rawQuery(query2, new String[] { userid, question_id });
			}

			if (cursor2.getCount() > 0) {
				cursor2.moveToFirst();
				do {

					aptitudeBean = new AptitudeBean();

					aptitudeBean
							.setmPackageId(cursor2.getString(cursor2
									.getColumnIndex("aptitude_id")));
					aptitudeBean
							.setmPackageName(cursor2.getString(cursor2
									.getColumnIndex("a_name")));
					aptitudeBean.setmDuration(cursor2.getString(cursor2
							.getColumnIndex("a_duration")));
					aptitudeBean.setmAptitudePath(cursor2.getString(cursor2
							.getColumnIndex("a_path")));
					aptitudeBean.setmNo_ques(cursor2.getString(cursor2
							.getColumnIndex("a_no_of_question")));
					aptitudeBean.setmTestStatus(cursor2.getString(cursor2
							.getColumnIndex("a_status")));
					aptitudeBean.setmNumCorrect(cursor2.getString(cursor2
							.getColumnIndex("a_correct")));
					aptitudeBean.setmNumWrong(cursor2.getString(cursor2
							.getColumnIndex("a_wrong")));
					aptitudeBean.setmTotalTimeSpend(cursor2
							.getString(cursor2
									.getColumnIndex("a_spend")));
					aptitudeBean
							.setmTotalMark(cursor2.getString(cursor2
									.getColumnIndex("a_marks")));
					aptitudeBean.setmMarkObtain(cursor2.getString(cursor2
							.getColumnIndex("a_marks_obtained")));
					aptitudeBean.setmTotalAnswer(cursor2.getString(cursor2
							.getColumnIndex("a_total_answered")));
					aptitudeBean.setmMarks(cursor2.getString(cursor2
							.getColumnIndex("mark_for_eac")));

					listArray.add(aptitudeBean);
				} while (cursor2.moveToNext());
			}

			cursor2.close();

			database2.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return listArray;

	}
	/**
	 * Returns selected_ans, in cursor order, for the current user's rows of the test in
	 * Common.languageId. It is an empty list when there are none or on failure.
	 */
	public static ArrayList<String> GetCorrectListforlanguage(Context ctx) {
		ArrayList<String> correct_answer_list = new ArrayList<String>();
		correct_answer_list.clear();
		String userid = String.valueOf(AELUtil.getPreference(ctx,
				"UserId", 0));
		try {

			DBHelper dbHelper = new DBHelper(ctx, "AELULektz", null, 33);

			SQLiteDatabase database2 = dbHelper.getReadableDatabase();

			Cursor cursor = null;

			String query2 = "SELECT * FROM" + " "
							+ "language_details" + " " + "where"
							+ " " + "aptitude_id" + " " + "=" + " ?"
							+ " " + "AND" + " "
							+ "user_id" + " " + "=" + " ?";
			cursor = database2.rawQuery(query2, new String[] {
					String.valueOf(Common.languageId), userid });

			if (cursor.getCount() > 0) {

				// A fresh cursor sits before the first row, so moveToNext alone visits every row.
				while (cursor.moveToNext()) {

					correct_answer_list.add(cursor.getString(cursor
							.getColumnIndex("selected_ans")));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return correct_answer_list;
	}
	/**
	 * Same as GetCorrectListforlanguage, but the test id is passed in as langid.
	 */
	public static ArrayList<String> GetCorrectListforLang(Context ctx, String langid) {
		ArrayList<String> correct_answer_list = new ArrayList<String>();
		correct_answer_list.clear();
		String userid = String.valueOf(AELUtil.getPreference(ctx,
				"UserId", 0));
		try {

			DBHelper dbHelper = new DBHelper(ctx, "AELULektz", null, 33);

			SQLiteDatabase database2 = dbHelper.getReadableDatabase();

			Cursor cursor = null;

			String query2 = "SELECT * FROM" + " "
							+ "language_details" + " " + "where"
							+ " " + "aptitude_id" + " " + "=" + " ?"
							+ " " + "AND" + " "
							+ "user_id" + " " + "=" + " ?";
			cursor = database2.rawQuery(query2, new String[] {
					String.valueOf(langid), userid });

			if (cursor.getCount() > 0) {

				while (cursor.moveToNext()) {

					correct_answer_list.add(cursor.getString(cursor
							.getColumnIndex("selected_ans")));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return correct_answer_list;
	}

	/**
	 * Deletes every aptitude_info row, for all users.
	 */
	public void deleteaptitudeTable(Context ctx)
	{
		DBHelper db = new DBHelper(ctx, "AELULektz", null, 33);
		SQLiteDatabase sqdb=db.getWritableDatabase();
		sqdb.delete("aptitude_info", null, null);
		
		sqdb.close();
		
	}
	
	/**
	 * Deletes every language_info row, for all users.
	 */
	public void deletelanguageTable(Context ctx)
	{
		DBHelper db = new DBHelper(ctx, "AELULektz", null, 33);
		SQLiteDatabase sqdb=db.getWritableDatabase();
		sqdb.delete("language_info", null, null);
		
		sqdb.close();
		
	}
	
	/**
	 * Returns all language_info rows of the current user as beans, in cursor order. The list is
	 * empty when there are none or on failure.
	 */
	public static ArrayList<AptitudeBean> get_language(Context ctx) {
		AptitudeBean aptitudeBean;
		ArrayList<AptitudeBean> listArray = new ArrayList<AptitudeBean>();

		String userid = String.valueOf(AELUtil.getPreference(ctx,
				"UserId", 0));

		try {
			DBHelper db = new DBHelper(ctx, "AELULektz", null, 33);
			SQLiteDatabase database2 = db.getReadableDatabase();

			String query1 = "SELECT * FROM "
					+ "language_info" + " " + "where"
					+ " " + "user_id" + " " + "=" + " ?";

			Cursor cursor = database2.rawQuery(query1, new String[] { userid });

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {

					aptitudeBean = new AptitudeBean();

					aptitudeBean
							.setmPackageId(cursor.getString(cursor.getColumnIndex("aptitude_id")));
					aptitudeBean
							.setmPackageName(cursor.getString(cursor.getColumnIndex("a_name")));
					aptitudeBean.setmDuration(cursor.getString(cursor.getColumnIndex("a_duration")));
					aptitudeBean.setmAptitudePath(cursor.getString(cursor.getColumnIndex("a_path")));
					aptitudeBean.setmNo_ques(cursor.getString(cursor.getColumnIndex("a_no_of_question")));
					aptitudeBean.setmTestStatus(cursor.getString(cursor
							.getColumnIndex("a_status")));
					aptitudeBean.setmNumCorrect(cursor.getString(cursor
							.getColumnIndex("a_correct")));
					aptitudeBean.setmNumWrong(cursor.getString(cursor.getColumnIndex("a_wrong")));
					aptitudeBean.setmTotalTimeSpend(cursor.getString(cursor
							.getColumnIndex("a_spend")));
					aptitudeBean
							.setmTotalMark(cursor.getString(cursor.getColumnIndex("a_marks")));
					aptitudeBean.setmMarkObtain(cursor.getString(cursor.getColumnIndex("a_marks_obtained")));
					aptitudeBean.setmTotalAnswer(cursor.getString(cursor.getColumnIndex("a_total_answered")));
					aptitudeBean.setmMarks(cursor.getString(cursor
							.getColumnIndex("mark_for_eac")));


					listArray.add(aptitudeBean);
				} while (cursor.moveToNext());
			}

			cursor.close();

			database2.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return listArray;

	}
	/**
	 * Returns selected_ans from aptitude_details for the given test and the current user, in
	 * cursor order.
	 */
	public static ArrayList<String> GetCorrectListforaptitude(Context ctx, String aptt_id)
	{
		ArrayList<String> correct_answer_list = new ArrayList<String>();
		correct_answer_list.clear();
		String userid = String.valueOf(AELUtil.getPreference(ctx,
				"UserId", 0));
		try {

			DBHelper dbHelper = new DBHelper(ctx, "AELULektz", null, 33);

			SQLiteDatabase database2 = dbHelper.getReadableDatabase();

			Cursor cursor = null;

			String query2 = "SELECT * FROM" + " "
							+ "aptitude_details" + " " + "where"
							+ " " + "aptitude_id" + " " + "=" + " ?"
							+ " " + "AND" + " "
							+ "user_id" + " " + "=" + " ?";
			cursor = database2.rawQuery(query2, new String[] {
					String.valueOf(aptt_id), userid });

			if (cursor.getCount() > 0) {

				while (cursor.moveToNext()) {

					correct_answer_list.add(cursor.getString(cursor
							.getColumnIndex("selected_ans")));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return correct_answer_list;
	}
	
	/**
	 * Returns question_id from aptitude_details for the given test and user. No ORDER BY is used,
	 * so matching indexes with the other per-row lists relies on SQLite returning rows in the same
	 * order for the same query.
	 */
	public static ArrayList<String> getQuestionList( Context ctx,String aptt_id) {
		
		ArrayList<String> correct_answer_list = new ArrayList<String>();
		correct_answer_list.clear();
		String userid = String.valueOf(AELUtil.getPreference(ctx,
				"UserId", 0));
		try {

			DBHelper dbHelper = new DBHelper(ctx, "AELULektz", null, 33);

			SQLiteDatabase database2 = dbHelper.getReadableDatabase();

			Cursor cursor = null;

			String query2 = "SELECT * FROM" + " "
							+ "aptitude_details" + " " + "where"
							+ " " + "aptitude_id" + " " + "=" + " ?"
							+ " " + "AND" + " "
							+ "user_id" + " " + "=" + " ?";
			cursor = database2.rawQuery(query2, new String[] {
					String.valueOf(aptt_id), userid });

			if (cursor.getCount() > 0) {

				while (cursor.moveToNext()) {

					correct_answer_list.add(cursor.getString(cursor
							.getColumnIndex("question_id")));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return correct_answer_list;
	}
	
	/**
	 * Returns optionId from aptitude_details for the given test and user, in cursor order.
	 */
	public static ArrayList<String> getOptionIdList( Context ctx,String aptt_id) {
		
		ArrayList<String> correct_answer_list = new ArrayList<String>();
		correct_answer_list.clear();
		String userid = String.valueOf(AELUtil.getPreference(ctx,
				"UserId", 0));
		try {

			DBHelper dbHelper = new DBHelper(ctx, "AELULektz", null, 33);

			SQLiteDatabase database2 = dbHelper.getReadableDatabase();

			Cursor cursor = null;

			String query2 = "SELECT * FROM" + " "
							+ "aptitude_details" + " " + "where"
							+ " " + "aptitude_id" + " " + "=" + " ?"
							+ " " + "AND" + " "
							+ "user_id" + " " + "=" + " ?";
			cursor = database2.rawQuery(query2, new String[] {
					String.valueOf(aptt_id), userid });

			if (cursor.getCount() > 0) {

				while (cursor.moveToNext()) {

					correct_answer_list.add(cursor.getString(cursor
							.getColumnIndex("optionId")));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return correct_answer_list;
	}
	
	/**
	 * Returns optionId from language_details for the given test and user, in cursor order.
	 */
	public static ArrayList<String> getOptionIdListforLang( Context ctx,String aptt_id) {
		
		ArrayList<String> correct_answer_list = new ArrayList<String>();
		correct_answer_list.clear();
		String userid = String.valueOf(AELUtil.getPreference(ctx,
				"UserId", 0));
		try {

			DBHelper dbHelper = new DBHelper(ctx, "AELULektz", null, 33);

			SQLiteDatabase database2 = dbHelper.getReadableDatabase();

			Cursor cursor = null;

			String query2 = "SELECT * FROM" + " "
							+ "language_details" + " " + "where"
							+ " " + "aptitude_id" + " " + "=" + " ?"
							+ " " + "AND" + " "
							+ "user_id" + " " + "=" + " ?";
			cursor = database2.rawQuery(query2, new String[] {
					String.valueOf(aptt_id), userid });

			if (cursor.getCount() > 0) {

				while (cursor.moveToNext()) {

					correct_answer_list.add(cursor.getString(cursor
							.getColumnIndex("optionId")));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return correct_answer_list;
	}
	/**
	 * Returns question_id from language_details for the given test and user, in cursor order.
	 */
	public static ArrayList<String> getQuestionListforLang( Context ctx,String aptt_id) {
		
		ArrayList<String> correct_answer_list = new ArrayList<String>();
		correct_answer_list.clear();
		String userid = String.valueOf(AELUtil.getPreference(ctx,
				"UserId", 0));
		try {

			DBHelper dbHelper = new DBHelper(ctx, "AELULektz", null, 33);

			SQLiteDatabase database2 = dbHelper.getReadableDatabase();

			Cursor cursor = null;

			String query2 = "SELECT * FROM" + " "
							+ "language_details" + " " + "where"
							+ " " + "aptitude_id" + " " + "=" + " ?"
							+ " " + "AND" + " "
							+ "user_id" + " " + "=" + " ?";
			cursor = database2.rawQuery(query2, new String[] {
					String.valueOf(aptt_id), userid });

			if (cursor.getCount() > 0) {

				while (cursor.moveToNext()) {

					correct_answer_list.add(cursor.getString(cursor
							.getColumnIndex("question_id")));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return correct_answer_list;
	}
	
	/**
	 * The aptitude counterpart of update_languagetest, writing to aptitude_details. query_counter
	 * and out_title are not written.
	 */
	public static void update_aptitudetest(Context context,
			String aptt_first_id, int query_counter, String out_title,
			String corr_ans, String out_img_opt, 
			String quidid,String optid)
	{
		
	
		DBHelper db = new DBHelper(context, "AELULektz", null, 33);

		

		SQLiteDatabase database2 = db.getReadableDatabase();
		SQLiteDatabase database = db.getWritableDatabase();

		ContentValues map = new ContentValues();
		map.put("aptitude_id", aptt_first_id);

		// The user id is stored here as an Integer, while the language table receives it as a
		// String.
		map.put("user_id", Integer.valueOf(AELUtil.getPreference(context,
				"UserId", 0)));
		map.put("question_id", quidid);

		if (!out_img_opt.equals("")) {
			map.put("is_answer", 1);
		}
		// Scoring is the same exact-match rule: one mark for a match, zero otherwise.
		if (out_img_opt.equals(corr_ans)) {
			map.put("is_correct", 1);
			map.put("marks", 1);
		} else {
			map.put("is_correct", 0);
			map.put("marks", 0);
		}
		map.put("correct_ans", corr_ans);
		map.put("selected_ans", out_img_opt);
		map.put("optionId", optid);

		try {

			String qrys = "SELECT * FROM aptitude_details WHERE aptitude_id = ? AND question_id = ?";    
		      
		    // The duplicate check ignores user_id, so the first stored answer for this test and
		    // question wins.
		    Cursor cursor = database2.rawQuery(qrys, new String[] {
		    		String.valueOf(aptt_first_id), String.valueOf(quidid) });    
		    // Each question is stored only once per test
		    if(cursor.getCount() < 1){
		          
		         database.insert("aptitude_details", null, map);
		 
		        
		    }
		    
				cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			database.close();
			database2.close();
			db.close();
			
		}

		}
	
	/**
	 * Returns selected_ans for the test in the shared field Common.aptitude_id and the current
	 * user.
	 */
	public static ArrayList<String> getansweridList( Context ctx)
	{

		ArrayList<String> correct_answer_list = new ArrayList<String>();
		correct_answer_list.clear();
		try {

			DBHelper dbHelper = new DBHelper(ctx, "AELULektz", null, 33);

			SQLiteDatabase database2 = dbHelper.getReadableDatabase();
			String userid = String.valueOf(AELUtil.getPreference(ctx,
					"UserId", 0));

			Cursor cursor = null;

			String query2 = "SELECT * FROM" + " "
					+ "aptitude_details" + " " + "where"
					+ " " + "aptitude_id" + " " + "=" + " ?"
					+ " " + "AND" + " "
					+ "user_id" + " " + "=" + " ?";
			cursor = database2.rawQuery(query2, new String[] {
					String.valueOf(Common.aptitude_id), userid });

			if (cursor.getCount() > 0) {

				while (cursor.moveToNext()) {

					correct_answer_list.add(cursor.getString(cursor
							.getColumnIndex("selected_ans")));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return correct_answer_list;
		
	}
		
	/**
	 * Returns all aptitude_info rows of the current user as beans. The list is empty when there
	 * are none or on failure.
	 */
	public static ArrayList<AptitudeBean> get_aptitude(Context ctx) {
		AptitudeBean aptitudeBean;
		ArrayList<AptitudeBean> listArray = new ArrayList<AptitudeBean>();

		try {
			DBHelper db = new DBHelper(ctx, "AELULektz", null, 33);
			SQLiteDatabase database2 = db.getReadableDatabase();

			String query1 = "SELECT * FROM"
					+ " "
					+ "aptitude_info"
					+ " "
					+ "where"
					+ " "
					+ "user_id"
					+ " "
					+ "="
					+ " ?";

			Cursor cursor = database2.rawQuery(query1, new String[] {
					String.valueOf(AELUtil.getPreference(ctx,
							"UserId", 0)) });

			

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {

					aptitudeBean = new AptitudeBean();
					aptitudeBean
							.setmPackageId(cursor.getString(cursor
									.getColumnIndex("aptitude_id")));
					aptitudeBean
							.setmPackageName(cursor.getString(cursor
									.getColumnIndex("a_name")));
					aptitudeBean.setmDuration(cursor.getString(cursor
							.getColumnIndex("a_duration")));
					aptitudeBean.setmAptitudePath(cursor.getString(cursor
							.getColumnIndex("a_path")));
					aptitudeBean.setmNo_ques(cursor.getString(cursor
							.getColumnIndex("a_no_of_question")));
					aptitudeBean.setmTestStatus(cursor.getString(cursor
							.getColumnIndex("a_status")));
					aptitudeBean.setmNumCorrect(cursor.getString(cursor
							.getColumnIndex("a_correct")));
					aptitudeBean.setmNumWrong(cursor.getString(cursor
							.getColumnIndex("a_wrong")));
					aptitudeBean.setmTotalTimeSpend(cursor.getString(cursor
							.getColumnIndex("a_spend")));
					aptitudeBean
							.setmTotalMark(cursor.getString(cursor.getColumnIndex("a_marks")));
					aptitudeBean.setmMarkObtain(cursor.getString(cursor
							.getColumnIndex("a_marks_obtained")));
					aptitudeBean.setmTotalAnswer(cursor.getString(cursor
							.getColumnIndex("a_total_answered")));
					aptitudeBean.setmMarks(cursor.getString(cursor
							.getColumnIndex("mark_for_eac")));

					listArray.add(aptitudeBean);
				} while (cursor.moveToNext());
			}

			cursor.close();

			database2.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return listArray;

	}
	
	

	/**
	 * Records one attended answer in aptlangtestattend. The userid parameter is ignored, and the
	 * user is read from Common_Preference instead.
	 */
	public void insert_AptLang(Context context, String userid,
			String apt_id, String question_id, String ans_id) {

		DBHelper db = new DBHelper(context, "AELULektz", null, 33);

		SQLiteDatabase database = db.getWritableDatabase();

		ContentValues map = new ContentValues();

		map.put("user_id", Common_Preference.getuserid(context));
		map.put("package_id", apt_id);
		map.put("question_id", question_id);
		map.put("selected_answer_id", ans_id);

		database.insert("aptlangtestattend", null,
				map);
		database.close();
	}

	/**
	 * Records a question status in aptlangstatus. The userid parameter is ignored here as well.
	 */
	public void insert_AptLangStatus(Context context, String userid,
			String apt_first_id, String question_id, String question_status, String answer_id) {

		DBHelper db = new DBHelper(context, "AELULektz", null, 33);

		SQLiteDatabase database = db.getWritableDatabase();

		ContentValues map = new ContentValues();

		map.put("user_id", Common_Preference.getuserid(context));
		map.put("package_id", apt_first_id);
		map.put("question_id", question_id);
		map.put("status", question_status);
		map.put("sel_ans", answer_id);

		database.insert("aptlangstatus", null,
				map);
		db.close();
		database.close();
	}

	

	
}
