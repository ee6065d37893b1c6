/*
 * Walks the e-library reached from the dashboard's second campus card: adding an e-book, the
 * videos, others and e-test tabs, search, and a failed video search. Many of the lists are static
 * fields of fragments. item() therefore scrolls each position into view and ignores a list that is
 * detached or missing its adapter, which keeps a stale field from the previous screen from
 * matching. The institution library is started directly with an intent.
 */
package com.valvora.SirCRReddyCollege;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.valvora.SirCRReddyCollege.fragment.EtestFragment;
import com.valvora.SirCRReddyCollege.fragment.OthersFragment;
import com.valvora.SirCRReddyCollege.util.EbooksFragment;
import com.valvora.SirCRReddyCollege.util.VideosFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The institution's e-library: its e-books, videos, other books and e-tests; an e-book is added to My Books. */
public class ELibraryTest extends JobTest {

    /** The item of a list that shows the text, scrolled into view; null when none does (or the list is an earlier screen's). */
    static View item(RecyclerView list, String text) {
        // The loop stops at once on a null list, a detached list or one without an adapter. Each
        // position is scrolled to and the looper idled, so its holder exists before it is read.
        for (int i = 0; list != null && list.isAttachedToWindow() && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && shows(holder.itemView, text)) return holder.itemView;
        }
        return null;
    }

    /** The dashboard's campus card "E-Library". */
    static EbooksVideosFragmentMain openELibrary(DashboardTabs dashboard) {
        // Waits until the static card list belongs to this dashboard and holds at least two cards,
        // because the field can still point at an earlier dashboard's list.
        await(() -> StoreLandingNew.recyclerView != null && StoreLandingNew.recyclerView.getContext() == dashboard && StoreLandingNew.recyclerView.getAdapter() != null
                && StoreLandingNew.recyclerView.getAdapter().getItemCount() > 1);
        RecyclerView cards = StoreLandingNew.recyclerView;
        cards.scrollToPosition(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Card position 1 is the one that opens the e-library.
        cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.relativeLayoutView).performClick();
        return follow(dashboard, EbooksVideosFragmentMain.class);
    }

    @Test
    public void eBookAddedFromTheELibraryIsInMyBooks() {
        EbooksVideosFragmentMain library = openELibrary(signIn(STUDENT, STUDENT_PASSWORD));
        await(() -> item(EbooksFragment.recyclerView, "C Language Reference") != null);
        // Tapping status adds the book; status1 turning visible marks it as added.
        item(EbooksFragment.recyclerView, "C Language Reference").findViewById(R.id.status).performClick();
        await(() -> item(EbooksFragment.recyclerView, "C Language Reference").findViewById(R.id.status1).getVisibility() == View.VISIBLE);
        // MyBooksTest.tab switches to the books tab, which opens MainActivity, where the added
        // book must be listed.
        MyBooksTest.tab(library, R.id.books);
        MainActivity books = follow(library, MainActivity.class);
        await(() -> MyBooksTest.row(books.findViewById(R.id.lvBookList), "C Language Reference") != null);
    }

    @Test
    public void tabsListTheInstitutionsVideosOtherBooksAndTestsAndAVideoPlays() {
        EbooksVideosFragmentMain library = openELibrary(signIn(STUDENT, STUDENT_PASSWORD));
        TabLayout tabs = library.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        await(() -> item(VideosFragment.recyclerView, "Introduction to Pointers") != null);
        // A video already added shows the added label. Tapping Add on another video changes its
        // label immediately, with no wait.
        assertTrue(shows(item(VideosFragment.recyclerView, "Introduction to Pointers"), "Added to My Videos"));
        TextView add = item(VideosFragment.recyclerView, "Newton's Laws of Motion").findViewById(R.id.Addto_title);
        assertEquals("Add to My Videos", add.getText().toString());
        add.performClick();
        assertEquals("Added to My Videos", add.getText().toString());
        item(VideosFragment.recyclerView, "Introduction to Pointers").findViewById(R.id.image).performClick();
        OerWebview video = follow(library, OerWebview.class);
        // Tapping a video's image opens a web view loading that video's page.
        assertEquals("https://www.campusportal.example/videos/801", shadowOf((WebView) video.findViewById(R.id.webView)).getLastLoadedUrl());
        tabs.getTabAt(2).select();
        await(() -> item(OthersFragment.recyclerView, "Previous Question Papers") != null);
        tabs.getTabAt(3).select();
        await(() -> item(EtestFragment.recyclerView, "C Fundamentals Practice Test") != null);
    }

    /** Nothing in the app's menus opens the institution library; the test starts it with the intent its menu entry builds. */
    @Test
    public void institutionLibraryListsTheInstitutionsBooks() {
        signIn(STUDENT, STUDENT_PASSWORD);
        InstitutionLibrary library = start(InstitutionLibrary.class, new Intent(app(), InstitutionLibrary.class).putExtra("values", "dashboard"));
        RecyclerView grid = library.findViewById(R.id.recyclerView);
        await(() -> item(grid, "C Language Reference") != null);
        assertNotNull(item(grid, "Previous Question Papers"));
    }

    @Test
    public void eBookSearchFindsTheBookByName() {
        EbooksVideosFragmentMain library = openELibrary(signIn(STUDENT, STUDENT_PASSWORD));
        ((androidx.appcompat.widget.Toolbar) library.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).expandActionView();
        BookstoreUniversalSearch search = follow(library, BookstoreUniversalSearch.class);
        EditText text = search.findViewById(R.id.search_src_text);
        text.setText("reference");
        // Submitting from the keyboard opens the e-book results because the e-books tab is
        // selected. With the videos tab selected, the same action opens the video results instead.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        follow(search, EbooksFragmentSearch.class);
        await(() -> item(EbooksFragmentSearch.recyclerView, "C Language Reference") != null);
        assertNotNull(item(EbooksFragmentSearch.recyclerView, "C Language Reference"));
    }

    @Test
    public void aVideoSearchThatFailsShowsTheEmptyViewAndSaysSo() throws Exception {
        EbooksVideosFragmentMain library = openELibrary(signIn(STUDENT, STUDENT_PASSWORD));
        ((TabLayout) library.findViewById(R.id.tabs)).getTabAt(1).select();
        ((androidx.appcompat.widget.Toolbar) library.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).expandActionView();
        BookstoreUniversalSearch search = follow(library, BookstoreUniversalSearch.class);
        EditText text = search.findViewById(R.id.search_src_text);
        text.setText("pointers");
        // The search runs inside withBrokenConnections, so loading fails: a toast says so and the
        // no-downloads layout is shown as the empty view.
        AnnouncementTest.withBrokenConnections(() -> {
            text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            VideosFragmentSearch videos = follow(search, VideosFragmentSearch.class);
            await(() -> "Unable to load videos".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
            assertEquals(View.VISIBLE, videos.findViewById(R.id.linearlayoutnodownloads).getVisibility());
        });
    }
}
