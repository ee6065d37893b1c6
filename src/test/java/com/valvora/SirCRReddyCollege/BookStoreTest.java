/*
 * Provides the store helpers other tests reuse and tests the store screen. store opens the
 * dashboard's apps drawer, taps its fifth entry and follows the started BookStore; openStore also
 * waits for the card rows. openBook needs an opened store and waits for the book's description.
 * row scrolls each position into view and idles the main looper, because a RecyclerView binds
 * holders only for positions laid out on screen.
 */
package com.valvora.SirCRReddyCollege;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.util.AELUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The book store's categories, card rows and a row's "see all", from the dashboard's apps drawer. */
public class BookStoreTest extends JobTest {

    /** Dashboard apps drawer "Books ": the store, once its rows have loaded. */
    static BookStore openStore(DashboardTabs dashboard) {
        BookStore store = store(dashboard);
        // The "Computer Science" card row appearing is the sign that the card-list reply has been
        // bound.
        await(() -> row(store.findViewById(R.id.firstcardview), "Computer Science") != null);
        return store;
    }

    /** Dashboard apps drawer "Books ": the store as it opens. */
    static BookStore store(DashboardTabs dashboard) {
        dashboard.findViewById(R.id.store_cate_drop_down).performClick();
        // The dashboard's own apps drawer (its pages hold lists with the same id).
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) dashboard.findViewById(android.R.id.content)).getChildAt(0);
        // The drawer is the last child of the content root, so searching from it skips the pages'
        // lists.
        ListView apps = root.getChildAt(root.getChildCount() - 1).findViewById(R.id.right_drawer_listview);
        // A null view and id 0 are enough: only the list's item listener for position 4 runs, and
        // it starts the store.
        apps.performItemClick(null, 4, 0);
        return follow(dashboard, BookStore.class);
    }

    /** The row of a list whose views show the text, scrolled into view; null when none does. */
    static View row(RecyclerView list, String text) {
        // Rereading the count on each pass stops at once on a null adapter and picks up items
        // added while scrolling.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // Without idling, the holder for a position just scrolled to may not be bound yet, and
            // findViewHolderForAdapterPosition returns null.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // The first matching row wins.
            if (holder != null && shows(holder.itemView, text)) return holder.itemView;
        }
        return null;
    }

    /** Opens a book from the store's "New Arrivals" row, once its details have loaded. */
    static StoreBookDetail openBook(BookStore store, String name) {
        // Finds the "New Arrivals" card row, then the horizontal book list inside it.
        RecyclerView books = row(store.findViewById(R.id.firstcardview), "New Arrivals").findViewById(R.id.recycler_view_list);
        row(books, name).performClick();
        StoreBookDetail detail = follow(store, StoreBookDetail.class);
        // A non-empty description means the book's detail reply has been bound.
        await(() -> ((TextView) detail.findViewById(R.id.bd_desc)).getText().length() > 0);
        return detail;
    }

    static String toast() {
        // String.valueOf turns a missing toast into "null", so callers can compare with equals
        // without a null check.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storeShowsCategoriesRowsAndSeeAllOfARow() {
        BookStore store = openStore(signIn(STUDENT, STUDENT_PASSWORD));
        assertTrue(row(store.findViewById(R.id.horizontal_recycler_view), "Civil Engineering") != null);
        RecyclerView cards = store.findViewById(R.id.firstcardview);
        View free = row(cards, "Free Books");
        // The free row shows its book with the "FREE" label.
        assertTrue(shows(free, "Physics Lab Manual") && shows(free, "FREE"));
        free.findViewById(R.id.btnMore).performClick();
        MoreClickInBookStore more = follow(store, MoreClickInBookStore.class);
        RecyclerView books = more.findViewById(R.id.recycler_view);
        await(() -> row(books, "Mechanics Question Bank") != null);
        assertTrue(shows(row(books, "Mechanics Question Bank"), "Rs.0"));
        // "See all" lists only that row's books, so a book from another row is absent.
        assertEquals(null, row(books, "Programming in C"));
    }

    @Test
    public void hodsMyTestsInTheStoreMenuSavesNoStoreReplyAsTheTests() {
        BookStore store = openStore(signIn(HOD, HOD_PASSWORD));
        store.findViewById(R.id.ivMenu).performClick();
        ExpandableListView menu = view(store, R.id.lvMenu);
        // "My Tests" is child 2 of group 1; the click needs the flat list position converted from
        // the packed one.
        assertEquals("My Tests", menu.getExpandableListAdapter().getChild(1, 2));
        menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 2)), 0);
        started(store, ETestActivity.class);
        // Opening the tests must write no general.json into the e-test storage directory.
        assertFalse(new File(AELUtil.getStoragePathEtest(app()), "general.json").exists());
    }

    @Test
    public void slideShowRunsOnOneTimerOnceTheSlidesHaveLoaded() {
        DashboardTabs dashboard = signIn(STUDENT, STUDENT_PASSWORD);
        // Threads present before the store opens are left out, so only timers started by the store
        // count.
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        openStore(dashboard);
        workEnded();
        // Exactly one new "Timer-" thread must exist after the work ends; a second timer for the
        // slides would fail the count.
        await(() -> Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().startsWith("Timer-") && !before.contains(t)).count() == 1);
    }

    @Test
    public void aFailedCardFetchStopsTheProgressBarAndOffersARetry() throws Exception {
        DashboardTabs dashboard = signIn(STUDENT, STUDENT_PASSWORD);
        AnnouncementTest.withBrokenConnections(() -> {
            // Uses store rather than openStore because with failing connections the rows never
            // load.
            BookStore store = store(dashboard);
            workEnded();
            assertEquals(View.GONE, store.findViewById(R.id.progressBar1).getVisibility());
            assertEquals(View.VISIBLE, store.findViewById(R.id.bt_no_internet).getVisibility());
        });
    }
}
