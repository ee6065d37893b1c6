package com.valvora.SirCRReddyCollege.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.valvora.SirCRReddyCollege.bean.DownloadsBean;
import com.valvora.SirCRReddyCollege.bean.HighLightBean;
import com.valvora.SirCRReddyCollege.bean.PlannerBean;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import java.util.ArrayList;

@SuppressLint("SimpleDateFormat")
public class ReaderDB {

    /**
     * The id is compared as quoted text. SQLite's column affinity lets this match an integer
     * highlight_id.
     */
    public void deleteHighlight(Context context, int id) {
        try {
            // Every method in this class opens the same database name and version. Changing either
            // in one place only would make that method work against a different database or
            // version.
            DBHelper dbHelper = new DBHelper(context,
                    "AELULektz", null, 33);
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            database.execSQL("DELETE FROM highlight WHERE highlight_id='" + id
                    + "'");
            database.close();
            dbHelper.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteSingleBook(Context context, String bookId) {
        try {
            DBHelper dbHelper = new DBHelper(context,
                    "AELULektz", null, 33);
            SQLiteDatabase database = dbHelper.getWritableDatabase();

            String userId = String.valueOf(AELUtil.getPreference(context,
                    "UserId", 0));
            // Deletes the book only for the current user, so the same book_id belonging to another
            // user stays in user_books.
            database.execSQL("DELETE FROM user_books WHERE book_id=? AND user_id = ?",
                    new Object[]{String.valueOf(bookId), userId});
            database.close();
            dbHelper.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deletedownloaddata(Context context) {

        DBHelper dbHelper = new DBHelper(context,
                "AELULektz", null, 33);

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        try {
            // Removes only the downloads of the user held in the "UserId" preference. When that
            // preference is absent the id falls back to 0.
            database.execSQL("DELETE FROM downloads WHERE user_id='"
                    + AELUtil.getPreference(context, "UserId", 0) + "'");
            database.close();
            dbHelper.close();
        } catch (Exception e) {
            e.printStackTrace();
            database.close();
            dbHelper.close();
        }
    }

    public static void deleteemergencycontact(Context context) {

        DBHelper dbHelper = new DBHelper(context,
                "AELULektz", null, 33);

        SQLiteDatabase database = dbHelper.getWritableDatabase();


        try {
            // Clears every emergency contact. The count logged afterwards is expected to be 0.
            database.execSQL("DELETE FROM emergency_contacts");
            Cursor cursor = database.rawQuery("SELECT * FROM emergency_contacts", null);
            Log.d("countis", cursor.getCount()+"");
            database.close();
            dbHelper.close();
        } catch (Exception e) {
            e.printStackTrace();
            database.close();
            dbHelper.close();
        }
    }

    /**
     * @param commentPointer  start pos of highlighted text
     * @param startSpan       end pos of highlighted text
     * @param selectedText    selected text
     * @param bookId          book id
     * @param chapterId       chapter id
     * @param date            date
     * @param type            type of selection
     * @param notetxt         note text
     * @param sync_id         related sync id.
     */
    public void insertHighlight(Context context, int commentPointer,
                                int startSpan, String selectedText, String bookId, int chapterId,
                                String date, String type, String notetxt, String sync_id, String color_code,
                                String mediatype, String mediaid, String mediaurl, String high_page_no) {
        DBHelper dbHelper = new DBHelper(context, "AELULektz", null, 33);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // Only inserts when no highlight exists for the same book, chapter, start_pos and end_pos.
        // A second call with the same four values leaves the stored row, including its note,
        // colour and media, unchanged.
        Cursor cursor = database
                .rawQuery("SELECT * FROM highlight where book_id = ? AND chapter_id = ? AND start_pos = ? AND end_pos = ?",
                        new String[]{String.valueOf(bookId), String.valueOf(chapterId),
                                String.valueOf(commentPointer), String.valueOf(startSpan)});
        if (cursor.getCount() == 0) {
            try {
                ContentValues cv = new ContentValues();
                cv.put("chapter_id", chapterId);
                // commentPointer is stored as start_pos and startSpan as end_pos. The parameter
                // names do not follow this, but every position query in this class reads the
                // columns that way.
                cv.put("start_pos", commentPointer);
                cv.put("end_pos", startSpan);
                cv.put("selected_text", selectedText);
                cv.put("book_id", bookId);
                cv.put("timestamp", date);
                cv.put("type", type);
                cv.put("note_text", notetxt);
                cv.put("sync_id", sync_id);
                cv.put("color_code", color_code);
                cv.put("media_type", mediatype);
                cv.put("media_id", mediaid);
                cv.put("media_url", mediaurl);
                cv.put("page_no", high_page_no);

                database.insert("highlight", null, cv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        database.close();
    }

    /**
     * to delete existing TOC
     */
    public void truncateTOC(Context context) {
        try {
            DBHelper dbHelper = new DBHelper(context,
                    "AELULektz", null, 33);
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            String insertTrucateTOCSql = " DELETE FROM plannerToc";
            database.execSQL(insertTrucateTOCSql);
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * to insert new TOC elements
     */
    public void insertTOC(Context context, ArrayList<PlannerBean> tocList) {
        DBHelper dbHelper = new DBHelper(context, "AELULektz", null, 33);
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        for (PlannerBean toc : tocList) {
            String tocName = toc.getTocName();
            String topicId = toc.getTocId();
            String plannerInstId = toc.getInstId();

            ContentValues cv = new ContentValues();
            cv.put("toc_name", tocName);
            cv.put("toc_topicid", topicId);
            cv.put("toc_level", toc.getLevel());
            cv.put("toc_inst_id", plannerInstId);

            database.insert("plannerToc", null, cv);
        }
    }

    /**
     * Returns the number of rows updated, which is 0 when no highlight has that id.
     */
    public int updateHighlightId(Context context, int highId, ContentValues cvc) {
        DBHelper dbHelper = new DBHelper(context, "AELULektz", null, 33);
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        int up = database.update("highlight", cvc,
                "highlight_id" + " ='" + highId + "'", null);
        Log.i("updateHighlightId", "" + up);
        return up;
    }

    /**
     * Returns every highlight of a book across all chapters. The list is empty when there are none
     * or when the read fails.
     */
    public ArrayList<HighLightBean> getHighlightForToc(Context context, String bookId) {
        ArrayList<HighLightBean> hBeans = new ArrayList<HighLightBean>();
        DBHelper dbHelper = new DBHelper(context, "AELULektz", null, 33);
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        try {
            Cursor c = database
                    .rawQuery("SELECT * FROM highlight where book_id = ?",
                            new String[]{String.valueOf(bookId)});
            if (c.getCount() > 0) {

                c.moveToFirst();
                do {
                    HighLightBean hbean = new HighLightBean();
                    // Columns are read by position, so these indices depend on the column order of
                    // the highlight table. Adding or reordering columns there shifts every
                    // getInt/getString index in this class.
                    hbean.setStartpos(c.getInt(2)); // Startpos.
                    hbean.setHigh_page_no(c.getString(13));// set high_pade_no.
                    hbean.setEndpos(c.getInt(3)); // Endpos.
                    hbean.setHigh_id(c.getInt(0)); // Highlight Id.
                    hbean.setChapter_id(c.getInt(1));// set tocPointer.
                    hbean.setSelectedtext(c.getString(4)); // Selected Text.
                    hbean.setNotetext(c.getString(8));// set noteText.
                    hbean.setTimestamp(c.getString(6)); // Timestamp.
                    // The type comes from column 11 when it holds a non-empty value, and otherwise
                    // falls back to column 7. This lets rows with media report their media kind
                    // instead of the plain selection type.
                    if (c.getString(11) != null && !c.getString(11).equals("")) {
                        hbean.setType(HighLightBean.getHighLightEnum(c
                                .getString(11)));
                    } else {
                        hbean.setType(HighLightBean.getHighLightEnum(c
                                .getString(7)));
                    }
                    hBeans.add(hbean);

                } while (c.moveToNext());
            }
            c.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hBeans;
    }

    /**
     * start, end and currentSection are compared to the stored positions and chapter as strings
     * bound to the query. They must carry the same numbers that insertHighlight stored.
     */
    public String getHigh(Context context, String start, String end,
                          String currentSection, String booId) {
        String str = "";
        DBHelper dbHelper = new DBHelper(context, "AELULektz", null, 33);
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor c = null;

        try {
            c = database
                    .rawQuery("SELECT * FROM highlight where book_id = ? AND chapter_id = ? AND start_pos = ? AND end_pos = ?",
                            new String[]{String.valueOf(booId), String.valueOf(currentSection),
                                    String.valueOf(start), String.valueOf(end)});
            if (c.getCount() > 0) {
                c.moveToFirst();
                // Joins columns 11, 12 and 14 with commas, for example "a,b,c". A null column
                // becomes the text "null" through string concatenation. The result stays "" when
                // no row matches, so callers can test for an empty result.
                str = c.getString(11) + "," + c.getString(12) + ","
                        + c.getString(14);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        c.close();
        database.close();
        return str;
    }

    /**
     * Returns the highlights of one chapter, including colour and media fields that the position
     * queries do not fill.
     */
    public ArrayList<HighLightBean> getHighlight(Context context,
                                                 String bookId, int chapterId) {

        ArrayList<HighLightBean> hBeans = new ArrayList<HighLightBean>();

        try {
            DBHelper dbHelper = new DBHelper(context, "AELULektz", null, 33);
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            Cursor c = database
                    .rawQuery("SELECT * FROM highlight where book_id = ? AND chapter_id = ?",
                            new String[]{String.valueOf(bookId), String.valueOf(chapterId)});
            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    HighLightBean hbean = new HighLightBean();
                    hbean.setStartpos(c.getInt(2));
                    hbean.setHigh_page_no(c.getString(13));
                    hbean.setEndpos(c.getInt(3));
                    hbean.setHigh_id(c.getInt(0));
                    hbean.setNotetext(c.getString(8));
                    hbean.setSelectedtext(c.getString(4));
                    hbean.setType(HighLightBean.getHighLightEnum(c.getString(7)));
                    hbean.setColor(c.getString(10));
                    hbean.setMediatype(c.getString(11));
                    hbean.setMediaid(c.getString(12));
                    hbean.setMediaurl(c.getString(14));

                    hBeans.add(hbean);
                } while (c.moveToNext());
            }
            c.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hBeans;

    }

    /**
     * Returns 0 when the query fails. An empty table also ends up as 0 in practice.
     */
    public int getHighlightMaxId(Context context) {
        DBHelper dbHelper = new DBHelper(context, "AELULektz", null, 33);
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor c = null;
        int result = 0;
        try {

            // MAX is an aggregate, so this query always returns exactly one row, even when the
            // table is empty. The loop therefore runs once.
            c = database.rawQuery(
                    "SELECT MAX(highlight_id) FROM highlight", null);
            if (c.getCount() > 0) {
                c.moveToFirst();
                do {

                    result = c.getInt(0);

                    Log.i("DB MAX VALUE", "c.getCount()" + c.getCount()
                            + "result= " + result);

                } while (c.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        c.close();
        database.close();
        return result;
    }

    public ArrayList<HighLightBean> checkHighlightGreaterPosStart(
            Context context, String bookId, int chapterId,
            int selectedstartpos, int selectedendpos) {

        ArrayList<HighLightBean> hBeans = new ArrayList<HighLightBean>();
        DBHelper dbHelper = new DBHelper(context, "AELULektz", null, 33);
        SQLiteDatabase database = dbHelper.getReadableDatabase();

        try {
            // Matches highlights that start inside the selection and reach to or past its end. For
            // selection 10..20, a highlight at 15..25 or 10..20 matches, but 5..25 does not.
            Cursor c = database
                    .rawQuery(
                            "SELECT * FROM highlight where book_id = ?"
                                    + " AND chapter_id = ?"
                                    + " AND start_pos >= ?"
                                    + " AND end_pos >= ?"
                                    + " AND start_pos <= ?",
                            new String[]{String.valueOf(bookId), String.valueOf(chapterId),
                                    String.valueOf(selectedstartpos), String.valueOf(selectedendpos),
                                    String.valueOf(selectedendpos)});
            if (c.getCount() > 0) {
                c.moveToFirst();

                do {
                    Log.i("checkHighlight", selectedstartpos + "--"
                            + selectedendpos + "--" + c.getCount() + " size,"
                            + c.getInt(0) + "-hid" + c.getInt(3) + "end"
                            + c.getInt(2) + "start");
                    HighLightBean hbean = new HighLightBean();
                    hbean.setStartpos(c.getInt(2));
                    hbean.setHigh_page_no(c.getString(13));
                    hbean.setEndpos(c.getInt(3));
                    hbean.setHigh_id(c.getInt(0));
                    hbean.setSelectedtext(c.getString(4));
                    hbean.setNotetext(c.getString(8));
                    hbean.setType(HighLightBean.getHighLightEnum(c.getString(7)));
                    hBeans.add(hbean);
                } while (c.moveToNext());
            }
            c.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure this returns null rather than an empty list, so callers must tell the
            // two apart.
            return null;
        }
        return hBeans;

    }

    public ArrayList<HighLightBean> checkHighlightGreaterPosEnd(
            Context context, String bookId, int chapterId,
            int selectedstartpos, int selectedendpos) {

        ArrayList<HighLightBean> hBeans = new ArrayList<HighLightBean>();
        DBHelper dbHelper = new DBHelper(context, "AELULektz", null, 33);
        SQLiteDatabase database = dbHelper.getReadableDatabase();

        try {
            // Matches highlights that start at or before the selection start and end inside it.
            // For selection 10..20, a highlight at 5..15 or 10..20 matches, but 5..25 does not.
            Cursor c = database
                    .rawQuery(
                            "SELECT * FROM highlight where book_id = ?"
                                    + " AND chapter_id = ?"
                                    + " AND start_pos <= ?"
                                    + " AND end_pos <= ?"
                                    + " AND end_pos >= ?",
                            new String[]{String.valueOf(bookId), String.valueOf(chapterId),
                                    String.valueOf(selectedstartpos), String.valueOf(selectedendpos),
                                    String.valueOf(selectedstartpos)});
            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    Log.i("checkHighlight", selectedstartpos + "--"
                            + selectedendpos + "--" + c.getCount() + " size,"
                            + c.getInt(0) + "-hid" + c.getInt(3) + "end"
                            + c.getInt(2) + "start");

                    HighLightBean hbean = new HighLightBean();
                    hbean.setStartpos(c.getInt(2));
                    hbean.setHigh_page_no(c.getString(13));
                    hbean.setEndpos(c.getInt(3));
                    hbean.setHigh_id(c.getInt(0));
                    hbean.setSelectedtext(c.getString(4));
                    hbean.setNotetext(c.getString(8));
                    hbean.setType(HighLightBean.getHighLightEnum(c.getString(7)));
                    hBeans.add(hbean);
                } while (c.moveToNext());
            }
            c.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return hBeans;

    }

    /**
     * Appends every row of downloads, for all users, to the list passed in and returns that same
     * list. Existing entries in webItem are kept.
     */
    public static ArrayList<DownloadsBean> getDownloads(Context context, ArrayList<DownloadsBean> webItem) {
        SQLiteDatabase database = null;
        DBHelper dbHelper = null;
        try {
            dbHelper = new DBHelper(context, "AELULektz", null, 33);
            database = dbHelper.getReadableDatabase();
            // Rows come back in the table's stored order, and no user filter is applied.
            Cursor cursor = database.rawQuery("SELECT * FROM downloads", null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    DownloadsBean bean = new DownloadsBean();
                    bean.setId(cursor.getString(cursor
                            .getColumnIndex("user_id")));
                    Log.d("thestring1is", cursor.getString(cursor
                            .getColumnIndex("user_id")));
                    bean.setTitle(cursor.getString(cursor
                            .getColumnIndex("title")));
                    Log.d("CL_2_titleis",cursor.getString(cursor
                            .getColumnIndex("title")));
                    bean.setDate(cursor.getString(cursor
                            .getColumnIndex("date")));
                    Log.d("CL_3_contact",cursor.getString(cursor
                            .getColumnIndex("date")));
                    bean.setPath(cursor.getString(cursor
                            .getColumnIndex("path")));
                    Log.d("CL_4_created",cursor.getString(cursor
                            .getColumnIndex("path")));
                    bean.setFileName(cursor.getString(cursor
                            .getColumnIndex("fileName")));
                    bean.setFileType(cursor.getString(cursor
                            .getColumnIndex("fileType")));

                    // The changed flag is read from a column literally named "false" and is set
                    // only when that column holds the text "true".
                    if (cursor.getString(cursor
                            .getColumnIndex("false"))
                            .equals("true")) {
                        bean.setChanged(true);
                    } else {
                        bean.setChanged(false);
                    }
                    bean.setAttachmentType(cursor.getString(cursor.getColumnIndex("attachmentType")));


                    webItem.add(bean);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            database.close();
            dbHelper.close();
            e.printStackTrace();
        } finally {
            database.close();
            dbHelper.close();
        }
        database.close();
        dbHelper.close();

        return webItem;
    }

    public ArrayList<HighLightBean> getHighlightForPosWithIn(Context context,
                                                             String book_id, int chapter_id, int startpos, int endpos) {

        ArrayList<HighLightBean> hBeans = new ArrayList<HighLightBean>();
        DBHelper dbHelper = new DBHelper(context, "AELULektz", null, 33);
        SQLiteDatabase database = dbHelper.getReadableDatabase();

        try {
            // Matches highlights that cover the whole selection. For selection 10..20, a highlight
            // at 5..25 or 10..20 matches, but 12..25 does not.
            Cursor c = database
                    .rawQuery(
                            "SELECT * FROM highlight where book_id = ?"
                                    + " AND chapter_id = ?"
                                    + " AND start_pos <= ?"
                                    + " AND end_pos >= ?",
                            new String[]{String.valueOf(book_id), String.valueOf(chapter_id),
                                    String.valueOf(startpos), String.valueOf(endpos)});
            if (c.getCount() > 0) {

                c.moveToFirst();
                do {
                    Log.i("getHighlight", startpos + "--" + endpos + "--"
                            + c.getCount() + " size," + c.getInt(0) + "-hid"
                            + c.getInt(3) + "end" + c.getInt(2) + "start");
                    HighLightBean hbean = new HighLightBean();
                    hbean.setStartpos(c.getInt(2));
                    hbean.setHigh_page_no(c.getString(13));
                    hbean.setEndpos(c.getInt(3));
                    hbean.setHigh_id(c.getInt(0));
                    hbean.setSelectedtext(c.getString(4));
                    hbean.setNotetext(c.getString(8));
                    hbean.setType(HighLightBean.getHighLightEnum(c.getString(7)));
                    hBeans.add(hbean);

                } while (c.moveToNext());
            }
            c.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return hBeans;

    }

    public ArrayList<HighLightBean> getHighlightForPosOver(Context context,
                                                           String book_id, int chapter_id, int startpos, int endpos) {

        ArrayList<HighLightBean> hBeans = new ArrayList<HighLightBean>();
        DBHelper dbHelper = new DBHelper(context, "AELULektz", null, 33);
        SQLiteDatabase database = dbHelper.getReadableDatabase();

        try {
            // Matches highlights lying strictly inside the selection, with both bounds exclusive.
            // For selection 10..20, a highlight at 12..18 matches, but 10..18 does not.
            Cursor c = database
                    .rawQuery(
                            "SELECT * FROM highlight where book_id = ?"
                                    + " AND chapter_id = ?"
                                    + " AND start_pos > ?"
                                    + " AND end_pos < ?",
                            new String[]{String.valueOf(book_id), String.valueOf(chapter_id),
                                    String.valueOf(startpos), String.valueOf(endpos)});

            if (c.getCount() > 0) {

                c.moveToFirst();
                do {
                    Log.i("getHighlight", startpos + "--" + endpos + "--"
                            + c.getCount() + " size," + c.getInt(0) + "-hid"
                            + c.getInt(3) + "end" + c.getInt(2) + "start");

                    HighLightBean hbean = new HighLightBean();
                    hbean.setStartpos(c.getInt(2));
                    hbean.setHigh_page_no(c.getString(13));
                    hbean.setEndpos(c.getInt(3));
                    hbean.setHigh_id(c.getInt(0));
                    hbean.setSelectedtext(c.getString(4));
                    hbean.setNotetext(c.getString(8));
                    hbean.setType(HighLightBean.getHighLightEnum(c.getString(7)));
                    hBeans.add(hbean);

                } while (c.moveToNext());

            }
            c.close();
            database.close();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return hBeans;

    }

    /**
     * Deletes every downloadedbook row with this book_id, for all users.
     */
    public static void deleteBookInfo(Context context, String bookId) {
        try {
            DBHelper dbHelper = new DBHelper(context,
                    "AELULektz", null, 33);
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            database.execSQL("DELETE FROM downloadedbook WHERE book_id=?",
                    new Object[]{String.valueOf(bookId)});
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteDownloads(Context context, String bookId) {
        try {
            DBHelper dbHelper = new DBHelper(context,
                    "AELULektz", null, 33);
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            // The table is emptied as a whole, regardless of which book is passed, and only when
            // it already holds rows.
            Cursor cursor = database.rawQuery("SELECT * FROM downloads", null);
            if (cursor.getCount() > 0) {
                database.execSQL("DELETE FROM downloads");
            }
            Log.d("cousr", cursor.getCount()+"");
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the date_time of the first matching row, or "" when the book has no last-read entry.
     */
    public static String getBookLastReadDate(Context context,
                                             String book_id) {
        String res = new String();

        Cursor c = null;
        SQLiteDatabase database = null;
        try {
            DBHelper dbHelper = new DBHelper(context, "AELULektz", null,
                    33);
            database = dbHelper.getWritableDatabase();
            c = database.rawQuery(
                    "SELECT date_time FROM lastredbookDetails WHERE file_id=?",
                    new String[]{String.valueOf(book_id)});
            if (c.getCount() > 0) {
                c.moveToFirst();
                res = c.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        c.close();
        database.close();

        return res;
    }

    /**
     * result is never assigned after its initial value, so this always returns 0, whether or not a
     * row was deleted.
     */
    public static long deleteDownloadBookInfo(Context context,
                                              String bookId) {
        long result = 0;
        DBHelper dbHelper = new DBHelper(context, "AELULektz", null, 33);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        try {
            database.execSQL("DELETE FROM downloadedbook WHERE book_id=?",
                    new Object[]{String.valueOf(bookId)});
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * to return the total count of rows in the addnote table
     */
    public int getTotalCount(Context context) {
        DBHelper dbHelper = new DBHelper(context,
                "AELULektz", null, 33);
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor c = null;
        int result = 0;
        try {
            c = database.rawQuery("SELECT * FROM addnote", null);
            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    result++;
                } while (c.moveToNext());

            }
            c.close();
            database.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
