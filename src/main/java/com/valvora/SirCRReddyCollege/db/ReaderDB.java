/*
 * Reads and writes the app's local SQLite data for the reader, library, assessments, aptitude and
 * language tests, announcements, messages, planners, profiles and class rosters. Each method
 * builds its own DBHelper, takes a database handle, runs one or a few statements on named tables,
 * and copies cursor rows into beans, JSON objects, string lists or single strings. Many queries
 * are scoped to the current user, read from the "UserId" preference or, in the aptitude-language
 * and institution methods, from Common_Preference.getuserid. Static fields on Common, such as
 * courseid, assessment_id, aptitude_id and languageId, act as hidden inputs that callers must set
 * first, and a few methods publish results into Common.ImpQuestions and Common.ExtLinks instead of
 * returning them. Most failures are caught and printed, so an empty list, empty string, zero or
 * null is how a caller learns that nothing matched or that something failed.
 */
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
import com.valvora.SirCRReddyCollege.bean.AssessmentBean;
import com.valvora.SirCRReddyCollege.bean.LibraryBean;
import com.valvora.SirCRReddyCollege.util.AddToList;
import com.valvora.SirCRReddyCollege.util.Common;
import java.io.File;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONObject;
import com.valvora.SirCRReddyCollege.bean.BookBean;
import com.valvora.SirCRReddyCollege.util.StoreDownloadInfo;
import com.valvora.SirCRReddyCollege.bean.CollectionBean;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.valvora.SirCRReddyCollege.bean.AnnounceBean;
import com.valvora.SirCRReddyCollege.bean.GraphBean;
import com.valvora.SirCRReddyCollege.bean.MessageBean;
import com.valvora.SirCRReddyCollege.bean.NewMessageBean;
import com.valvora.SirCRReddyCollege.bean.SentMessageFragmentBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvora.SirCRReddyCollege.bean.CalenderLesssonPlanBean;
import com.valvora.SirCRReddyCollege.bean.GraphTocBean;
import com.valvora.SirCRReddyCollege.bean.ProfileBean;
import java.lang.reflect.Type;
import com.valvora.SirCRReddyCollege.bean.AptitudeBean;
import com.valvora.SirCRReddyCollege.bean.NewProfileBean;
import com.valvora.SirCRReddyCollege.util.Common_Preference;
import com.valvora.SirCRReddyCollege.bean.SearchBean;
import com.valvora.SirCRReddyCollege.bean.EmergencyBean;
import com.valvora.SirCRReddyCollege.bean.EtestBean;
import com.valvora.SirCRReddyCollege.bean.MyClassFacultyBean;
import com.valvora.SirCRReddyCollege.bean.MyClassFacultyStudentsBean;
import com.valvora.SirCRReddyCollege.bean.MyClassStudentsBean;
import com.valvora.SirCRReddyCollege.bean.IdandArrayListBean;

/**
 * The class holds no fields, so instance methods behave the same on any new ReaderDB, which
 * removeOldSampleBooks and addCollections rely on when they create one just to call its cleanup
 * helpers. The lint suppression covers the SimpleDateFormat that announcement_insert builds
 * without an explicit Locale.
 */
@SuppressLint("SimpleDateFormat")
public class ReaderDB {

