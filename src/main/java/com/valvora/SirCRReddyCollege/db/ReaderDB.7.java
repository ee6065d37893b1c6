package com.valvora.SirCRReddyCollege.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.valvora.SirCRReddyCollege.bean.AptitudeBean;
import com.valvora.SirCRReddyCollege.bean.LibraryBean;
import com.valvora.SirCRReddyCollege.bean.NewProfileBean;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import java.util.ArrayList;

@SuppressLint("SimpleDateFormat")
public class ReaderDB {


    public void updateProfile(Context context, String user_id, String fathername, String fatherprofession, String
            gender, String dob, String mobilenumber, String permanentaddress, String username,
                              String profileHeading, String summary, String languageKnown, String userCity, String email,
                              ArrayList<NewProfileBean> educList, ArrayList<NewProfileBean> skillList,
                              ArrayList<NewProfileBean> projList, ArrayList<NewProfileBean> achiList) {

        // Every method opens the same database name and version. A different version would make
        // SQLiteOpenHelper run an upgrade or downgrade.
        DBHelper helper = new DBHelper(context, "AELULektz", null, 33);
        SQLiteDatabase reader = helper.getReadableDatabase();

        Gson gson = new Gson();
        // Lists are stored as Gson JSON text. A null list is stored as the text "null".
        String eList = gson.toJson(educList);
        String sList = gson.toJson(skillList);
        String pList = gson.toJson(projList);
        String aList = gson.toJson(achiList);

        ContentValues values = new ContentValues();
        values.put("username", username);
        // firstname is filled with the same value as username.
        values.put("firstname", username);
        values.put("mobilenumber", mobilenumber);
        values.put("dob", dob);
        values.put("gender", gender);
        values.put("permanentaddress", permanentaddress);
        values.put("fathername", fathername);
        values.put("fatherprofession", fatherprofession);
        values.put("profile_heading", profileHeading);
        values.put("summary", summary);
        values.put("language_known", languageKnown);
        values.put("user_city", userCity);
        values.put("email", email);

        values.put("educ_list", eList);
        values.put("skill_list", sList);
        values.put("proj_list", pList);
        values.put("achi_list", aList);

        // Every profile update resets status to "0".
        values.put("status", "0");

        // This only updates. If no profile row exists for user_id, nothing is written.
        reader.update("profile", values, "user_id = ?", new String[]{String.valueOf(user_id)});
        reader.close();
        helper.close();
    }


    public static void addStoreBook(Context context, LibraryBean libraryBean) {
        DBHelper dbHelper = null;
        SQLiteDatabase writeDB = null;
        try {

            dbHelper = new DBHelper(context, "AELULektz", null, 33);

            writeDB = dbHelper.getWritableDatabase();
            Cursor c = writeDB.rawQuery("SELECT * FROM storeDB WHERE book_id = ? AND user_id = ?",
                    new String[]{String.valueOf(libraryBean.getCollection_id()),
                            String.valueOf(AELUtil.getPreference(context, "UserId", 0))});

            // Inserts only when the current user has no row with this book_id, so repeated calls
            // keep a single entry.
            if(c.getCount() == 0) {

                ContentValues values = new ContentValues();
                values.put("cntId", libraryBean.getCollection_id());
                // The user id comes from the "UserId" preference, with 0 when unset, so rows saved
                // before login share user 0.
                values.put("user_id", String.valueOf(AELUtil.getPreference(context, "UserId", 0)));
                values.put("cntName", libraryBean.getBookName());
                values.put("cntAuthorName", libraryBean.getAuthor());
                values.put("cntPrice", libraryBean.getCntPrice());
                values.put("cntDesc", libraryBean.getFile_Desc());
                values.put("ThumbImage", libraryBean.getImageThumbnailUrl());
                values.put("cntFileType", libraryBean.getBook_type());
                values.put("cntFilePath", libraryBean.getFilepath());
                values.put("book_id", libraryBean.getBookid());
                values.put("book_name", libraryBean.getBook_name());
                values.put("isbn", libraryBean.getmISBN());
                writeDB.insert("storeDB", null, values);

            }

        } catch (Exception dbException) {
            dbException.printStackTrace();
        } finally {
            // Closing here runs on success and after a logged exception alike.
            writeDB.close();
            dbHelper.close();
        }
    }

