package com.valvora.SirCRReddyCollege;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.valvora.SirCRReddyCollege.fragment.EtestFragment;
import com.valvora.SirCRReddyCollege.fragment.OthersFragment;
import com.valvora.SirCRReddyCollege.util.EbooksFragment;
import com.valvora.SirCRReddyCollege.util.VideosFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J26: the institution's e-library: its e-books, videos, other books and e-tests; an e-book is added to My Books. */
public class ELibraryTest extends JobTest {

    /** The item of a list that shows the text, scrolled into view; null when none does (or the list is an earlier screen's). */
    static View item(RecyclerView list, String text) {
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
        await(() -> StoreLandingNew.recyclerView != null && StoreLandingNew.recyclerView.getContext() == dashboard && StoreLandingNew.recyclerView.getAdapter() != null
                && StoreLandingNew.recyclerView.getAdapter().getItemCount() > 1);
        RecyclerView cards = StoreLandingNew.recyclerView;
        cards.scrollToPosition(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.relativeLayoutView).performClick();
        return follow(dashboard, EbooksVideosFragmentMain.class);
    }

    @Test
    public void eBookAddedFromTheELibraryIsInMyBooks() {
        EbooksVideosFragmentMain library = openELibrary(signIn(STUDENT, STUDENT_PASSWORD));
        await(() -> item(EbooksFragment.recyclerView, "C Language Reference") != null);
        item(EbooksFragment.recyclerView, "C Language Reference").findViewById(R.id.status).performClick();
        await(() -> item(EbooksFragment.recyclerView, "C Language Reference").findViewById(R.id.status1).getVisibility() == View.VISIBLE);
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
        item(VideosFragment.recyclerView, "Introduction to Pointers").findViewById(R.id.image).performClick();
        OerWebview video = follow(library, OerWebview.class);
        assertEquals("https://www.campusportal.example/videos/801", shadowOf((WebView) video.findViewById(R.id.webView)).getLastLoadedUrl());
        tabs.getTabAt(2).select();
        await(() -> item(OthersFragment.recyclerView, "Previous Question Papers") != null);
        tabs.getTabAt(3).select();
        await(() -> item(EtestFragment.recyclerView, "C Fundamentals Practice Test") != null);
    }

    @Test
    public void eBookSearchFindsTheBookByName() {
        EbooksVideosFragmentMain library = openELibrary(signIn(STUDENT, STUDENT_PASSWORD));
        ((androidx.appcompat.widget.Toolbar) library.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).expandActionView();
        BookstoreUniversalSearch search = follow(library, BookstoreUniversalSearch.class);
        EditText text = search.findViewById(R.id.search_src_text);
        text.setText("reference");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        follow(search, EbooksFragmentSearch.class);
        await(() -> item(EbooksFragmentSearch.recyclerView, "C Language Reference") != null);
        assertNotNull(item(EbooksFragmentSearch.recyclerView, "C Language Reference"));
    }
}
