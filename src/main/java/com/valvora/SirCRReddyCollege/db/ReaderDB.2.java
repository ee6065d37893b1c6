package com.valvora.SirCRReddyCollege.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.valvora.SirCRReddyCollege.bean.AssessmentBean;
import com.valvora.SirCRReddyCollege.bean.LibraryBean;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.AddToList;
import com.valvora.SirCRReddyCollege.util.Common;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class ReaderDB {

    /**
     * Stores the raw JSON book list for one user: updates the existing userinfo row if there is
     * one, otherwise inserts a new row. Returns 0 after an update, whatever the number of changed
     * rows. After an insert it returns the new row id, or -1 if SQLite rejects the insert.
     */
    public long setBookInfo(Context context, int userId, String json) {
        String tableName = "userinfo";
        // Every method here opens "AELULektz" at version 33. The name and version must stay the
        // same across all of them. SQLiteOpenHelper runs its upgrade or downgrade path whenever
        // the requested version differs from the stored one.
        DBHelper dbHelper = new DBHelper(context,
                "AELULektz", null, 33);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        long row = 0;
        Cursor c = db.rawQuery("SELECT * FROM " + tableName
                + " WHERE user_id =" + userId, null);

        // The row count only decides between update and insert. The rows themselves are never
        // read.
        if (c.getCount() > 0) {
            ContentValues cv_update = new ContentValues();
            cv_update.put("user_id", userId);
            cv_update.put("user_books_info", json);
            int no = db.update(tableName, cv_update, "user_id =" + userId,
                    null);
            row = 0;
        } else {
            try {
                ContentValues cv_update = new ContentValues();
                cv_update.put("user_id", userId);
                cv_update.put("user_books_info", json);
                row = db.insert(tableName, null, cv_update);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        c.close();
        db.close();
        return row;
    }

    /**
     * Appends one map per book to the caller's bookList and returns that same list. Rows whose
     * library_type is 'Personal' are skipped. Under SQL comparison rules, rows with a NULL
     * library_type are skipped too.
     */
    public ArrayList<Object> getBooks(Context context, int userId,
                                      ArrayList<Object> bookList) {

        DBHelper obj = new DBHelper(context, "AELULektz", null,
                33);
        SQLiteDatabase db = obj.getReadableDatabase();
        try {

            Cursor c = db
                    .rawQuery(
                            "SELECT user_books_info FROM userinfo WHERE user_id ='"
                                    + userId
                                    + "' AND library_type<>'Personal'", null);
            JSONArray books_array;
            String bookInfo;

            // Each matching row holds a whole JSON array of books, so one user can contribute
            // several arrays.
            if (c.getCount() > 0) {

                c.moveToFirst();
                do {
                    bookInfo = c.getString(0);
                    books_array = new JSONArray(bookInfo);
                    for (int i = 0; i < books_array.length(); i++) {
                        // If any of the eight keys is missing, getString throws. The catch below
                        // then ends the whole load, so the list keeps only the books added before
                        // the bad entry.
                        JSONObject jsonObject = books_array.getJSONObject(i);
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("Book_id",
                                jsonObject.getString("Id"));
                        map.put("Author",
                                jsonObject.getString("Author"));
                        map.put("Category",
                                jsonObject.getString("Category"));
                        map.put("title",
                                jsonObject.getString("Title"));
                        map.put("Description",
                                jsonObject.getString("Description"));
                        map.put("ThumbnailUrl",
                                jsonObject.getString("ThumbnailUrl"));
                        map.put("FilePath",
                                jsonObject.getString("FilePath"));
                        map.put("FileType",
                                jsonObject.getString("FileType"));

                        // "Main_Group_5" selects a filter: 0 adds every book, 1 adds only "pdf"
                        // files, and 2 adds only "epub" files. Both checks ignore case. Any other
                        // stored value adds nothing.
                        if (AELUtil.getSharedPrefrenceValue(context, "Main_Group_5", 0) == 0) {
                            AddToList.addToLibraryList(map, bookList);

                        } else if (AELUtil.getSharedPrefrenceValue(context, "Main_Group_5", 0) == 1) {
                            if (jsonObject.getString("FileType").equalsIgnoreCase("pdf")) {
                                AddToList.addToLibraryList(map, bookList);
                            }
                        } else if (AELUtil.getSharedPrefrenceValue(context, "Main_Group_5", 0) == 2) {
                            if (jsonObject.getString("FileType").equalsIgnoreCase("epub")) {
                                AddToList.addToLibraryList(map, bookList);
                            }
                        }
                    }
                } while (c.moveToNext());
            }
            c.close();
            db.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bookList;
    }

    /**
     * Records a downloaded book for the user in the "UserId" preference, which defaults to 0.
     * macID_URL goes into book_info, and getMacId reads it back from there. The database is closed
     * on both the success and the failure path.
     */
    public void insertDownloadedBook(Context context, LibraryBean valuesBean,
                                     String macID_URL) {

        DBHelper dbHelper = new DBHelper(context,
                "AELULektz", null, 33);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        try {
            ContentValues cv = new ContentValues();
            cv.put("book_id", valuesBean.getBookid());
            cv.put("book_name", valuesBean.getBook_name());
            cv.put("book_path", valuesBean.getFilepath());
            cv.put("book_info", macID_URL);
            // Stored as text, so it matches the quoted user_id comparisons used in the deletes and
            // lookups below.
            cv.put("user_id", String.valueOf(AELUtil.getPreference(context,
                    "UserId", 0)));
            cv.put("book_type", valuesBean.getBook_type());

            db.insert("downloadedbook", null, cv);
            db.close();
            dbHelper.close();

        } catch (Exception exception) {
            exception.printStackTrace();
            db.close();
            dbHelper.close();
        }
    }

    /**
     * Sets extracted_path on every downloadedbook row with this book_id, whichever user owns the
     * row. The logged count is the number of rows changed, and 0 means the book was not found.
     */
    public void updateExtractedPath(Context context, String extractedPath,
                                    String book_Id) {
        DBHelper dbHelper = new DBHelper(context,
                "AELULektz", null, 33);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ContentValues cv_update = new ContentValues();
        cv_update.put("extracted_path", extractedPath);
        int no = db.update("downloadedbook", cv_update, "book_id =?",
                new String[]{String.valueOf(book_Id)});
        Log.i("count for res up" + book_Id, "" + no);
        db.close();
        dbHelper.close();
    }

    /**
     * Same matching rule as updateExtractedPath, but it writes the thumbnail path instead.
     */
    public void updateThumbPath(Context context, String thumbPath,
                                String book_Id) {
        DBHelper dbHelper = new DBHelper(context,
                "AELULektz", null, 33);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ContentValues cv_update = new ContentValues();
        cv_update.put("book_thumbnail_path", thumbPath);
        int no = db.update("downloadedbook", cv_update, "book_id =?",
                new String[]{String.valueOf(book_Id)});
        Log.i("count for res up" + book_Id, "" + no);
        db.close();
        dbHelper.close();
    }

    /**
     * Returns the extracted_path of the first row for this book. It returns "" when there is no
     * row, and null if the column itself is NULL.
     */
    public String getExtractedPath(Context context, String bookID) {
        String extracted_path = "";
        DBHelper dbHelper = new DBHelper(context,
                "AELULektz", null, 33);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {

            Cursor c = db
                    .rawQuery(
                            "SELECT extracted_path FROM downloadedbook WHERE book_id=?",
                            new String[]{String.valueOf(bookID)});
            if (c.getCount() > 0) {

                c.moveToFirst();
                extracted_path = c.getString(0);
            }
            c.close();
            db.close();
            dbHelper.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return extracted_path;
    }

    /**
     * If several rows share the book_id, the loop keeps overwriting, so the value from the last
     * row wins. It returns "" when nothing matches.
     */
    public String getMacId(Context context, String bookId) {

        String macID = "";

        DBHelper obj = new DBHelper(context, "AELULektz", null,
                33);
        SQLiteDatabase db = obj.getReadableDatabase();
        try {

            Cursor c = db.rawQuery(
                    "SELECT book_info FROM downloadedbook WHERE book_id=?",
                    new String[]{String.valueOf(bookId)});
            if (c.getCount() > 0) {

                c.moveToFirst();
                do {
                    macID = c.getString(0);
                } while (c.moveToNext());
            }
            c.close();
            db.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return macID;
    }

    // Assesment Details

    public static ArrayList<AssessmentBean> get_assess_listForSynch(Context ctx) {
        ArrayList<AssessmentBean> beenList = new ArrayList<AssessmentBean>();
        AssessmentBean assessmentDetailObj;
        try {
            DBHelper dbHelper = new DBHelper(ctx, "AELULektz",
                    null, 33);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor c = db.rawQuery(
                    "SELECT * FROM assessment_info"
                            + " where user_id = '"
                            + AELUtil.getPreference(ctx, "UserId", 0) + "' AND course_id = '" + Common.courseid + "'",
                    null);

            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    assessmentDetailObj = new AssessmentBean();
                    assessmentDetailObj.set_User_id(c.getString(c
                            .getColumnIndex("user_id")));
                    assessmentDetailObj.set_Assessment_id(c.getString(c
                            .getColumnIndex("assess_id")));
                    assessmentDetailObj.set_Assessment_name(c.getString(c
                            .getColumnIndex("a_name")));
                    assessmentDetailObj.set_Assessment_duration(c.getString(c
                            .getColumnIndex("a_duration")));
                    assessmentDetailObj.set_Assessment_path(c.getString(c
                            .getColumnIndex("a_path")));
                    assessmentDetailObj.set_Assessment_start_date(c.getString(c
                            .getColumnIndex("a_start_date")));
                    assessmentDetailObj.set_Assessment_end_date(c.getString(c
                            .getColumnIndex("a_end_date")));
                    assessmentDetailObj
                            .set_Assessment_no_of_question(c.getString(c
                                    .getColumnIndex("a_no_of_question")));
                    assessmentDetailObj.set_Test_status(c.getString(c
                            .getColumnIndex("a_status")));
                    assessmentDetailObj.set_Total_correct(c.getString(c
                            .getColumnIndex("a_correct")));
                    assessmentDetailObj.set_Total_wrong(c.getString(c
                            .getColumnIndex("a_wrong")));
                    assessmentDetailObj.set_Total_spend(c.getString(c
                            .getColumnIndex("a_spend")));
                    assessmentDetailObj.set_Total_time(c.getString(c
                            .getColumnIndex("a_total_time")));
                    assessmentDetailObj.set_Total_marks(c.getString(c
                            .getColumnIndex("a_marks")));
                    assessmentDetailObj.set_Marks_obtain(c.getString(c
                            .getColumnIndex("a_marks_obtained")));
                    assessmentDetailObj.set_Total_question(c.getString(c
                            .getColumnIndex("a_total_question")));
                    assessmentDetailObj.set_Total_answered(c.getString(c
                            .getColumnIndex("a_total_answered")));
                    assessmentDetailObj.set_Course_id(c.getString(c
                            .getColumnIndex("course_id")));
                    assessmentDetailObj.set_Upload_status(c.getString(c
                            .getColumnIndex("upload_status")));
                    assessmentDetailObj.set_AttendedCount(c.getString(c
                            .getColumnIndex("attended_count")));
                    assessmentDetailObj.set_NotAttendedCount(c.getString(c
                            .getColumnIndex("notattended_count")));
                    assessmentDetailObj
                            .set_OverallMarksPercentage(c.getString(c
                                    .getColumnIndex("overall_per")));
                    assessmentDetailObj.set_Toc_list(c.getString(c
                            .getColumnIndex("assessment_toc")));
                    beenList.add(assessmentDetailObj);
                } while (c.moveToNext());
                c.close();
            }

            db.close();
            dbHelper.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return beenList;
    }

    // BOOKMARK POST DATA
    public JSONObject getBookmarkData(Context context, String bookId,
                                      int user_id) {
        DBHelper dbHelper = new DBHelper(context,
                "AELULektz", null, 33);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        JSONArray bookMarkJsonArr = new JSONArray();
        JSONObject jsonMainObj = new JSONObject();
        String chapterId;
        String pageNo;
        String total_pageno;

        try {
            Cursor c = db.rawQuery("SELECT * FROM bookmark WHERE book_id=?",
                    new String[]{String.valueOf(bookId)});

            if (c.getCount() > 0) {
                c.moveToFirst();

                do {
                    JSONObject jsonObj = new JSONObject();
                    chapterId = c.getString(c
                            .getColumnIndex("chapter_id"));
                    jsonObj.put("Chapter_Id", chapterId);
                    pageNo = c.getString(c
                            .getColumnIndex("page_number"));
                    jsonObj.put("Current_Page", pageNo);
                    total_pageno = c.getString(c
                            .getColumnIndex("total_page"));
                    jsonObj.put("Total_Page", total_pageno);
                    bookMarkJsonArr.put(jsonObj);

                } while (c.moveToNext());
            }
            jsonMainObj.put("User_Id", user_id);
            jsonMainObj.put("book_Id", bookId);
            jsonMainObj.put("bookmarkInfo",
                    bookMarkJsonArr);

            c.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonMainObj;
    }

    // Notes post data

    public JSONObject getAddNotesData(Context context, String bookId,
                                      JSONObject jsonReq) {
        DBHelper dbHelper = new DBHelper(context,
                "AELULektz", null, 33);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        JSONArray addNoteJsonArr = new JSONArray();
        String chapterId;
        String pageNo;
        String total_pageno;
        String notes;
        try {
            Cursor c = db.rawQuery(
                    "select * from addnote where book_id=?",
                    new String[]{String.valueOf(bookId)});

            if (c.getCount() > 0) {

                c.moveToFirst();
                do {
                    JSONObject jsonObj = new JSONObject();

                    chapterId = c.getString(c
                            .getColumnIndex("chapter_id"));
                    jsonObj.put("Chapter_Id", chapterId);
                    pageNo = c.getString(c
                            .getColumnIndex("page_number"));
                    jsonObj.put("Current_Page", pageNo);
                    total_pageno = c.getString(c
                            .getColumnIndex("total_page"));
                    jsonObj.put("Total_Page", total_pageno);
                    notes = c.getString(c
                            .getColumnIndex("add_note"));

                    // The note text goes out under "Notes_Values". The other keys match the
                    // bookmark payload, so both lists share the same chapter and page fields.
                    jsonObj.put("Notes_Values", notes);
                    addNoteJsonArr.put(jsonObj);

                } while (c.moveToNext());
            }

            jsonReq.put("noteInfo", addNoteJsonArr);

            c.close();
            db.close();
        } catch (Exception e) {

        }
        return jsonReq;
    }

    // DELETE DATA QUERY

    public void DeleteDB(Context context, String bookId) {
        DBHelper dbHelper = new DBHelper(context,
                "AELULektz", null, 33);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("addnote", "book_id=?", new String[]{String.valueOf(bookId)});
        db.delete("bookmark", "book_id=?", new String[]{String.valueOf(bookId)});
        db.close();
    }

    public void DeleteTable(Context context, String table, String userId) {
        DBHelper dbHelper = new DBHelper(context,
                "AELULektz", null, 33);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(table, "user_id=?", new String[]{String.valueOf(userId)});
        db.close();
    }

    /**
     * bookID is matched against collection_id in collections_books. That means a collection is
     * deleted when its id equals the book id. A null fileId keeps the downloadedbook and
     * RecentlyReadBook rows.
     */
    public void DeleteBook(Context context, String bookID, String fileId) {
        DBHelper dbHelper = new DBHelper(context,
                "AELULektz", null, 33);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("user_books", "book_id=?", new String[]{String.valueOf(bookID)});
        db.delete("collections_books", "collection_id=?", new String[]{String.valueOf(bookID)});
        if (fileId != null) {
            db.delete("downloadedbook", "book_id=?", new String[]{String.valueOf(bookID)});
            // Doubling single quotes keeps fileId inside the SQL string literal. For example,
            // O'Neil.pdf becomes 'O''Neil.pdf'.
            db.delete("RecentlyReadBook", "file_Name='" + fileId.replaceAll("'", "''") + "'", null);
        }
        db.close();
    }

    public static void Delete_User_GraphData(Context context) {
        String userId = String.valueOf(AELUtil.getPreference(context,
                "UserId", 0));
        DBHelper dbHelper = new DBHelper(context,
                "AELULektz", null, 33);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("graph_1", "user_id='" + userId + "'", null);
        db.delete("graph_2", "user_id='" + userId + "'", null);
        db.close();
    }

    /**
     * The aptitude and language tables are emptied for all users. All the other tables lose only
     * the rows of the current "UserId".
     */
    public void Delete_On_Logout_Valvora(Context context) {
        String userId = String.valueOf(AELUtil.getPreference(context,
                "UserId", 0));
        DBHelper dbHelper = new DBHelper(context,
                "AELULektz", null, 33);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("aptitude_details", null, null);
        db.delete("aptitude_info", null, null);
        db.delete("language_details", null, null);
        db.delete("language_info", null, null);
        db.delete("assessment_details", "user_id='" + userId + "'",
                null);
        db.delete("assessment_info", "user_id='" + userId + "'",
                null);
        db.delete("graph_1", "user_id='" + userId + "'", null);
        db.delete("graph_2", "user_id='" + userId + "'", null);
        db.delete("downloadedbook", "user_id='" + userId + "'", null);
        db.delete("userinfo", "user_id='" + userId + "'", null);
        db.delete("user_books", "user_id='" + userId + "'", null);
        db.delete("collections_books", "user_id='" + userId + "'", null);
        db.close();
        dbHelper.close();
    }

    public void deleteAllTable(Context context) {
        DBHelper dbHelper = new DBHelper(context,
                "AELULektz", null, 33);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("DELETE FROM " + "addnote");
        db.execSQL("DELETE FROM " + "bookmark");
        db.execSQL("DELETE FROM " + "userinfo");
        db.execSQL("DELETE FROM " + "downloadedbook");
        db.close();
    }

    /**
     * The table name is joined into the SQL text and cannot be bound as a parameter. Callers must
     * pass one of the app's own table names.
     */
    public void deleteTable(Context context, String table) {
        DBHelper dbHelper = new DBHelper(context,
                "AELULektz", null, 33);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("DELETE FROM " + table);
        dbHelper.close();
        db.close();
    }

    /***************************
     * DownLoaded Book details
     *************************************************/

    public String getDownloadedDetails(Context context, String bookId) {
        DBHelper dbHelper = new DBHelper(context,
                "AELULektz", null, 33);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        String whereclause;
        whereclause = " WHERE user_id='"
                + String.valueOf(AELUtil.getPreference(context,
                "UserId", 0)) + "' AND book_id=?";

        try {
            cursor = db.rawQuery("SELECT book_id,book_name,extracted_path"
                    + " FROM downloadedbook" + whereclause,
                    new String[]{String.valueOf(bookId)});

            if (cursor.getCount() > 0) {
                String extractedPath;
                cursor.moveToFirst();
                extractedPath = cursor.getString(cursor
                        .getColumnIndex("extracted_path"));
                cursor.close();
                db.close();
                dbHelper.close();
                return extractedPath;
            }
        } catch (Exception e) {
            cursor.close();
            db.close();
            dbHelper.close();
            e.printStackTrace();
        }
        cursor.close();
        db.close();
        dbHelper.close();

        return "";
    }

    /**
     * Matches on filename and chaptername. When several rows match, the last posterImage wins.
     * Errors are dropped silently, and the method then returns "".
     */
    public String selectVideo(Context mContext, String pathId, String chapName) {

        DBHelper obj = new DBHelper(mContext, "AELULektz", null,
                33);

        SQLiteDatabase db = obj.getReadableDatabase();

        String posterImage = "";

        try {
            Cursor c = db.rawQuery("SELECT posterImage FROM videocontentdetails WHERE filename=?"
                    + " AND chaptername=?",
                    new String[]{String.valueOf(pathId), String.valueOf(chapName)});

            if (c.getCount() > 0) {
                c.moveToFirst();

                do {

                    posterImage = c.getString(0).toString();

                } while (c.moveToNext());
            }

            c.close();
            db.close();

        } catch (Exception e) {

        }

        return posterImage;

    }

    /**
     * image_count is written into the SQL as a quoted literal, so 3 becomes imgcount='3'. The
     * other two values are bound parameters. When several rows match, the last one wins.
     */
    public String selectImgPath(Context ctx, String id, int image_count,
                                String chapName) {

        DBHelper imageObj = new DBHelper(ctx, "AELULektz", null,
                33);

        SQLiteDatabase db3 = imageObj.getReadableDatabase();
        String imagePath = "";
        try {
            Cursor imageCursr = db3
                    .rawQuery(
                            "SELECT imgpathdetails FROM imagecontentdetails WHERE book_id=?"
                                    + " AND imgcount='" + image_count
                                    + "' AND chaptername=?",
                            new String[]{String.valueOf(id), String.valueOf(chapName)});

            if (imageCursr.getCount() > 0) {
                imageCursr.moveToFirst();

                do {

                    imagePath = imageCursr.getString(0);

                } while (imageCursr.moveToNext());
            }
            imageCursr.close();
            db3.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return imagePath;

    }

    /**
     * Deletes the audio, video, video path and image records for the book. It does not touch any
     * files on disk.
     */
    public void DeleteAudioVideoImagesDB(Context context, String bookID) {
        DBHelper dbHelper = new DBHelper(context,
                "AELULektz", null, 33);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("audiocontentdetails", "book_id=?", new String[]{String.valueOf(bookID)});
        db.delete("videocontentdetails", "book_id=?", new String[]{String.valueOf(bookID)});
        db.delete("videopathopsdetails", "book_id=?", new String[]{String.valueOf(bookID)});
        db.delete("imagecontentdetails", "book_id=?", new String[]{String.valueOf(bookID)});
        db.close();

    }

    /**
     * In lastredbookDetails the book is keyed by file_id, not book_id.
     */
    public void DeleteTotalPageCount(Context context, String bookId) {
        DBHelper dbHelper = new DBHelper(context,
                "AELULektz", null, 33);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("totalpagecount", "book_id=?", new String[]{String.valueOf(bookId)});
        db.delete("lastredbookDetails", "file_id=?", new String[]{String.valueOf(bookId)});
        db.close();
    }

    /**
     * Lists the file names of side-loaded books, for example "/sdcard/books/a.epub" becomes
     * "a.epub". In LIKE, '_' matches any single character, so "sideloadX..." ids are also
     * included. If the query fails it throws before the try block.
     */
    public ArrayList<String> getSideLoadBookList(Context context) {
        DBHelper obj = new DBHelper(context, "AELULektz", null,
                33);
        ArrayList<String> sideBooks = new ArrayList<String>();
        SQLiteDatabase db = obj.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM downloadedbook where book_id like 'sideload_%'", null);
        try {

            if (c.getCount() > 0) {

                c.moveToFirst();
                do {
                    // column 3 holds the stored book file path
                    File file = new File(c.getString(3));
                    sideBooks.add(file.getName());
                } while (c.moveToNext());

            }
            c.close();
            db.close();

        } catch (Exception e) {

            e.printStackTrace();
        }
        return sideBooks;

    }
}
