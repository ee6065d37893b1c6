/*
 * Inserts, updates and deletes reader notes in the "addnote" table of the AELULektz database
 * (version 33). insert and update share the column set built by values. Only insert adds
 * addnote_id and book_id, so update changes page, book name, total pages, time and text but keeps
 * a row's id and book. Each call opens and closes its own connection.
 */
package com.valvora.SirCRReddyCollege.external;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valvora.SirCRReddyCollege.db.DBHelper;

/**
 * Stores reader notes in the "addnote" table.
 */
public class AddNote {
    private final Context context;

    public AddNote(Context context) {
        this.context = context;
    }

    public long insert(int id, String bookId, int pageNumber, String titleName, int totalPage, String dateTime,
                       String note) {
        ContentValues values = values(pageNumber, titleName, totalPage, dateTime, note);
        // The caller chooses addnote_id, and update and delete find the row only by this value, so
        // later calls must pass the same id.
        values.put("addnote_id", id);
        values.put("book_id", bookId);
        SQLiteDatabase db = new DBHelper(context, "AELULektz", null, 33).getWritableDatabase();
        // Returns the new row id, or -1 when SQLite rejects the insert.
        long result = db.insert("addnote", null, values);
        db.close();
        return result;
    }

    public void update(int pageNumber, String titleName, int totalPage, String dateTime, String note, int id) {
        SQLiteDatabase db = new DBHelper(context, "AELULektz", null, 33).getWritableDatabase();
        // An id with no matching row updates nothing and raises no error.
        db.update("addnote", values(pageNumber, titleName, totalPage, dateTime, note), "addnote_id=?",
                new String[]{String.valueOf(id)});
        db.close();
    }

    public void delete(int id) {
        SQLiteDatabase db = new DBHelper(context, "AELULektz", null, 33).getWritableDatabase();
        db.delete("addnote", "addnote_id=?", new String[]{String.valueOf(id)});
        db.close();
    }

    private ContentValues values(int pageNumber, String titleName, int totalPage, String dateTime, String note) {
        ContentValues values = new ContentValues();
        values.put("page_number", pageNumber);
        values.put("book_name", titleName);
        values.put("total_page", totalPage);
        values.put("date_time", dateTime);
        values.put("add_note", note);
        return values;
    }
}
