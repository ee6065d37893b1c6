/*
 * Opens "Data Structures Made Simple" as a signed-in student through the My Books row, the book
 * screen, its download button and then PDFReaderActivity. The tests poll that reader's
 * "page/total" counter. They bookmark a page and jump back to it through the menu's bookmark list.
 * They delete an extracted page file before opening, to check that the remaining pages are still
 * counted and shown. They also insert two notes with AddNote, then edit the second one picked and
 * check that the first is unchanged. ReaderDB is read back to confirm the stored bookmark and
 * notes.
 */
package com.valvora.SirCRReddyCollege;

import android.view.MotionEvent;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.external.AddNote;
import com.valvora.SirCRReddyCollege.util.AELUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A downloaded PDF book opens page by page; a page is bookmarked and reopened from the bookmark list; a picked note is edited; a missing page spoils no other. */
public class ReadPdfTest extends JobTest {

    /** The student's "Data Structures Made Simple", downloaded and open on its first page. */
    private static PDFReaderActivity openOnFirstPage() {
        // openMyBooks receives the title so that this book is listed; the row is then found by the
        // same title.
        MainActivity books = MyBooksTest.openMyBooks(signIn(STUDENT, STUDENT_PASSWORD), "Data Structures Made Simple");
        MyBooksTest.row(books.findViewById(R.id.lvBookList), "Data Structures Made Simple").findViewById(R.id.rel).performClick();
        PublisherBookActivity book = follow(books, PublisherBookActivity.class);
        BookContentsTest.download(book, "Data Structures Made Simple").performClick();
        PDFReaderActivity reader = follow(book, PDFReaderActivity.class);
        TextView page = reader.findViewById(R.id.tvPageNumber);
        // The counter is set only after the PDF renders, so waiting for "1/3" both syncs with the
        // reader and checks that there are three pages.
        await(() -> page.getText().toString().equals("1/3"));
        return reader;
    }

    @Test
    public void pdfBookTurnsPagesAndReturnsToABookmarkedPage() {
        PDFReaderActivity reader = openOnFirstPage();
        TextView page = reader.findViewById(R.id.tvPageNumber);

        reader.findViewById(R.id.bPRRightMove).performClick();
        await(() -> page.getText().toString().equals("2/3"));
        // An ACTION_UP touch event is sent straight to the bookmark button instead of
        // performClick.
        reader.findViewById(R.id.bPRBookmark).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Book id "8702"; after one right move the saved record holds Current_Page "2".
        assertTrue(new ReaderDB().getBookmarkData(app(), "8702", 1).toString().contains("\"Current_Page\":\"2\""));
        reader.findViewById(R.id.bPRRightMove).performClick();
        await(() -> page.getText().toString().equals("3/3"));

        reader.findViewById(R.id.ivPRMenu).performClick();
        ExpandableListView menu = reader.findViewById(R.id.elvPRMenus);
        // Menu position 0 opens the dialog holding the bookmark list.
        menu.performItemClick(null, 0, 0);
        ListView marks = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.bookmarklist);
        // Exactly one bookmark, the page-2 mark made above; tapping it moves the counter back from
        // "3/3" to "2/3".
        assertEquals(1, marks.getAdapter().getCount());
        marks.performItemClick(null, 0, 0);
        await(() -> page.getText().toString().equals("2/3"));
    }

    @Test
    public void pageMissingFromTheBookLeavesTheOtherPagesReadable() {
        MainActivity books = MyBooksTest.openMyBooks(signIn(STUDENT, STUDENT_PASSWORD), "Data Structures Made Simple");
        MyBooksTest.row(books.findViewById(R.id.lvBookList), "Data Structures Made Simple").findViewById(R.id.rel).performClick();
        PublisherBookActivity book = follow(books, PublisherBookActivity.class);
        // download() returns the read view without tapping it, which leaves room to remove 1.pdf
        // from the extracted folder before the reader opens.
        View read = BookContentsTest.download(book, "Data Structures Made Simple");
        // The book's first page did not come through.
        assertTrue(new File(new ReaderDB().getExtractedPath(app(), "8702"), "1.pdf").delete());
        read.performClick();
        PDFReaderActivity reader = follow(book, PDFReaderActivity.class);
        TextView page = reader.findViewById(R.id.tvPageNumber);
        // With 1.pdf gone, the reader counts two pages instead of three.
        await(() -> page.getText().toString().equals("1/2"));
        // Lets the background work for the first page finish before the page is turned.
        workEnded();

        reader.findViewById(R.id.bPRRightMove).performClick();
        await(() -> page.getText().toString().equals("2/2"));
        workEnded();
        // The check is that file.pdf exists in the app's storage path once the last page has been
        // shown.
        assertTrue(new File(AELUtil.getStoragePathWithinApp(app()), "file.pdf").isFile());
    }

    @Test
    public void pickedNoteIsTheOneEdited() {
        PDFReaderActivity reader = openOnFirstPage();
        // Two notes for book 8702 are written straight into storage: "Stacks" at index 0 and
        // "Queues" at index 1.
        new AddNote(app()).insert(0, "8702", 3, "Data Structures Made Simple", 3, "today", "Stacks");
        new AddNote(app()).insert(1, "8702", 1, "Data Structures Made Simple", 3, "today", "Queues");

        // The menu's item 0 opens the notes dialog; the notes_list click at position 1 picks the
        // second note shown.
        reader.findViewById(R.id.ivPRMenu).performClick();
        ((ExpandableListView) reader.findViewById(R.id.elvPRMenus)).performItemClick(null, 0, 0);
        ((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.notes_list)).performItemClick(null, 1, 1);
        // Every shown dialog is checked, because the edit dialog need not be the latest; only the
        // one holding etNote is changed and saved.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.etNote) != null) {
                ((EditText) d.findViewById(R.id.etNote)).setText("Queues and deques");
                ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
        }
        // Waits for the save to reach storage.
        await(() -> new ReaderDB().getAddNotesData(app(), "8702", new JSONObject()).toString().contains("Queues and deques"));
        // "Stacks" still present shows that the edit went to the picked note and not the other
        // one.
        assertTrue(new ReaderDB().getAddNotesData(app(), "8702", new JSONObject()).toString().contains("Stacks"));
    }
}