    /**
     * Deletes the highlight row whose highlight_id equals id, the value the highlight readers
     * expose as high_id from column 0. Any failure is printed and swallowed, so the caller gets no
     * signal that a row was or was not removed.
     */
    public void deleteHighlight(Context context, int id) {
        try {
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

    /**
     * Removes one book from the user_books library table, but only the row owned by the current
     * user, so another user's copy of the same book_id stays. Both values are bound as text
     * parameters.
     */
    public void deleteSingleBook(Context context, String bookId) {
        try {
            DBHelper dbHelper = new DBHelper(context,
                    "AELULektz", null, 33);
            SQLiteDatabase database = dbHelper.getWritableDatabase();

            // The preference value is an int with default 0, so when no user has been stored the
            // delete targets rows whose user_id is 0.
            String userId = String.valueOf(AELUtil.getPreference(context,
                    "UserId", 0));
            database.execSQL("DELETE FROM user_books WHERE book_id=? AND user_id = ?",
                    new Object[]{String.valueOf(bookId), userId});
            database.close();
            dbHelper.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears every downloads row belonging to the current user, the same rows getDownloads lists.
     * The handle is opened outside the try, so a failure to open the database propagates to the
     * caller instead of being printed.
     */
    public static void deletedownloaddata(Context context) {

        DBHelper dbHelper = new DBHelper(context,
                "AELULektz", null, 33);

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        try {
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

    /**
     * Empties emergency_contacts for all users, then counts the table again and logs the count,
     * which should read 0 after the delete.
     */
    public static void deleteemergencycontact(Context context) {

        DBHelper dbHelper = new DBHelper(context,
                "AELULektz", null, 33);

        SQLiteDatabase database = dbHelper.getWritableDatabase();


        try {
            database.execSQL("DELETE FROM emergency_contacts");
            // The SELECT runs after the DELETE purely so the log shows how many rows survived.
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
        // Adds a highlight or note unless one already exists for the same book, chapter and exact
        // start and end positions, so selecting the same span twice keeps only the first entry.
        // Despite the parameter names, commentPointer is stored as start_pos and startSpan as
        // end_pos. The media and page fields end up in the columns that getHighlight reads back by
        // index (11, 12, 14 and 13).
        DBHelper dbHelper = new DBHelper(context, "AELULektz", null, 33);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor cursor = database
                .rawQuery("SELECT * FROM highlight where book_id = ? AND chapter_id = ? AND start_pos = ? AND end_pos = ?",
                        new String[]{String.valueOf(bookId), String.valueOf(chapterId),
                                String.valueOf(commentPointer), String.valueOf(startSpan)});
        // A match on all four keys skips the insert entirely; the existing row's note, colour and
        // type are not updated.
        if (cursor.getCount() == 0) {
            try {
                ContentValues cv = new ContentValues();
                cv.put("chapter_id", chapterId);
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
        // Wipes plannerToc completely, normally before insertTOC writes a fresh list; the leading
        // space in the SQL text is harmless.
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
        // Writes one plannerToc row per PlannerBean in list order, with no duplicate check, so
        // calling it twice without truncateTOC first doubles the table.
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
     * Applies the caller-built ContentValues to the highlight row with the given id and returns
     * how many rows changed: 1 on a match, 0 when the id is unknown.
     */
    public int updateHighlightId(Context context, int highId, ContentValues cvc) {
        DBHelper dbHelper = new DBHelper(context, "AELULektz", null, 33);
        // getReadableDatabase normally hands back a writable handle, which is why an update
        // through it succeeds.
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        int up = database.update("highlight", cvc,
                "highlight_id" + " ='" + highId + "'", null);
        Log.i("updateHighlightId", "" + up);
        return up;
    }

    /**
     * Lists every highlight of a book across all chapters, with columns read by position: 0 id, 1
     * chapter, 2 start, 3 end, 4 selected text, 6 timestamp, 8 note and 13 page. Those indexes
     * depend on the column order DBHelper creates, so reordering the table breaks every highlight
     * reader here.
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
                    // Column positions are fixed by the highlight table definition; getColumnIndex
                    // is not used, so a schema change must keep the order.
                    hbean.setStartpos(c.getInt(2)); // Startpos.
                    hbean.setHigh_page_no(c.getString(13));// set high_pade_no.
                    hbean.setEndpos(c.getInt(3)); // Endpos.
                    hbean.setHigh_id(c.getInt(0)); // Highlight Id.
                    hbean.setChapter_id(c.getInt(1));// set tocPointer.
                    hbean.setSelectedtext(c.getString(4)); // Selected Text.
                    hbean.setNotetext(c.getString(8));// set noteText.
                    hbean.setTimestamp(c.getString(6)); // Timestamp.
                    // The type comes from column 11 when it holds text and falls back to column 7
                    // otherwise; for a row with media type "video" in column 11, getHighLightEnum
                    // receives "video" rather than the stored type.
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
     * Looks up the one highlight at an exact book, chapter, start and end and returns columns 11,
     * 12 and 14 joined by commas, the values getHighlight exposes as media type, media id and
     * media url. For example "video,42,clip.mp4"; a null column appears as the text null, and no
     * match returns the empty string.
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
                // Only the first matching row is used; insertHighlight's duplicate check keeps at
                // most one row per span.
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
     * Returns every highlight of one chapter with the full set of display fields, including colour
     * and the three media columns, so this is the reader's main source for painting a chapter.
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
                    // Unlike getHighlightForToc, this always takes the type from column 7 and
                    // never from the media column.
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
     * Returns the largest highlight_id, or 0 when the table is empty.
     */
    public int getHighlightMaxId(Context context) {
        DBHelper dbHelper = new DBHelper(context, "AELULektz", null, 33);
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor c = null;
        int result = 0;
        try {

            // MAX always yields exactly one row; on an empty table that row holds NULL, which
            // getInt reads as 0, so the loop body runs once either way.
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

    /**
     * Finds highlights in the chapter that begin inside the selection and end at or after its end.
     * With a selection 10 to 20, a highlight 15 to 25 matches, 20 to 30 matches, but 5 to 25 does
     * not because it starts before 10. Returns null on any error and an empty list when nothing
     * matches, so callers must check both.
     */
    public ArrayList<HighLightBean> checkHighlightGreaterPosStart(
            Context context, String bookId, int chapterId,
            int selectedstartpos, int selectedendpos) {

        ArrayList<HighLightBean> hBeans = new ArrayList<HighLightBean>();
        DBHelper dbHelper = new DBHelper(context, "AELULektz", null, 33);
        SQLiteDatabase database = dbHelper.getReadableDatabase();

        try {
            // The third and fifth arguments are both selectedendpos: one bounds end_pos from below
            // and the other bounds start_pos from above.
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
            return null;
        }
        return hBeans;

    }

    /**
     * Mirror of checkHighlightGreaterPosStart: finds highlights that start at or before the
     * selection start and end inside the selection. With a selection 10 to 20, a highlight 5 to 15
     * matches and 5 to 25 does not. Returns null on error.
     */
    public ArrayList<HighLightBean> checkHighlightGreaterPosEnd(
            Context context, String bookId, int chapterId,
            int selectedstartpos, int selectedendpos) {

        ArrayList<HighLightBean> hBeans = new ArrayList<HighLightBean>();
        DBHelper dbHelper = new DBHelper(context, "AELULektz", null, 33);
        SQLiteDatabase database = dbHelper.getReadableDatabase();

        try {
            // selectedstartpos is bound twice, once as the upper bound for start_pos and once as
            // the lower bound for end_pos.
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
     * Appends every downloads row, for all users, to the caller's list as DownloadsBeans and
     * returns that same list. Columns are looked up by name, so order does not matter here, and
     * the log lines print user_id, title, date and path of each row.
     */
    public static ArrayList<DownloadsBean> getDownloads(Context context, ArrayList<DownloadsBean> webItem) {
        SQLiteDatabase database = null;
        DBHelper dbHelper = null;
        try {
            dbHelper = new DBHelper(context, "AELULektz", null, 33);
            database = dbHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery("SELECT * FROM downloads", null);
            // An empty table leaves webItem unchanged; rows are appended after anything the caller
            // already put in the list.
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
                    // when that column holds 1, as a Boolean is stored, or the text "true".
                    if ("1".equals(cursor.getString(cursor.getColumnIndex("false")))
                            || "true".equals(cursor.getString(cursor.getColumnIndex("false")))) {
                        bean.setChanged(true);
                    } else {
                        bean.setChanged(false);
                    }
                    bean.setAttachmentType(cursor.getString(cursor.getColumnIndex("attachmentType")));


                    // The bean's id field receives the row's user_id column, not the id column
                    // that addDownloadsToLib stores.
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

    /**
     * Finds highlights that fully enclose the range: start at or before startpos and end at or
     * after endpos. With a range 10 to 20, a highlight 5 to 25 matches and 12 to 25 does not.
     * Returns null on error.
     */
    public ArrayList<HighLightBean> getHighlightForPosWithIn(Context context,
                                                             String book_id, int chapter_id, int startpos, int endpos) {

        ArrayList<HighLightBean> hBeans = new ArrayList<HighLightBean>();
        DBHelper dbHelper = new DBHelper(context, "AELULektz", null, 33);
        SQLiteDatabase database = dbHelper.getReadableDatabase();

        try {
            // Both bounds are inclusive, so a highlight exactly 10 to 20 matches a range of 10 to
            // 20.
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

    /**
     * Finds highlights lying strictly inside the range, with both bounds exclusive. With a range
     * 10 to 20, a highlight 12 to 18 matches, while 10 to 18 and 12 to 20 do not. Returns null on
     * error.
     */
    public ArrayList<HighLightBean> getHighlightForPosOver(Context context,
                                                           String book_id, int chapter_id, int startpos, int endpos) {

        ArrayList<HighLightBean> hBeans = new ArrayList<HighLightBean>();
        DBHelper dbHelper = new DBHelper(context, "AELULektz", null, 33);
        SQLiteDatabase database = dbHelper.getReadableDatabase();

        try {
            // Strict comparisons are what separate this from getHighlightForPosWithIn; a span
            // equal to the range is found by neither overlap query here.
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
     * Removes the downloadedbook record for a book regardless of user; errors are printed and
     * ignored.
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

    /**
     * Clears the whole downloads table for every user, running the DELETE only after a SELECT
     * shows at least one row, then logs the count read before the delete.
     */
    public static void deleteDownloads(Context context, String bookId) {
        try {
            DBHelper dbHelper = new DBHelper(context,
                    "AELULektz", null, 33);
            SQLiteDatabase database = dbHelper.getWritableDatabase();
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
     * Returns the date_time stored for the book in lastredbookDetails, matched on file_id, or an
     * empty string when the book was never recorded. Only the first matching row is read.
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
     * Deletes the downloadedbook row for bookId and returns the local result value, which the
     * method leaves at its initial 0.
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
        // Counts rows in addnote by walking the cursor one row at a time, giving the same number
        // as the cursor's row count; an empty table returns 0.
        DBHelper dbHelper = new DBHelper(context,
                "AELULektz", null, 33);
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor c = null;
        int result = 0;
        try {
            // The loop increments once per row, so three notes give result 3.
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

    /**
     * Stores one JSON blob of book info per user in userinfo, updating the row when the user
     * already has one and inserting otherwise.
     */
    public long setBookInfo(Context context, int userId, String json) {
        String tableName = "userinfo";
        DBHelper dbHelper = new DBHelper(context,
                "AELULektz", null, 33);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        long row = 0;
        // The int user id goes straight into the SQL text, so the lookup compares against a
        // numeric literal.
        Cursor c = db.rawQuery("SELECT * FROM " + tableName
                + " WHERE user_id =" + userId, null);

        if (c.getCount() > 0) {
            ContentValues cv_update = new ContentValues();
            cv_update.put("user_id", userId);
            cv_update.put("user_books_info", json);
            int no = db.update(tableName, cv_update, "user_id =" + userId,
                    null);
            // After an update the method reports 0, so a return of 0 means an existing row was
            // updated, a positive value is the new rowid, and -1 is what insert returns on
            // failure.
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
     * Expands the user_books_info JSON arrays stored in userinfo into HashMaps, one per book, and
     * hands each to AddToList.addToLibraryList. Rows whose library_type is Personal are skipped.
     * The caller's list is filled in place and returned.
     */
    public ArrayList<Object> getBooks(Context context, int userId,
                                      ArrayList<Object> bookList) {

        DBHelper obj = new DBHelper(context, "AELULektz", null,
                33);
        SQLiteDatabase db = obj.getReadableDatabase();
        try {

            // The user id is concatenated as a quoted literal, and the <> test also drops rows
            // whose library_type is NULL, because comparing NULL yields no match.
            Cursor c = db
                    .rawQuery(
                            "SELECT user_books_info FROM userinfo WHERE user_id ='"
                                    + userId
                                    + "' AND library_type<>'Personal'", null);
            JSONArray books_array;
            String bookInfo;

            if (c.getCount() > 0) {

                c.moveToFirst();
                do {
                    bookInfo = c.getString(0);
                    // Each stored value must be a JSON array; a string that does not parse, or any
                    // element missing one of the eight keys, throws and ends the whole walk,
                    // leaving earlier books in the list.
                    books_array = new JSONArray(bookInfo);
                    for (int i = 0; i < books_array.length(); i++) {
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

                        // Main_Group_5 acts as a file-type filter: 0 keeps every book, 1 keeps
                        // only FileType pdf, 2 keeps only epub, case-insensitive; any other value
                        // adds nothing.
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
     * Records a downloaded book for the current user; book_info receives the macID_URL argument,
     * which getMacId later reads back. There is no duplicate check, so repeated calls add repeated
     * rows.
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
            // The stored user_id is the text form of the preference int, for example "57".
            cv.put("book_info", macID_URL);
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
     * Sets extracted_path on every downloadedbook row for the book and logs how many rows changed;
     * 0 means the book was never recorded by insertDownloadedBook.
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
     * Same pattern as updateExtractedPath, writing book_thumbnail_url's local counterpart
     * book_thumbnail_path for every row of the book.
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
     * Returns the folder recorded by updateExtractedPath for the book, or an empty string when
     * there is no row or the path was never set to text. removeOldSampleBooks and addCollections
     * call it before deleting the downloadedbook row so the folder can still be found.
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
     * Returns the book_info value stored by insertDownloadedBook for this book, or an empty
     * string.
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
                // The loop overwrites macID on each row, so with several rows for the same book
                // the last one the cursor returns wins.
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
        // Loads every assessment_info row for the current user and Common.courseid into
        // AssessmentBeans, so Common.courseid must be set before calling. Columns are read by
        // name, including upload_status, which setassess_temp sets to mark results still waiting
        // to be sent.
        ArrayList<AssessmentBean> beenList = new ArrayList<AssessmentBean>();
        AssessmentBean assessmentDetailObj;
        try {
            DBHelper dbHelper = new DBHelper(ctx, "AELULektz",
                    null, 33);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // User id and course id are both concatenated as quoted literals; a null
            // Common.courseid becomes the text null.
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
        // Builds the bookmark payload for one book as {User_Id, book_Id,
        // bookmarkInfo:[{Chapter_Id, Current_Page, Total_Page}, ...]}, with one array element per
        // bookmark row. A book without bookmarks still yields the two ids and an empty array.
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
            // These keys are added after the loop, so if the query throws first the caller
            // receives an empty JSON object.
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
        // Adds a noteInfo array to the caller's JSON request, one element per addnote row of the
        // book, holding chapter, current page, total page and the note text under Notes_Values.
        // The same jsonReq object is returned.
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

                    jsonObj.put("Notes_Values", notes);
                    addNoteJsonArr.put(jsonObj);

                } while (c.moveToNext());
            }

            // If anything above throws, the empty catch means noteInfo is simply missing from the
            // returned request.
            jsonReq.put("noteInfo", addNoteJsonArr);

            c.close();
            db.close();
        } catch (Exception e) {

        }
        return jsonReq;
    }

    // DELETE DATA QUERY

    public void DeleteDB(Context context, String bookId) {
        // Removes all notes and bookmarks for one book, the two tables getAddNotesData and
        // getBookmarkData read.
        DBHelper dbHelper = new DBHelper(context,
                "AELULektz", null, 33);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("addnote", "book_id=?", new String[]{String.valueOf(bookId)});
        db.delete("bookmark", "book_id=?", new String[]{String.valueOf(bookId)});
        db.close();
    }

    /**
     * Deletes the rows of any table whose user_id equals userId; the table name is taken as given,
     * so it must name a table with a user_id column.
     */
    public void DeleteTable(Context context, String table, String userId) {
        DBHelper dbHelper = new DBHelper(context,
                "AELULektz", null, 33);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(table, "user_id=?", new String[]{String.valueOf(userId)});
        db.close();
    }

    /**
     * Removes a book from the library tables; the downloaded record and recently-read entry are
     * removed only when fileId is non-null.
     */
    public void DeleteBook(Context context, String bookID, String fileId) {
        DBHelper dbHelper = new DBHelper(context,
                "AELULektz", null, 33);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("user_books", "book_id=?", new String[]{String.valueOf(bookID)});
        // The bookID value is matched against collection_id here, not book_id, so this clears
        // collections_books rows whose collection id equals the book id.
        db.delete("collections_books", "collection_id=?", new String[]{String.valueOf(bookID)});
        if (fileId != null) {
            db.delete("downloadedbook", "book_id=?", new String[]{String.valueOf(bookID)});
            // Single quotes are doubled so the name stays one SQL string; for O'Neil the clause
            // becomes file_Name='O''Neil'.
            db.delete("RecentlyReadBook", "file_Name='" + fileId.replaceAll("'", "''") + "'", null);
        }
        db.close();
    }

    /**
     * Deletes the current user's rows from both graph tables that add_graph_1 and add_graph_2
     * fill.
     */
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
     * Clears stored state for a logout: aptitude and language tables are emptied for all users,
     * while assessment, graph, download, userinfo, library and collection rows are removed only
     * for the current user.
     */
    public void Delete_On_Logout_Valvora(Context context) {
        String userId = String.valueOf(AELUtil.getPreference(context,
                "UserId", 0));
        DBHelper dbHelper = new DBHelper(context,
                "AELULektz", null, 33);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A null where clause deletes every row of the table.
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

    /**
     * Empties addnote, bookmark, userinfo and downloadedbook for all users in that order.
     */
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
     * Empties the named table completely; the name is inserted into the SQL text as given.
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
        // Returns the extracted folder path for the book if the current user has a downloadedbook
        // row for it, or an empty string otherwise.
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
     * Returns the posterImage of the videocontentdetails row matching the file name and chapter
     * name; with several matches the last one read wins, and no match or any error gives an empty
     * string.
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
     * Returns the stored image path for the image_count-th image of a chapter, or an empty string;
     * with several matching rows the last one read wins.
     */
    public String selectImgPath(Context ctx, String id, int image_count,
                                String chapName) {

        DBHelper imageObj = new DBHelper(ctx, "AELULektz", null,
                33);

        SQLiteDatabase db3 = imageObj.getReadableDatabase();
        String imagePath = "";
        try {
            // image_count is written into the SQL as a quoted literal while the book id and
            // chapter name are bound as parameters.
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
     * Removes all stored audio, video, video-path and image content records for one book.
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
     * Removes the stored page count and the last-read record for a book; lastredbookDetails is
     * keyed by file_id, the same key getBookLastReadDate uses.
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
     * Lists the file names of sideloaded books, taking column 3 of each downloadedbook row whose
     * id starts with the sideload prefix and keeping only its last path segment.
     */
    public ArrayList<String> getSideLoadBookList(Context context) {
        DBHelper obj = new DBHelper(context, "AELULektz", null,
                33);
        ArrayList<String> sideBooks = new ArrayList<String>();
        SQLiteDatabase db = obj.getReadableDatabase();
        // In LIKE the underscore matches any single character, so the pattern accepts any book_id
        // that begins with "sideload" followed by at least one more character.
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

/*
 * Local database access for library, publisher and collection books.
 */
	public static ArrayList<Object> getLibraryBooks(Context con, ArrayList<Object> store) {
		// Appends one LibraryBean per subject to the caller's list: the query returns the current
		// user's cloud books plus all default books, grouped by subject_code. With GROUP BY and no
		// aggregate, SQLite fills each group's other columns from one of that group's rows, so
		// only one book per subject appears.
		SQLiteDatabase db1 = null;

		String sql = new String();
		String whereClause_sql = "";
		String groupby_sql = " GROUP BY subject_code";
		DBHelper dbh1 = null;

		try {
			dbh1 = new DBHelper(con, "AELULektz", null, 33);
			db1 = dbh1.getReadableDatabase();

			// Cloud rows must belong to the current user, while default rows are included for
			// everyone; the parentheses keep the user test tied to cloud rows only.
			whereClause_sql = " WHERE (book_type='cloud' AND user_id='"
					+ AELUtil.getPreference(con, "UserId", 0) + "') OR book_type='default'"
					+ groupby_sql;
			sql = "SELECT * FROM user_books";
			sql = sql + whereClause_sql;


			Cursor cur = db1.rawQuery(sql, null);
			if (cur.getCount() > 0) {
				cur.moveToFirst();
				do {
					LibraryBean bean = new LibraryBean();
					bean.setBookid(cur.getString(cur.getColumnIndex("book_id")));
					bean.setAuthor(cur.getString(cur.getColumnIndex("book_author")));
					bean.setBookName(cur.getString(cur.getColumnIndex("book_title")));
					bean.setDescription(cur.getString(cur.getColumnIndex("book_description")));
					bean.setThumbnailUrl(cur.getString(cur.getColumnIndex("book_thumbnail_url")));
					bean.setClass_name(cur.getString(cur.getColumnIndex("class_name")));
					
					bean.setsubjectCode(cur.getString(cur.getColumnIndex("subject_code")));
					bean.setexpiry_status(cur.getString(cur.getColumnIndex("expiry_date")));
					bean.setImportQuest(cur.getString(cur.getColumnIndex("important_quest")));
					bean.setBook_cat_count(cur.getInt(cur.getColumnIndex("cat_extra_count")));
					bean.setBook_type(cur.getString(cur.getColumnIndex("library_type")));	
					bean.setBook_differ(cur.getString(cur.getColumnIndex("book_differ")));
					store.add(bean);

				} while (cur.moveToNext());

			}

			cur.close();

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			db1.close();
			dbh1.close();
		}
		return store;

	}

	/**
	 * Like getLibraryBooks but grouped by book_id, with cloud rows narrowed to Content_code as
	 * subject_code; default books are returned whatever their subject. The thumbnail goes to
	 * setImageThumbnailUrl rather than setThumbnailUrl.
	 */
	public static ArrayList<Object> getPublisher(Context con, ArrayList<Object> store,String Content_code) {
		SQLiteDatabase db1 = null;

		String sql = new String();
		String whereClause_sql = "";
		String groupby_sql = " GROUP BY book_id";
		DBHelper dbh1 = null;

		try {
			dbh1 = new DBHelper(con, "AELULektz", null, 33);
			db1 = dbh1.getReadableDatabase();

			// Only the cloud branch uses the bound subject code, so the single ? always belongs to
			// that branch.
			whereClause_sql = " WHERE (book_type='cloud' AND user_id='"
					+ AELUtil.getPreference(con, "UserId", 0) + "' AND subject_code=?) OR book_type='default'"
					+ groupby_sql;
			sql = "SELECT * FROM user_books";
			sql = sql + whereClause_sql;

		
			Cursor cur = db1.rawQuery(sql, new String[] { String.valueOf(Content_code) });
			if (cur.getCount() > 0) {
				cur.moveToFirst();

				do {
					LibraryBean bean = new LibraryBean();
					bean.setBookid(cur.getString(cur.getColumnIndex("book_id")));
					bean.setAuthor(cur
							.getString(cur.getColumnIndex("book_author")));
					bean.setBookName(cur.getString(cur
							.getColumnIndex("book_title")));
					bean.setDescription(cur.getString(cur
							.getColumnIndex("book_description")));
					bean.setImageThumbnailUrl(cur.getString(cur
							.getColumnIndex("book_thumbnail_url")));
					bean.setClass_name(cur.getString(cur
							.getColumnIndex("class_name")));
			
					bean.setsubjectCode(cur.getString(cur
							.getColumnIndex("subject_code")));
					bean.setexpiry_status(cur.getString(cur.getColumnIndex("expiry_date")));
					bean.setImportQuest(cur.getString(cur.getColumnIndex("important_quest")));
					bean.setBook_cat_count(cur.getInt(cur.getColumnIndex("cat_extra_count")));
					bean.setBook_type(cur.getString(cur.getColumnIndex("library_type")));	
					store.add(bean);

				} while (cur.moveToNext());

			}

			cur.close();

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			db1.close();
			dbh1.close();
		}
		return store;

	}

	/**
	 * Returns a new list of collection books whose sub_code equals Content_code and whose user_id
	 * equals PubId. Here book_thumbnail_url goes to setFilepath and image_path to
	 * setImageThumbnailUrl, a mapping the other collection readers share.
	 */
	public static ArrayList<Object> getPublisher1(Context con, ArrayList<Object> store,String Content_code,int PubId) {
		SQLiteDatabase db1 = null;

		ArrayList<Object> collectionBooks = new ArrayList<>();
		String sql = new String();
		String whereClause_sql = "";
		
		DBHelper dbh1 = null;

		try {
			dbh1 = new DBHelper(con, "AELULektz", null, 33);
			db1 = dbh1.getReadableDatabase();

			// PubId is an int concatenated as a quoted literal; Content_code is bound as the only
			// parameter.
			whereClause_sql = " WHERE sub_code=? AND user_id='"+PubId+"'";
			sql = "SELECT * FROM collections_books";
			sql = sql + whereClause_sql;

		
			Cursor cur = db1.rawQuery(sql, new String[] { String.valueOf(Content_code) });
			if (cur.getCount() > 0) {
				cur.moveToFirst();

				do {
					LibraryBean bean = new LibraryBean();
					bean.setCollection_id(cur.getString(cur.getColumnIndex("collection_id")));
					bean.setBookid(cur.getString(cur.getColumnIndex("book_id")));
					bean.setBook_name(cur.getString(cur.getColumnIndex("book_name")));
					bean.setBook_type(cur.getString(cur.getColumnIndex("book_type")));
					bean.setFile_Desc(cur.getString(cur.getColumnIndex("book_description")));
					bean.setFilepath(cur.getString(cur.getColumnIndex("book_thumbnail_url")));
					bean.setImageThumbnailUrl(cur.getString(cur.getColumnIndex("image_path")));
					bean.setBook_cat_name(cur.getString(cur.getColumnIndex("pub_book_type")));
					bean.setCntId(cur.getString(cur.getColumnIndex("content_id")));
					bean.setsubjectCode(cur.getString(cur.getColumnIndex("sub_code")));
					collectionBooks.add(bean);

				} while (cur.moveToNext());
				cur.close();
			}

			cur.close();

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			db1.close();
			dbh1.close();
		}
		return collectionBooks;

	}
	
	
	/**
	 * Returns a new list of collection books matching a collection id, a user_id equal to PubId
	 * and a pub_book_type, one row per book_id. The sub_code column goes to setmContentCode here,
	 * unlike getPublisher1 which uses setsubjectCode.
	 */
	public static ArrayList<Object> getCollections(Context con, ArrayList<Object> store,String CollectionId,int PubId,String content_type) {
		SQLiteDatabase db1 = null;

		ArrayList<Object> collectionBooks = new ArrayList<>();
		String sql = new String();
		String whereClause_sql = "";
		String groupby_sql = " GROUP BY book_id";
		DBHelper dbh1 = null;

		try {
			dbh1 = new DBHelper(con, "AELULektz", null, 33);
			db1 = dbh1.getReadableDatabase();

			whereClause_sql = " WHERE collection_id=? AND user_id="+PubId+ " AND pub_book_type=?"
					+ groupby_sql;
			sql = "SELECT * FROM collections_books";
			sql = sql + whereClause_sql;

			
			Cursor cur = db1.rawQuery(sql,
					new String[] { String.valueOf(CollectionId), String.valueOf(content_type) });
			if (cur.getCount() > 0) {
				cur.moveToFirst();

				do {
					LibraryBean bean = new LibraryBean();
					bean.setCollection_id(cur.getString(cur.getColumnIndex("collection_id")));
					bean.setBookid(cur.getString(cur.getColumnIndex("book_id")));
					bean.setBook_name(cur.getString(cur.getColumnIndex("book_name")));
					bean.setBook_type(cur.getString(cur.getColumnIndex("book_type")));
					bean.setFile_Desc(cur.getString(cur.getColumnIndex("book_description")));
					bean.setFilepath(cur.getString(cur.getColumnIndex("book_thumbnail_url")));
					bean.setImageThumbnailUrl(cur.getString(cur.getColumnIndex("image_path")));
					bean.setBook_cat_name(cur.getString(cur.getColumnIndex("pub_book_type")));
					bean.setCntId(cur.getString(cur.getColumnIndex("content_id")));
					bean.setmContentCode(cur.getString(cur.getColumnIndex("sub_code")));

					collectionBooks.add(bean);

				} while (cur.moveToNext());
				cur.close();
			}

			cur.close();

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			db1.close();
			dbh1.close();
		}
		return collectionBooks;

	}

	/**
	 * Same mapping as getCollections, but the CollectionId argument is matched against sub_code
	 * instead of collection_id, so it selects by subject code and content type.
	 */
	public static ArrayList<Object> getCollections_techuploaded(Context con, ArrayList<Object> store,String CollectionId,int PubId,String content_type) {
		SQLiteDatabase db1 = null;

		ArrayList<Object> collectionBooks = new ArrayList<>();
		String sql = new String();
		String whereClause_sql = "";
		String groupby_sql = " GROUP BY book_id";
		DBHelper dbh1 = null;

		try {
			dbh1 = new DBHelper(con, "AELULektz", null, 33);
			db1 = dbh1.getReadableDatabase();

			// PubId is concatenated without quotes, so the user_id test compares with a number.
			whereClause_sql = " WHERE sub_code=? AND user_id="+PubId+ " AND pub_book_type=?"+groupby_sql;
			
			sql = "SELECT * FROM collections_books";
			sql = sql + whereClause_sql;

			
			Cursor cur = db1.rawQuery(sql,
					new String[] { String.valueOf(CollectionId), String.valueOf(content_type) });
			if (cur.getCount() > 0) {
				cur.moveToFirst();

				do {
					LibraryBean bean = new LibraryBean();
					bean.setCollection_id(cur.getString(cur.getColumnIndex("collection_id")));
					bean.setBookid(cur.getString(cur.getColumnIndex("book_id")));
					bean.setBook_name(cur.getString(cur.getColumnIndex("book_name")));
					bean.setBook_type(cur.getString(cur.getColumnIndex("book_type")));
					bean.setFile_Desc(cur.getString(cur.getColumnIndex("book_description")));
					bean.setFilepath(cur.getString(cur.getColumnIndex("book_thumbnail_url")));
					bean.setImageThumbnailUrl(cur.getString(cur.getColumnIndex("image_path")));
					bean.setBook_cat_name(cur.getString(cur.getColumnIndex("pub_book_type")));
					bean.setCntId(cur.getString(cur.getColumnIndex("content_id")));
					bean.setmContentCode(cur.getString(cur.getColumnIndex("sub_code")));
					collectionBooks.add(bean);

				} while (cur.moveToNext());
				cur.close();
			}

			cur.close();

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			db1.close();
			dbh1.close();
		}
		return collectionBooks;

	}

	/**
	 * Returns collection books whose collection_id equals Content_code and whose user_id equals
	 * the int CollectionId, one per book_id.
	 */
	public static ArrayList<Object> getCollections_sub(Context con, ArrayList<Object> store,String Content_code,int CollectionId) {
		SQLiteDatabase db1 = null;

		ArrayList<Object> collectionBooks = new ArrayList<>();
		String sql = new String();
		String whereClause_sql = "";
		String groupby_sql = " GROUP BY book_id";
		DBHelper dbh1 = null;

		try {
			dbh1 = new DBHelper(con, "AELULektz", null, 33);
			db1 = dbh1.getReadableDatabase();

			// The int named CollectionId is the user_id filter, concatenated without quotes.
			whereClause_sql = " WHERE collection_id=? AND user_id="+CollectionId+
					groupby_sql;

			sql = "SELECT * FROM collections_books";
			sql = sql + whereClause_sql;

			Cursor cur = db1.rawQuery(sql, new String[] { String.valueOf(Content_code) });
			if (cur.getCount() > 0) {
				cur.moveToFirst();

				do {
					LibraryBean bean = new LibraryBean();
					bean.setCollection_id(cur.getString(cur.getColumnIndex("collection_id")));
					bean.setBookid(cur.getString(cur.getColumnIndex("book_id")));
					bean.setBook_name(cur.getString(cur.getColumnIndex("book_name")));
					bean.setBook_type(cur.getString(cur.getColumnIndex("book_type")));
					bean.setFile_Desc(cur.getString(cur.getColumnIndex("book_description")));
					bean.setFilepath(cur.getString(cur.getColumnIndex("book_thumbnail_url")));
					bean.setImageThumbnailUrl(cur.getString(cur.getColumnIndex("image_path")));
					bean.setBook_cat_name(cur.getString(cur.getColumnIndex("pub_book_type")));
					bean.setCntId(cur.getString(cur.getColumnIndex("content_id")));
					bean.setmContentCode(cur.getString(cur.getColumnIndex("sub_code")));
					collectionBooks.add(bean);

				} while (cur.moveToNext());
				cur.close();
			}

			cur.close();

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			db1.close();
			dbh1.close();
		}
		return collectionBooks;

	}

	/**
	 * Reads, without deleting anything, the collections_books rows whose user_id equals
	 * CollectionId, and appends a LibraryBean for each to the caller's list with the six basic
	 * fields.
	 */
	public static ArrayList<Object> delete_entry(Context con, ArrayList<Object> store,int CollectionId) {
		SQLiteDatabase db1 = null;

		String sql = new String();
		String whereClause_sql = "";

		try {
			db1 = new DBHelper(con, "AELULektz", null, 33).getReadableDatabase();

			whereClause_sql = " WHERE user_id="+CollectionId;

			sql = "SELECT * FROM collections_books";
			sql = sql + whereClause_sql;

			Cursor cur = db1.rawQuery(sql, null);
			if (cur.getCount() > 0) {
				cur.moveToFirst();

				do {
					LibraryBean bean = new LibraryBean();
					bean.setCollection_id(cur.getString(cur.getColumnIndex("collection_id")));
					bean.setBookid(cur.getString(cur.getColumnIndex("book_id")));
					bean.setBook_name(cur.getString(cur.getColumnIndex("book_name")));
					bean.setBook_type(cur.getString(cur.getColumnIndex("book_type")));
					bean.setFile_Desc(cur.getString(cur.getColumnIndex("book_description")));
					bean.setFilepath(cur.getString(cur.getColumnIndex("book_thumbnail_url")));

					store.add(bean);

				} while (cur.moveToNext());

			}

			cur.close();
			db1.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return store;

	}

	/**
	 * Deletes default books that are no longer in the given store list,
	 * together with their extracted files and stored data.
	 */
	public static void removeOldSampleBooks(Context context,ArrayList<BookBean> storeBooks) {
		// An empty storeBooks list skips everything, so an empty store result never wipes the
		// default books.
		SQLiteDatabase db1 = null;

		DBHelper dbh = null;
		Cursor cur = null;

		try {
			dbh = new DBHelper(context, "AELULektz", null, 33);
			SQLiteDatabase db = dbh.getReadableDatabase();
			db1 = dbh.getWritableDatabase();

			// Each default book is compared with every store entry, case-insensitively by id; a
			// book in no entry triggers the full removal below.
			if (storeBooks.size() > 0) {

				try {

					cur = db.rawQuery(
							"SELECT * FROM user_books WHERE book_type ='default'",
							null);
					if (cur.getCount() > 0) {
						cur.moveToFirst();
						do {
							boolean isfound = false;
							// For example, a stored id "B12" matches a store id "b12", so that
							// book is kept.
							for (BookBean BookBean : storeBooks) {
								if (cur.getString(cur.getColumnIndex("book_id"))
										.equalsIgnoreCase(BookBean.getBookId())) {
									isfound = true;
								}
							}

							if (!isfound) {
								
								String BookId = cur.getString(cur.getColumnIndex("book_id"));
								String pdf_name= cur.getString(cur.getColumnIndex("book_title"));
								// The user_books row goes first. The download record is removed
								// once the extracted folder path has been read, and the per-book
								// data follow through the instance helpers.
								db1.delete("user_books", "book_id=?", new String[] { BookId });
								ReaderDB ms=new ReaderDB();
								
								String FolderName=ms.getExtractedPath(context, BookId);
								db1.delete("downloadedbook", "book_id=?", new String[] { BookId });
								AELUtil.deleteAll(new File(FolderName));
								
								StoreDownloadInfo.deleteDownloadInfo("" + BookId, context);
								ms.DeleteTotalPageCount(context, BookId);	
								ms.DeleteDB(context, BookId);
								ms.DeleteBook(context, BookId,pdf_name);
							}

						} while (cur.moveToNext());


					}
					cur.close();
					db.close();

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Inserts or updates a user_books row keyed by user_id, book_id, class_name and book_differ,
	 * so one book can appear once per class and variant.
	 */
	public static void addBookToLibrary(Context context, BookBean myBook) {
		SQLiteDatabase db1 = null;

		DBHelper dbh = null;
		Cursor cur = null;
		SQLiteDatabase db = null;
		try {
			dbh = new DBHelper(context, "AELULektz", null, 33);
			db = dbh.getReadableDatabase();
			db1 = dbh.getWritableDatabase();

			ContentValues row = new ContentValues();
			row.put("user_id", myBook.getUserId());
			row.put("book_id", myBook.getBookId());
			row.put("book_type", myBook.getBookType());
			row.put("book_title", myBook.getBookTitle());
			row.put("book_thumbnail_url", myBook.getBookThumbnailUrl());
			row.put("book_author", myBook.getBookAuthor());
			row.put("book_description", myBook.getBookDescription());
			row.put("library_type", myBook.getBookLibraryType());
			row.put("class_name", myBook.getClass_name());

			row.put("subject_code", myBook.getSubjectCode());
			row.put("expiry_date", myBook.getExpiryStatus());
			row.put("important_quest", myBook.getImportQuest());
			row .put("cat_extra_count",myBook.getBook_cat_count());
			row .put("cat_extra_count",myBook.getBook_cat_count());
			row.put("book_differ", myBook.getBook_differ());

			// String.valueOf turns a null field into the text "null", so a key part that is null
			// only matches rows storing that exact text.
			String[] keyArgs = new String[] { String.valueOf(myBook.getUserId()),
					String.valueOf(myBook.getBookId()), String.valueOf(myBook.getClass_name()),
					String.valueOf(myBook.getBook_differ()) };
			
			boolean isUpdate = false;
			try {

				cur = db.rawQuery(
						"SELECT * FROM user_books WHERE user_id =? AND book_id =? AND class_name =? AND book_differ =?",
						keyArgs);
				if (cur.getCount() > 0) {
					isUpdate = true;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// The update sets every column, key columns included, with values equal to those in
			// the where clause.
			if (isUpdate) {
				cur.moveToFirst();

				db1.update(
						"user_books",
						row,
						"user_id=? AND book_id=? AND class_name=? AND book_differ=?", keyArgs);
			} else {
				
				db1.insert("user_books", null, row);
			}
			cur.close();
			db1.close();
			db.close();
			dbh.close();

		} catch (Exception e) {
			cur.close();
			db1.close();
			db.close();
			dbh.close();
		}

	}
	
	
	/**
	 * Inserts a user_books row with the basic and subject fields, without a duplicate check and
	 * without important_quest, cat_extra_count or book_differ.
	 */
	public static void addstorebooks(Context context, BookBean myBook) {
		SQLiteDatabase db1 = null;

		DBHelper dbh = null;
		
		try {
			dbh = new DBHelper(context, "AELULektz", null, 33);
			db1 = dbh.getWritableDatabase();

			ContentValues row = new ContentValues();
			row.put("user_id", myBook.getUserId());
			row.put("book_id", myBook.getBookId());
			row.put("book_type", myBook.getBookType());
			row.put("book_title", myBook.getBookTitle());
			row.put("book_thumbnail_url", myBook.getBookThumbnailUrl());
			row.put("book_author", myBook.getBookAuthor());
			row.put("book_description", myBook.getBookDescription());
			row.put("library_type", myBook.getBookLibraryType());
			row.put("class_name", myBook.getClass_name());

			row.put("subject_code", myBook.getSubjectCode());
			row.put("expiry_date", myBook.getExpiryStatus());

			db1.insert("user_books", null, row);
		
			db1.close();
			dbh.close();

		} catch (Exception e) {
			
			db1.close();
			dbh.close();
		}

	}

	/**
	 * Returns true when the current user has a user_books row for book_id, false otherwise;
	 * exceptions are not caught here.
	 */
	public static Boolean check_book_status(Context context, String book_id) {

		DBHelper dbh = new DBHelper(context, "AELULektz", null, 33);
		SQLiteDatabase db = dbh.getReadableDatabase();
		
		Cursor cur = db.rawQuery("SELECT * FROM user_books where user_id = '"+ AELUtil.getPreference(context, "UserId", 0) + "' AND book_id =?", new String[] { String.valueOf(book_id) });
		
		if (cur.getCount() > 0) { 
			cur.moveToFirst();
			cur.close();
			db.close();
			dbh.close();
			return true;
		} 
		else {
			cur.close();
			db.close();
			dbh.close();
			return false;
		}

	}

	/**
	 * Stores one collection-book record, choosing its matching rule by whether the bean carries a
	 * user id.
	 */
	public static void addCollections(Context context, CollectionBean bean) {
		Cursor cursor = null;
		DBHelper dbhelper = null;
		SQLiteDatabase readDatabase = null;
		SQLiteDatabase writeDatabase = null;
		try {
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

			// With no user id, any existing row of the same collection and content type causes an
			// update of the rows for this book id, after which the book's downloaded copy and
			// stored data are purged.
			if (bean.getUserId() == null) {
				boolean flag = false;
				try {
					cursor = readDatabase.rawQuery(
							"SELECT * FROM collections_books WHERE collection_id = ? AND pub_book_type = ?",
							new String[] { String.valueOf(bean.getCollectionId()),
									String.valueOf(bean.getBookCatTypeName()) });
					if (cursor.getCount() > 0)
						flag = true;
				} catch (Exception exception) {
					exception.printStackTrace();
				}
				// The extracted path is read before the downloadedbook row is deleted; reversing
				// these two steps would leave the folder path unknown.
				if (flag) {
					cursor.moveToFirst();
					writeDatabase.update("collections_books", initialValues, "book_id = ?",
							new String[] { String.valueOf(bean.getBookID()) });
					ReaderDB rdb = new ReaderDB();
					String root_path = rdb.getExtractedPath(context,
							bean.getBookID());
					writeDatabase.delete("downloadedbook", "book_id = ?",
							new String[] { String.valueOf(bean.getBookID()) });
					AELUtil.deleteAll(new File(root_path));					
					StoreDownloadInfo.deleteDownloadInfo("" +bean.getBookID(), context);					
					rdb.DeleteTotalPageCount(context, bean.getBookID());
					rdb.DeleteDB(context, bean.getBookID());
					rdb.DeleteBook(context, bean.getBookID(), bean.getBookName());
				} else
					writeDatabase.insert("collections_books", null, initialValues);
			} else {
				// With a user id, the row is matched on user, book and collection, and updated in
				// place or inserted.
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
	 * Inserts a collections_books row with the core fields only; content_id, sub_code and
	 * pub_book_type are left unset. Insert errors are swallowed.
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

	/**
	 * Appends the current user's Personal library books to bookList as LibraryBeans, applying the
	 * same Main_Group_5 filter as getBooks: 0 all, 1 pdf only, 2 epub only.
	 */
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
					libraryBean.setFileType(cursor.getString(cursor
							.getColumnIndex("book_type")));
					// The preference is read through AELUtil.getPreference, while getBooks reads
					// Main_Group_5 through getSharedPrefrenceValue.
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
	 * Stores assessment metadata once per user, assessment, course and class; an existing row is
	 * left unchanged, so later results must go through setassess_temp.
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

			// Fewer than one match means no row yet, so only the first call inserts.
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
	 * Returns the current user's assessments for a course, either one assessment by id or all in a
	 * class, optionally filtered by assignment type.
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
			// A non-empty assessid picks the single-assessment query; otherwise teacherId is
			// matched against class_id.
			if (!assessid.equals(null) && !assessid.equals("")) {
				cur = readDatabase.rawQuery("SELECT * FROM assessment_info "
						+ "where user_id = '"
						+ AELUtil.getPreference(con,
								"UserId", 0)
						+ "' AND course_id = ? AND assess_id = ?",
						new String[] { String.valueOf(courseid), assessid });
			} else {
				// The argument array grows to three values only when asgntype adds a third
				// placeholder, keeping placeholders and arguments in step.
				String temp = "";
				String[] args;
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
	 * Records the answer to one question of an assessment, once only; a repeated call for the same
	 * assessment, course and question leaves the first answer in place.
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

		// is_answer is set only for a non-empty selection, so unanswered questions are skipped by
		// get_marks, which filters on is_answer '1'.
		if (!sel_ans.equals("")) {
			initialvalues.put("is_answer", 1);
		}

		// A correct answer earns 1 mark; otherwise is_correct and marks stay unset in this row,
		// unlike update_aptitudetest which writes 0.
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
			// The check is not scoped by user_id although the inserted row carries one.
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
	 * Returns the selected answers stored for Common.assessment_id and Common.courseid for the
	 * current user, in cursor order.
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
				// A new cursor sits before the first row, so moveToNext reaches row one first and
				// the loop visits every row.
				while (cur.moveToNext()) {
					cur.getString(cur.getColumnIndex("question_id"));
					assess_list.add(cur
							.getString(cur.getColumnIndex("selected_ans")));
				}
			}
			cur.close();
			readDatabase.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return assess_list;
	}

	/**
	 * Returns a three-element list for the current assessment: answered-question count, total
	 * marks and correct count, as strings.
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
					// A row whose marks is null makes parseInt throw; the per-row catch then skips
					// both its marks and its correct count.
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
			// Example: three answered rows with marks 1, 0, 1 and is_correct 1, 0, 1 give ["3",
			// "2", "2"].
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
	 * Stores an announcement for the current user once per distinct content text, stamping it with
	 * the current local time.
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
		// The stamp looks like 05/03/2024 14:07:09, day first and in 24-hour time.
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

			// Identical content for the same user is not stored twice, even if it arrives again
			// later.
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
	 * Marks the current assessment finished (a_status "1") and stores its results, but only when
	 * an assessment_info row exists for Common.assessment_id and Common.courseid.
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
				// Integer division truncates: 7 marks out of 9 questions gives 700 / 9 = 77. A
				// non-numeric value or zero questions throws, and the catch stores "0".
				int percentage = (Integer
						.parseInt(question.get_Marks_obtain()) * 100)
						/ Integer.parseInt(question.get_Total_question());
				cv.put("overall_per", percentage);
			} catch (Exception E) {
				cv.put("overall_per", "0");
			}
			cv.put("a_total_question", question.get_Total_question());
			// upload_status is "0" when online and "1" when offline, so "1" flags results saved
			// without a connection.
			if (Common.isConnectingToInternet(context)) {
				cv.put("upload_status", "0");
			} else {
				cv.put("upload_status", "1");
			}
			// The update filters on assess_id alone, so every row with that id is changed
			// regardless of course or user.
			readDatabase.update("assessment_info", cv, "assess_id = ?",
					new String[] { String.valueOf(Common.assessment_id) });
		}
		cur.close();
		readDatabase.close();
	}

	public static void check_assess_on_start(Context context ,String assessent_id,String course_id){
		// reset the upload status of the current assessment if it is stored for this user
		DBHelper helper = new DBHelper(context, "AELULektz", null, 33);
		SQLiteDatabase db = helper.getReadableDatabase();
		// Common is not consulted here; the assessment and course ids come from the arguments.
		Cursor c = db.rawQuery("SELECT * FROM assessment_info WHERE assess_id = ? AND course_id = ? AND user_id = ?", new String[]{String.valueOf(assessent_id), String.valueOf(course_id), String.valueOf(AELUtil.getPreference(context, "UserId", 0))});
		if(c.getCount() > 0){
			ContentValues values1 = new ContentValues();
			values1.put("upload_status", "0");
		// The update uses the same three keys as the SELECT, so it touches only the rows it matched.
		db.update("assessment_info", values1,  "assess_id = ? AND course_id = ? AND user_id = ?", new String[]{String.valueOf(assessent_id), String.valueOf(course_id), String.valueOf(AELUtil.getPreference(context, "UserId", 0))});
		}
		c.close();
		db.close();
	}
	
	 /**
	  * Returns the current user's announcements as AnnounceBeans, but returns null rather than an
	  * empty list when there are none, so callers must check for null.
	  */
	 public  static ArrayList<Object>get_announcement(Context context)
	   {
		   SQLiteDatabase db;
		   DBHelper helper;
		   ArrayList<Object> Array = new ArrayList<Object>();
			try {
				helper = new DBHelper(context, "AELULektz", null, 33);
				db = helper.getReadableDatabase();
				Cursor c = db.rawQuery("SELECT * FROM announcement where user_id = ?", new String[]{String.valueOf(AELUtil.getPreference(context, "UserId", 0))});
				if (c.getCount() > 0) {
					c.moveToFirst();
					do {
						AnnounceBean objSubject = new AnnounceBean();
						objSubject.setContent(c.getString(c.getColumnIndex("content")));
						objSubject.setDate(c.getString(c.getColumnIndex("date")));
						Array.add(objSubject);
					} while (c.moveToNext());
					c.close();
					db.close();
				} else
				{
					// This is the only path that yields null; an exception still returns the list
					// built so far.
					Array = null;	
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return Array;
		}
	 
	/**
	 * Adds one coverage row to graph_1 for the current user unless one already exists for the same
	 * subject, type and class, and for the same assign_type when one is given.
	 */
	public static void add_graph_1(Context context, String subjects,
			String colors, String percentage, String type, String assign_type, String pre_post_type,
			String className) {
		DBHelper helper = new DBHelper(context, "AELULektz", null,
				33);
		SQLiteDatabase db_read = helper.getReadableDatabase();
		SQLiteDatabase db_write = helper.getWritableDatabase();
		String user_id = String.valueOf(AELUtil.getPreference(context, "UserId", 0));
		ContentValues values = new ContentValues();
		values.put("user_id", user_id);
		values.put("subject_name", subjects);
		values.put("color_code", colors);
		values.put("percenatge", percentage);
		values.put("type", type);
		values.put("assign_type", assign_type);
		values.put("pre_post_type", pre_post_type);
		values.put("class_name", className);
		String qry;
		String[] args;
		Cursor cursor;
		
		try {
			// An empty assign_type drops that column from the key, so a row with any assign_type
			// blocks the insert.
			if(assign_type.equals("")) {
				qry = "SELECT * FROM graph_1 WHERE user_id = ? AND subject_name = ? AND type = ? AND class_name = ?";
				args = new String[]{user_id, String.valueOf(subjects), String.valueOf(type), String.valueOf(className)};
			} else {
				qry = "SELECT * FROM graph_1 WHERE user_id = ? AND subject_name = ? AND type = ? AND class_name = ? AND assign_type = ?";
				args = new String[]{user_id, String.valueOf(subjects), String.valueOf(type), String.valueOf(className), assign_type};
			}
			
			cursor = db_read.rawQuery(qry, args);

			if (cursor.getCount() < 1) {
				db_write.insert("graph_1", null, values);
			}

			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db_write.close();
			db_read.close();
			helper.close();
		}
	}

	/**
	 * Same insert-if-absent logic as add_graph_1, writing to graph_2.
	 */
	public static void add_graph_2(Context context,String subjects, 
			String colors, String percentage, String type, String assign_type, String pre_post_type, 
			String className) {
		DBHelper helper = new DBHelper(context, "AELULektz", null, 33);
		SQLiteDatabase db_read = helper.getReadableDatabase();
		SQLiteDatabase db_write = helper.getWritableDatabase();
		String user_id = String.valueOf(AELUtil.getPreference(context, "UserId", 0));
		ContentValues values = new ContentValues();
		values.put("user_id", user_id);
		values.put("subject_name", subjects);
		values.put("color_code", colors);
		values.put("percenatge", percentage);
		values.put("type", type);
		values.put("assign_type", assign_type);
		values.put("pre_post_type", pre_post_type);
		values.put("class_name", className);
		
		Cursor cursor;
		String qry="";
		String[] args;
		
		try {
			
			if(assign_type.equals("")) {
				qry = "SELECT * FROM graph_2 WHERE user_id = ? AND subject_name = ? AND type = ? AND class_name = ?";
				args = new String[]{user_id, String.valueOf(subjects), String.valueOf(type), String.valueOf(className)};
			} else {
				qry = "SELECT * FROM graph_2 WHERE user_id = ? AND subject_name = ? AND type = ? AND class_name = ? AND assign_type = ?";
				args = new String[]{user_id, String.valueOf(subjects), String.valueOf(type), String.valueOf(className), assign_type};
			}
			
			cursor = db_read.rawQuery(qry, args);
		
			if (cursor.getCount() < 1) {
				db_write.insert("graph_2", null, values);
			} 
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db_write.close();
			db_read.close();
			helper.close();
		}

	}

	/**
	 * Sets the thumbnail url on every collections_books row of the book, doing nothing when the
	 * book has no row.
	 */
	public static void update_books(Context context, String bookId, String book_thumbnail_url) {
		DBHelper helper = new DBHelper(context, "AELULektz", null,33);
		SQLiteDatabase db_read = helper.getReadableDatabase();

		Cursor cursor = db_read.rawQuery("SELECT * FROM collections_books WHERE book_id = ?" , new String[]{String.valueOf(bookId)});

		if (cursor.getCount() > 0) {
				ContentValues values1 = new ContentValues();
				values1.put("book_thumbnail_url",
						book_thumbnail_url);
				db_read.update("collections_books", values1,
						"book_id = ?", new String[]{String.valueOf(bookId)});
		}
		cursor.close();
		helper.close();
		db_read.close();
	}
	
	/**
	 * Returns book_thumbnail_url from the first collections_books row of the book, or an empty
	 * string.
	 */
	public static String getpathfromdb(Context context,String bookId)
	{
		SQLiteDatabase db;
		String thumbnailpath=new String();
		
		try {
		DBHelper helper = new DBHelper(context, "AELULektz", null, 33);
		db = helper.getReadableDatabase();
		
		Cursor c = db.rawQuery("SELECT * FROM collections_books WHERE book_id = ?", new String[]{String.valueOf(bookId)});

		if (c.getCount() > 0)
		{
			c.moveToFirst();
			thumbnailpath=c.getString(c.getColumnIndex("book_thumbnail_url"));
		}
		c.close();
		db.close();
		
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return thumbnailpath;
	}

	/**
	 * Returns graph_1 rows for the current user: personal logins get every personal row, others
	 * get institution rows whose percentage is not "0", optionally limited to an assignment type.
	 */
	public static ArrayList<Object> get_graph_1(Context context, String assign_type) {
		SQLiteDatabase db;
		DBHelper helper;
		ArrayList<Object> Array = new ArrayList<Object>();

		try {
			helper = new DBHelper(context, "AELULektz", null,
					33);
			db = helper.getReadableDatabase();
			String userId = String.valueOf(AELUtil.getPreference(context, "UserId", 0));
			Cursor c;
			// Common.personal_login takes priority; assign_type is ignored for personal logins.
			if (Common.personal_login)
			c = db.rawQuery("SELECT * FROM graph_1 where user_id = ? AND type = 'personal'", new String[]{userId});
			else if (assign_type.equals(""))
				c = db.rawQuery("SELECT * FROM graph_1 where user_id = ? AND percenatge <> '0' AND type = 'institution'", new String[]{userId});
			else
				c = db.rawQuery("SELECT * FROM graph_1 where user_id = ? AND percenatge <> '0' AND type = 'institution' AND assign_type = ?", new String[]{userId, assign_type});
			if (c.getCount() > 0) {
				c.moveToFirst();
				do {
					GraphBean objSubject = new GraphBean();
					objSubject.setSubject(c.getString(c.getColumnIndex("subject_name")));
					objSubject.setColor(c.getString(c.getColumnIndex("color_code")));
					objSubject.setPercentage(c.getString(c.getColumnIndex("percenatge")));
					objSubject.setType(c.getString(c.getColumnIndex("type")));
					objSubject.setPrePostType(c.getString(c.getColumnIndex("pre_post_type")));
					Array.add(objSubject);
				} while (c.moveToNext());
				c.close();
				db.close();
			} else {
				// With no rows, a single placeholder bean with empty subject and colour and
				// percentage "0" is returned, so a successful call never yields an empty list.
				GraphBean objSubject = new GraphBean();
				objSubject.setSubject("");
				objSubject.setColor("");
				objSubject.setPercentage("0");
				Array.add(objSubject);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return Array;
	}

	/**
	 * Same as get_graph_1 for graph_2, except the type field is not copied into the beans.
	 */
	public static ArrayList<Object> get_graph_2(Context context, String assign_type) {
		SQLiteDatabase db;
		DBHelper helper;
		ArrayList<Object> Array = new ArrayList<Object>();
		
		try {
			helper = new DBHelper(context, "AELULektz", null,
					33);
			db = helper.getReadableDatabase();
			String userId = String.valueOf(AELUtil.getPreference(context, "UserId", 0));
			Cursor c;
			if (Common.personal_login)
			c = db.rawQuery("SELECT * FROM graph_2 where user_id = ? AND type = 'personal'", new String[]{userId});
			else if (assign_type.equals(""))
				c = db.rawQuery("SELECT * FROM graph_2 where user_id = ? AND percenatge <> '0' AND type = 'institution'", new String[]{userId});
			else
				c = db.rawQuery("SELECT * FROM graph_2 where user_id = ? AND percenatge <> '0' AND type = 'institution' AND assign_type = ?", new String[]{userId, assign_type});
			
			if (c.getCount() > 0) {
				c.moveToFirst();
				do {
					GraphBean objSubject = new GraphBean();
					objSubject.setSubject(c.getString(c.getColumnIndex("subject_name")));
					objSubject.setColor(c.getString(c.getColumnIndex("color_code")));
					objSubject.setPercentage(c.getString(c.getColumnIndex("percenatge")));
					objSubject.setPrePostType(c.getString(c.getColumnIndex("pre_post_type")));
					Array.add(objSubject);
				} while (c.moveToNext());
				c.close();
				db.close();
			} else {
				GraphBean objSubject = new GraphBean();
				objSubject.setSubject("");
				objSubject.setColor("");
				objSubject.setPercentage("0");
				Array.add(objSubject);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return Array;
	}
	/**
	 * Stores each announcement message for the current user unless a row with the same ann_id and
	 * user already exists.
	 */
	public void insertAnouncMsg(Context context, ArrayList<NewMessageBean> array ){
		SQLiteDatabase db;
		DBHelper helper;
		String userId = String.valueOf(AELUtil.getPreference(context, "UserId", 0));

		helper = new DBHelper(context,"AELULektz", null, 33);
		db = helper.getWritableDatabase();
		for(NewMessageBean msg : array)
		{
			Cursor c = db.rawQuery("SELECT * FROM anouncementMessage where ann_id = ? AND user_id = ?", new String[]{String.valueOf(msg.getmID()), userId});
		    // The existence check runs per message, so duplicates inside one batch are also
		    // skipped after the first insert.
		    if(c.getCount() == 0)
		    {
		        ContentValues values = new ContentValues();
		        values.put("ann_id", msg.getmID());
				values.put("push_msg", msg.getmPush_msg());
				values.put("add_on", msg.getmAdded_on());
				values.put("user_group", msg.getmUser_group());
				values.put("user_id", userId);
				values.put("sender_name", msg.getmSenderName());
				values.put("sender_image", msg.getsenderimage());
				values.put("s_designation", msg.getmDesignation());
				values.put("message_type", msg.getmType());
				values.put("end_date", msg.getplan_end_date());
				values.put("plan_notes", msg.getplan_notes());
				values.put("toc_lists", msg.getplan_toc_list());
				values.put("per_or_inst_type", msg.getinst_pers_type());
				values.put("attachment", msg.getAttachment());
				values.put("filetype", msg.getFileType());
				values.put("filename", msg.getFileName());
				values.put("title", msg.getTitle());
				// CONFLICT_REPLACE additionally replaces a row if the table's own constraints
				// report a clash.
				db.insertWithOnConflict("anouncementMessage", null, values,SQLiteDatabase.CONFLICT_REPLACE);	
		    }
		    c.close();
		}
		db.close();
	}
	/**
	 * Appends the current user's stored announcement messages to the caller's list and returns it;
	 * DISTINCT drops rows identical in every column.
	 */
	public ArrayList<NewMessageBean> getAnouncemessage(Context context ,ArrayList<NewMessageBean> array){
		SQLiteDatabase db;
		DBHelper helper;
		Cursor cursor = null;
		helper = new DBHelper(context, "AELULektz", null, 33);
		db = helper.getReadableDatabase();
		try{
			 cursor = db.rawQuery("SELECT DISTINCT * FROM anouncementMessage where user_id = ?", new String[]{String.valueOf(AELUtil.getPreference(context, "UserId", 0))});
			 if (cursor.getCount() > 0) {
				    cursor.moveToFirst();
			        do{
			        NewMessageBean obj = new NewMessageBean();
			        obj.setmID(cursor.getString(cursor.getColumnIndex("ann_id")));
					obj.setmPush_msg(cursor.getString(cursor.getColumnIndex("push_msg")));
					obj.setmAdded_on(cursor.getString(cursor.getColumnIndex("add_on")));
					obj.setmUser_group(cursor.getString(cursor.getColumnIndex("user_group")));
					obj.setmSenderName(cursor.getString(cursor.getColumnIndex("sender_name")));
					obj.setsenderimage(cursor.getString(cursor.getColumnIndex("sender_image")));
					obj.setmDesignation(cursor.getString(cursor.getColumnIndex("s_designation")));
					obj.setmType(cursor.getString(cursor.getColumnIndex("message_type")));
					obj.setplan_end_date(cursor.getString(cursor.getColumnIndex("end_date")));
					obj.setplan_notes(cursor.getString(cursor.getColumnIndex("plan_notes")));
					obj.setplan_toc_list(cursor.getString(cursor.getColumnIndex("toc_lists")));
					
					// The stored value "empty" stands for no attachment and becomes an empty
					// string; a null attachment makes equals throw, which ends the loop and keeps
					// the rows added so far.
					if(cursor.getString(cursor.getColumnIndex("attachment")).equals("empty"))
						obj.setAttachment("");
					else
						obj.setAttachment(cursor.getString(cursor.getColumnIndex("attachment")));
					obj.setFileType(cursor.getString(cursor.getColumnIndex("filetype")));
					obj.setFileName(cursor.getString(cursor.getColumnIndex("filename")));
					obj.setTitle(cursor.getString(cursor.getColumnIndex("title")));
					array.add(obj);
			        }while(cursor.moveToNext());
			        
			        
		}
			cursor.close();
			db.close();
			helper.close();
		}catch(Exception e){
			e.printStackTrace();
			cursor.close();
			db.close();
			helper.close();
		}
		
		return array;
	}
	/**
	 * Stores each sent message for the current user unless one with the same id already exists; a
	 * failure on one message is printed and the loop goes on.
	 */
	public void InsertSentMessage(Context context,
			ArrayList<SentMessageFragmentBean> arr) {
		SQLiteDatabase db;
		DBHelper helper;
		String userId = String.valueOf(AELUtil.getPreference(context, "UserId", 0));

		helper = new DBHelper(context, "AELULektz", null, 33);
		db = helper.getWritableDatabase();
		for (SentMessageFragmentBean msg : arr) {
			Cursor c = db.rawQuery("SELECT * FROM sentmessage where id = ? AND user_id = ?", new String[]{String.valueOf(msg.getId()), userId});
			// The try covers only the insert step, so an error in one message does not stop the
			// rest of the batch.
			try{
			if (c.getCount() == 0) {
				ContentValues values = new ContentValues();
				values.put("id", msg.getId());
				values.put("push_msg", msg.getPush_msg());
				values.put("added_on", msg.getAdded_on());
				values.put("profile_img",msg.getProfile_img());
				values.put("fname", msg.getFname());
				values.put("lname", msg.getLname());
				values.put("user_id", userId);
				values.put("fileName", msg.getFileName());
				values.put("fileType", msg.getFileType());
				values.put("attachment", msg.getAttachment());
				values.put("title", msg.getTitle());
				values.put("msg_type", msg.getMsg_type());
				db.insertWithOnConflict("sentmessage", null,
						values, SQLiteDatabase.CONFLICT_REPLACE);
			}
			c.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		db.close();
	}
	
	/**
	 * The duplicate check uses getiId() against ann_id, which is stored with each inserted row, so
	 * a repeated message is skipped.
	 */
	public void insertAnouncDataMsg(Context context,ArrayList<MessageBean> array){
		
		// The user id is read once and shared by every message in the batch.
		String userId = String.valueOf(AELUtil.getPreference(context, "UserId", 0));
		SQLiteDatabase db;
		DBHelper helper;
		Cursor c = null;
		helper = new DBHelper(context,"AELULektz", null, 33);
		db = helper.getWritableDatabase();
		for(MessageBean msg : array){
		c = db.rawQuery("SELECT * FROM anouncementDataMsg where ann_id = ? AND user_id = ?", new String[]{String.valueOf(msg.getiId()), userId});
		if(c.getCount() == 0){
		ContentValues values =  new ContentValues();
			values.put("ann_id", String.valueOf(msg.getiId()));
			values.put("course_id", msg.getnID());
			values.put("course_name", msg.getnName());
			// course_array holds the list's toString output, not JSON, so reading it back needs
			// the same format.
			values.put("course_array", msg.getCourseBeans().toString());
			values.put("user_id", userId);
			db.insertWithOnConflict("anouncementDataMsg", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		}
		c.close();
		}
		db.close();
		
	}
	/**
	 * Returns one bean per stored row. The query has no user_id
	 * filter.
	 */
	public ArrayList<MessageBean> getAnnounceDatamsg(Context context){
		// Only course_id and course_name are copied into each bean; DISTINCT drops rows identical
		// in every column.
		ArrayList<MessageBean> list = new ArrayList<MessageBean>();
		SQLiteDatabase db;
		DBHelper helper;
		helper = new DBHelper(context, "AELULektz", null, 33);
		db = helper.getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM anouncementDataMsg", null);
			
			if(cursor.getCount() > 0){
				cursor.moveToFirst();
				do{
				MessageBean bean = new MessageBean();
				bean.setnID(cursor.getString(cursor.getColumnIndex("course_id")));
				bean.setnName(cursor.getString(cursor.getColumnIndex("course_name")));
				list.add(bean);
				}while(cursor.moveToNext());
				
			}
			cursor.close();
			db.close();
        }catch(Exception e){
        	e.printStackTrace();
        }
        return list;
		
	}
	/**
	 * Inserts only if the quest_id is absent in any book; the cursor and database are closed
	 * afterwards.
	 */
	public void insertImportantQuestions(Context context, String bookid, String quest_id)
	{

		// The row starts with book, question id and the fixed type "QUESTIONS";
		// updateImportantQuestions fills in the text and version later.
		SQLiteDatabase db;
		DBHelper helper;
		
	
		helper = new DBHelper(context,"AELULektz", null, 33);
		db = helper.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM important_questions WHERE quest_id = ?", new String[]{String.valueOf(quest_id)});
		try {
			
		if(c.getCount() <= 0 ){
			 ContentValues values =  new ContentValues();
				values.put("book_id", bookid);
				values.put("quest_id", quest_id);
				values.put("ques_type", "QUESTIONS");
				db.insert("important_questions", null, values);
		}
		}catch(Exception e) {
			e.printStackTrace();
		}
		c.close();
		db.close();
	
	}
	
	
	/**
	 * Sets the question text and version on the important_questions row with this quest_id, if one
	 * exists; bookid does not take part in the match.
	 */
	public void updateImportantQuestions(Context context, String bookid, String quest_id, String question, String version)
	{
		SQLiteDatabase db;
		DBHelper helper;
		
		
		helper = new DBHelper(context,"AELULektz", null, 33);
		db = helper.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM important_questions WHERE quest_id = ?", new String[]{String.valueOf(quest_id)});
		try {
			
		if(c.getCount() >0 ){
			ContentValues values1 = new ContentValues();
			
			values1.put("vers_id", version);
			values1.put("imp_question", question);
			db.update("important_questions", values1,"quest_id = ?", new String[]{String.valueOf(quest_id)});
				
		}
		}catch(Exception e) {
			e.printStackTrace();
		}
		c.close();
		db.close();
	}
	
	/**
	 * Replaces Common.ImpQuestions with an array sized to the book's row count, holding column 4
	 * of each important_questions row, and returns nothing.
	 */
	public void getImportantQuestions(Context context, String bookid)
	{
	
		SQLiteDatabase db;
		DBHelper helper;
		
		try {
			helper = new DBHelper(context, "AELULektz", null, 33);
			db = helper.getReadableDatabase();
			Cursor c = db.rawQuery("SELECT * FROM important_questions WHERE book_id = ?", new String[]{String.valueOf(bookid)});
			// The array is replaced even when the book has no rows, leaving an empty array rather
			// than stale questions.
			Common.ImpQuestions = new String[c.getCount()];
			int i=0;
			if (c.getCount() > 0) {
				
				c.moveToFirst();

				do {
					Common.ImpQuestions[i] =c.getString(4);
					i++;
				} while (c.moveToNext());
			}
			
			c.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Appends the current user's sent messages to the caller's list, turning the "empty"
	 * attachment marker into an empty string as getAnouncemessage does.
	 */
	public ArrayList<SentMessageFragmentBean> getSentMessage(Context context ,ArrayList<SentMessageFragmentBean> array){
		SQLiteDatabase db;
		DBHelper helper;
		Cursor cursor = null;
		helper = new DBHelper(context, "AELULektz", null, 33);
		db = helper.getReadableDatabase();
		try{
			 cursor = db.rawQuery("SELECT DISTINCT * FROM sentmessage where user_id = ?", new String[]{String.valueOf(AELUtil.getPreference(context, "UserId", 0))});
			 if (cursor.getCount() > 0) {
				    cursor.moveToFirst();
			        do{
			        SentMessageFragmentBean obj = new SentMessageFragmentBean();
			        obj.setId(cursor.getString(cursor.getColumnIndex("id")));
					obj.setPush_msg(cursor.getString(cursor.getColumnIndex("push_msg")));
					obj.setAdded_on(cursor.getString(cursor.getColumnIndex("added_on")));
					obj.setProfile_img(cursor.getString(cursor.getColumnIndex("profile_img")));
					obj.setFname(cursor.getString(cursor.getColumnIndex("fname")));
					obj.setLname(cursor.getString(cursor.getColumnIndex("lname")));
					obj.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
					obj.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
					obj.setFileType(cursor.getString(cursor.getColumnIndex("fileType")));
					if(cursor.getString(cursor.getColumnIndex("attachment")).equals("empty"))
						obj.setAttachment("");
					else
						obj.setAttachment(cursor.getString(cursor.getColumnIndex("attachment")));
					obj.setTitle(cursor.getString(cursor.getColumnIndex("title")));
					obj.setMsg_type(cursor.getString(cursor.getColumnIndex("msg_type")));
					array.add(obj);
			        	
			        }while(cursor.moveToNext());
					
		}
			 cursor.close();
			 db.close();
			 helper.close();
		}
		catch(Exception e ){
			e.printStackTrace();
			cursor.close();
			db.close();
			helper.close();
		}
		return array;
		
	}

/*
 * Every method opens its own DBHelper on database "AELULektz" at version 33. Callers elsewhere
 * must use the same name and version, or the helper may run its version handling on the shared
 * file.
 */
	// Insert External Links
	public void insertExternalLinks(Context context, String bookId,
			String questId) {
		// Adds an External_Links row holding book and question id when no row has this quest_id in
		// any book; updateExternalLinks fills the rest.
		DBHelper dbHelper = new DBHelper(context, "AELULektz", null,
				33);
		SQLiteDatabase sdb = dbHelper.getReadableDatabase();
		Cursor cursorCheck = sdb.rawQuery("SELECT * FROM "
				+ "External_Links" + " WHERE " + "quest_id" + " = ?",
				new String[] { String.valueOf(questId) });
		try {
			if (cursorCheck.getCount() <= 0) {
				ContentValues cv = new ContentValues();
				cv.put("book_id", bookId);
				cv.put("quest_id", questId);
				sdb.insert("External_Links", null, cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Updates version, type, question text and link on the External_Links row with this quest_id;
	 * bookId does not take part in the match and no row is created when none exists.
	 */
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

	/**
	 * Replaces Common.ExtLinks with one entry per External_Links row of the book, each joining
	 * columns 4 and 5 with a pipe.
	 */
	public void getExternalLinks(Context context, String bookId) {
		DBHelper dbHelper = new DBHelper(context, "AELULektz", null,
				33);
		SQLiteDatabase sdb = dbHelper.getReadableDatabase();
		try {
			Cursor cursor = sdb.rawQuery("SELECT * FROM " + "External_Links"
					+ " WHERE " + "book_id" + " = ?",
					new String[] { String.valueOf(bookId) });
			int c = 0;
			Common.ExtLinks = new String[cursor.getCount()];
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					// For columns 4 "Q1" and 5 "notes" the entry is "Q1|notes"; a null column
					// becomes the text null.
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
	 * Returns the stored percentage for one subject as a one-element GraphBean list, reading
	 * graph_1 for COVERAGE and graph_2 for PERFORMANCE.
	 */
	public static ArrayList<Object> getCourseCompletedPercentage(Context context,
			String sub_nmae, String type) {
		Cursor cursor = null;
		ArrayList<Object> list = new ArrayList<Object>();
		try {

			DBHelper helper = new DBHelper(context, "AELULektz", null,
					33);
			SQLiteDatabase db = helper.getReadableDatabase();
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
			// No rows returns null; a type other than the two names leaves the cursor null, and
			// the caught exception yields an empty list, so callers see three outcomes.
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
	 * Builds the course's TOC list from TOC_Names and adds the current user's planner status and
	 * date for each entry from TOCPlannerSatus, or empty strings when none is planned.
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

					// A new helper and handle are opened for every TOC row; the second query is
					// keyed on user, institution, TOC and course read from the current TOC row.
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

	/**
	 * Inserts or updates a TOC_Names row keyed by toc_id and course_id.
	 */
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

	/**
	 * Inserts or updates a TOCPlannerSatus row keyed by user, institution, TOC and course, storing
	 * plan and completion dates, status and notes.
	 */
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
		selection = " AND " + "inst_id" + " = ?"
				+ " AND " + "toc_id" + " = ?" + " AND "
				+ "course_id" + " = ?";

		cursor = srdb.rawQuery("SELECT * FROM " + "TOCPlannerSatus"
				+ " WHERE " + "user_id" + " = ?"
				+ selection, new String[] { String.valueOf(user_id),
						String.valueOf(instiution_id), String.valueOf(toc_id),
						String.valueOf(course_id) });

		try {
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
		cursor.close();
		srdb.close();
		dbHelper.close();
	}

	/**
	 * Returns the book_id whose title begins with booktitle, comparing booktitle with the title's
	 * first seven characters ignoring case, or an empty string.
	 */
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

			// AND binds tighter than OR, so default books match regardless of library_type while
			// cloud books must be the user's and not Personal.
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
					// "Physics Part 1" compares as "Physics"; a title under seven characters
					// throws, and the catch returns whatever was found before it. A later match
					// replaces an earlier one.
					if (booktitle.equalsIgnoreCase((cursor.getString(cursor
							.getColumnIndex("book_title"))).substring(0, 7))) {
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

	/**
	 * Empties lessonPlan for all users, typically before insertLessonPlan reloads it.
	 */
	public void truncCalender(Context activity) {
		DBHelper dbHelper = new DBHelper(activity, "AELULektz", null,
				33);
		SQLiteDatabase sdb = dbHelper.getWritableDatabase();
		try {
			sdb.execSQL(" DELETE FROM " + "lessonPlan");
			sdb.close();
			dbHelper.close();
		} catch (Exception e) {
			e.printStackTrace();
			sdb.close();
			dbHelper.close();
		}

	}

	/**
	 * Inserts one lessonPlan row per bean for the current user, with no duplicate check.
	 */
	public void insertLessonPlan(Context context,
			ArrayList<CalenderLesssonPlanBean> commentList) {
		Cursor cursor;
		DBHelper dbhelper = new DBHelper(context, "AELULektz", null,
				33);
		SQLiteDatabase sdb = dbhelper.getWritableDatabase();
		cursor = sdb.rawQuery("SELECT * FROM " + "lessonPlan", null);
		for (CalenderLesssonPlanBean bean : commentList) {
			// A row count is never negative, so the test holds for every bean and each one is
			// inserted.
			if (cursor.getCount() >= 0) {
				ContentValues values = new ContentValues();
				values.put("fac_name", bean.getmFacultyName());
				values.put("content_name", bean.getmContentName());
				values.put("desc", bean.getmDesc());
				values.put("toc_name", bean.getmTocName());
				values.put("title", bean.getmTitle());
				values.put("plandate", bean.getmPlanDate());
				values.put("user_id", String.valueOf(AELUtil.getPreference(context, "UserId", 0)));
				values.put("plan_time", bean.getmPlanTime());
				sdb.insert("lessonPlan", null, values);
			}
		}
				cursor.close();
		sdb.close();
		dbhelper.close();
	}

	/**
	 * Returns lesson plans for all users; DISTINCT drops rows identical in every column, so
	 * repeated loads of the same plan collapse if no column differs.
	 */
	public ArrayList<CalenderLesssonPlanBean> getLessonPlan(Context context) {
		Cursor cursor = null;
		ArrayList<CalenderLesssonPlanBean> historyBeans = new ArrayList<CalenderLesssonPlanBean>();
		DBHelper dbhelper = new DBHelper(context, "AELULektz", null,
				33);
		SQLiteDatabase sdb = dbhelper.getReadableDatabase();
		try {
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
			cursor.close();
			sdb.close();
			dbhelper.close();
		}
		return historyBeans;

	}

	/**
	 * Deletes only the current user's lesson plans, unlike truncCalender which clears the table.
	 */
	public void deleteLessonPlan(Context context) {
		DBHelper dbhelper;
		SQLiteDatabase sdb;

		dbhelper = new DBHelper(context, "AELULektz", null,
				33);
		sdb = dbhelper.getWritableDatabase();
		try {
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

	/**
	 * Inserts a new profile row for user_id; the four lists are stored as Gson JSON text,
	 * profile_image starts empty and status is set to "1".
	 */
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
		// Each list becomes JSON, for example an empty list becomes "[]"; newProfileDetails parses
		// these columns back with the same bean type.
		Gson gson = new Gson();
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
		sdb.insert("profile", null, values);
		sdb.close();
	}

	/**
	 * One bean is returned per profile row for user_id, and the list is empty when there are none.
	 * The cursor and database are closed before returning.
	 */
	public ArrayList<ProfileBean> newProfileDetails(Context context,String user_id) {
		// Builds a ProfileBean for each profile row of the given user, parsing the JSON list
		// columns back into ProfileBean lists.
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
				bean1.setSecondary_email(cursor.getString(cursor.getColumnIndex("second_email")));
				bean1.setAadhar(cursor.getString(cursor.getColumnIndex("aadhar_number")));
				bean1.setRelationshipStatus(cursor.getString(cursor.getColumnIndex("relationship_status")));
				bean1.setReligion(cursor.getString(cursor.getColumnIndex("religion")));
				bean1.setHobbies(cursor.getString(cursor.getColumnIndex("hobbies")));
				bean1.setFather_email(cursor.getString(cursor.getColumnIndex("fatheremail")));
				bean1.setFather_contact(cursor.getString(cursor.getColumnIndex("fathercontact")));
				bean1.setFather_address(cursor.getString(cursor.getColumnIndex("fatheraddress")));
				bean1.setPrimaryemail(cursor.getString(cursor.getColumnIndex("primary_email")));
				// setSecondary_email is called twice, so the secondary_email column wins over
				// second_email.
				bean1.setSecondary_email(cursor.getString(cursor.getColumnIndex("secondary_email")));
				bean1.setPrimarycontact(cursor.getString(cursor.getColumnIndex("primary_mobile")));
				bean1.setSecondarycontact(cursor.getString(cursor.getColumnIndex("secondary_mobile")));
				bean1.setContactaddress(cursor.getString(cursor.getColumnIndex("communication_address")));
				bean1.setSpecialisation(cursor.getString(cursor.getColumnIndex("specialisation")));

				String selection = " WHERE " + "aadhar_number" + "=?";

				Cursor cursor1 = sdb.rawQuery("SELECT * FROM "+ "profile" + selection,
						new String[] { String.valueOf(AELUtil.getPreference(context, "UserId", 0)) });
				cursor1.close();
				try {
					String acadamic = cursor.getString(cursor.getColumnIndex("academic_list"));
					String skill = cursor.getString(cursor.getColumnIndex("skill_list"));
					String experience = cursor.getString(cursor.getColumnIndex("experience_list"));
					String award = cursor.getString(cursor.getColumnIndex("award_list"));
					Gson gson = new Gson();
					// A TypeToken keeps the generic list type that Gson needs at runtime;
					// malformed JSON throws into the catch and leaves those lists unset.
					Type listType = new TypeToken<ArrayList<ProfileBean>>() {}.getType();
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
		cursor.close();
		sdb.close();
		return bean;
	}

    /**
     * Updates the user's profile row with status "0"; username is written to both username and
     * firstname.
     */
    public void updateProfile(Context context, String user_id, String fathername, String fatherprofession, String
            gender, String dob, String mobilenumber, String permanentaddress, String username,
                              String profileHeading, String summary, String languageKnown, String userCity, String email,
                              ArrayList<NewProfileBean> educList, ArrayList<NewProfileBean> skillList,
                              ArrayList<NewProfileBean> projList, ArrayList<NewProfileBean> achiList) {

        DBHelper helper = new DBHelper(context, "AELULektz", null, 33);
        SQLiteDatabase reader = helper.getReadableDatabase();

        Gson gson = new Gson();
        String eList = gson.toJson(educList);
        String sList = gson.toJson(skillList);
        String pList = gson.toJson(projList);
        String aList = gson.toJson(achiList);

        ContentValues values = new ContentValues();
        values.put("username", username);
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

        // The lists go into educ_list, skill_list, proj_list and achi_list; of these, only
        // skill_list is a column newProfileDetails reads.
        values.put("educ_list", eList);
        values.put("skill_list", sList);
        values.put("proj_list", pList);
        values.put("achi_list", aList);

        values.put("status", "0");

        reader.update("profile", values, "user_id = ?", new String[]{String.valueOf(user_id)});
        reader.close();
        helper.close();
    }


    /**
     * Adds a store entry for the current user when no row exists for the bean's collection id.
     */
    public static void addStoreBook(Context context, LibraryBean libraryBean) {
        DBHelper dbHelper = null;
        SQLiteDatabase writeDB = null;
        try {

            dbHelper = new DBHelper(context, "AELULektz", null, 33);

            writeDB = dbHelper.getWritableDatabase();
            // The check compares book_id with getCollection_id, while the insert stores getBookid
            // in book_id and the collection id in cntId.
            Cursor c = writeDB.rawQuery("SELECT * FROM storeDB WHERE book_id = ? AND user_id = ?",
                    new String[]{String.valueOf(libraryBean.getCollection_id()),
                            String.valueOf(AELUtil.getPreference(context, "UserId", 0))});

            if(c.getCount() == 0) {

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

        } catch (Exception dbException) {
            dbException.printStackTrace();
        } finally {
            writeDB.close();
            dbHelper.close();
        }
    }

    /**
     * Returns the store entries for the given user id as LibraryBeans; the id is concatenated as a
     * quoted literal.
     */
    public static ArrayList<Object> getStoreDB(Context context, int user_id) {
        ArrayList<Object> collection_DataList = new ArrayList<Object>();
        try {

            DBHelper helper = new DBHelper(context, "AELULektz", null, 33);
            SQLiteDatabase db = helper.getReadableDatabase();

            Cursor cursor1 = db.rawQuery("SELECT * FROM storeDB where user_id = '" + user_id+"'", null);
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



    /**
     * Inserts the whole list into storeDB for the current user, but only when no row exists with
     * book_id equal to course_id; otherwise nothing is written.
     */
    public static void addLocalStore(Context context, ArrayList<LibraryBean> libraryBeanArrayList, String course_id) {
        DBHelper dbHelper = null;
        SQLiteDatabase writeDB = null;
        try {

            dbHelper = new DBHelper(context, "AELULektz", null, 33);

            writeDB = dbHelper.getWritableDatabase();
            Cursor c = writeDB.rawQuery("SELECT * FROM storeDB WHERE book_id = ? AND user_id = ?",
                    new String[]{String.valueOf(course_id),
                            String.valueOf(AELUtil.getPreference(context, "UserId", 0))});

            // The check is made once before the loop, so the list is stored all at once or not at
            // all.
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

    /**
     * Returns aptitude packages for the current user: all of them when aptId is empty, else the
     * one with that id.
     */
    public static ArrayList<AptitudeBean> get_aptitudelist(Context mContext, String aptId) {
        DBHelper dbHelper;
        SQLiteDatabase database;

        ArrayList<AptitudeBean> aptitudeBeanArrayList = new ArrayList<>();
        try {

            dbHelper = new DBHelper(mContext, "AELULektz", null, 33);

            database = dbHelper.getReadableDatabase();

            String query = "SELECT * FROM aptitude_info where user_id = '" + AELUtil.getPreference(mContext, "UserId", 0) + "'";
            Cursor cursor = database.rawQuery(query, null);
            cursor.close();

            // The empty-id branch repeats the query that was opened and closed just above, so the
            // earlier cursor does not affect the result.
            if (aptId.equals(null) || aptId.equals("")) {
                query = "SELECT * FROM aptitude_info where user_id = '" + AELUtil.getPreference(mContext, "UserId", 0) + "'";
                cursor = database.rawQuery(query, null);
            } else {

                query = "SELECT * FROM aptitude_info where user_id = ? AND aptitude_id = ?";
                cursor = database.rawQuery(query, new String[]{
                        String.valueOf(AELUtil.getPreference(mContext, "UserId", 0)), aptId});
            }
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

        // Builds the full aptitude_info row for the current user; the choice between insert and
        // update depends on whether a row exists and on the test status.
        DBHelper dbHelper = new DBHelper(context, "AELULektz", null, 33);
        SQLiteDatabase read = dbHelper.getReadableDatabase();
        SQLiteDatabase write = dbHelper.getWritableDatabase();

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
            // Absent and status "0" inserts; present and status "1" updates by aptitude_id; any
            // other case inserts, so a present package with status "0" gains a second row.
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

    /**
     * Returns [answered count, total marks, correct count] as strings, from aptitude_details for
     * Common.aptitude_id when isAptitude is true, else from assessment_details for the current
     * assessment and course.
     */
    public static ArrayList<String> get_marks(Context mContext, Boolean isAptitude) {
        ArrayList<String> markList = new ArrayList<>();
        markList.clear();
        try {

            DBHelper dbHelper = new DBHelper(mContext, "AELULektz", null, 33);
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            Cursor cursor;
            if (isAptitude) {
                String query = "SELECT * FROM aptitude_details where aptitude_id = ? AND is_answer ='1'";
                cursor = database.rawQuery(query, new String[]{String.valueOf(Common.aptitude_id)});
            } else {
                String query = "SELECT * FROM assessment_details where assess_id = ? AND course_id = ? AND is_answer ='1'";
                cursor = database.rawQuery(query, new String[]{String.valueOf(Common.assessment_id),
                        String.valueOf(Common.courseid)});
            }
            int mark = 0;
            int correct = 0;
            if (cursor.getCount() > 0) {
                // The fresh cursor starts before the first row, so moveToNext visits every row; a
                // null marks value skips that row's marks and correct count.
                while (cursor.moveToNext()) {
                    try {
                        mark += Integer.parseInt(cursor.getString(cursor.getColumnIndex("marks")));
                        if (cursor.getString(cursor.getColumnIndex("is_correct")).equals("1"))
                            ++correct;
                    } catch (Exception exception) {
                    }
                }
            }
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

    /**
     * Records one aptitude answer once per package and question, with is_correct and marks set to
     * 1 or 0.
     */
    public static void update_aptitudetest(Context context, String aptitude_id, int questionid, String answer, String correctans, String selectedans) {

        DBHelper dbHelper = new DBHelper(context, "AELULektz", null, 33);
        SQLiteDatabase read = dbHelper.getReadableDatabase();
        SQLiteDatabase write = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("aptitude_id", aptitude_id);
        values.put("user_id", AELUtil.getPreference(context, "UserId", 0));
        values.put("question_id", questionid);

        if (!selectedans.equals("")) {
            values.put("is_answer", 1);
        }
        // An empty selection still gets is_correct 0 and marks 0 but no is_answer, so get_marks
        // leaves it out of the answered count.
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
        // Returns the sel_ans values stored in aptlangstatus for Common.aptitude_id and the
        // current user, in cursor order.
        ArrayList<String> correctList = new ArrayList<>();
        correctList.clear();
        try {

            DBHelper dbHelper = new DBHelper(mContext, "AELULektz", null, 33);
            SQLiteDatabase database = dbHelper.getReadableDatabase();

            String query = "SELECT * FROM aptlangstatus where package_id = ? AND user_id = ?";
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(Common.aptitude_id),
                    String.valueOf(AELUtil.getPreference(mContext, "UserId", 0))});

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    correctList.add(cursor.getString(cursor.getColumnIndex("sel_ans")));
                }
            }
            cursor.close();
            database.close();

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return correctList;
    }


    /**
     * Marks the aptitude package in Common.aptitude_id finished with status "1" and stores the
     * results, when its aptitude_info row exists.
     */
    public static void setAptitude_temp(Context context, AptitudeBean list) {

        DBHelper dbHelper = new DBHelper(context, "AELULektz", null, 33);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ContentValues values = new ContentValues();

        Cursor cursor = db.rawQuery("SELECT * FROM aptitude_info WHERE aptitude_id = ?",
                new String[]{String.valueOf(Common.aptitude_id)});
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
                // Integer percentage: 5 marks over 8 questions gives 500 / 8 = 62; an unparsable
                // value or zero questions stores "0".
                int total = (Integer.parseInt(list.getmMarkObtain()) * 100) / Integer.parseInt(list.getmTotalQuestion());
                values.put("overall_per", total);
            } catch (Exception exception) {
                values.put("overall_per", "0");
            }
            values.put("a_total_question", list.getmTotalQuestion());
            // "0" means uploaded or online, "1" means saved offline, the same convention
            // setassess_temp uses.
            values.put("upload_status", Common.isConnectingToInternet(context) ? "0" : "1");
            db.update("aptitude_info", values, "aptitude_id = ?", new String[]{String.valueOf(Common.aptitude_id)});
        }
        cursor.close();
        db.close();
    }

    /**
     * Same as setAptitude_temp for language_info, keyed by Common.languageId, with status
     * "Success" instead of "1".
     */
    public static void setLanguage_temp(Context context, AptitudeBean list) {

        DBHelper dbHelper = new DBHelper(context, "AELULektz", null, 33);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ContentValues values = new ContentValues();

        Cursor cursor = db.rawQuery("SELECT * FROM language_info WHERE aptitude_id = ?",
                new String[]{String.valueOf(Common.languageId)});
        if (cursor.getCount() > 0) {
            // The language flow stores the word Success here, so readers comparing a_status must
            // expect a different value than for aptitude.
            values.put("a_status", "Success");
            values.put("a_correct", list.getmNumCorrect());
            values.put("a_wrong", list.getmNumWrong());
            values.put("a_marks_obtained", list.getmMarkObtain());
            values.put("a_spend", list.getmTotalTimeSpend());
            values.put("a_duration", list.getmDuration());
            values.put("a_marks", list.getmTotalMark());
            values.put("a_total_answered", list.getmTotalAnswer());
            try {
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

	/**
	 * Records one language-test answer, once per test and question, including the chosen option
	 * id.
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
		// question_id takes qnId; quesId and questionCount do not reach the row.
		map.put("question_id", qnId);

		if (!selectedAnswer.equals("")) {
			map.put("is_answer", 1);
		}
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

			Cursor cursor = database.rawQuery(qrys, new String[] {
					String.valueOf(apttudefirstId), String.valueOf(qnId) });

			// Each question is stored only once per test
			if (cursor.getCount() < 1) {

				database2.insert("language_details", null, map);

			}

			cursor.close();

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			database2.close();

			database.close();

			db.close();

		}

	}

	/**
	 * Same three-way insert or update as add_aptitude, applied to language_info.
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

				Cursor cursor = database2.rawQuery(qrys, new String[] {
						userid, String.valueOf(aptitudeBean.getmPackageId()) });

				// Absent with status "0" inserts, present with status "1" updates by aptitude_id,
				// and every other case inserts.
				if (cursor.getCount() < 1
						&& aptitudeBean.getmTestStatus().equalsIgnoreCase("0")) {

					database.insert(
							"language_info", null, map);

				}

				else if (cursor.getCount() >= 1
						&& aptitudeBean.getmTestStatus()
								.equalsIgnoreCase("1")) {
					String where = "aptitude_id = ?";
					database.update("language_info", map, where,
							new String[] { String.valueOf(aptitudeBean.getmPackageId()) });
				} else {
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
		// Reads language_details rows for Common.languageId that were answered, across all users.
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
			cursor = database2.rawQuery(query2, new String[] { String.valueOf(Common.languageId) });
			int count = 0;
			if (cursor.getCount() > 0) {

				cursor.moveToFirst();
				do {
					try {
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

			// Example: four answered rows with marks 1, 1, 0, 1 give ["4", "3", "3"].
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
	 * Returns the current user's language packages, all of them when question_id is empty or one
	 * by aptitude_id otherwise.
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

			database2.rawQuery(query1, new String[] { userid });

			Cursor cursor2;
			// Despite its name, question_id is matched against aptitude_id.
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
	 * Returns selected answers from language_details for Common.languageId and the current user.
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

				while (cursor.moveToNext()) {

					correct_answer_list.add(cursor.getString(cursor
							.getColumnIndex("selected_ans")));
				}
			}
			cursor.close();
			database2.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return correct_answer_list;
	}
	/**
	 * Same as GetCorrectListforlanguage with the language id passed in.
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
	 * Empties aptitude_info for every user.
	 */
	public void deleteaptitudeTable(Context ctx)
	{
		DBHelper db = new DBHelper(ctx, "AELULektz", null, 33);
		SQLiteDatabase sqdb=db.getWritableDatabase();
		sqdb.delete("aptitude_info", null, null);
		
		sqdb.close();
		
	}
	
	/**
	 * Empties language_info for every user.
	 */
	public void deletelanguageTable(Context ctx)
	{
		DBHelper db = new DBHelper(ctx, "AELULektz", null, 33);
		SQLiteDatabase sqdb=db.getWritableDatabase();
		sqdb.delete("language_info", null, null);
		
		sqdb.close();
		
	}
	
	/**
	 * Returns all of the current user's language packages as AptitudeBeans.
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
	 * Returns selected answers from aptitude_details for the given package and current user.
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
	 * Returns question ids for the package and user from the same query GetCorrectListforaptitude
	 * runs; without ORDER BY, pairing the two lists by index relies on SQLite returning rows in
	 * the same order.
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
	 * Returns option ids for the package and user from the same aptitude_details query as
	 * getQuestionList.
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
	 * Returns option ids from language_details for the given test and current user.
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
	 * Returns question ids from language_details for the given test and current user.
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
	 * Variant of update_aptitudetest that takes the question id and option id as strings and
	 * stores the option id as well.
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

		// The user id is stored as an Integer here, where update_aptitudetest's other form stores
		// the raw int.
		map.put("user_id", Integer.valueOf(AELUtil.getPreference(context,
				"UserId", 0)));
		map.put("question_id", quidid);

		if (!out_img_opt.equals("")) {
			map.put("is_answer", 1);
		}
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
	 * Returns selected answers for Common.aptitude_id and the current user.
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
	 * Returns all aptitude packages of the current user.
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
	 * Records one attended question with its selected answer; user_id comes from
	 * Common_Preference, not from the userid argument.
	 */
	public void insert_AptLang(Context context, String userid,
			String apt_id, String question_id, String ans_id) {

		DBHelper db = new DBHelper(context, "AELULektz", null, 33);

		SQLiteDatabase database = db.getWritableDatabase();

		ContentValues map = new ContentValues();

		// No duplicate check, so each call adds a row.
		map.put("user_id", Common_Preference.getuserid(context));
		map.put("package_id", apt_id);
		map.put("question_id", question_id);
		map.put("selected_answer_id", ans_id);

		database.insert("aptlangtestattend", null,
				map);
		database.close();
	}

	/**
	 * Adds an aptlangstatus row holding the question's status and selected answer for the package;
	 * update_AptLang changes it later.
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

  /**
   * Updates status, selected answer and mark for an existing question row; when none exists
   * nothing is written.
   */
  public void update_AptLang(Context context, String user_id, String pack_id, String ques_id,
      String status, String sel_ansid, String mark) {
    DBHelper dbhelper = new DBHelper(context, "AELULektz", null, 33);
    SQLiteDatabase db = dbhelper.getReadableDatabase();
    String Query1 = "SELECT * FROM aptlangstatus where user_id = ? AND package_id = ? AND question_id = ?";
    String[] args = new String[] {String.valueOf(Common_Preference.getuserid(context)),
        String.valueOf(pack_id), String.valueOf(ques_id)};
    Cursor cur = db.rawQuery(Query1, args);
    try {
      if (cur.getCount() > 0) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("sel_ans", sel_ansid);
        values.put("mark", mark);
        db.update("aptlangstatus", values,
            "user_id = ? AND package_id = ? AND question_id = ?", args);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Updates only the status of an existing question row.
   */
  public void update_AptLang_status1(Context context, String user_id, String pack_id, String ques_id,
      String status) {
    DBHelper dbhelper = new DBHelper(context, "AELULektz", null, 33);
    SQLiteDatabase db = dbhelper.getReadableDatabase();
    String Query1 = "SELECT * FROM aptlangstatus where user_id = ? AND package_id = ? AND question_id = ?";
    String[] args = new String[] {String.valueOf(Common_Preference.getuserid(context)),
        String.valueOf(pack_id), String.valueOf(ques_id)};
    Cursor cur = db.rawQuery(Query1, args);
    try {
      if (cur.getCount() > 0) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        db.update("aptlangstatus", values,
            "user_id = ? AND package_id = ? AND question_id = ?", args);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Lists attended questions and selected answers recorded by insert_AptLang for a package.
   */
  public ArrayList<AptitudeBean> AptLangDetails(Context context, String attend_package_id) {
    ArrayList<AptitudeBean> details_array = new ArrayList<AptitudeBean>();
    DBHelper dbhelper = new DBHelper(context, "AELULektz", null, 33);
    SQLiteDatabase db = dbhelper.getReadableDatabase();
    boolean details_status = false;
    String Query1 = "SELECT * FROM aptlangtestattend where user_id = ? AND package_id = ?";
    Cursor cur = db.rawQuery(Query1, new String[] {
        String.valueOf(Common_Preference.getuserid(context)), String.valueOf(attend_package_id)});
    if (cur.getCount() > 0) {
      details_status = true;
    }
    if (details_status) {
      AptitudeBean deails1;
      cur.moveToFirst();
      do {
        deails1 = new AptitudeBean();
        deails1.setAttend_package_id(cur.getString(cur.getColumnIndex("package_id")));
        deails1.setAttend_ques_id(cur.getString(cur.getColumnIndex("question_id")));
        deails1.setAttend_ans_id(cur.getString(cur.getColumnIndex("selected_answer_id")));
        details_array.add(deails1);
      } while (cur.moveToNext());
    }
    return details_array;
  }

  /**
   * Lists question ids and status for rows of a package with the given status.
   */
  public ArrayList<AptitudeBean> AptLangDetails1(Context context, String attend_package_id,
      String final_status) {
    ArrayList<AptitudeBean> details_array = new ArrayList<AptitudeBean>();
    DBHelper dbhelper = new DBHelper(context, "AELULektz", null, 33);
    SQLiteDatabase db = dbhelper.getReadableDatabase();
    boolean details_status = false;
    String Query1 =
        "SELECT * FROM aptlangstatus where user_id = ? AND package_id = ? AND status = ?";

    Cursor cur = db.rawQuery(Query1, new String[] {
        String.valueOf(Common_Preference.getuserid(context)), String.valueOf(attend_package_id),
        String.valueOf(final_status)});
    if (cur.getCount() > 0) {
      details_status = true;
    }
    if (details_status) {
      AptitudeBean deails1;
      cur.moveToFirst();
      do {
        deails1 = new AptitudeBean();
        deails1.setAttend_package_id(cur.getString(cur.getColumnIndex("package_id")));
        deails1.setAttend_ques_id(cur.getString(cur.getColumnIndex("question_id")));
        deails1.setFinal_status(cur.getString(cur.getColumnIndex("status")));
        details_array.add(deails1);
      } while (cur.moveToNext());
    }
    return details_array;
  }

  /**
   * Same as AptLangDetails1, also returning the selected answer.
   */
  public ArrayList<AptitudeBean> AptLangDetails2(Context context, String attend_package_id,
      String final_status) {
    ArrayList<AptitudeBean> details_array = new ArrayList<AptitudeBean>();
    DBHelper dbhelper = new DBHelper(context, "AELULektz", null, 33);
    SQLiteDatabase db = dbhelper.getReadableDatabase();
    boolean details_status = false;
    String Query1 =
        "SELECT * FROM aptlangstatus where user_id = ? AND package_id = ? AND status = ?";

    Cursor cur = db.rawQuery(Query1, new String[] {
        String.valueOf(Common_Preference.getuserid(context)), String.valueOf(attend_package_id),
        String.valueOf(final_status)});
    if (cur.getCount() > 0) {
      details_status = true;
    }
    if (details_status) {
      AptitudeBean deails1;
      cur.moveToFirst();
      do {
        deails1 = new AptitudeBean();
        deails1.setAttend_package_id(cur.getString(cur.getColumnIndex("package_id")));
        deails1.setAttend_ques_id(cur.getString(cur.getColumnIndex("question_id")));
        deails1.setFinal_status(cur.getString(cur.getColumnIndex("status")));
        deails1.setAttend_ans_id(cur.getString(cur.getColumnIndex("sel_ans")));
        details_array.add(deails1);
      } while (cur.moveToNext());
    }
    return details_array;
  }

  /**
   * Same result as AptLangDetails1.
   */
  public ArrayList<AptitudeBean> AptLangDetails3(Context context, String attend_package_id,
      String final_status) {
    ArrayList<AptitudeBean> details_array = new ArrayList<AptitudeBean>();
    DBHelper dbhelper = new DBHelper(context, "AELULektz", null, 33);
    SQLiteDatabase db = dbhelper.getReadableDatabase();
    boolean details_status = false;
    String Query1 =
        "SELECT * FROM aptlangstatus where user_id = ? AND package_id = ? AND status = ?";
    Cursor cur = db.rawQuery(Query1, new String[] {
        String.valueOf(Common_Preference.getuserid(context)), String.valueOf(attend_package_id),
        String.valueOf(final_status)});
    if (cur.getCount() > 0) {
      details_status = true;
    }
    if (details_status) {
      AptitudeBean deails1;
      cur.moveToFirst();
      do {
        deails1 = new AptitudeBean();
        deails1.setAttend_package_id(cur.getString(cur.getColumnIndex("package_id")));
        deails1.setAttend_ques_id(cur.getString(cur.getColumnIndex("question_id")));
        deails1.setFinal_status(cur.getString(cur.getColumnIndex("status")));
        details_array.add(deails1);
      } while (cur.moveToNext());
    }
    return details_array;
  }

  /**
   * Returns status and selected answer for every question row of a package.
   */
  public ArrayList<AptitudeBean> AptLangFinal(Context context, String attend_package_id) {
    ArrayList<AptitudeBean> details_array = new ArrayList<AptitudeBean>();
    DBHelper dbhelper = new DBHelper(context, "AELULektz", null, 33);
    SQLiteDatabase db = dbhelper.getReadableDatabase();
    boolean details_status = false;
    String Query1 = "SELECT * FROM aptlangstatus where user_id = ? AND package_id = ?";
    Cursor cur = db.rawQuery(Query1, new String[] {
        String.valueOf(Common_Preference.getuserid(context)), String.valueOf(attend_package_id)});
    if (cur.getCount() > 0) {
      details_status = true;
    }
    if (details_status) {
      AptitudeBean deails1;
      cur.moveToFirst();
      do {
        deails1 = new AptitudeBean();
        deails1.setAttend_package_id(cur.getString(cur.getColumnIndex("package_id")));
        deails1.setFinal_status(cur.getString(cur.getColumnIndex("status")));
        deails1.setAttend_ans_id(cur.getString(cur.getColumnIndex("sel_ans")));

        details_array.add(deails1);
      } while (cur.moveToNext());
    }
    cur.close();
    dbhelper.close();
    db.close();
    return details_array;
  }

  /**
   * Returns the sel_ans of one question, or an empty string when it has no non-null answer.
   */
  public String AptLangFinal2(Context context, String attend_package_id, String ques_id) {
    String details_array = "";
    DBHelper dbhelper = new DBHelper(context, "AELULektz", null, 33);
    SQLiteDatabase db = dbhelper.getReadableDatabase();
    String Query1 = "SELECT * FROM aptlangstatus where user_id = ? AND package_id = ?"
        + " AND question_id = ? AND sel_ans IS NOT NULL";
    Cursor cur = db.rawQuery(Query1, new String[] {
        String.valueOf(Common_Preference.getuserid(context)), String.valueOf(attend_package_id),
        String.valueOf(ques_id)});
    int count = cur.getCount();
    if (count > 0) {
      cur.moveToFirst();
      try {
        details_array = cur.getString(cur.getColumnIndex("sel_ans"));
      } catch (Exception e) {
        e.printStackTrace();
      }

      dbhelper.close();
      db.close();
    }
    cur.close();
    return details_array;
  }

  /**
   * Returns the package and question ids of rows for one question; an empty list means no status
   * row yet.
   */
  public ArrayList<AptitudeBean> AptLang(Context context, String attend_package_id, String ques_id) {
    ArrayList<AptitudeBean> details_array = new ArrayList<AptitudeBean>();
    DBHelper dbhelper = new DBHelper(context, "AELULektz", null, 33);
    SQLiteDatabase db = dbhelper.getReadableDatabase();
    boolean details_status = false;
    String Query1 = "SELECT * FROM aptlangstatus where user_id = ? AND package_id = ? AND question_id = ?";
    Cursor cur = db.rawQuery(Query1, new String[] {
        String.valueOf(Common_Preference.getuserid(context)), String.valueOf(attend_package_id),
        String.valueOf(ques_id)});
    if (cur.getCount() > 0) {
      details_status = true;
    }
    if (details_status) {
      AptitudeBean deails1;
      cur.moveToFirst();
      do {
        deails1 = new AptitudeBean();
        deails1.setAttend_package_id(cur.getString(cur.getColumnIndex("package_id")));
        deails1.setAttend_ques_id(cur.getString(cur.getColumnIndex("question_id")));
        details_array.add(deails1);
      } while (cur.moveToNext());
    }
    cur.close();
    dbhelper.close();
    db.close();
    return details_array;
  }

  /**
   * Returns the rows for one question with a given status; an empty list means it does not hold
   * that status.
   */
  public ArrayList<AptitudeBean> AptLang_ans(Context context, String attend_package_id,
      String ques_id, String status) {
    ArrayList<AptitudeBean> details_array = new ArrayList<AptitudeBean>();
    DBHelper dbhelper = new DBHelper(context, "AELULektz", null, 33);
    SQLiteDatabase db = dbhelper.getReadableDatabase();
    boolean details_status = false;
    String Query1 = "SELECT * FROM aptlangstatus where user_id = ? AND package_id = ?"
        + " AND question_id = ? AND status = ?";
    Cursor cur = db.rawQuery(Query1, new String[] {
        String.valueOf(Common_Preference.getuserid(context)), String.valueOf(attend_package_id),
        String.valueOf(ques_id), String.valueOf(status)});
    if (cur.getCount() > 0) {
      details_status = true;
    }
    if (details_status) {
      AptitudeBean deails1;
      cur.moveToFirst();
      do {
        deails1 = new AptitudeBean();
        deails1.setAttend_package_id(cur.getString(cur.getColumnIndex("package_id")));
        deails1.setAttend_ques_id(cur.getString(cur.getColumnIndex("question_id")));
        details_array.add(deails1);
      } while (cur.moveToNext());
    }
    cur.close();
    dbhelper.close();
    db.close();
    return details_array;
  }

  /**
   * Removes all status rows of a package for the current user.
   */
  public void delete_applang(Context context, String package_id) {
    try {
      DBHelper dbhelper = new DBHelper(context, "AELULektz", null, 33);
      SQLiteDatabase db = dbhelper.getWritableDatabase();
      db.execSQL("DELETE FROM aptlangstatus where user_id = ? AND package_id = ?",
          new Object[] {String.valueOf(Common_Preference.getuserid(context)),
              String.valueOf(package_id)});
      db.close();
      dbhelper.close();

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns the question ids and status of a package's rows with the given status.
   */
  public ArrayList<AptitudeBean> AptLangStatusCheck(Context context, String package_id, String status) {
    ArrayList<AptitudeBean> details_array = new ArrayList<AptitudeBean>();
    DBHelper dbhelper = new DBHelper(context, "AELULektz", null, 33);
    SQLiteDatabase db = dbhelper.getReadableDatabase();
    boolean details_status = false;
    String Query1 =
        "SELECT * FROM aptlangstatus where user_id = ? AND package_id = ? AND status = ?";
    Cursor cur = db.rawQuery(Query1, new String[] {
        String.valueOf(Common_Preference.getuserid(context)), String.valueOf(package_id),
        String.valueOf(status)});
    if (cur.getCount() > 0) {
      details_status = true;
    }
    if (details_status) {
      AptitudeBean deails1;
      cur.moveToFirst();
      do {
        deails1 = new AptitudeBean();
        deails1.setAttend_ques_id(cur.getString(cur.getColumnIndex("question_id")));
        deails1.setFinal_status(cur.getString(cur.getColumnIndex("status")));

        details_array.add(deails1);
      } while (cur.moveToNext());
    }
    return details_array;
  }

  /**
   * Returns a package's rows with the given mark, including status and selected answer.
   */
  public ArrayList<AptitudeBean> AptLangMark(Context context, String package_id, String mark) {
    ArrayList<AptitudeBean> details_array = new ArrayList<AptitudeBean>();
    DBHelper dbhelper = new DBHelper(context, "AELULektz", null, 33);
    SQLiteDatabase db = dbhelper.getReadableDatabase();
    boolean details_status = false;
    String Query1 =
        "SELECT * FROM aptlangstatus where user_id = ? AND package_id = ? AND mark = ?";
    Cursor cur = db.rawQuery(Query1, new String[] {
        String.valueOf(Common_Preference.getuserid(context)), String.valueOf(package_id),
        String.valueOf(mark)});
    if (cur.getCount() > 0) {
      details_status = true;
    }
    if (details_status) {
      AptitudeBean deails1;
      cur.moveToFirst();
      do {
        deails1 = new AptitudeBean();
        deails1.setAttend_package_id(cur.getString(cur.getColumnIndex("package_id")));
        deails1.setAttend_ques_id(cur.getString(cur.getColumnIndex("question_id")));
        deails1.setFinal_status(cur.getString(cur.getColumnIndex("status")));
        deails1.setAttend_ans_id(cur.getString(cur.getColumnIndex("sel_ans")));

        details_array.add(deails1);
      } while (cur.moveToNext());
    }
    return details_array;
  }

  /**
   * Inserts an institution join for the current user; unid is not stored.
   */
  public void insert_instjoin(Context context, String unid, String unit_name, String unit_id,
      String col_name, String col_id, String dept_name, String dept_id, String sem_name,
      String sem_id, String class_name, String class_id, String reg_id) {
    DBHelper dbhelper = new DBHelper(context, "AELULektz", null, 33);
    SQLiteDatabase db = dbhelper.getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put("user_id", Common_Preference.getuserid(context));
    values.put("univ_name", unit_name);
    values.put("univ_id", unit_id);
    values.put("college", col_name);
    values.put("college_id", col_id);
    values.put("department", dept_name);
    values.put("department_id", dept_id);
    values.put("semester", sem_name);
    values.put("semester_id", sem_id);
    values.put("class", class_name);
    values.put("class_id", class_id);
    values.put("reg_no", reg_id);
    db.insert("inst_join", null, values);
    dbhelper.close();
    db.close();
  }

  /**
   * Returns the current user's institution joins as SearchBeans.
   */
  public ArrayList<SearchBean> instjoindetails(Context context, String unid) {
    ArrayList<SearchBean> details_array = new ArrayList<SearchBean>();
    DBHelper dbhelper = new DBHelper(context, "AELULektz", null, 33);
    SQLiteDatabase db = dbhelper.getReadableDatabase();
    boolean details_status = false;
    String Query1 = "SELECT * FROM inst_join where user_id = ?";
    Cursor cur = db.rawQuery(Query1, new String[] {
        String.valueOf(Common_Preference.getuserid(context))});
    if (cur.getCount() > 0) {
      details_status = true;
    }
    if (details_status) {
      SearchBean deails1;
      cur.moveToFirst();
      do {
        deails1 = new SearchBean();
        deails1.setUniversity(cur.getString(cur.getColumnIndex("univ_name")));
        deails1.setUniversity_id(cur.getString(cur.getColumnIndex("univ_id")));
        deails1.setCollege(cur.getString(cur.getColumnIndex("college")));
        deails1.setCollege_id(cur.getString(cur.getColumnIndex("college_id")));
        deails1.setDepartment(cur.getString(cur.getColumnIndex("department")));
        deails1.setDepartment_id(cur.getString(cur.getColumnIndex("department_id")));
        deails1.setSemester(cur.getString(cur.getColumnIndex("semester")));
        deails1.setSemester_id(cur.getString(cur.getColumnIndex("semester_id")));
        deails1.setClass_val(cur.getString(cur.getColumnIndex("class")));
        deails1.setClass_val_id(cur.getString(cur.getColumnIndex("class_id")));
        deails1.setReg_no(cur.getString(cur.getColumnIndex("reg_no")));
        details_array.add(deails1);
      } while (cur.moveToNext());
    }
    return details_array;
  }

  /**
   * Updates every inst_join row of the current user; no row is created when none exists.
   */
  public void update_instjoin(Context context, String unid, String unit_name, String unit_id,
      String col_name, String col_id, String dept_name, String dept_id, String sem_name,
      String sem_id, String class_name, String class_id, String reg_id) {
    DBHelper dbhelper = new DBHelper(context, "AELULektz", null, 33);
    SQLiteDatabase db = dbhelper.getReadableDatabase();
    String Query1 = "SELECT * FROM inst_join where user_id = ?";
    String[] args = new String[] {String.valueOf(Common_Preference.getuserid(context))};
    Cursor cur = db.rawQuery(Query1, args);

    try {
      if (cur.getCount() > 0) {
        ContentValues values = new ContentValues();
        values.put("univ_name", unit_name);
        values.put("univ_id", unit_id);
        values.put("college", col_name);
        values.put("college_id", col_id);
        values.put("department", dept_name);
        values.put("department_id", dept_id);
        values.put("semester", sem_name);
        values.put("semester_id", sem_id);
        values.put("class", class_name);
        values.put("class_id", class_id);
        values.put("reg_no", reg_id);
        db.update("inst_join", values, "user_id = ?", args);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Removes all of the current user's institution joins; inst_id is not used in the match.
   */
  public void delete_joininst(Context context, String inst_id) {
    try {
      DBHelper dbhelper = new DBHelper(context, "AELULektz", null, 33);
      SQLiteDatabase db = dbhelper.getWritableDatabase();
      db.execSQL("DELETE FROM inst_join where user_id = ?",
          new Object[] {String.valueOf(Common_Preference.getuserid(context))});
      db.close();
      dbhelper.close();

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // Updates the matching download row when it already exists, otherwise inserts it.
  public static void addDownloadsToLib(Context context, DownloadsBean bean) {
    // The stored user_id is the preference int wrapped as an Integer.
    DBHelper dbhelper = null;
    SQLiteDatabase db_readable = null, db_writable = null;
    Cursor cur = null;

    ContentValues values;
    try {
      dbhelper = new DBHelper(context, "AELULektz", null, 33);
      db_readable = dbhelper.getReadableDatabase();
      db_writable = dbhelper.getWritableDatabase();

      values = new ContentValues();
      values.put("user_id", Integer.valueOf(AELUtil.getPreference(context, "UserId", 0)));
      values.put("id", bean.getId());
      values.put("title", bean.getTitle());
      values.put("date", bean.getDate());
      values.put("path", bean.getPath());
      values.put("fileName", bean.getFileName());
      values.put("fileType", bean.getFileType());
      // ContentValues stores a Boolean as 1 or 0, which is why getDownloads accepts "1" besides
      // "true".
      values.put("false", Boolean.valueOf(bean.isChanged()));
      values.put("attachmentType", bean.getAttachmentType());

      String Query1 = "SELECT * FROM downloads WHERE user_id = ? AND id = ? AND title = ?"
          + " AND date = ? AND path = ? AND fileName = ? AND fileType = ?";
      cur = db_readable.rawQuery(Query1, new String[] {
          String.valueOf(AELUtil.getPreference(context, "UserId", 0)), String.valueOf(bean.getId()),
          String.valueOf(bean.getTitle()), String.valueOf(bean.getDate()),
          String.valueOf(bean.getPath()), String.valueOf(bean.getFileName()),
          String.valueOf(bean.getFileType())});
      boolean statuscheck = false;
      if (cur.getCount() > 0) {
        statuscheck = true;
      }

      if (statuscheck) {
        cur.moveToFirst();
        // The update's where clause also binds isChanged as the text true or false and the
        // attachment type, so it only touches rows that already hold those values.
        db_writable.update("downloads", values, "user_id = ? AND id = ? AND title = ?"
            + " AND date = ? AND path = ? AND fileName = ? AND fileType = ?"
            + " AND false = ? AND attachmentType = ?", new String[] {
            String.valueOf(AELUtil.getPreference(context, "UserId", 0)), String.valueOf(bean.getId()),
            String.valueOf(bean.getTitle()), String.valueOf(bean.getDate()),
            String.valueOf(bean.getPath()), String.valueOf(bean.getFileName()),
            String.valueOf(bean.getFileType()), String.valueOf(bean.isChanged()),
            String.valueOf(bean.getAttachmentType())});
      } else {
        db_writable.insert("downloads", null, values);
      }
      cur.close();

      db_writable.close();
      db_readable.close();
      dbhelper.close();
    } catch (Exception e) {
      cur.close();

      db_writable.close();
      db_readable.close();
      dbhelper.close();
    }

  }

	//Emergency Contact Details from Database
		
		
		public static ArrayList<EmergencyBean> getEmergencyContacts(Context context,ArrayList<EmergencyBean> arraylist) {
			
			// Appends every emergency_contacts row, for all users, to the caller's list, logging
			// each row's fields.
			DBHelper dbhelper = null;
			SQLiteDatabase db = null;
			try {
				dbhelper = new DBHelper(context, "AELULektz", null, 33);
				db = dbhelper.getReadableDatabase();
				Cursor cursor = db.rawQuery("SELECT * FROM emergency_contacts", null);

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
						arraylist.add(bean);
					} while (cursor.moveToNext());
				}
				cursor.close();
			} catch (Exception e) {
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
					// Inserts the contact, or updates it when a row with the same user, id, title
					// and phone exists.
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
						contentval.put("id", emergency.getId());
						contentval.put("title", emergency.getTitle());
						contentval.put("contact", emergency.getPhone());
						contentval.put("created", emergency.getCreated());

						boolean isitemexist = false;
						try 
						{
							// The existence check uses four fields, but the update below also
							// requires created to match.
							multiSelect = db.rawQuery( "SELECT * FROM emergency_contacts WHERE user_id =? AND id =? AND title =? AND contact =?",
									new String[] {
											String.valueOf(AELUtil.getPreference(context, "UserId", 0)),
											String.valueOf(emergency.getId()),
											String.valueOf(emergency.getTitle()),
											String.valueOf(emergency.getPhone()) });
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
							// An existing row with a different created value is matched here but
							// not updated.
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
					// Inserts or updates a student keyed on all six stored fields, so any changed
					// field creates a new row instead.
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
				 * Returns every stored student across all classes and users.
				 */
				public static ArrayList<MyClassFacultyStudentsBean>getStudents(Context context,
						ArrayList<MyClassFacultyStudentsBean> student_list) {

					DBHelper dbhelper = null;
					SQLiteDatabase db = null;
					try {
						dbhelper = new DBHelper(context, "AELULektz", null, 33);
						db = dbhelper.getReadableDatabase();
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
			
					// Stores a submitted e-test for the current user; there is no duplicate check.
					DBHelper dbhelper = new DBHelper(context, "AELULektz",
							null, 33);
					SQLiteDatabase db = dbhelper.getWritableDatabase();
					ContentValues values = new ContentValues();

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
				 * Returns a new list of submissions for one user, subject and test.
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
				 * Inserts or updates a class-student row matched on user, name, department, id and
				 * status.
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

					// Returns the current user's faculty classes as MyClassFacultyBeans.
					SQLiteDatabase db = null;
					DBHelper dbHelper = null;
					String SQL = new String();

					try {
						dbHelper = new DBHelper(context, "AELULektz", null,
								33);
						db = dbHelper.getReadableDatabase();
						SQL = " WHERE user_id='"+AELUtil.getPreference(context, "UserId", 0)+"'";
						Cursor cursor = db.rawQuery("SELECT * FROM myclassfaculty" + SQL, null);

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

    /**
     * Inserts a faculty class, or updates it when a row matches every stored field.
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

            // All eleven fields form the match key, so a change in any count makes a new row
            // rather than updating the old one.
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
                cursor = db.rawQuery("SELECT * FROM myclassfaculty WHERE user_id ='"+AELUtil.getPreference(context, "UserId",0)+"' AND classId =? AND className =? AND subjectId =? AND stream =? AND sem =? AND subject_code =? AND subject_name =? AND student_count =? AND message_count =? AND book_count =? AND deptName =?", selectionArgs);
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

            if (exists == 1) {
                cursor.moveToFirst();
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
     * Returns the current user's class students.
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
     * Deletes the current user's faculty classes and logs the remaining count.
     */
    public static void deleteMyClassFaculty(Context context)
    {
        DBHelper dbHelper = new DBHelper(context, "AELULektz",
                null, 33);
        SQLiteDatabase db_delete = dbHelper.getWritableDatabase();

        try {
                db_delete.execSQL("DELETE FROM myclassfaculty WHERE user_id='"+String.valueOf(AELUtil.getPreference(context, "UserId",0))+"'");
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
     * Deletes the current user's class students and logs the remaining count.
     */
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
     * Deletes one student by id for the current user.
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
     * Deletes one faculty class by classId for the current user.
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
     * Counts distinct user_ids among stored students and logs that count.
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
     * Returns stored students of one class, across all users.
     */
    public static ArrayList<MyClassFacultyStudentsBean> getStudents(Context context,ArrayList<MyClassFacultyStudentsBean> myClassFacultyStudentsBean,String classId)
    {
        DBHelper dbHelper=null;
        SQLiteDatabase db=null;
        try {

            dbHelper = new DBHelper(context, "AELULektz",
                    null, 33);
            db = dbHelper.getReadableDatabase();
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
     * Returns the current user's management departments; the user id is concatenated without
     * quotes.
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
            // Without quotes the user_id test compares with a number.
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
     * Inserts a management entry or updates one matching all four fields.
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
     * Deletes the current user's management rows and logs the remaining count.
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
     * Deletes the current user's inbox announcement messages and logs the remaining count.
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
     * Deletes the current user's sent messages and logs the remaining count.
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
