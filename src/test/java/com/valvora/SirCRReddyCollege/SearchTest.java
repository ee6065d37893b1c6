/*
 * Exercises the connect area as a signed-in student. The tests search members by name and send a
 * connect request from the results. They check that an empty query is refused and that connected
 * members are left out of recommendations. They also check that the universal member search only
 * returns members of the student's own institution. Lookups go through the ConnectArea helpers;
 * each test ends on a toast, a stored preference or the contents of a list.
 */
package com.valvora.SirCRReddyCollege;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** People search and recommendations. */
public class SearchTest extends ConnectArea {

    @Test
    public void studentFindsAMemberByNameAndSendsAConnectRequest() {
        DashboardTabs dashboard = signIn(STUDENT, STUDENT_PASSWORD);
        connectTab(dashboard);
        ((EditText) view(dashboard, R.id.tvedit_text)).setText("Prasad");
        // The query is read from the text field when find_connect is clicked, so it must be typed
        // first.
        dashboard.findViewById(R.id.find_connect).performClick();
        Search_recommend search = follow(dashboard, Search_recommend.class);
        row(recycler(search, R.id.recycler_view), "Prasad Rao").findViewById(R.id.btconnect).performClick();
        toast("Connect request sent successfully");
        // The request completes in the background, so the test waits until the pendingUserId
        // preference holds the requested member's id, 3.
        await(() -> pref("pendingUserId").contains("3"));
    }

    @Test
    public void emptySearchIsRefused() {
        DashboardTabs dashboard = signIn(STUDENT, STUDENT_PASSWORD);
        connectTab(dashboard);
        dashboard.findViewById(R.id.find_connect).performClick();
        toast("Please enter something to search");
        // No screen is started when the query is empty.
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void recommendationsLeaveOutConnectedMembers() {
        DashboardTabs dashboard = signIn(STUDENT, STUDENT_PASSWORD);
        connectTab(dashboard);
        RecyclerView recommended = view(dashboard, R.id.horizontal_recycler_view2);
        // The recommended list is looked up for an unconnected member before checking that an
        // already connected member is absent.
        row(recommended, "Srinivas Reddy");
        assertFalse(shows(recommended, "Anitha Varma"));
        dashboard.findViewById(R.id.btnMore2).performClick();
        FullConnectionsList all = follow(dashboard, FullConnectionsList.class);
        row(recycler(all, R.id.recycler_view), "Srinivas Reddy");
    }

    @Test
    public void memberSearchFindsOnlyTheOwnInstitution() {
        DashboardTabs dashboard = signIn(STUDENT, STUDENT_PASSWORD);
        dashboard.findViewById(R.id.imgsearchview).performClick();
        BookstoreUniversalSearch search = follow(dashboard, BookstoreUniversalSearch.class);
        TextView box = search.findViewById(R.id.search_src_text);
        box.setText("Anitha");
        // IME_ACTION_SEARCH stands for the keyboard's search key, which submits the query.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StudentsFragmentSearch found = follow(search, StudentsFragmentSearch.class);
        row(recycler(found, R.id.recycler_view), "Anitha Varma");
        box.setText("Sunil");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The second search starts a fresh results screen from the same search screen.
        StudentsFragmentSearch other = follow(search, StudentsFragmentSearch.class);
        toast("You are at the end of the page");
        // A member of another institution yields only the end-of-page toast and an adapter with
        // zero items.
        assertTrue(recycler(other, R.id.recycler_view).getAdapter().getItemCount() == 0);
    }
}