    public static ArrayList<Object> getStoreDB(Context context, int user_id) {
        ArrayList<Object> collection_DataList = new ArrayList<Object>();
        try {

            DBHelper helper = new DBHelper(context, "AELULektz", null, 33);
            SQLiteDatabase db = helper.getReadableDatabase();

            // Matches the user id as a quoted string, the same form the insert stores.
            Cursor cursor1 = db.rawQuery("SELECT * FROM storeDB where user_id = '" + user_id+"'", null);
            // moveToFirst runs only after the count check, so the do-while never reads from an
            // empty cursor.
            if (cursor1.getCount() > 0) {
                cursor1.moveToFirst();
                do {

                    LibraryBean mLibraryBean = new LibraryBean();
                    mLibraryBean.setCollection_id(cursor1.getString(cursor1.getColumnIndex("cntId")));
                    mLibraryBean.setAuthor(cursor1.getString(cursor1.getColumnIndex("cntAuthorName")));
                    mLibraryBean.setCntName(cursor1.getString(cursor1.getColumnIndex("cntName")));
                    mLibraryBean.setBookName(cursor1.getString(cursor1.getColumnIndex("cntCatName")));
                    mLibraryBean.setFile_Desc(cursor1.getString(cursor1.getColumnIndex("cntDesc")));
                    mLibraryBean.setFilepath(cursor1.getString(cursor1.getColumnIndex("cntFilePath")));
                    mLibraryBean.setBook_type(cursor1.getString(cursor1.getColumnIndex("cntFileType")));
                    mLibraryBean.setCntPrice(cursor1.getString(cursor1.getColumnIndex("cntPrice")));
                    mLibraryBean.setImageThumbnailUrl(cursor1.getString(cursor1.getColumnIndex("ThumbImage")));
                    mLibraryBean.setBookid(cursor1.getString(cursor1.getColumnIndex("book_id")));
                    mLibraryBean.setBook_name(cursor1.getString(cursor1.getColumnIndex("book_name")));
                    mLibraryBean.setmISBN(cursor1.getString(cursor1.getColumnIndex("isbn")));

                    collection_DataList.add(mLibraryBean);
                } while (cursor1.moveToNext());
            }
            cursor1.close();
            db.close();

        } catch (Exception exp) {
            exp.printStackTrace();
        }

        return collection_DataList;
    }



    public static void addLocalStore(Context context, ArrayList<LibraryBean> libraryBeanArrayList, String course_id) {
        DBHelper dbHelper = null;
        SQLiteDatabase writeDB = null;
        try {

            dbHelper = new DBHelper(context, "AELULektz", null, 33);

            writeDB = dbHelper.getWritableDatabase();
            Cursor c = writeDB.rawQuery("SELECT * FROM storeDB WHERE book_id = ? AND user_id = ?",
                    new String[]{String.valueOf(course_id),
                            String.valueOf(AELUtil.getPreference(context, "UserId", 0))});

            // One check by course_id guards the whole list. If any row for it exists for this
            // user, nothing is inserted, and items are not checked one by one.
            if(c.getCount() == 0) {
                for (LibraryBean libraryBean : libraryBeanArrayList) {
                    ContentValues values = new ContentValues();
                    values.put("cntId", libraryBean.getCollection_id());
                    values.put("user_id", String.valueOf(AELUtil.getPreference(context, "UserId", 0)));
                    values.put("cntName", libraryBean.getBookName());
                    values.put("cntAuthorName", libraryBean.getAuthor());
                    values.put("cntPrice", libraryBean.getCntPrice());
                    values.put("cntDesc", libraryBean.getFile_Desc());
                    values.put("ThumbImage", libraryBean.getImageThumbnailUrl());
                    values.put("cntFileType", libraryBean.getBook_type());
                    values.put("cntFilePath", libraryBean.getFilepath());
                    values.put("book_id", libraryBean.getBookid());
                    values.put("book_name", libraryBean.getBook_name());
                    values.put("isbn", libraryBean.getmISBN());
                    writeDB.insert("storeDB", null, values);
                }
            }

        } catch (Exception dbException) {
            dbException.printStackTrace();
        } finally {
            writeDB.close();
            dbHelper.close();
        }
    }

