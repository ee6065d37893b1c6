/*
 * Drives the bookstore search screens. The search helper launches the app, opens the store's
 * search box and submits a query; the tests then follow the results screen that opens. Results are
 * matched by their "Showing Result n items" text and waited for, since they load in the
 * background. The tests cover sorting by price and the category filter path through FilterActivity
 * and CategoryClickCheckBox. They also check that a new search clears an earlier filter, cover a
 * results screen started directly with file-type extras, and check that an empty query is refused.
 */
package com.valvora.SirCRReddyCollege;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static com.valvora.SirCRReddyCollege.BookStoreTest.openStore;
import static com.valvora.SirCRReddyCollege.BookStoreTest.row;
import static com.valvora.SirCRReddyCollege.BookStoreTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search the store from its search box, sort the results by price and narrow them with the category filter. */
public class StoreSearchTest extends JobTest {

    /** The store's search box: the search screen, with the query typed and the keyboard's search key pressed. */
    private static BookstoreUniversalSearch search(String query) {
        // Every call launches the app again and opens the store.
        BookStore store = openStore(launch());
        store.findViewById(R.id.skillsearch).performClick();
        BookstoreUniversalSearch search = follow(store, BookstoreUniversalSearch.class);
        // The search screen is settled before typing, so the box is ready when the query is set.
        settle();
        TextView box = search.findViewById(R.id.search_src_text);
        box.setText(query);
        // Returns without waiting; callers follow the results screen themselves.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    private static boolean results(BookstoreUniversalSearchClick results, int n) {
        // The match is on the exact text: for n = 4 it must read "Showing Result 4 items".
        return ((TextView) results.findViewById(R.id.tvnumofresults)).getText().toString().equals("Showing Result " + n + " items");
    }

    @Test
    public void resultsAreSortedByPriceAndNarrowedByCategory() {
        BookstoreUniversalSearchClick results = follow(search("campus"), BookstoreUniversalSearchClick.class);
        // The query "campus" gives 4 books.
        await(() -> results(results, 4));
        results.findViewById(R.id.btSort).performClick();
        settle();
        AlertDialog sort = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the second sort option, at position 1 with id 1. A null view is passed because
        // only the position and id are used.
        sort.getListView().performItemClick(null, 1, 1);
        sort.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView list = results.findViewById(R.id.recycler_view);
        // The view holder at position 0 stays null until the list lays it out, so the null check
        // is part of the wait.
        await(() -> list.findViewHolderForAdapterPosition(0) != null && shows(list.findViewHolderForAdapterPosition(0).itemView, "C Programming Quick Reference"));

        BookstoreUniversalSearchClick narrowed = filterByCivilEngineering(results);
        assertTrue(row(narrowed.findViewById(R.id.recycler_view), "Engineering Drawing for Civil Engineering") != null);
    }

    /** Filter, Category, Civil Engineering, Apply; returns the narrowed results once they show 1 item. */
    private static BookstoreUniversalSearchClick filterByCivilEngineering(BookstoreUniversalSearchClick results) {
        results.findViewById(R.id.btFilter).performClick();
        FilterActivity filter = follow(results, FilterActivity.class);
        settle();
        ((RecyclerView) filter.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(1).itemView.performClick();
        CategoryClickCheckBox categories = follow(filter, CategoryClickCheckBox.class);
        await(() -> row(categories.findViewById(R.id.my_recycler_view), "Civil Engineering") != null);
        ((CheckBox) row(categories.findViewById(R.id.my_recycler_view), "Civil Engineering").findViewById(R.id.chkSelected)).setChecked(true);
        categories.findViewById(R.id.btnShow).performClick();
        // Show returns to a new FilterActivity carrying the chosen category; Apply then opens new
        // results.
        FilterActivity chosen = follow(categories, FilterActivity.class);
        chosen.findViewById(R.id.btapplyfilter).performClick();
        BookstoreUniversalSearchClick narrowed = follow(chosen, BookstoreUniversalSearchClick.class);
        await(() -> results(narrowed, 1));
        return narrowed;
    }

    @Test
    public void aNewSearchAfterACategoryFilterShowsTheNewTermsBooks() {
        BookstoreUniversalSearchClick results = follow(search("campus"), BookstoreUniversalSearchClick.class);
        await(() -> results(results, 4));
        BookstoreUniversalSearchClick narrowed = filterByCivilEngineering(results);

        // Back to the search box, and a new term searched from the keyboard: its books, not the filtered old ones.
        narrowed.onBackPressed();
        BookstoreUniversalSearch again = follow(narrowed, BookstoreUniversalSearch.class);
        settle();
        TextView box = again.findViewById(R.id.search_src_text);
        box.setText("Srinivas");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        BookstoreUniversalSearchClick found = follow(again, BookstoreUniversalSearchClick.class);
        // The new term gives 2 books, so the earlier category filter no longer applies.
        await(() -> results(found, 2));
        assertTrue(row(found.findViewById(R.id.recycler_view), "C Programming Quick Reference") != null);
    }

    @Test
    public void everyFileTypeChosenInTheFilterIsSearched() {
        launch();
        // Nothing in the app opens this results screen: it is started with the intent the filter builds.
        com.valvora.SirCRReddyCollege.util.Commons.univ_name = "Valvora";
        // "empty" marks the criteria that are not used, and filetype "notempty" tells the screen
        // to apply the list of file types.
        Intent filtered = new Intent(app(), UniversalSearchClick.class).putExtra("filterdummy", "dummy")
                .putExtra("univ", "empty").putExtra("category", "empty").putExtra("type", "empty").putExtra("filetype", "notempty")
                .putStringArrayListExtra("filterfiletypelist", new ArrayList<>(Arrays.asList("video", "audio", "epub")));
        UniversalSearchClick results = start(UniversalSearchClick.class, filtered);
        // Both of the publisher's books are EPUBs, the third type chosen.
        TextView found = results.findViewById(R.id.tvnumofresults);
        // Loading is asynchronous, so the test waits for the count text.
        await(() -> found.getText().toString().equals("Showing Result 2 items"));
        RecyclerView list = results.findViewById(R.id.recycler_view);
        await(() -> row(list, "Digital Logic Design") != null);
    }

    @Test
    public void emptySearchIsNotSent() {
        BookstoreUniversalSearch search = search("");
        // An empty query only shows this toast and starts no results screen.
        assertEquals("Enter the text to be searched.!!", toast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
