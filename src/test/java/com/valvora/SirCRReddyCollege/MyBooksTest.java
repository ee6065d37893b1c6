/*
 * Robolectric tests drive My Books as a signed-in student would. They tap the bottom navigation,
 * wait until the synced list shows a given title, then check the list rows and what ReaderDB
 * stored. The helpers tab, openMyBooks, row and stored are static and package-visible. OerTest
 * reuses STUDENT5, and PlannerTest reuses openMyBooks. Every step that depends on background sync
 * goes through await, so each assertion runs once the list or dialog has reached the expected
 * state.
 */
package com.valvora.SirCRReddyCollege;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valvora.SirCRReddyCollege.bean.LibraryBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProgressDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My Books syncs the user's books into the database; an expired book does not open, and can be removed. */
public class MyBooksTest extends JobTest {
    static final String STUDENT5 = "anitha.student@crreddy.example", STUDENT5_PASSWORD = "Student@456";

    /** Taps an item of a screen's bottom navigation. */
    static void tab(Activity screen, int item) {
        // The loop assumes the navigation's first child holds one view per menu item, in menu
        // order. The item's index in the menu picks the child to click, and an item id that is not
        // in the menu clicks nothing.
        BottomNavigationView nav = screen.findViewById(R.id.bottom_view);
        for (int i = 0; i < nav.getMenu().size(); i++)
            if (nav.getMenu().getItem(i).getItemId() == item) ((ViewGroup) nav.getChildAt(0)).getChildAt(i).performClick();
    }

    /** The dashboard's "Books" tab: My Books, once its sync lists the book. */
    static MainActivity openMyBooks(DashboardTabs dashboard, String book) {
        tab(dashboard, R.id.books);
        MainActivity books = follow(dashboard, MainActivity.class);
        // The adapter fills only after the sync, so this polls until the list shows the book; row
        // returns null until then.
        await(() -> row(books.findViewById(R.id.lvBookList), book) != null);
        return books;
    }

    /** The row of a list that shows the text, scrolled into view; null when none does. */
    static View row(ListView list, String text) {
        // The adapter check lets this run before the list has an adapter, returning null instead
        // of throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // setSelection scrolls position i into view, and idling the main looper lets the list
            // lay it out; without this, rows off screen have no child view.
            list.setSelection(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // getChildAt takes an index relative to the first visible position: position 7 with
            // first visible 5 is child 2.
            View v = list.getChildAt(i - list.getFirstVisiblePosition());
            if (v != null && shows(v, text)) return v;
        }
        return null;
    }

    static boolean stored(String title) {
        // Reads every library book ReaderDB holds and matches the title exactly, so any difference
        // in case or spacing counts as not stored.
        for (Object b : ReaderDB.getLibraryBooks(app(), new ArrayList<>())) if (((LibraryBean) b).getBookName().equals(title)) return true;
        return false;
    }

    @Test
    public void myBooksListsAndStoresTheClassContentsAndTheBooksHeld() {
        MainActivity books = openMyBooks(signIn(STUDENT, STUDENT_PASSWORD), "Programming in C Course Pack");
        ListView list = books.findViewById(R.id.lvBookList);
        // The course pack's row must also show its class, and the course pack of another class
        // must not be listed at all.
        assertTrue(shows(row(list, "Programming in C Course Pack"), "B.Sc CS I Year"));
        assertNotNull(row(list, "Data Structures Made Simple"));
        assertNull(row(list, "Data Structures Course Pack"));
        assertTrue(stored("Programming in C Course Pack") && stored("Data Structures Made Simple"));
    }

    @Test
    public void expiredBookDoesNotOpenAndIsRemovedFromTheServer() {
        MainActivity books = openMyBooks(signIn(STUDENT5, STUDENT5_PASSWORD), "C Programming Quick Reference");
        ListView list = books.findViewById(R.id.lvBookList);
        View expired = row(list, "C Programming Quick Reference");
        // The expiry marker must be visible on this row before opening it is tried.
        assertEquals(View.VISIBLE, expired.findViewById(R.id.expiry_status).getVisibility());
        expired.findViewById(R.id.rel).performClick();
        android.app.Dialog mail = ShadowProgressDialog.getLatestDialog(); // shown while the renewal mail is requested
        assertTrue(mail.isShowing());
        // Waits for the progress dialog to close before checking that no activity was started, so
        // an expired book stays closed.
        await(() -> !mail.isShowing());
        assertNull(shadowOf(books).getNextStartedActivity());

        expired.findViewById(R.id.close).performClick();
        // Confirms the removal in the alert that the close button shows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> row(list, "C Programming Quick Reference") == null);
        // Refreshing syncs again. The removed book must not return from the server, the other book
        // must stay, and ReaderDB must no longer hold the removed one.
        books.onRefresh(); // pull to refresh: the library is synced again
        await(() -> !books.swipeRefreshLayout.isRefreshing());
        assertNotNull(row(list, "Programming in C Course Pack"));
        assertNull(row(list, "C Programming Quick Reference"));
        assertFalse(stored("C Programming Quick Reference"));
    }
}
