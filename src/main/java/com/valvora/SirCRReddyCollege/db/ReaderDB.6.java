package com.valvora.SirCRReddyCollege.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvora.SirCRReddyCollege.bean.CalenderLesssonPlanBean;
import com.valvora.SirCRReddyCollege.bean.GraphBean;
import com.valvora.SirCRReddyCollege.bean.GraphTocBean;
import com.valvora.SirCRReddyCollege.bean.LibraryBean;
import com.valvora.SirCRReddyCollege.bean.ProfileBean;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Every method opens its own DBHelper on database "AELULektz" at version 33. Callers elsewhere
 * must use the same name and version, or the helper may run its version handling on the shared
 * file.
 */
@SuppressLint("SimpleDateFormat")
public class ReaderDB {

	// Insert External Links
	public void insertExternalLinks(Context context, String bookId,
			String questId) {
		DBHelper dbHelper = new DBHelper(context, "AELULektz", null,
				33);
		SQLiteDatabase sdb = dbHelper.getReadableDatabase();
		Cursor cursorCheck = sdb.rawQuery("SELECT * FROM "
				+ "External_Links" + " WHERE " + "quest_id" + " = ?",
				new String[] { String.valueOf(questId) });
		try {
			// A row is inserted only when no row has this quest_id. A repeated quest_id is ignored
			// even if it comes with a different bookId, so the first bookId stays attached.
			if (cursorCheck.getCount() <= 0) {
				ContentValues cv = new ContentValues();
				cv.put("book_id", bookId);
				cv.put("quest_id", questId);
				// Only book_id and quest_id are stored here. updateExternalLinks fills in the
				// remaining columns later, keyed on quest_id.
				sdb.insert("External_Links", null, cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateExternalLinks(Context context, String bookId,
			String questId, String questAnswer, String versId, String questType,
			String impQuestion) {
		DBHelper dbHelper = new DBHelper(context, "AELULektz", null,
				33);

		SQLiteDatabase sdb = dbHelper.getReadableDatabase();

		Cursor cursorCheck = sdb.rawQuery("SELECT * FROM "
				+ "External_Links" + " WHERE " + "quest_id" + " = ?",
				new String[] { String.valueOf(questId) });
		try {
			// This changes only an existing row. If insertExternalLinks has not run for this
			// questId, the call does nothing and nothing is added.
			if (cursorCheck.getCount() > 0) {
				ContentValues cv = new ContentValues();

				cv.put("vers_id", versId);
				cv.put("ques_type", questType);
				cv.put("imp_question", impQuestion);
				cv.put("ext_link", questAnswer);
				sdb.update("External_Links", cv, "quest_id" + " = ?",
						new String[] { String.valueOf(questId) });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getExternalLinks(Context context, String bookId) {
		DBHelper dbHelper = new DBHelper(context, "AELULektz", null,
				33);
		SQLiteDatabase sdb = dbHelper.getReadableDatabase();
		try {
			Cursor cursor = sdb.rawQuery("SELECT * FROM " + "External_Links"
					+ " WHERE " + "book_id" + " = ?",
					new String[] { String.valueOf(bookId) });
			int c = 0;
			// The array is rebuilt to exactly the row count on every call. A book with no rows
			// leaves Common.ExtLinks as a zero-length array, not null.
			Common.ExtLinks = new String[cursor.getCount()];
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					// Columns are read by position, so the table's column order must keep the
					// answer and type at indexes 4 and 5. For example, values "x" and "MCQ" become
					// "x|MCQ". A null column turns into the text "null".
					Common.ExtLinks[c] = (cursor.getString(4) + "|")
							+ cursor.getString(5);
					c++;
				} while (cursor.moveToNext());
			}
			cursor.close();
			sdb.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The result has three shapes. It is null when no row matches, and an empty list if a query or
	 * read throws. Otherwise it holds one GraphBean taken from the first matching row.
	 */
	public static ArrayList<Object> getCourseCompletedPercentage(Context context,
			String sub_nmae, String type) {
		Cursor cursor = null;
		ArrayList<Object> list = new ArrayList<Object>();
		try {

			DBHelper helper = new DBHelper(context, "AELULektz", null,
					33);
			SQLiteDatabase db = helper.getReadableDatabase();
			// Only "COVERAGE" and "PERFORMANCE" run a query. Any other type leaves the cursor
			// null, the next access throws, and the catch returns the empty list.
			if (type.equals("COVERAGE")) {
				cursor = db.rawQuery("SELECT * FROM " + "graph_1"
						+ " where user_id = ?"
						+ " AND " + "subject_name" + " = ?",
						new String[] {
								String.valueOf(AELUtil.getPreference(context, "UserId", 0)),
								String.valueOf(sub_nmae) });
			} else if (type.equals("PERFORMANCE")) {
				cursor = db.rawQuery("SELECT * FROM " + "graph_2"
						+ " where user_id = ?"
						+ " AND " + "subject_name" + " = ?",
						new String[] {
								String.valueOf(AELUtil.getPreference(context, "UserId", 0)),
								String.valueOf(sub_nmae) });
			}
			// This return happens before close(), so the cursor and database stay open on this
			// path.
			if (cursor.getCount() <= 0) {
				return null;
			}

			if (type.equals("COVERAGE")) {
				cursor.moveToFirst();
				GraphBean geb = new GraphBean();
				geb.setPercentage(cursor.getString(cursor
						.getColumnIndex("percenatge")));
				list.add(geb);
			} else if (type.equals("PERFORMANCE")) {
				cursor.moveToFirst();
				GraphBean geb = new GraphBean();
				geb.setPercentage(cursor.getString(cursor
						.getColumnIndex("percenatge")));
				list.add(geb);
			}

			cursor.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Each TOC row of the course is joined by hand with its planner row for the current user. TOC
	 * entries that have no planner row still appear, with empty status and date.
	 */
	public ArrayList<GraphTocBean> getTOCItems(Context context,	String courseName) {
		Cursor cursor = null, cursor1 = null;
		DBHelper dbHelper, dbHelper1;
		SQLiteDatabase srdb, srdb1;

		String selection = "";
		selection = new String();
		ArrayList<GraphTocBean> tocItems = new ArrayList<GraphTocBean>();
		try{
			dbHelper = new DBHelper(context, "AELULektz", null,
					33);
			srdb = dbHelper.getReadableDatabase();

			selection += " WHERE course_name=?";

			cursor = srdb.rawQuery("SELECT * FROM " + "TOC_Names"
					+ selection, new String[] { String.valueOf(courseName) });
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					GraphTocBean tocBean = new GraphTocBean();
					tocBean.setCourseID(cursor.getString(cursor
							.getColumnIndex("course_id")));
					tocBean.setCourseName(cursor.getString(cursor
							.getColumnIndex("course_name")));
					tocBean.setInstID(cursor.getString(cursor
							.getColumnIndex("inst_id")));
					tocBean.setTOCID(cursor.getString(cursor
							.getColumnIndex("toc_id")));
					tocBean.setTOCName(cursor.getString(cursor
							.getColumnIndex("toc_name")));
					tocBean.setTOCLevel(cursor.getString(cursor
							.getColumnIndex("toc_level")));

					// A separate helper is opened and closed for each TOC row so that the outer
					// cursor on srdb stays usable while the inner query runs.
					dbHelper1 = new DBHelper(context, "AELULektz", null,
							33);
					srdb1 = dbHelper1.getReadableDatabase();
					cursor1 = srdb1.rawQuery("SELECT * FROM "
							+ "TOCPlannerSatus" + " WHERE " + "user_id"
							+ " = ?"
							+ " AND " + "inst_id" + " = ?"
							+ " AND " + "toc_id" + " = ?"
							+ " AND " + "course_id" + " = ?",
							new String[] {
									String.valueOf(AELUtil.getPreference(context, "UserId", 0)),
									String.valueOf(cursor.getString(cursor.getColumnIndex("inst_id"))),
									String.valueOf(cursor.getString(cursor.getColumnIndex("toc_id"))),
									String.valueOf(cursor.getString(cursor.getColumnIndex("course_id"))) });

					if(cursor1.getCount() > 0) {

						cursor1.moveToFirst();

						tocBean.setPlanStatus(cursor1.getString(cursor1.getColumnIndex("status")));
						tocBean.setPlanDate(cursor1.getString(cursor1.getColumnIndex("plan_date")));

					} else {
						// Empty strings, not null, mark "not planned". Callers can therefore test
						// for an empty status without a null check.
						tocBean.setPlanStatus("");
						tocBean.setPlanDate("");
					}
					tocItems.add(tocBean);
					cursor1.close();
					srdb1.close();
					dbHelper1.close();
				} while (cursor.moveToNext());
			}
			cursor.close();
			srdb.close();
			dbHelper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tocItems;
	}

	public void insertTOCItems(Context context, String courseID,
			String courseName, String tocID, String tocName, String tocLevel,
			String instID) {
		DBHelper helper;
		SQLiteDatabase sdb;
		Cursor cursor;

		try {
			helper = new DBHelper(context, "AELULektz", null,
					33);
			sdb = helper.getReadableDatabase();
			cursor = sdb.rawQuery("SELECT * FROM " + "TOC_Names" + " WHERE "
					+ "toc_id" + " = ?" + " AND " + "course_id"
					+ " = ?", new String[] { String.valueOf(tocID), String.valueOf(courseID) });
			// This is an upsert keyed on toc_id plus course_id. The same toc_id under another
			// course makes a separate row.
			if (cursor.getCount() > 0) {
				ContentValues values = new ContentValues();
				values.put("course_id", courseID);
				values.put("course_name", courseName);
				values.put("inst_id", instID);
				values.put("toc_id", tocID);
				values.put("toc_name", tocName);
				values.put("toc_level", tocLevel);
				sdb.update("TOC_Names", values,
						"toc_id" + " = ?" + " AND "
								+ "course_id" + " = ?",
						new String[] { String.valueOf(tocID), String.valueOf(courseID) });
			} else {
				ContentValues values = new ContentValues();
				values.put("course_id", courseID);
				values.put("course_name", courseName);
				values.put("inst_id", instID);
				values.put("toc_id", tocID);
				values.put("toc_name", tocName);
				values.put("toc_level", tocLevel);
				sdb.insert("TOC_Names", null, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void insertPlanner(Context context, String user_id,
			String instiution_id, String course_id, String toc_id,
			String toc_name, String plan_date, String completed_date,
			String status, String notes) {
		Cursor cursor = null;
		DBHelper dbHelper;
		SQLiteDatabase srdb;
		String selection = "";

		dbHelper = new DBHelper(context, "AELULektz", null,
				33);
		srdb = dbHelper.getReadableDatabase();
		// The planner key is user_id, inst_id, toc_id and course_id together. The same key is used
		// for both the lookup and the update, so they must stay in step.
		selection = " AND " + "inst_id" + " = ?"
				+ " AND " + "toc_id" + " = ?" + " AND "
				+ "course_id" + " = ?";

		cursor = srdb.rawQuery("SELECT * FROM " + "TOCPlannerSatus"
				+ " WHERE " + "user_id" + " = ?"
				+ selection, new String[] { String.valueOf(user_id),
						String.valueOf(instiution_id), String.valueOf(toc_id),
						String.valueOf(course_id) });

		try {
			// An existing row has every column overwritten, including notes and comp_date. Passing
			// null for one of them clears the stored value.
			if (cursor.getCount() > 0) {
				ContentValues values = new ContentValues();
				values.put("user_id", user_id);
				values.put("inst_id", instiution_id);
				values.put("course_id", course_id);
				values.put("toc_id", toc_id);
				values.put("toc_name", toc_name);
				values.put("plan_date", plan_date);
				values.put("comp_date", completed_date);
				values.put("status", status);
				values.put("notes", notes);

				srdb.update("TOCPlannerSatus", values, "user_id" + " = ?"
						+ " AND " + "inst_id" + " = ?"
						+ " AND " + "toc_id" + " = ?" + " AND "
						+ "course_id" + " = ?", new String[] {
								String.valueOf(user_id), String.valueOf(instiution_id),
								String.valueOf(toc_id), String.valueOf(course_id) });
			} else {
				ContentValues values = new ContentValues();
				values.put("user_id", user_id);
				values.put("inst_id", instiution_id);
				values.put("course_id", course_id);
				values.put("toc_id", toc_id);
				values.put("toc_name", toc_name);
				values.put("plan_date", plan_date);
				values.put("comp_date", completed_date);
				values.put("status", status);
				values.put("notes", notes);

				srdb.insert("TOCPlannerSatus", null, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// These closes sit outside the try block, so they run whether or not the insert or update
		// threw.
		cursor.close();
		srdb.close();
		dbHelper.close();
	}

	public static String getCourseID(Context context,String	booktitle) {
		Cursor cursor = null;
		DBHelper dbHelper;
		SQLiteDatabase srdb;
		String selection = "";
		LibraryBean bean = new LibraryBean();

		String selectedID = new String();
		try {
			dbHelper = new DBHelper(context, "AELULektz", null,
					33);
			srdb = dbHelper.getReadableDatabase();

			// SQL binds AND tighter than OR. The filter is therefore "(cloud AND this user AND not
			// Personal) OR default", so default books match for every user. For example, a default
			// row saved under user 5 is also returned for user 9.
			selection += " WHERE (" + "book_type" + "='cloud' AND " + "user_id"
					+ "=?) AND " + "library_type" + "<>'Personal' OR "
					+ "book_type" + "='default'";

			cursor = srdb.rawQuery("SELECT * FROM " + "user_books" + selection,
					new String[] { String.valueOf(AELUtil.getPreference(context, "UserId", 0)) });
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					bean.setBookid(cursor.getString(cursor
							.getColumnIndex("book_id")));
					// Only the first 7 characters of each stored title are compared,
					// case-insensitively, against the whole booktitle. The argument must be
					// exactly that 7-character prefix to match. A stored title shorter than 7
					// characters throws here, and the catch returns whatever id was found before
					// it.
					if (booktitle.equalsIgnoreCase((cursor.getString(cursor
							.getColumnIndex("book_title"))).substring(0, 7))) {
						// The loop does not stop at a match, so when several titles share a prefix
						// the last matching row wins. An empty string is returned when nothing
						// matches.
						selectedID = cursor.getString(cursor
								.getColumnIndex("book_id"));
					}
				} while (cursor.moveToNext());

			}
			cursor.close();
			srdb.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return selectedID;
	}

	public void truncCalender(Context activity) {
		DBHelper dbHelper = new DBHelper(activity, "AELULektz", null,
				33);
		SQLiteDatabase sdb = dbHelper.getWritableDatabase();
		try {
			// This clears lessonPlan for all users. deleteLessonPlan removes only the current
			// user's rows.
			sdb.execSQL(" DELETE FROM " + "lessonPlan");
			sdb.close();
			dbHelper.close();
		} catch (Exception e) {
			e.printStackTrace();
			sdb.close();
			dbHelper.close();
		}

	}

	public void insertLessonPlan(Context context,
			ArrayList<CalenderLesssonPlanBean> commentList) {
		Cursor cursor;
		DBHelper dbhelper = new DBHelper(context, "AELULektz", null,
				33);
		SQLiteDatabase sdb = dbhelper.getWritableDatabase();
		cursor = sdb.rawQuery("SELECT * FROM " + "lessonPlan", null);
		for (CalenderLesssonPlanBean bean : commentList) {
			// getCount() is never negative, so every bean is inserted. There is no duplicate
			// check, and calling this twice stores each plan twice.
			if (cursor.getCount() >= 0) {
				ContentValues values = new ContentValues();
				values.put("fac_name", bean.getmFacultyName());
				values.put("content_name", bean.getmContentName());
				values.put("desc", bean.getmDesc());
				values.put("toc_name", bean.getmTocName());
				values.put("title", bean.getmTitle());
				values.put("plandate", bean.getmPlanDate());
				// The owner is taken from the stored UserId preference, not from the bean. That is
				// what lets deleteLessonPlan remove these rows by user.
				values.put("user_id", String.valueOf(AELUtil.getPreference(context, "UserId", 0)));
				values.put("plan_time", bean.getmPlanTime());
				sdb.insert("lessonPlan", null, values);
			}
		}
				cursor.close();
		sdb.close();
		dbhelper.close();
	}

	public ArrayList<CalenderLesssonPlanBean> getLessonPlan(Context context) {
		Cursor cursor = null;
		ArrayList<CalenderLesssonPlanBean> historyBeans = new ArrayList<CalenderLesssonPlanBean>();
		DBHelper dbhelper = new DBHelper(context, "AELULektz", null,
				33);
		SQLiteDatabase sdb = dbhelper.getReadableDatabase();
		try {
			// DISTINCT drops rows only when every column is identical. The rows are not filtered
			// by user, so this returns plans for all users.
			cursor = sdb.rawQuery("SELECT DISTINCT * FROM "
					+ "lessonPlan", null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					CalenderLesssonPlanBean historyBean = new CalenderLesssonPlanBean();
					historyBean.setmFacultyName(cursor.getString(cursor.getColumnIndex("fac_name")));
					historyBean.setmContentName(cursor.getString(cursor.getColumnIndex("content_name")));
					historyBean.setmDesc(cursor.getString(cursor.getColumnIndex("desc")));
					historyBean.setmTitle(cursor.getString(cursor.getColumnIndex("title")));
					historyBean.setmTocName(cursor.getString(cursor.getColumnIndex("toc_name")));
					historyBean.setmPlanDate(cursor.getString(cursor.getColumnIndex("plandate")));
					historyBean.setmPlanTime(cursor.getString(cursor.getColumnIndex("plan_time")));
					historyBeans.add(historyBean);

				} while (cursor.moveToNext());
			}
			cursor.close();
			sdb.close();
			dbhelper.close();
		} catch (Exception e) {
			e.printStackTrace();
			// If rawQuery itself throws, cursor is still null here and this close call throws.
			cursor.close();
			sdb.close();
			dbhelper.close();
		}
		return historyBeans;

	}

	public void deleteLessonPlan(Context context) {
		DBHelper dbhelper;
		SQLiteDatabase sdb;

		dbhelper = new DBHelper(context, "AELULektz", null,
				33);
		sdb = dbhelper.getWritableDatabase();
		try {
			// The user id is bound as text from the preference, with 0 when unset. It matches only
			// rows stored the same way by insertLessonPlan.
			sdb.execSQL("DELETE FROM " + "lessonPlan" + " WHERE "
					+ "user_id" + "=?",
					new Object[] { String.valueOf(AELUtil.getPreference(context, "UserId", 0)) });
			sdb.close();
			dbhelper.close();
		} catch (Exception e) {
			e.printStackTrace();
			sdb.close();
			dbhelper.close();
		}

	}

	public void insertProfile(Context context, String user_id, String email,
			String username, String firstname, String lastname,
			String mobilenumber, String dob, String gender,
			String permanentaddress, String fathername,
			String fatherprofession, String dept, String profileHeading,
			String summary, String languageKnown,
			ArrayList<ProfileBean> academic_list, ArrayList<ProfileBean> skill_list,
			ArrayList<ProfileBean> experience_list, ArrayList<ProfileBean> award_list,
			String usercity, String secondEmail, String aadharNumber,
			String religion, String relationshipStatus, String hobbies,
			String fatheremail, String fathercontact, String fatheradress,
			String primaryemail, String secondaryemail, String primarycontact,
			String secondarycontact, String contactaddress, String speclisation) {
		DBHelper dbHelper = new DBHelper(context, "AELULektz", null,
				33);
		SQLiteDatabase sdb = dbHelper.getWritableDatabase();
		Gson gson = new Gson();
		// The four lists are saved as JSON text columns. newProfileDetails reads them back with a
		// TypeToken for ArrayList<ProfileBean>, so the element type must stay in step on both
		// sides.
		String acadamic = gson.toJson(academic_list);
		String skills = gson.toJson(skill_list);
		String experience = gson.toJson(experience_list);
		String award = gson.toJson(award_list);
		ContentValues values = new ContentValues();
		values.put("email", email);
		values.put("username", username);
		values.put("firstname", firstname);
		values.put("lastname", lastname);
		values.put("mobilenumber", mobilenumber);
		values.put("dob", dob);
		values.put("gender", gender);
		values.put("permanentaddress", permanentaddress);
		values.put("fathername", fathername);
		values.put("fatherprofession", fatherprofession);
		values.put("user_id", user_id);
		values.put("dept", dept);
		// Every saved profile starts with an empty image and status "1".
		values.put("profile_image", "");
		values.put("status", "1");
		values.put("profile_heading", profileHeading);
		values.put("summary", summary);
		values.put("language_known", languageKnown);
		values.put("user_city", usercity);
		values.put("second_email", secondEmail);
		values.put("aadhar_number", aadharNumber);
		values.put("relationship_status", relationshipStatus);
		values.put("religion", religion);
		values.put("hobbies", hobbies);
		values.put("fatheremail", fatheremail);
		values.put("fathercontact", fathercontact);
		values.put("fatheraddress", fatheradress);
		values.put("primary_email", primaryemail);
		values.put("secondary_email", secondaryemail);
		values.put("primary_mobile", primarycontact);
		values.put("secondary_mobile", secondarycontact);
		values.put("communication_address", contactaddress);
		values.put("specialisation", speclisation);
		values.put("academic_list", acadamic);
		values.put("skill_list", skills);
		values.put("experience_list", experience);
		values.put("award_list", award);
		// This always inserts, never updates. Saving the same user_id again adds another row, and
		// newProfileDetails returns one bean per row.
		sdb.insert("profile", null, values);
		sdb.close();
	}

	/**
	 * One bean is returned per profile row for user_id, and the list is empty when there are none.
	 * The cursor and database are not closed on this path.
	 */
	public ArrayList<ProfileBean> newProfileDetails(Context context,String user_id) {
		ArrayList<ProfileBean> bean = new ArrayList<ProfileBean>();

		DBHelper dbHelper = new DBHelper(context, "AELULektz", null,
				33);
		SQLiteDatabase sdb = dbHelper.getReadableDatabase();
		Cursor cursor = sdb.rawQuery("SELECT * FROM " + "profile"
				+ " where " + "user_id" + " = ?", new String[] { String.valueOf(user_id) });
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				ProfileBean bean1 = new ProfileBean();
				bean1.setFirst_name(cursor.getString(cursor.getColumnIndex("firstname")));
				bean1.setEmail(cursor.getString(cursor.getColumnIndex("email")));
				bean1.setPermanent_address(cursor.getString(cursor.getColumnIndex("permanentaddress")));
				bean1.setMobile_no(cursor.getString(cursor.getColumnIndex("mobilenumber")));
				bean1.setGender(cursor.getString(cursor.getColumnIndex("gender")));
				bean1.setFather_name(cursor.getString(cursor.getColumnIndex("fathername")));
				bean1.setFather_profession(cursor.getString(cursor.getColumnIndex("fatherprofession")));
				bean1.setDob(cursor.getString(cursor.getColumnIndex("dob")));
				bean1.setProfessional_title(cursor.getString(cursor.getColumnIndex("profile_heading")));
				bean1.setSummary(cursor.getString(cursor.getColumnIndex("summary")));
				bean1.setLanguage_known(cursor.getString(cursor.getColumnIndex("language_known")));
				bean1.setCity(cursor.getString(cursor.getColumnIndex("user_city")));
				// setSecondary_email is called twice. The later value from secondary_email
				// replaces the one from second_email.
				bean1.setSecondary_email(cursor.getString(cursor.getColumnIndex("second_email")));
				bean1.setAadhar(cursor.getString(cursor.getColumnIndex("aadhar_number")));
				bean1.setRelationshipStatus(cursor.getString(cursor.getColumnIndex("relationship_status")));
				bean1.setReligion(cursor.getString(cursor.getColumnIndex("religion")));
				bean1.setHobbies(cursor.getString(cursor.getColumnIndex("hobbies")));
				bean1.setFather_email(cursor.getString(cursor.getColumnIndex("fatheremail")));
				bean1.setFather_contact(cursor.getString(cursor.getColumnIndex("fathercontact")));
				bean1.setFather_address(cursor.getString(cursor.getColumnIndex("fatheraddress")));
				bean1.setPrimaryemail(cursor.getString(cursor.getColumnIndex("primary_email")));
				bean1.setSecondary_email(cursor.getString(cursor.getColumnIndex("secondary_email")));
				bean1.setPrimarycontact(cursor.getString(cursor.getColumnIndex("primary_mobile")));
				bean1.setSecondarycontact(cursor.getString(cursor.getColumnIndex("secondary_mobile")));
				bean1.setContactaddress(cursor.getString(cursor.getColumnIndex("communication_address")));
				bean1.setSpecialisation(cursor.getString(cursor.getColumnIndex("specialisation")));

				String selection = " WHERE " + "aadhar_number" + "=?";

				Cursor cursor1 = sdb.rawQuery("SELECT * FROM "+ "profile" + selection,
						new String[] { String.valueOf(AELUtil.getPreference(context, "UserId", 0)) });
				// A JSON parse failure is caught here. The profile is still added, but its four
				// lists stay unset.
				try {
					String acadamic = cursor.getString(cursor.getColumnIndex("academic_list"));
					String skill = cursor.getString(cursor.getColumnIndex("skill_list"));
					String experience = cursor.getString(cursor.getColumnIndex("experience_list"));
					String award = cursor.getString(cursor.getColumnIndex("award_list"));
					Gson gson = new Gson();
					Type listType = new TypeToken<ArrayList<ProfileBean>>() {}.getType();
					// A null or empty column gives a null list from Gson, not an empty one.
					ArrayList<ProfileBean> academic = gson.fromJson(acadamic,listType);
					ArrayList<ProfileBean> skills = gson.fromJson(skill, listType);
					ArrayList<ProfileBean> experience1 = gson.fromJson(experience, listType);
					ArrayList<ProfileBean> award1 = gson.fromJson(award,listType);
					bean1.setAcademic_list(academic);
					bean1.setSkill_list(skills);
					bean1.setExperience_list(experience1);
					bean1.setAward_list(award1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				bean.add(bean1);
			} while (cursor.moveToNext());
		}
		return bean;
	}

}
