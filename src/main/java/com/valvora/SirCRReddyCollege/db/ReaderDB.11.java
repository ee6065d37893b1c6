package com.valvora.SirCRReddyCollege.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.valvora.SirCRReddyCollege.bean.IdandArrayListBean;
import com.valvora.SirCRReddyCollege.bean.MyClassFacultyBean;
import com.valvora.SirCRReddyCollege.bean.MyClassFacultyStudentsBean;
import com.valvora.SirCRReddyCollege.bean.MyClassStudentsBean;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import java.util.ArrayList;

/**
 * Every method opens its own DBHelper with the same name "AELULektz" and version 33, and closes it
 * before returning. A new method must use the same pair so that it opens the same database file
 * and schema.
 */
@SuppressLint("SimpleDateFormat")
public class ReaderDB {
    /**
     * Stores one class row for the current user. It updates the row when an identical one already
     * exists and inserts one otherwise. Rows are matched on every stored field, so a change in any
     * field (for example student_count going from 30 to 31) adds a second row instead of replacing
     * the first.
     */
    public static void addMyClassFacultyData(Context context, MyClassFacultyBean myClassFacultyBean)
    {
        Cursor cursor = null;
        DBHelper dbHelper = null;
        SQLiteDatabase db = null, db_insert = null;
        int exists = 0;
        try {
            dbHelper = new DBHelper(context, "AELULektz", null, 33);
            db = dbHelper.getReadableDatabase();
            db_insert = dbHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("user_id", AELUtil.getPreference(context, "UserId",0));
            values.put("classId", myClassFacultyBean.getClassId());
            values.put("className", myClassFacultyBean.getClassName());
            values.put("subjectId", myClassFacultyBean.getSubjectId());
            values.put("stream", myClassFacultyBean.getStream());
            values.put("sem", myClassFacultyBean.getSem());
            values.put("subject_code", myClassFacultyBean.getSubject_code());
            values.put("subject_name", myClassFacultyBean.getSubject_name());
            values.put("student_count", myClassFacultyBean.getStudent_count());
            values.put("message_count", myClassFacultyBean.getMessage_count());
            values.put("book_count", myClassFacultyBean.getBook_count());
            values.put("deptName", myClassFacultyBean.getDeptName());

            // The order here must follow the order of the ? placeholders in both the SELECT and
            // the UPDATE clauses. String.valueOf turns a null field into the text "null", so a
            // null field only matches a stored "null" string.
            String[] selectionArgs = new String[]{
                    String.valueOf(myClassFacultyBean.getClassId()),
                    String.valueOf(myClassFacultyBean.getClassName()),
                    String.valueOf(myClassFacultyBean.getSubjectId()),
                    String.valueOf(myClassFacultyBean.getStream()),
                    String.valueOf(myClassFacultyBean.getSem()),
                    String.valueOf(myClassFacultyBean.getSubject_code()),
                    String.valueOf(myClassFacultyBean.getSubject_name()),
                    String.valueOf(myClassFacultyBean.getStudent_count()),
                    String.valueOf(myClassFacultyBean.getMessage_count()),
                    String.valueOf(myClassFacultyBean.getBook_count()),
                    String.valueOf(myClassFacultyBean.getDeptName())};

            // checking if the object is already present in the db
            try
            {
                // The user id is put into the SQL text directly, while the bean fields are bound
                // as arguments. A missing preference falls back to 0, so those rows are stored
                // under user 0.
                cursor = db.rawQuery("SELECT * FROM myclassfaculty WHERE user_id ='"+AELUtil.getPreference(context, "UserId",0)+"' AND classId =? AND className =? AND subjectId =? AND stream =? AND sem =? AND subject_code =? AND subject_name =? AND student_count =? AND message_count =? AND book_count =? AND deptName =?", selectionArgs);
                if(cursor.getCount()>0)
                {
                    // exists stays 0 when the query throws, so a failed check leads to an insert.
                    exists=1;
                }
                else
                {
                    exists=0;
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

            if (exists == 1) {
                cursor.moveToFirst();
                // The WHERE clause matches exactly the values being written, so this update leaves
                // the row's contents unchanged.
                db_insert.update("myclassfaculty", values, "user_id='"+AELUtil.getPreference(context, "UserId",0)+"' AND classId =? AND className =? AND subjectId =? AND stream =? AND sem =? AND subject_code =? AND subject_name =? AND student_count =? AND message_count =? AND book_count =? AND deptName=?", selectionArgs);
            } else {
                db_insert.insert("myclassfaculty", null, values);
            }
        } catch (Exception e) {
            // failures are dropped silently; resources are released below
        } finally {
            cursor.close();
            db_insert.close();
            db.close();
            dbHelper.close();

        }
    }
    /**
     * Appends the current user's rows from myclassstudents to the caller's list and returns that
     * same list. When there are no rows or an error occurs, the list comes back as it was passed
     * in.
     */
    public static ArrayList<MyClassStudentsBean> getMyClassStudentsData(Context context, ArrayList<MyClassStudentsBean> myClassStudentsBeans) {

        String cursor_condition = new String();
        String queryString;

        DBHelper dbHelper = null;
        SQLiteDatabase db = null;
        try {
            dbHelper = new DBHelper(context, "AELULektz",
                    null, 33);
            db = dbHelper.getReadableDatabase();

            cursor_condition = " WHERE user_id='"+ AELUtil.getPreference(context, "UserId",0)+"'";
            queryString = "SELECT * FROM myclassstudents" + cursor_condition;

            Cursor cursor = db.rawQuery(queryString, null);



            // moveToFirst and do/while run only after getCount has confirmed there is at least one
            // row, so an empty result adds nothing.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    MyClassStudentsBean myClassStudentsBean = new MyClassStudentsBean();
                    myClassStudentsBean.setName(cursor.getString(cursor.getColumnIndex("name")));
                    myClassStudentsBean.setDepartment(cursor.getString(cursor.getColumnIndex("department")));
                    myClassStudentsBean.setId(cursor.getString(cursor.getColumnIndex("id")));
                    myClassStudentsBean.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                    myClassStudentsBeans.add(myClassStudentsBean);
                } while (cursor.moveToNext());

            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
            dbHelper.close();
        }


        return myClassStudentsBeans;

    }
    /**
     * Removes only the current user's myclassfaculty rows. Other users' cached classes stay in the
     * table.
     */
    public static void deleteMyClassFaculty(Context context)
    {
        DBHelper dbHelper = new DBHelper(context, "AELULektz",
                null, 33);
        SQLiteDatabase db_delete = dbHelper.getWritableDatabase();

        try {
                db_delete.execSQL("DELETE FROM myclassfaculty WHERE user_id='"+String.valueOf(AELUtil.getPreference(context, "UserId",0))+"'");
                // This re-query only logs how many of the user's rows remain, which should be 0
                // after the delete.
                Cursor cursor_count = db_delete.rawQuery("SELECT * FROM myclassfaculty WHERE user_id='"+String.valueOf(AELUtil.getPreference(context, "UserId",0))+"'", null);
                Log.d("countis",""+cursor_count.getCount());
                db_delete.close();
                dbHelper.close();
        }
        catch (Exception e) {
            e.printStackTrace();
            db_delete.close();
            dbHelper.close();
        }

    }
    public static void deleteMyClassStudents(Context context)
    {
        DBHelper dbHelper = new DBHelper(context, "AELULektz",
                null, 33);
        SQLiteDatabase db_delete = dbHelper.getWritableDatabase();

        try {
                db_delete.execSQL("DELETE FROM myclassstudents WHERE user_id='"+String.valueOf(AELUtil.getPreference(context, "UserId",0))+"'");
                Cursor cursor_count = db_delete.rawQuery("SELECT * FROM myclassstudents WHERE user_id='"+String.valueOf(AELUtil.getPreference(context, "UserId",0))+"'", null);
                Log.d("countis",""+cursor_count.getCount());
                db_delete.close();
                dbHelper.close();
        }
        catch (Exception e) {
            e.printStackTrace();
            db_delete.close();
            dbHelper.close();
        }

    }
    /**
     * Deletes one student entry, matched by id, for the current user. The logged count is the
     * number of that user's rows still left in myclassstudents.
     */
    public static void deleteClassForDb(Context context, String id)
    {
        DBHelper dbHelper = new DBHelper(context, "AELULektz",
                null, 33);
        SQLiteDatabase db_delete = dbHelper.getWritableDatabase();

        try {
        db_delete.execSQL("DELETE FROM myclassstudents WHERE user_id='"+String.valueOf(AELUtil.getPreference(context, "UserId",0))+"' AND id = ?", new Object[]{String.valueOf(id)});
        Cursor cursor_count = db_delete.rawQuery("SELECT * FROM myclassstudents WHERE user_id='"+String.valueOf(AELUtil.getPreference(context, "UserId",0))+"'", null);
        Log.d("countis",""+cursor_count.getCount());
        db_delete.close();
        dbHelper.close();
        }
        catch (Exception e) {
            e.printStackTrace();
            db_delete.close();
            dbHelper.close();
        }

    }
    /**
     * Deletes every row of the given classId for the current user, including duplicates added by
     * addMyClassFacultyData.
     */
    public static void deleteFacultyClassForDb(Context context,String classId)
    {
        DBHelper dbHelper = new DBHelper(context, "AELULektz",
                null, 33);
        SQLiteDatabase db_delete = dbHelper.getWritableDatabase();
        try {
        db_delete.execSQL("DELETE FROM myclassfaculty WHERE user_id='"+String.valueOf(AELUtil.getPreference(context, "UserId",0))+"' AND classId = ?", new Object[]{String.valueOf(classId)});
        Cursor cursor_count = db_delete.rawQuery("SELECT * FROM myclassfaculty WHERE user_id='"+String.valueOf(AELUtil.getPreference(context, "UserId",0))+"'", null);
        Log.d("countis",""+cursor_count.getCount());
        db_delete.close();
        dbHelper.close();
        }
        catch (Exception e) {
            e.printStackTrace();
            db_delete.close();
            dbHelper.close();
        }

    }
    /**
     * Clears cached students. GROUP BY user_id returns one row per distinct user, so its count is
     * the number of users who have stored students.
     */
    public static void deleteMyClassFacultyStudents(Context context)
    {
        DBHelper dbHelper = new DBHelper(context, "AELULektz",
                null, 33);
        SQLiteDatabase db_delete = dbHelper.getWritableDatabase();

        try {

                Cursor cursor_count = db_delete.rawQuery("SELECT * FROM students GROUP BY user_id", null);
                Log.d("uniquecountofstud",""+cursor_count.getCount());

                // any stored rows clear the whole table, otherwise only the current user's rows
                if(cursor_count.getCount()>0)
                {
                    db_delete.execSQL("DELETE FROM students");
                }
                else
                {
                    db_delete.execSQL("DELETE FROM students WHERE user_id='"+String.valueOf(AELUtil.getPreference(context, "UserId",0))+"'");
                }



                db_delete.close();
                dbHelper.close();
        }
        catch (Exception e) {
            e.printStackTrace();
            db_delete.close();
            dbHelper.close();
        }

    }
    /**
     * Reads students by classid alone, with no user_id filter. Rows stored for any user under that
     * class are therefore returned. Results are appended to the caller's list, and the same list
     * is returned.
     */
    public static ArrayList<MyClassFacultyStudentsBean> getStudents(Context context,ArrayList<MyClassFacultyStudentsBean> myClassFacultyStudentsBean,String classId)
    {
        DBHelper dbHelper=null;
        SQLiteDatabase db=null;
        try {

            dbHelper = new DBHelper(context, "AELULektz",
                    null, 33);
            db = dbHelper.getReadableDatabase();
            // String.valueOf makes a null classId into the text "null", so a null id matches no
            // real class.
            Cursor cursor = db.rawQuery("SELECT * FROM students WHERE classid=?", new String[]{String.valueOf(classId)});

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    MyClassFacultyStudentsBean myClassFacultyStudentsBean1 = new MyClassFacultyStudentsBean();
                    myClassFacultyStudentsBean1.setFirst_name(cursor.getString(cursor.getColumnIndex("name")));
                    myClassFacultyStudentsBean1.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                    myClassFacultyStudentsBean1.setId(cursor.getString(cursor.getColumnIndex("id")));
                    myClassFacultyStudentsBean1.setMobile_no(cursor.getString(cursor.getColumnIndex("mobile")));
                    myClassFacultyStudentsBean1.setClassId(cursor.getString(cursor.getColumnIndex("classid")));

                    myClassFacultyStudentsBean.add(myClassFacultyStudentsBean1);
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
        return myClassFacultyStudentsBean;
    }
    /**
     * Appends the current user's management rows to the given list and returns that list.
     */
    public static ArrayList<IdandArrayListBean> getManagementList(Context context,ArrayList<IdandArrayListBean> idandArrayListBeen)
    {
        DBHelper dbHelper=null;
        SQLiteDatabase db=null;
        String query;
        try {
            dbHelper = new DBHelper(context, "AELULektz",
                    null, 33);
            db = dbHelper.getReadableDatabase();
            // Unlike the other queries, the user id is not quoted here. The comparison then uses
            // the numeric value, following SQLite's affinity rules for the column.
            query="SELECT * FROM management" + " WHERE user_id=" + String.valueOf(AELUtil.getPreference(context, "UserId",0));
            Cursor cursor = db.rawQuery(query, null);

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    IdandArrayListBean idandArrayListBean = new IdandArrayListBean();
                    idandArrayListBean.setDepmntId(cursor.getString(cursor.getColumnIndex("id")));
                    idandArrayListBean.setArrayListString(cursor.getString(cursor.getColumnIndex("arraylistString")));
                    idandArrayListBean.setDepmntName(cursor.getString(cursor.getColumnIndex("dpmntName")));
                    idandArrayListBean.setClassCount(cursor.getString(cursor.getColumnIndex("classCount")));

                    idandArrayListBeen.add(idandArrayListBean);
                } while (cursor.moveToNext());
            }

            cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
                dbHelper.close();
            }
        return idandArrayListBeen;
    }
    /**
     * Upserts one management row for the current user, using the same rule as
     * addMyClassFacultyData. A row with identical id, arraylistString, dpmntName and classCount is
     * rewritten in place, and any difference inserts a new row.
     */
    public static void addManagementListToDb(Context context,IdandArrayListBean idandListBean)
    {
        Cursor cursor = null;
        DBHelper dbHelper = null;
        SQLiteDatabase db = null, db_insert = null;
        int exists = 0;
        try {
            dbHelper = new DBHelper(context, "AELULektz", null, 33);
            db = dbHelper.getReadableDatabase();
            db_insert = dbHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("user_id", AELUtil.getPreference(context, "UserId",0));
            values.put("id", idandListBean.getDepmntId());
            values.put("arraylistString", idandListBean.getArrayListString());
            values.put("dpmntName", idandListBean.getDepmntName());
            values.put("classCount",idandListBean.getClassCount());

            // The order must match the four ? placeholders in both the SELECT and the UPDATE
            // clauses.
            String[] selectionArgs = new String[]{
                    String.valueOf(idandListBean.getDepmntId()),
                    String.valueOf(idandListBean.getArrayListString()),
                    String.valueOf(idandListBean.getDepmntName()),
                    String.valueOf(idandListBean.getClassCount())};

            // checking if the object is already present in the db
            try
            {
                cursor = db.rawQuery("SELECT * FROM management WHERE user_id ='"+AELUtil.getPreference(context, "UserId",0)+"' AND id =? AND arraylistString =? AND dpmntName =? AND classCount =?", selectionArgs);
                if(cursor.getCount()>0)
                {
                    exists=1;
                }
                else
                {
                    exists=0;
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

            // exists is 1 only when the lookup succeeded and found a match. Otherwise the values
            // are inserted.
            if (exists == 1) {
                cursor.moveToFirst();
                db_insert.update("management", values, "user_id='"+AELUtil.getPreference(context, "UserId",0)+"' AND id =? AND arraylistString =? AND dpmntName =? AND classCount =?", selectionArgs);
            } else {
                db_insert.insert("management", null, values);
            }
        } catch (Exception e) {
            // failures are dropped silently; resources are released below
        } finally {
            cursor.close();
            db_insert.close();
            db.close();
            dbHelper.close();

        }
    }
    /**
     * Removes only the current user's management rows. The logged count is the number of rows left
     * for that user.
     */
    public static void deleteManagementData(Context context)
    {
        DBHelper dbHelper = new DBHelper(context, "AELULektz",
                null, 33);
        SQLiteDatabase db_delete = dbHelper.getWritableDatabase();

        try {
                db_delete.execSQL("DELETE FROM management WHERE user_id='"+String.valueOf(AELUtil.getPreference(context, "UserId",0))+"'");
                Cursor cursor_count = db_delete.rawQuery("SELECT * FROM management WHERE user_id='"+String.valueOf(AELUtil.getPreference(context, "UserId",0))+"'", null);
                Log.d("countis",""+cursor_count.getCount());

                db_delete.close();
                dbHelper.close();
        }
        catch (Exception e) {
            e.printStackTrace();
            db_delete.close();
            dbHelper.close();
        }

    }
    /**
     * Removes the current user's announcement inbox rows from anouncementMessage. The table name
     * is spelled this way in the schema and must match exactly.
     */
    public static void deleteInboxMessages(Context context)
    {
        DBHelper dbHelper = new DBHelper(context, "AELULektz",
                null, 33);
        SQLiteDatabase db_delete = dbHelper.getWritableDatabase();
        try {
            db_delete.execSQL("DELETE FROM anouncementMessage WHERE user_id='"+String.valueOf(AELUtil.getPreference(context, "UserId",0))+"'");
            Cursor cursor_count = db_delete.rawQuery("SELECT * FROM anouncementMessage WHERE user_id='"+String.valueOf(AELUtil.getPreference(context, "UserId",0))+"'", null);
            Log.d("countis",""+cursor_count.getCount());
            db_delete.close();
            dbHelper.close();
        }
        catch (Exception e) {
            e.printStackTrace();
            db_delete.close();
            dbHelper.close();
        }
    }
    /**
     * Removes the current user's sentmessage rows. The database and helper are closed on both the
     * success path and the error path.
     */
    public static void deleteSentMessage(Context context)
    {
        DBHelper dbHelper = new DBHelper(context, "AELULektz",
                null, 33);
        SQLiteDatabase db_delete = dbHelper.getWritableDatabase();
        try {
            db_delete.execSQL("DELETE FROM sentmessage WHERE user_id='"+String.valueOf(AELUtil.getPreference(context, "UserId",0))+"'");
            Cursor cursor_count = db_delete.rawQuery("SELECT * FROM sentmessage WHERE user_id='"+String.valueOf(AELUtil.getPreference(context, "UserId",0))+"'", null);
            Log.d("countis",""+cursor_count.getCount());
            db_delete.close();
            dbHelper.close();
        }
        catch (Exception e) {
            e.printStackTrace();
            db_delete.close();
            dbHelper.close();
        }
    }
}
