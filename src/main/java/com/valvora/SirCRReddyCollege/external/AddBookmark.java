/*
 * Writes and removes rows of the "bookmark" table in the AELULektz database (DBHelper, version
 * 33). Each call opens its own writable connection and closes it before it returns, so no database
 * stays open between calls. Rows are keyed by book id and page number, the same pair that
 * CheckBookmarkedPage looks up to decide the button state.
 */
package com.valvora.SirCRReddyCollege.external;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valvora.SirCRReddyCollege.db.DBHelper;

/**
 * Adds and removes reader bookmarks in the "bookmark" table.
 */
public class AddBookmark {
    private final Context context;

    public AddBookmark(Context context) {
        this.context = context;
    }

    public long insertEpub(int pageNumber, int chapterId, String titleName, String chapterTitle, int totalPage,
                           String dateTime, String bookId) {
        SQLiteDatabase db = new DBHelper(context, "AELULektz", null, 33).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("book_id", bookId);
        values.put("chapter_id", chapterId);
        values.put("page_number", pageNumber);
        values.put("total_page", totalPage);
        values.put("date_time", dateTime);
        values.put("chapter_name", chapterTitle);
        values.put("book_name", titleName);
        // Returns the new row id, or -1 when SQLite rejects the row, and the caller gets that
        // value unchanged.
        long result = db.insert("bookmark", null, values);
        db.close();
        return result;
    }

    public void delete(String bookId, int pageNumber) {
        SQLiteDatabase db = new DBHelper(context, "AELULektz", null, 33).getWritableDatabase();
        // Every row matching this book and page is removed, so duplicate bookmarks of one page all
        // go at once.
        db.delete("bookmark", "book_id=? AND page_number=?", new String[]{bookId, String.valueOf(pageNumber)});
        db.close();
    }
}
