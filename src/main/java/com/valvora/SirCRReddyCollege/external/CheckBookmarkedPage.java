package com.valvora.SirCRReddyCollege.external;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ImageButton;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.db.DBHelper;

/**
 * Shows on the reader's bookmark button whether the current page is bookmarked. The tag is "0"
 * for a bookmarked page (a touch removes it) and "1" otherwise (a touch adds it).
 */
public class CheckBookmarkedPage {
    private final Context context;
    private final String bookId;

    public CheckBookmarkedPage(Context context, String bookId) {
        this.context = context;
        this.bookId = bookId;
    }

    public void changeButtonBackground_forPdf(ImageButton button, int totalPage, int pageNumber) {
        SQLiteDatabase db = new DBHelper(context, "AELULektz", null, 33).getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM bookmark WHERE book_id=? AND page_number=?",
                new String[]{String.valueOf(bookId), String.valueOf(pageNumber)});
        boolean bookmarked = c.getCount() > 0;
        c.close();
        db.close();
        button.setTag(bookmarked ? "0" : "1");
        button.setImageResource(bookmarked ? R.drawable.bookmarked : R.drawable.dkbookmark);
    }
}
