package com.valvora.SirCRReddyCollege.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.valvora.SirCRReddyCollege.bean.EmergencyBean;
import com.valvora.SirCRReddyCollege.bean.EtestBean;
import com.valvora.SirCRReddyCollege.bean.MyClassFacultyBean;
import com.valvora.SirCRReddyCollege.bean.MyClassFacultyStudentsBean;
import com.valvora.SirCRReddyCollege.bean.MyClassStudentsBean;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common_Preference;
import java.util.ArrayList;

@SuppressLint("SimpleDateFormat")
public class ReaderDB 
{
	//Emergency Contact Details from Database
		
		
		public static ArrayList<EmergencyBean> getEmergencyContacts(Context context,ArrayList<EmergencyBean> arraylist) {
			
			DBHelper dbhelper = null;
			SQLiteDatabase db = null;
			try {
				// Every method opens the database by the same name and version 33, so a schema
				// change has to raise the version in all of them together.
				dbhelper = new DBHelper(context, "AELULektz", null, 33);
				db = dbhelper.getReadableDatabase();
				Cursor cursor = db.rawQuery("SELECT * FROM emergency_contacts", null);

				// getCount is checked first because moveToFirst on an empty cursor leaves no row
				// to read, and the do-while would read before checking.
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					do {
						EmergencyBean bean = new EmergencyBean();
						bean.setId((cursor.getString(cursor.getColumnIndex("user_id"))));
						Log.d("thestring1is",(cursor.getString(cursor.getColumnIndex("user_id"))));
						bean.setTitle((cursor.getString(cursor.getColumnIndex("title"))));
						Log.d("CL_2_titleis",(cursor.getString(cursor.getColumnIndex("title"))));
	
						bean.setPhone((cursor.getString(cursor.getColumnIndex("contact"))));
						Log.d("CL_3_contact",(cursor.getString(cursor.getColumnIndex("contact"))));
					
						bean.setCreated((cursor.getString(cursor.getColumnIndex("created"))));
						Log.d("CL_4_created",(cursor.getString(cursor.getColumnIndex("created"))));
						// Rows are appended to the caller's list, so entries from an earlier call
						// stay in it unless the caller clears it first.
						arraylist.add(bean);
					} while (cursor.moveToNext());
				}
				cursor.close();
			} catch (Exception e) {
				// On failure the rows read so far stay in the list and are returned.
				e.printStackTrace();
			} finally {
				db.close();
				dbhelper.close();
			}
			return arraylist;
		}
		
		// Insert or update Emergency Contact details in Library
				
				public static void addEmergencyContactsToLib(Context context,EmergencyBean emergency)
				{
					DBHelper dbhelper = null;
					SQLiteDatabase db = null;
					SQLiteDatabase db1 = null;
					ContentValues contentval=null;
					Cursor multiSelect = null;
					try
					{
						dbhelper = new DBHelper(context, "AELULektz", null, 33);
						db = dbhelper.getReadableDatabase();
						db1 = dbhelper.getWritableDatabase();

						contentval = new ContentValues();
										
						// The row is stamped with the UserId preference, read with a default of 0,
						// so each signed-in user keeps a separate set of rows in the shared table.
						contentval.put("user_id",AELUtil.getPreference(context, "UserId", 0));
						contentval.put("id", emergency.getId());
						contentval.put("title", emergency.getTitle());
						contentval.put("contact", emergency.getPhone());
						contentval.put("created", emergency.getCreated());

						boolean isitemexist = false;
						try 
						{
							// A row counts as existing only when user, id, title and contact all
							// match; any change in one of them is treated as a new contact and
							// inserted.
							multiSelect = db.rawQuery( "SELECT * FROM emergency_contacts WHERE user_id =? AND id =? AND title =? AND contact =?",
									new String[] {
											String.valueOf(AELUtil.getPreference(context, "UserId", 0)),
											String.valueOf(emergency.getId()),
											String.valueOf(emergency.getTitle()),
											String.valueOf(emergency.getPhone()) });
							// Any matching row, even more than one, marks the contact as present.
							if (multiSelect.getCount() > 0) 
							{
								isitemexist = true;
								
							}
							
						}
						
							catch (Exception e){
							e.printStackTrace();
						}
						if (isitemexist)
						{
							multiSelect.moveToFirst();
							// The row is matched on user, id, title and contact plus the created
							// value, so only a row whose created value equals the incoming one is
							// rewritten.
							db1.update( "emergency_contacts", contentval,
									"user_id=? AND id =? AND title=? AND contact =? AND created=?",
									new String[] {
											String.valueOf(AELUtil.getPreference(context, "UserId", 0)),
											String.valueOf(emergency.getId()),
											String.valueOf(emergency.getTitle()),
											String.valueOf(emergency.getPhone()),
											String.valueOf(emergency.getCreated()) });
						}
						else 
						{
							
							db1.insert("emergency_contacts", null,contentval);
						}
						
						multiSelect.close();
						db1.close();
						
					} 
					catch (Exception e)
					{
					} 
					finally 
					{
						multiSelect.close();
						db1.close();
						db.close();
						dbhelper.close();
					}
					
				}

				
				//Students List Insert
				
				
				public static void addStudentListToLib(Context context,MyClassFacultyStudentsBean e_book)
				{
					DBHelper dbhelper = null;
					SQLiteDatabase db = null;
					SQLiteDatabase db1 = null;
					ContentValues contentval=null;
					Cursor multiSelect = null;
					try 
					{
						dbhelper = new DBHelper(context, "AELULektz", null, 33);
						db = dbhelper.getReadableDatabase();
						db1 = dbhelper.getWritableDatabase();

						contentval = new ContentValues();
						contentval.put("user_id",AELUtil.getPreference(context, "UserId", 0));
						contentval.put("name", e_book.getFirst_name());
						contentval.put("email", e_book.getEmail());
						contentval.put("id",e_book.getId());
						contentval.put("mobile", e_book.getMobile_no());
						contentval.put("classid", e_book.getClassId());

						boolean isitemexist = false;
						try
						{
							// Every stored field is part of the lookup, so a student whose name,
							// email, mobile or class differs from the saved row is added as
							// another row rather than replacing it.
							multiSelect = db.rawQuery(
									"SELECT * FROM students WHERE user_id =? AND name =? AND email =? AND id =? AND mobile =? AND classid =?",
									new String[] {
											String.valueOf(AELUtil.getPreference(context, "UserId", 0)),
											String.valueOf(e_book.getFirst_name()),
											String.valueOf(e_book.getEmail()),
											String.valueOf(e_book.getId()),
											String.valueOf(e_book.getMobile_no()),
											String.valueOf(e_book.getClassId()) });
							if (multiSelect.getCount() > 0)
							{
								isitemexist = true;
							}
						} 
						catch (Exception e) {
							e.printStackTrace();
						}
						if (isitemexist) 
						{
							multiSelect.moveToFirst();
							// The update uses the same six conditions as the lookup, so it
							// rewrites exactly the rows the lookup found, with values equal to
							// those already stored.
							db1.update("students", 
									contentval,
									"user_id=? AND name =? AND email=? AND id =? AND mobile =? AND classid =?",
									new String[] {
											String.valueOf(AELUtil.getPreference(context, "UserId", 0)),
											String.valueOf(e_book.getFirst_name()),
											String.valueOf(e_book.getEmail()),
											String.valueOf(e_book.getId()),
											String.valueOf(e_book.getMobile_no()),
											String.valueOf(e_book.getClassId()) });
						} 
						else 
						{
							db1.insert("students", null, contentval);
						}

						multiSelect.close();
						db1.close();
						
				}catch (Exception e) {
				} finally {
					multiSelect.close();
					db1.close();
					db.close();
					dbhelper.close();
				}
					
				
				}
				
				
				/**
				 * Reads every row of students, of all users, into the given list; classid and
				 * user_id are stored but not copied onto the beans.
				 */
				public static ArrayList<MyClassFacultyStudentsBean>getStudents(Context context,
						ArrayList<MyClassFacultyStudentsBean> student_list) {

					DBHelper dbhelper = null;
					SQLiteDatabase db = null;
					try {
						dbhelper = new DBHelper(context, "AELULektz", null, 33);
						db = dbhelper.getReadableDatabase();
						// No WHERE clause, so students saved under any user id are returned
						// together.
						Cursor cursor = db.rawQuery("SELECT * FROM students", null);

						if (cursor.getCount() > 0) {
							cursor.moveToFirst();
							do {
								MyClassFacultyStudentsBean bean = new MyClassFacultyStudentsBean();
								bean.setFirst_name((cursor.getString(cursor.getColumnIndex("name"))));
								bean.setEmail((cursor.getString(cursor.getColumnIndex("email"))));
								bean.setId((cursor.getString(cursor.getColumnIndex("id"))));
								bean.setMobile_no((cursor.getString(cursor.getColumnIndex("mobile"))));
											  
								student_list.add(bean);
							} while (cursor.moveToNext());
						}
						cursor.close();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						db.close();
						dbhelper.close();
					}
					return student_list;
				}
				
				//etest submit test
				
				
				public static void insert_etestsubmitjson(Context context,String subjectid,
						String testid,String totalsubmittest,String submitdate) {
			
					DBHelper dbhelper = new DBHelper(context, "AELULektz",
							null, 33);
					SQLiteDatabase db = dbhelper.getWritableDatabase();
					ContentValues values = new ContentValues();

					// The user comes from Common_Preference here, while the list and insert
					// methods above read the UserId preference through AELUtil.
					values.put("user_id", Common_Preference.getuserid(context));
					values.put("subject_id",
							subjectid);
					values.put("test_id", testid);
					values.put("submit_test", totalsubmittest);
					values.put("submit_date", submitdate);

					// Insert the new row
					db.insert("etestsubmittest", null, values);
					dbhelper.close();
					db.close();
				}

				/**
				 * The list argument is never filled; a new list holding EtestBean rows is built
				 * and returned, and it is empty when nothing matches or the query fails.
				 */
				public static ArrayList<Object> getetestsubmitjson_Details(Context context ,ArrayList<Object>list,String subjectId,String testId) {

					SQLiteDatabase db = null;
					DBHelper dbHelper = null;
					String SQL = new String();
					ArrayList<Object> ARLchapters = new ArrayList<Object>();
					
					String user_id = Common_Preference.getuserid(context);
					try {
						dbHelper = new DBHelper(context, "AELULektz", null, 33);
						db = dbHelper.getReadableDatabase();
						// Results are filtered by user, subject and test, so a caller gets only
						// the submissions saved by the current user for that one test.
						SQL = " WHERE user_id=? AND subject_id=? AND test_id=?";
						Cursor cursor = db.rawQuery("SELECT * FROM etestsubmittest" + SQL,
								new String[] { String.valueOf(user_id), String.valueOf(subjectId), String.valueOf(testId) });

						if (cursor.getCount() > 0) {
							cursor.moveToFirst();
							do {
								EtestBean bean = new EtestBean();
								
								bean.setSubmit_sub_id((cursor.getString(cursor.getColumnIndex("subject_id"))));
								bean.setSubmit_test_id((cursor.getString(cursor.getColumnIndex("test_id"))));
								bean.setSubmit_test((cursor.getString(cursor.getColumnIndex("submit_test"))));
								
								bean.setSubmit_Date((cursor.getString(cursor.getColumnIndex("submit_date"))));
								
								ARLchapters.add(bean);
							} while (cursor.moveToNext());
						}
						cursor.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					finally {
						db.close();
						dbHelper.close();
					}
					return ARLchapters;

				}
						
				
				/**
				 * Inserts the class student row for the current user, or rewrites it when an
				 * identical row exists.
				 */
				public static void addMyClassStudentsData(Context context,MyClassStudentsBean myClassStudentsData) 
				{
					DBHelper dbhelper = null;
					SQLiteDatabase db = null;
					SQLiteDatabase db1 = null;
					ContentValues contentval = null;
					Cursor multiSelect = null;
					try 
					{
						dbhelper = new DBHelper(context, "AELULektz", null, 33);
						db = dbhelper.getReadableDatabase();
						db1 = dbhelper.getWritableDatabase();

						contentval = new ContentValues();
						contentval.put("user_id",AELUtil.getPreference(context, "UserId", 0));
						contentval.put("name",myClassStudentsData.getName());
						contentval.put("department",myClassStudentsData.getDepartment());
						contentval.put("id",myClassStudentsData.getId());
						contentval.put("status",myClassStudentsData.getStatus());
										

						boolean isitemexist = false;
						try 
						{
							// All five fields, status included, form the key; a change of status
							// for the same id creates another row.
							multiSelect = db.rawQuery(
									"SELECT * FROM myclassstudents WHERE user_id =? AND name =? AND department =? AND id =? AND status =?",
									new String[] {
											String.valueOf(AELUtil.getPreference(context, "UserId", 0)),
											String.valueOf(myClassStudentsData.getName()),
											String.valueOf(myClassStudentsData.getDepartment()),
											String.valueOf(myClassStudentsData.getId()),
											String.valueOf(myClassStudentsData.getStatus()) });
							if (multiSelect.getCount() > 0) 
							{
								isitemexist = true;
							}
						} 
						catch (Exception e) 
						{
							e.printStackTrace();
						}
						if (isitemexist) 
						{
							multiSelect.moveToFirst();
							db1.update("myclassstudents", 
									contentval,
									"user_id=? AND name =? AND department =? AND id =? AND status=?",
									new String[] {
											String.valueOf(AELUtil.getPreference(context, "UserId", 0)),
											String.valueOf(myClassStudentsData.getName()),
											String.valueOf(myClassStudentsData.getDepartment()),
											String.valueOf(myClassStudentsData.getId()),
											String.valueOf(myClassStudentsData.getStatus()) });
								} 
							else 
							{
								db1.insert("myclassstudents", null,contentval);
							}

						    multiSelect.close();
							db1.close();
           
					} 
					catch (Exception e) 
					{
					}
						 finally 
					{
						multiSelect.close();
						db1.close();
						db.close();
						dbhelper.close();
					}
				}
		
				
				//My Class Faculty data get from Database
				
				public static ArrayList<MyClassFacultyBean>getMyClassFacultyData(Context context,
						ArrayList<MyClassFacultyBean> mcf_list) {

					SQLiteDatabase db = null;
					DBHelper dbHelper = null;
					String SQL = new String();

					try {
						dbHelper = new DBHelper(context, "AELULektz", null,
								33);
						db = dbHelper.getReadableDatabase();
						// The user id is written into the SQL text inside quotes rather than
						// passed as a bound argument; the other queries here bind their values
						// with "?".
						SQL = " WHERE user_id='"+AELUtil.getPreference(context, "UserId", 0)+"'";
						Cursor cursor = db.rawQuery("SELECT * FROM myclassfaculty" + SQL, null);

						// Column names here are mixed case, such as classId and deptName, and
						// getColumnIndex must be given them exactly as the table defines them.
						if (cursor.getCount() > 0) {
							cursor.moveToFirst();
							do {
								MyClassFacultyBean mcf_bean = new MyClassFacultyBean();
								mcf_bean.setClassId((cursor
										.getString(cursor
												.getColumnIndex("classId"))));
								mcf_bean.setClassName((cursor.getString(cursor
										.getColumnIndex("className"))));
								mcf_bean.setSubjectId((cursor.getString(cursor
										.getColumnIndex("subjectId"))));
								mcf_bean.setStream((cursor.getString(cursor
										.getColumnIndex("stream"))));
								mcf_bean.setSem((cursor.getString(cursor
										.getColumnIndex("sem"))));
								mcf_bean.setSubject_code((cursor.getString(cursor
										.getColumnIndex("subject_code"))));
								mcf_bean.setSubject_name((cursor.getString(cursor
										.getColumnIndex("subject_name"))));
								mcf_bean.setStudent_count((cursor.getString(cursor
										.getColumnIndex("student_count"))));
								mcf_bean.setMessage_count((cursor.getString(cursor
										.getColumnIndex("message_count"))));
								mcf_bean.setBook_count((cursor.getString(cursor
										.getColumnIndex("book_count"))));
								mcf_bean.setDeptName((cursor.getString(cursor
										.getColumnIndex("deptName"))));

								mcf_list.add(mcf_bean);
							} while (cursor.moveToNext());
						}
						cursor.close();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						db.close();
						dbHelper.close();
					}
					return mcf_list;
				}
				
}