    public static ArrayList<AptitudeBean> get_aptitudelist(Context mContext, String aptId) {
        DBHelper dbHelper;
        SQLiteDatabase database;

        ArrayList<AptitudeBean> aptitudeBeanArrayList = new ArrayList<>();
        try {

            dbHelper = new DBHelper(mContext, "AELULektz", null, 33);

            database = dbHelper.getReadableDatabase();

            String query = "SELECT * FROM aptitude_info where user_id = '" + AELUtil.getPreference(mContext, "UserId", 0) + "'";
            Cursor cursor = database.rawQuery(query, null);

            // An empty id returns every aptitude row for the current user. Otherwise only the row
            // for that id is returned.
            if (aptId.equals(null) || aptId.equals("")) {
                query = "SELECT * FROM aptitude_info where user_id = '" + AELUtil.getPreference(mContext, "UserId", 0) + "'";
                cursor = database.rawQuery(query, null);
            } else {

                query = "SELECT * FROM aptitude_info where user_id = ? AND aptitude_id = ?";
                cursor = database.rawQuery(query, new String[]{
                        String.valueOf(AELUtil.getPreference(mContext, "UserId", 0)), aptId});
            }
            // Each row becomes one bean, and the order follows what SQLite returns.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    AptitudeBean aptitudeBean = new AptitudeBean();
                    aptitudeBean.setmPackageId(cursor.getString(cursor.getColumnIndex("aptitude_id")));
                    aptitudeBean.setmPackageName(cursor.getString(cursor.getColumnIndex("a_name")));
                    aptitudeBean.setmDuration(cursor.getString(cursor.getColumnIndex("a_duration")));
                    aptitudeBean.setmAptitudePath(cursor.getString(cursor.getColumnIndex("a_path")));
                    aptitudeBean.setmNo_ques(cursor.getString(cursor.getColumnIndex("a_no_of_question")));
                    aptitudeBean.setmTestStatus(cursor.getString(cursor.getColumnIndex("a_status")));
                    aptitudeBean.setmNumCorrect(cursor.getString(cursor.getColumnIndex("a_correct")));
                    aptitudeBean.setmNumWrong(cursor.getString(cursor.getColumnIndex("a_wrong")));
                    aptitudeBean.setmTotalTimeSpend(cursor.getString(cursor.getColumnIndex("a_spend")));
                    aptitudeBean.setmTotalMark(cursor.getString(cursor.getColumnIndex("a_marks")));
                    aptitudeBean.setmMarkObtain(cursor.getString(cursor.getColumnIndex("a_marks_obtained")));
                    aptitudeBean.setmTotalAnswer(cursor.getString(cursor.getColumnIndex("a_total_answered")));
                    aptitudeBean.setmMarks(cursor.getString(cursor.getColumnIndex("mark_for_eac")));

                    aptitudeBeanArrayList.add(aptitudeBean);
                } while (cursor.moveToNext());
            }
            cursor.close();
            database.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return aptitudeBeanArrayList;
    }

    /*Add Aptitude*/
    public static void add_aptitude(Context context, AptitudeBean list) {

        DBHelper dbHelper = new DBHelper(context, "AELULektz", null, 33);
        SQLiteDatabase read = dbHelper.getReadableDatabase();
        SQLiteDatabase write = dbHelper.getWritableDatabase();

        // The user id is stored as text, the same form the lookups compare against.
        String user_id = String.valueOf(AELUtil.getPreference(context, "UserId", 0));
        ContentValues values;
        values = new ContentValues();
        values.put("user_id", user_id);
        values.put("aptitude_id", list.getmPackageId());
        values.put("a_name", list.getmPackageName());
        values.put("a_duration", list.getmDuration());
        values.put("a_path", list.getmAptitudePath());
        values.put("a_no_of_question", list.getmNo_ques());
        values.put("a_status", list.getmTestStatus());
        values.put("a_correct", list.getmNumCorrect());
        values.put("a_wrong", list.getmNumWrong());
        values.put("a_spend", list.getmTotalTimeSpend());
        values.put("a_marks", list.getmTotalMark());
        values.put("a_marks_obtained", list.getmMarkObtain());
        values.put("mark_for_eac", list.getmMarks());
        values.put("a_total_answered", list.getmTotalAnswer());

        try {
            String query = "SELECT * FROM aptitude_info WHERE user_id = ? AND aptitude_id = ?";

            Cursor cursor = read.rawQuery(query, new String[]{user_id, String.valueOf(list.getmPackageId())});
            // Insert when no row exists and the status is "0"; update when a row exists and the
            // status is "1"; every other case inserts again. The update matches on aptitude_id
            // alone, so it writes to every row with that id, whatever the user.
            if (cursor.getCount() < 1 && list.getmTestStatus().equalsIgnoreCase("0"))
                write.insert("aptitude_info", null, values);
            else if (cursor.getCount() >= 1 && (list.getmTestStatus().equalsIgnoreCase("1")))
                write.update("aptitude_info", values, "aptitude_id = ?", new String[]{String.valueOf(list.getmPackageId())});
            else write.insert("aptitude_info", null, values);
            cursor.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            write.close();
            read.close();
            dbHelper.close();
        }
    }

    public static ArrayList<String> get_marks(Context mContext, Boolean isAptitude) {
        ArrayList<String> markList = new ArrayList<>();
        markList.clear();
        try {

            DBHelper dbHelper = new DBHelper(mContext, "AELULektz", null, 33);
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            Cursor cursor;
            if (isAptitude) {
                String query = "SELECT * FROM aptitude_details where aptitude_id = ? AND is_answer ='1'";
                // Scoped by the shared Common.aptitude_id, so the caller must set it before asking
                // for marks.
                cursor = database.rawQuery(query, new String[]{String.valueOf(Common.aptitude_id)});
            } else {
                // Assessment marks are scoped by both the assessment and the course held in
                // Common.
                String query = "SELECT * FROM assessment_details where assess_id = ? AND course_id = ? AND is_answer ='1'";
                cursor = database.rawQuery(query, new String[]{String.valueOf(Common.assessment_id),
                        String.valueOf(Common.courseid)});
            }
            int mark = 0;
            int correct = 0;
            if (cursor.getCount() > 0) {
                // A fresh cursor sits before the first row, so moveToNext alone visits every row.
                while (cursor.moveToNext()) {
                    try {
                        // A parse failure skips the is_correct check for this row too, because
                        // both sit in the same try.
                        mark += Integer.parseInt(cursor.getString(cursor.getColumnIndex("marks")));
                        if (cursor.getString(cursor.getColumnIndex("is_correct")).equals("1"))
                            ++correct;
                    } catch (Exception exception) {
                    }
                }
            }
            // Fixed positions that callers read by index: 0 is the number of answered rows, 1 is
            // the summed marks and 2 is the correct count. A row whose marks fail to parse still
            // counts in slot 0 but adds nothing to slots 1 and 2.
            markList.add(0, String.valueOf(cursor.getCount()));
            markList.add(1, String.valueOf(mark));
            markList.add(2, String.valueOf(correct));

            cursor.close();
            database.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return markList;
    }

    public static void update_aptitudetest(Context context, String aptitude_id, int questionid, String answer, String correctans, String selectedans) {

        DBHelper dbHelper = new DBHelper(context, "AELULektz", null, 33);
        SQLiteDatabase read = dbHelper.getReadableDatabase();
        SQLiteDatabase write = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("aptitude_id", aptitude_id);
        values.put("user_id", AELUtil.getPreference(context, "UserId", 0));
        values.put("question_id", questionid);

        // is_answer is set only for a non-empty selection, so get_marks, which filters on
        // is_answer = '1', ignores unanswered questions.
        if (!selectedans.equals("")) {
            values.put("is_answer", 1);
        }
        // Each correct answer is worth exactly 1 mark, so the summed marks equal the correct count
        // for this table.
        if (selectedans.equals(correctans)) {
            values.put("is_correct", 1);
            values.put("marks", 1);
        }   else {
            values.put("is_correct", 0);
            values.put("marks", 0);
        }
        values.put("correct_ans", correctans);
        values.put("selected_ans", selectedans);

        try {
            String query = "SELECT * FROM aptitude_details WHERE aptitude_id = ? AND question_id = ?";
            Cursor cursor = read.rawQuery(query, new String[]{String.valueOf(aptitude_id), String.valueOf(questionid)});
            // Only the first answer for a question is stored. Later calls with the same aptitude
            // and question leave the row unchanged, and this lookup does not filter by user.
            if (cursor.getCount() < 1)
                write.insert("aptitude_details", null, values);
            cursor.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            write.close();
            read.close();
            dbHelper.close();
        }
    }

    /*Selected answers stored for the current aptitude package */
    public static ArrayList<String> GetCorrectList(Context mContext, Boolean isAptitude) {
        ArrayList<String> correctList = new ArrayList<>();
        correctList.clear();
        try {

            DBHelper dbHelper = new DBHelper(mContext, "AELULektz", null, 33);
            SQLiteDatabase database = dbHelper.getReadableDatabase();

            // The selected answers come back in query order for the current aptitude in
            // Common.aptitude_id and the current user. An empty result gives an empty list.
            String query = "SELECT * FROM aptlangstatus where package_id = ? AND user_id = ?";
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(Common.aptitude_id),
                    String.valueOf(AELUtil.getPreference(mContext, "UserId", 0))});

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    correctList.add(cursor.getString(cursor.getColumnIndex("sel_ans")));
                }
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return correctList;
    }


    public static void setAptitude_temp(Context context, AptitudeBean list) {

        DBHelper dbHelper = new DBHelper(context, "AELULektz", null, 33);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ContentValues values = new ContentValues();

        Cursor cursor = db.rawQuery("SELECT * FROM aptitude_info WHERE aptitude_id = ?",
                new String[]{String.valueOf(Common.aptitude_id)});
        // Results are written only when the aptitude row already exists. "1" marks the test as
        // finished.
        if (cursor.getCount() > 0) {
            values.put("a_status", "1");
            values.put("a_correct", list.getmNumCorrect());
            values.put("a_wrong", list.getmNumWrong());
            values.put("a_marks_obtained", list.getmMarkObtain());
            values.put("a_spend", list.getmTotalTimeSpend());
            values.put("a_duration", list.getmDuration());
            values.put("a_marks", list.getmTotalMark());
            values.put("a_total_answered", list.getmTotalAnswer());
            try {
                // Integer percentage of marks obtained over total questions, truncated: 7 of 20
                // gives 700 / 20 = 35, and 7 of 9 gives 77. A zero question count or a non-numeric
                // value throws, and "0" is stored instead.
                int total = (Integer.parseInt(list.getmMarkObtain()) * 100) / Integer.parseInt(list.getmTotalQuestion());
                values.put("overall_per", total);
            } catch (Exception exception) {
                values.put("overall_per", "0");
            }
            values.put("a_total_question", list.getmTotalQuestion());
            // "0" is stored when a connection is present and "1" when offline, so offline results
            // can be told apart later.
            values.put("upload_status", Common.isConnectingToInternet(context) ? "0" : "1");
            db.update("aptitude_info", values, "aptitude_id = ?", new String[]{String.valueOf(Common.aptitude_id)});
        }
        cursor.close();
        db.close();
    }

    public static void setLanguage_temp(Context context, AptitudeBean list) {

        DBHelper dbHelper = new DBHelper(context, "AELULektz", null, 33);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ContentValues values = new ContentValues();

        Cursor cursor = db.rawQuery("SELECT * FROM language_info WHERE aptitude_id = ?",
                new String[]{String.valueOf(Common.languageId)});
        // Keyed by Common.languageId, which is matched against the aptitude_id column.
        if (cursor.getCount() > 0) {
            // The language table records completion as "Success", not "1".
            values.put("a_status", "Success");
            values.put("a_correct", list.getmNumCorrect());
            values.put("a_wrong", list.getmNumWrong());
            values.put("a_marks_obtained", list.getmMarkObtain());
            values.put("a_spend", list.getmTotalTimeSpend());
            values.put("a_duration", list.getmDuration());
            values.put("a_marks", list.getmTotalMark());
            values.put("a_total_answered", list.getmTotalAnswer());
            try {
                // Same truncated percentage as the aptitude path: 3 of 4 gives 75. A zero or
                // unparsable count stores "0".
                int total = (Integer.parseInt(list.getmMarkObtain()) * 100) / Integer.parseInt(list.getmTotalQuestion());
                values.put("overall_per", total);
            } catch (Exception exception) {
                values.put("overall_per", "0");
            }
            values.put("a_total_question", list.getmTotalQuestion());
            values.put("upload_status", Common.isConnectingToInternet(context) ? "0" : "1");
            db.update("language_info", values, "aptitude_id = ?", new String[]{String.valueOf(Common.languageId)});
        }
        cursor.close();
        db.close();
    }


}
