/*
 * Starts from a bought course pack's book screen and opens the publisher catalogue through its
 * store button. It picks the category at spinner index 1, finds a free title among that category's
 * books and opens its detail screen. After buying, it waits for the confirmation toast and for
 * ReaderDB to report book 7004 as held.
 */
package com.valvora.SirCRReddyCollege;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvora.SirCRReddyCollege.db.ReaderDB;

import org.junit.Test;

import static com.valvora.SirCRReddyCollege.BookStoreTest.toast;
import static org.junit.Assert.assertEquals;

/** The publisher catalogue, from a bought book's screen: its categories, a category's books; a free one goes to My Books. */
public class PublisherCatalogueTest extends TestsArea {
    static final String ANITHA = "anitha.student@crreddy.example", ANITHA_PASSWORD = "Student@456";

    @Test
    public void freeBookFromACategoryOfTheCatalogueIsAddedToMyBooks() {
        BookActivity book = AssessmentTest.coursePack();
        // all() gathers every view with this id; the first one is the store button tapped.
        all(book.getWindow().getDecorView(), R.id.book_store).get(0).performClick();
        CategoryActivity catalogue = open(book, CategoryActivity.class);
        Spinner categories = catalogue.findViewById(R.id.mSpinnerCat);
        // The spinner's adapter is set only once the categories have loaded, so the wait needs
        // both a non-null adapter and two entries.
        await(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 2);
        assertEquals("Physics", categories.getAdapter().getItem(1));
        catalogue.onUserInteraction(); // as the user's touch on the spinner
        // Passing false selects without animation, letting the selection apply at once.
        categories.setSelection(1, false);
        ListView list = catalogue.findViewById(R.id.listView1);
        await(() -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Physics", text(catalogue, R.id.category_name));
        View row = null;
        // Rows are built with the adapter's getView, so the search also reaches rows that are off
        // screen. It stops at the first row showing the title.
        for (int i = 0; row == null && i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (shows(v, "Physics Lab Manual")) row = v;
        }
        // If no row showed the title, row is still null here and this line fails the test.
        assertEquals("FREE", ((TextView) row.findViewById(R.id.book_price)).getText().toString());
        row.findViewById(R.id.rel).performClick();
        StoreBookDetail detail = follow(catalogue, StoreBookDetail.class);
        // A non-empty description shows the detail has loaded before the buy button is tapped.
        await(() -> ((TextView) detail.findViewById(R.id.bd_desc)).getText().length() > 0);
        detail.findViewById(R.id.bd_buynow).performClick();
        await(() -> toast().equals("Successfully added to My Books"));
        // The buy is complete only when ReaderDB's check for id 7004 turns true, after the toast.
        await(() -> ReaderDB.check_book_status(app(), "7004"));
    }
}
