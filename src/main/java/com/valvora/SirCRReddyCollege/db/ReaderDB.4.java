package com.valvora.SirCRReddyCollege.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.valvora.SirCRReddyCollege.bean.AssessmentBean;
import com.valvora.SirCRReddyCollege.bean.CollectionBean;
import com.valvora.SirCRReddyCollege.bean.LibraryBean;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.StoreDownloadInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class ReaderDB {

	public static void addCollections(Context context, CollectionBean bean) {
		Cursor cursor = null;
		DBHelper dbhelper = null;
		SQLiteDatabase readDatabase = null;
		SQLiteDatabase writeDatabase = null;
		try {
			// Every method opens the same database name and version; a mismatch in either between
			// calls would make DBHelper treat it as a different or upgraded database.
			dbhelper = new DBHelper(context, "AELULektz", null, 33);
			readDatabase = dbhelper.getReadableDatabase();
			writeDatabase = dbhelper.getWritableDatabase();
			ContentValues initialValues = new ContentValues();
			initialValues.put("user_id", bean.getUserId());
			initialValues.put("collection_id", bean.getCollectionId());
			initialValues.put("book_id", bean.getBookID());
			initialValues.put("book_name", bean.getBookName());
			initialValues.put("book_type", bean.getFileType());
			initialValues.put("book_thumbnail_url",
					bean.getBookThumbnailUrl());
			initialValues.put("image_path",
					bean.getImageThumbnailUrl());
			initialValues.put("book_description",
					bean.getBookDescription());
			initialValues.put("content_id", bean.getContentId());
			initialValues.put("sub_code", bean.getSubCode());
			
			initialValues.put("pub_book_type", bean.getBookCatTypeName());

			// With no user id, a row is matched by collection and publisher book type instead of
			// by user. A match means the book has been replaced, so its downloaded copy is
			// discarded below.
			if (bean.getUserId() == null) {
				boolean flag = false;
				try {
					cursor = readDatabase.rawQuery(
							"SELECT * FROM collections_books WHERE collection_id = ? AND pub_book_type = ?",
							new String[] { String.valueOf(bean.getCollectionId()),
									String.valueOf(bean.getBookCatTypeName()) });
					// The flag stays false if the query throws, so a failed lookup falls through
					// to a plain insert.
					if (cursor.getCount() > 0)
						flag = true;
				} catch (Exception exception) {
					exception.printStackTrace();
				}
				if (flag) {
					cursor.moveToFirst();
					// The update is keyed on book_id alone, even though the row was found by
					// collection_id and pub_book_type.
					writeDatabase.update("collections_books", initialValues, "book_id = ?",
							new String[] { String.valueOf(bean.getBookID()) });
					// The download record, extracted files, stored download info, page count and
					// per-book data are all cleared. The book then has to be downloaded again to
					// match the updated row.
					writeDatabase.delete("downloadedbook", "book_id = ?",
							new String[] { String.valueOf(bean.getBookID()) });
					ReaderDB rdb = new ReaderDB();
					// The extracted path is read before DeleteDB and DeleteBook run, in case those
					// clear what getExtractedPath reads.
					String root_path = rdb.getExtractedPath(context,
							bean.getBookID());
					AELUtil.deleteAll(new File(root_path));					
					StoreDownloadInfo.deleteDownloadInfo("" +bean.getBookID(), context);					
					rdb.DeleteTotalPageCount(context, bean.getBookID());
					rdb.DeleteDB(context, bean.getBookID());
					rdb.DeleteBook(context, bean.getBookID(), bean.getBookName());
				} else
					writeDatabase.insert("collections_books", null, initialValues);
			} else {
				// A signed-in user's row is identified by user, book and collection together. The
				// same book may sit in several collections as separate rows.
				boolean flag = false;
				try {
					cursor = readDatabase.rawQuery(
							"SELECT * FROM collections_books WHERE user_id = ? AND book_id = ? AND collection_id = ?",
							new String[] { String.valueOf(bean.getUserId()),
									String.valueOf(bean.getBookID()),
									String.valueOf(bean.getCollectionId()) });
					if (cursor.getCount() > 0)
						flag = true;
				} catch (Exception exception) {
					exception.printStackTrace();
				}
				if (flag) {
					cursor.moveToFirst();
					writeDatabase.update("collections_books", initialValues,
							"user_id = ? AND book_id = ? AND collection_id = ?",
							new String[] { String.valueOf(bean.getUserId()),
									String.valueOf(bean.getBookID()),
									String.valueOf(bean.getCollectionId()) });
				} else
					writeDatabase.insert("collections_books", null,
							initialValues);
			}
			cursor.close();
			writeDatabase.close();
			readDatabase.close();
			dbhelper.close();
		} catch (Exception e) {
			cursor.close();
			writeDatabase.close();
			readDatabase.close();
			dbhelper.close();
		}
	}

	/**
	 * This inserts without checking for an existing row, so calling it twice for the same book
	 * stores two rows.
	 */
	public static void addstorecollections(Context context, CollectionBean bean) {
		DBHelper dbhelper = null;
		SQLiteDatabase writeDatabase = null;
		try {
			dbhelper = new DBHelper(context, "AELULektz", null, 33);
			writeDatabase = dbhelper.getWritableDatabase();
			ContentValues initialValues = new ContentValues();
			initialValues.put("user_id", bean.getUserId());
			initialValues.put("collection_id", bean.getCollectionId());
			initialValues.put("book_id", bean.getBookID());
			initialValues.put("book_name", bean.getBookName());
			initialValues.put("book_type", bean.getFileType());
			initialValues.put("book_thumbnail_url",
					bean.getBookThumbnailUrl());
			initialValues.put("image_path",
					bean.getImageThumbnailUrl());
			initialValues.put("book_description",
					bean.getBookDescription());
			writeDatabase.insert("collections_books", null, initialValues);
		} catch (Exception e) {
		}
		writeDatabase.close();
		dbhelper.close();
	}

	public static ArrayList<Object> getPersonalBooks(Context context,
			ArrayList<Object> bookList) {
		/** Declaration and Initialization **/
		int userId;
		DBHelper dbhelper = null;
		SQLiteDatabase readDatabase = null;
		Cursor cursor = null;
		String selectQuery = new String();

		try {
			dbhelper = new DBHelper(context, "AELULektz", null, 33);
			readDatabase = dbhelper.getReadableDatabase();

			// The user id is stored as an int preference and defaults to 0 when no user is set.
			userId = AELUtil.getPreference(context, "UserId", 0);
			selectQuery = " WHERE library_type='Personal' AND user_id='"
					+ userId + "'";
			cursor = readDatabase.rawQuery("SELECT * FROM user_books"
					+ selectQuery, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					LibraryBean libraryBean = new LibraryBean();
					libraryBean.setBookid(cursor.getString(cursor
							.getColumnIndex("book_id")));
					libraryBean.setAuthor(cursor.getString(cursor
							.getColumnIndex("book_author")));
					libraryBean.setBookName(cursor.getString(cursor
							.getColumnIndex("book_title")));
					libraryBean.setDescription(cursor.getString(cursor
							.getColumnIndex("book_description")));
					libraryBean.setThumbnailUrl(cursor.getString(cursor
							.getColumnIndex("book_thumbnail_url")));
					// Main_Group_5 selects the file-type filter: 0 keeps every book, 1 keeps only
					// pdf and 2 keeps only epub. Any other value adds nothing.
					if (AELUtil.getPreference(context,
							"Main_Group_5", 0) == 0) {
						bookList.add(libraryBean);
					} else if (AELUtil.getPreference(context,
							"Main_Group_5", 0) == 1) {
						if (libraryBean.getFileType().equalsIgnoreCase("pdf"))
							bookList.add(libraryBean);
					} else if (AELUtil.getPreference(context,
							"Main_Group_5", 0) == 2) {
						if (libraryBean.getFileType().equalsIgnoreCase("epub"))
							bookList.add(libraryBean);
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			readDatabase.close();
			dbhelper.close();
		}

		return bookList;
	}

	/**
	 * This only inserts. If a row already exists for this user, assessment, course and class, it
	 * is left unchanged and the bean's newer values are dropped.
	 */
	public static void add_assessment(Context con, AssessmentBean bean) {
		Cursor cursor = null;
		DBHelper dbhelper = null;
		SQLiteDatabase readDatabase = null;
		SQLiteDatabase writeDatabase = null;
		dbhelper = new DBHelper(con, "AELULektz", null, 33);
		readDatabase = dbhelper.getReadableDatabase();
		writeDatabase = dbhelper.getWritableDatabase();
		String userid = String.valueOf(AELUtil.getPreference(con,
				"UserId", 0));
		ContentValues initialvalues = new ContentValues();
		initialvalues.put("user_id", userid);
		initialvalues.put("assess_id", bean.get_Assessment_id());
		initialvalues.put("a_name", bean.get_Assessment_name());
		initialvalues.put("a_duration", bean.get_Assessment_duration());
		initialvalues.put("a_path", bean.get_Assessment_path());
		initialvalues.put("a_start_date", bean.get_Assessment_start_date());
		initialvalues.put("a_end_date", bean.get_Assessment_end_date());
		initialvalues.put("a_no_of_question",
				bean.get_Assessment_no_of_question());
		initialvalues.put("a_status", bean.get_Test_status());
		initialvalues.put("a_correct", bean.get_Total_correct());
		initialvalues.put("a_wrong", bean.get_Total_wrong());
		initialvalues.put("a_spend", bean.get_Total_spend());
		initialvalues.put("a_total_time", bean.get_Total_time());
		initialvalues.put("a_marks", bean.get_Total_marks());
		initialvalues.put("a_marks_obtained", bean.get_Marks_obtain());
		initialvalues.put("a_total_question", bean.get_Total_question());
		initialvalues.put("a_total_answered", bean.get_Total_answered());
		initialvalues.put("course_id", bean.get_Course_id());
		initialvalues.put("attended_count", bean.get_AttendedCount());
		initialvalues.put("notattended_count", bean.get_NotAttendedCount());
		initialvalues.put("overall_per", bean.get_OverallMarksPercentage());
		initialvalues.put("assessment_type", bean.get_assess_type());
		initialvalues.put("assessment_toc", bean.get_Toc_list());
		initialvalues.put("assign_type", bean.get_assess_assign_type());
		initialvalues.put("class_id",
				bean.get_class_id());
		try {
			cursor = readDatabase
					.rawQuery(
							"SELECT * FROM assessment_info WHERE user_id = ? AND assess_id = ?"
									+ " AND course_id = ? AND class_id = ?",
							new String[] { userid,
									String.valueOf(bean.get_Assessment_id()),
									String.valueOf(bean.get_Course_id()),
									String.valueOf(bean.get_class_id()) });

			// A count below 1 means no matching row exists yet.
			if (cursor.getCount() < 1) {
				writeDatabase.insert("assessment_info", null, initialvalues);
			}
			cursor.close();
			writeDatabase.close();
			readDatabase.close();
			dbhelper.close();

		} catch (Exception e) {
			cursor.close();
			writeDatabase.close();
			readDatabase.close();
			dbhelper.close();

		}
	}

	/**
	 * A non-empty assessid selects a single assessment within the course. Otherwise every
	 * assessment for the course is listed, with teacherId matched against the class_id column.
	 */
	public static ArrayList<AssessmentBean> get_assess_list(Context con,
			String courseid, String assessid, String asgntype, String teacherId) {
		ArrayList<AssessmentBean> assess_list = new ArrayList<AssessmentBean>();
		try {
			DBHelper dbhelper = null;
			SQLiteDatabase readDatabase = null;
			dbhelper = new DBHelper(con, "AELULektz", null, 33);
			readDatabase = dbhelper.getReadableDatabase();
			Cursor cur;
			if (!assessid.equals(null) && !assessid.equals("")) {
				cur = readDatabase.rawQuery("SELECT * FROM assessment_info "
						+ "where user_id = '"
						+ AELUtil.getPreference(con,
								"UserId", 0)
						+ "' AND course_id = ? AND assess_id = ?",
						new String[] { String.valueOf(courseid), assessid });
			} else {
				String temp = "";
				String[] args;
				// The placeholder order here is course, class, then assign type. The args array
				// must keep that same order.
				if (!asgntype.equals("")) {
					temp = " AND assign_type = ?";
					args = new String[] { String.valueOf(courseid),
							String.valueOf(teacherId), asgntype };
				} else {
					args = new String[] { String.valueOf(courseid),
							String.valueOf(teacherId) };
				}
				cur = readDatabase.rawQuery("SELECT * FROM assessment_info "
						+ "where user_id = '"
						+ AELUtil.getPreference(con,
								"UserId", 0)
						+ "' AND course_id = ? AND class_id = ?" + temp, args);
			}
			// The cursor is closed only when rows were found.
			if (cur.getCount() > 0) {
				cur.moveToFirst();

				do {
					AssessmentBean question = new AssessmentBean();
					question.set_User_id(cur.getString(cur
							.getColumnIndex("user_id")));
					question.set_Assessment_id(cur.getString(cur
							.getColumnIndex("assess_id")));
					question.set_Assessment_name(cur.getString(cur
							.getColumnIndex("a_name")));
					question.set_Assessment_duration(cur.getString(cur
							.getColumnIndex("a_duration")));
					question.set_Assessment_path(cur.getString(cur
							.getColumnIndex("a_path")));
					question.set_Assessment_start_date(cur.getString(cur
							.getColumnIndex("a_start_date")));
					question.set_Assessment_end_date(cur.getString(cur
							.getColumnIndex("a_end_date")));
					question.set_Assessment_no_of_question(cur.getString(cur
							.getColumnIndex("a_no_of_question")));
					question.set_Test_status(cur.getString(cur
							.getColumnIndex("a_status")));
					question.set_Total_correct(cur.getString(cur
							.getColumnIndex("a_correct")));
					question.set_Total_wrong(cur.getString(cur
							.getColumnIndex("a_wrong")));
					question.set_Total_spend(cur.getString(cur
							.getColumnIndex("a_spend")));
					question.set_Total_time(cur.getString(cur
							.getColumnIndex("a_total_time")));
					question.set_Total_marks(cur.getString(cur
							.getColumnIndex("a_marks")));
					question.set_Marks_obtain(cur.getString(cur
							.getColumnIndex("a_marks_obtained")));
					question.set_Total_question(cur.getString(cur
							.getColumnIndex("a_total_question")));
					question.set_Total_answered(cur.getString(cur
							.getColumnIndex("a_total_answered")));
					question.set_Course_id(cur.getString(cur
							.getColumnIndex("course_id")));
					question.set_Upload_status(cur.getString(cur
							.getColumnIndex("upload_status")));
					question.set_AttendedCount(cur.getString(cur
							.getColumnIndex("attended_count")));
					question.set_NotAttendedCount(cur.getString(cur
							.getColumnIndex("notattended_count")));
					question.set_OverallMarksPercentage(cur.getString(cur
							.getColumnIndex("overall_per")));
					question.set_Toc_list(cur.getString(cur
							.getColumnIndex("assessment_toc")));
					assess_list.add(question);
				} while (cur.moveToNext());
				cur.close();
			}
			readDatabase.close();
			dbhelper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return assess_list;
	}

	/**
	 * Only the first answer stored for an assessment, course and question is kept. A row that
	 * already exists is not overwritten.
	 */
	public static void update_assess(Context con, String assessid,
			String course_id, int qid, String asgn_type, String cor_ans,
			String sel_ans) {
		DBHelper dbhelper = null;
		SQLiteDatabase readDatabase = null;
		SQLiteDatabase writeDatabase = null;
		dbhelper = new DBHelper(con, "AELULektz", null, 33);
		readDatabase = dbhelper.getReadableDatabase();
		writeDatabase = dbhelper.getWritableDatabase();

		ContentValues initialvalues = new ContentValues();
		initialvalues.put("assess_id", assessid);
		int user_id = AELUtil.getPreference(con, "UserId", 0);
		initialvalues.put("user_id", user_id);
		initialvalues.put("course_id", course_id);
		initialvalues.put("question_id", qid);

		// An empty selection means the question was skipped. is_answer is then left unset, and
		// get_marks counts only rows with is_answer = 1.
		if (!sel_ans.equals("")) {
			initialvalues.put("is_answer", 1);
		}

		// A correct answer earns 1 mark. The marks column is not written otherwise.
		if (sel_ans.equals(cor_ans)) {
			initialvalues.put("is_correct", 1);
			initialvalues.put("marks", 1);
		}
		initialvalues.put("correct_ans", cor_ans);
		initialvalues.put("selected_ans", sel_ans);
		try {
			Cursor cursor = readDatabase.rawQuery(
					"SELECT * FROM assessment_details WHERE assess_id = ?"
							+ " AND course_id = ? AND question_id = ?",
					new String[] { String.valueOf(assessid),
							String.valueOf(course_id), String.valueOf(qid) });
			Log.i("tery", "accccc" + initialvalues);
			if (cursor.getCount() < 1) {
				writeDatabase.insert("assessment_details", null, initialvalues);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			writeDatabase.close();
			readDatabase.close();
			dbhelper.close();
		}

	}

	/**
	 * The assessment and course come from the shared Common fields, not from parameters, so they
	 * must be set before this is called.
	 */
	public static ArrayList<String> GetCorrectList(Context con) {
		ArrayList<String> assess_list = new ArrayList<String>();
		assess_list.clear();
		try {
			DBHelper dbhelper = null;
			SQLiteDatabase readDatabase = null;

			dbhelper = new DBHelper(con, "AELULektz", null, 33);

			readDatabase = dbhelper.getReadableDatabase();

			Cursor cur = readDatabase.rawQuery(
					"SELECT * FROM assessment_details "
							+ "where assess_id = ? AND course_id = ? AND user_id = '"
							+ AELUtil.getPreference(con,
									"UserId", 0) + "'",
					new String[] { String.valueOf(Common.assessment_id),
							String.valueOf(Common.courseid) });
			if (cur.getCount() > 0) {
				// A new cursor sits before the first row, so moveToNext also reads the first row.
				// Answers come back in cursor order.
				while (cur.moveToNext()) {
					cur.getString(cur.getColumnIndex("question_id"));
					assess_list.add(cur
							.getString(cur.getColumnIndex("selected_ans")));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return assess_list;
	}

	/**
	 * This returns three strings: index 0 is the number of answered rows, 1 is the summed marks,
	 * and 2 is the number of correct answers. For example, 10 answered with 6 right gives
	 * ["10","6","6"].
	 */
	public static ArrayList<String> get_marks(Context con) {
		ArrayList<String> correct_ans = new ArrayList<String>();
		correct_ans.clear();
		try {
			DBHelper dbhelper = null;
			SQLiteDatabase readDatabase = null;
			dbhelper = new DBHelper(con, "AELULektz", null, 33);
			readDatabase = dbhelper.getReadableDatabase();
			Cursor cur = readDatabase.rawQuery(
					"SELECT * FROM assessment_details "
							+ "where assess_id = ? AND course_id = ? AND is_answer ='1'",
					new String[] { String.valueOf(Common.assessment_id),
							String.valueOf(Common.courseid) });
			int marks = 0;
			int correct_count = 0;
			if (cur.getCount() > 0) {
				cur.moveToFirst();
				do {
					// A row whose marks or is_correct column cannot be read is skipped by the
					// inner catch. The loop carries on with the next row.
					try {
						marks = marks
								+ Integer.parseInt(cur.getString(cur
										.getColumnIndex("marks")));
						if (cur.getString(cur.getColumnIndex("is_correct"))
								.equals("1")) {
							correct_count = correct_count + 1;
						}
					} catch (Exception e) {

					}
				} while (cur.moveToNext());
			}
			correct_ans.add(0, String.valueOf(cur.getCount()));
			correct_ans.add(1, String.valueOf(marks));
			correct_ans.add(2, String.valueOf(correct_count));
			cur.close();
			readDatabase.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return correct_ans;
	}

	/**
	 * An announcement is stored once per user and content. Repeating the same text does not add a
	 * row or refresh its date.
	 */
	public void announcement_insert(Context context, String content) {
		Cursor cursor = null;
		DBHelper dbhelper = null;
		SQLiteDatabase readDatabase = null;
		SQLiteDatabase writeDatabase = null;
		dbhelper = new DBHelper(context, "AELULektz", null, 33);
		readDatabase = dbhelper.getReadableDatabase();
		writeDatabase = dbhelper.getWritableDatabase();
		String userid = String.valueOf(AELUtil.getPreference(context,
				"UserId", 0));
		// The date is stored as text, day/month/year with a 24-hour time, so sorting on this
		// column is not chronological.
		String time = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
		Log.i("timee", "timeeee" + time);
		ContentValues initialvalues = new ContentValues();
		initialvalues.put("user_id", userid);
		initialvalues.put("content", content);
		initialvalues.put("date", time);

		try {
			cursor = readDatabase.rawQuery(
					"SELECT * FROM announcement WHERE user_id = ? AND content = ?",
					new String[] { userid, String.valueOf(content) });

			if (cursor.getCount() < 1) {
				writeDatabase.insert("announcement", null, initialvalues);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			writeDatabase.close();
			readDatabase.close();
			dbhelper.close();
		}
	}

	/**
	 * This writes the result of the current assessment, taken from Common.assessment_id and
	 * Common.courseid, into its assessment_info row. If no row exists, nothing changes.
	 */
	public static void setassess_temp(Context context, AssessmentBean question) {
		DBHelper dbhelper = null;
		SQLiteDatabase readDatabase = null;
		dbhelper = new DBHelper(context, "AELULektz", null, 33);
		readDatabase = dbhelper.getReadableDatabase();
		Cursor cur = readDatabase
				.rawQuery("SELECT * FROM assessment_info WHERE assess_id = ? AND course_id = ?",
						new String[] { String.valueOf(Common.assessment_id),
								String.valueOf(Common.courseid) });
		if (cur.getCount() > 0) {
			ContentValues cv = new ContentValues();
			cv.put("a_status", "1");
			cv.put("a_correct", question.get_Total_correct());
			cv.put("a_total_answered", question.get_Total_answered());
			cv.put("a_marks_obtained", question.get_Marks_obtain());
			cv.put("a_spend", question.get_Total_spend());
			try {
				// The percentage uses integer division. For example, 7 marks out of 20 questions
				// gives 700 / 20 = 35. Non-numeric values, or a total of 0, store "0" instead.
				int percentage = (Integer
						.parseInt(question.get_Marks_obtain()) * 100)
						/ Integer.parseInt(question.get_Total_question());
				cv.put("overall_per", percentage);
			} catch (Exception E) {
				cv.put("overall_per", "0");
			}
			cv.put("a_total_question", question.get_Total_question());
			// upload_status is set to 0 when online and 1 when offline, so offline results stay
			// flagged.
			if (Common.isConnectingToInternet(context)) {
				cv.put("upload_status", "0");
			} else {
				cv.put("upload_status", "1");
			}
			// The update matches on assess_id alone, so it reaches every course's row with that
			// assessment id.
			readDatabase.update("assessment_info", cv, "assess_id = ?",
					new String[] { String.valueOf(Common.assessment_id) });
		}
		cur.close();
		readDatabase.close();
	}

}
