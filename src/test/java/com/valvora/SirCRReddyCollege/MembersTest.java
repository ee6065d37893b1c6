/*
 * Covers the institution members screen, opened from campus card 2. Management approves or rejects
 * pending join requests, faculty sees a request without the decision buttons, and a student finds
 * a member by search, then sends a connect request and a like. Search goes from the toolbar's
 * search view into a separate search screen, whose editor action opens the results activity. Each
 * decision dialog's button reopens the members screen, so answer returns the new instance.
 */
package com.valvora.SirCRReddyCollege;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The institution's members (campus card "Members"): join requests approved or rejected, members searched, connect and like. */
public class MembersTest extends CampusArea {

    private static RecyclerView list(Members members) {
        return view(members, R.id.recycler_view);
    }

    /** The members screen's search, through the search screen, for the name: the results. */
    private static StudentsFragmentSearch search(Members members, String name) {
        // The toolbar menu is filled after the screen starts, so the search item is awaited before
        // use.
        await(() -> ((Toolbar) view(members, R.id.toolbar)).getMenu().findItem(R.id.action_search) != null);
        SearchView search = (SearchView) ((Toolbar) view(members, R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        // Clicking the search icon starts a separate search screen rather than expanding the view
        // in place.
        search.findViewById(R.id.search_button).performClick();
        BookstoreUniversalSearch box = follow(members, BookstoreUniversalSearch.class);
        await(() -> box.findViewById(R.id.search_src_text) != null);
        TextView text = box.findViewById(R.id.search_src_text);
        text.setText(name);
        // The query is submitted through the keyboard's search action, not a button.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return follow(box, StudentsFragmentSearch.class);
    }

    /** Taps the button of the decision dialog that showed the message; the members screen it opens. */
    private static Members answer(Members members, String message) {
        dialog(message).findViewById(R.id.search_mini).performClick();
        // The members screen is started again after a decision; callers must use the returned
        // instance.
        return follow(members, Members.class);
    }

    @Test
    public void managementApprovesAJoinRequestAndTheMemberIsFound() {
        Members members = card(signIn(MANAGEMENT, MANAGEMENT_PASSWORD), 2, Members.class);
        row(list(members), "Naveen Chowdary").findViewById(R.id.btn_accept).performClick();
        members = answer(members, "Naveen Chowdary has been approved");
        // Once approved, the member turns up in search results.
        row(view(search(members, "Naveen"), R.id.recycler_view), "Naveen Chowdary");
    }

    @Test
    public void managementRejectsAJoinRequest() {
        Members members = card(signIn(MANAGEMENT, MANAGEMENT_PASSWORD), 2, Members.class);
        row(list(members), "Pavan Kalyan").findViewById(R.id.btn_reject).performClick();
        members = answer(members, "Pavan Kalyan has been rejected");
        row(list(members), "Kiran Babu");
        // The rejected request leaves the list, while another pending request stays.
        noRow(list(members), "Pavan Kalyan");
    }

    @Test
    public void facultySeesAJoinRequestButCannotDecideIt() {
        Members members = card(signIn(FACULTY, FACULTY_PASSWORD), 2, Members.class);
        View request = row(list(members), "Kiran Babu");
        // For faculty the pending mark is visible and the accept and reject buttons are gone.
        assertEquals(View.VISIBLE, request.findViewById(R.id.rlpending).getVisibility());
        assertEquals(View.GONE, request.findViewById(R.id.rlbutton).getVisibility());
    }

    @Test
    public void studentConnectsWithAndLikesAMemberFoundBySearch() {
        Members members = card(signIn(HARINI, HARINI_PASSWORD), 2, Members.class);
        View swathi = row(view(search(members, "Swathi"), R.id.recycler_view), "Swathi Naidu");
        swathi.findViewById(R.id.btconnect).performClick();
        toast("Connect request sent successfully");
        // Both actions are recorded by the member's id being added to preferences, which these
        // awaits poll.
        await(() -> pref("pendingUserId").contains("35"));
        swathi.findViewById(R.id.st_frag_like).performClick();
        toast("Liked Successfully");
        await(() -> pref("likedUserId").contains("35"));
    }
}
