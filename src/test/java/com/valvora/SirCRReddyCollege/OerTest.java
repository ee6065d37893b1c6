/*
 * Robolectric tests of the OER video screens reached from the side menu. They cover search, the
 * category filter, adding to My Videos, signing out and in, row reuse, the saved-id preference,
 * guest access, an HOD's menu entry and pull-to-refresh. An added video is checked in two places:
 * the My Videos campus card, and the catalogue row's label after a fresh sign-in. workEnded sits
 * between steps that start background work and the checks that depend on it.
 */
package com.valvora.SirCRReddyCollege;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.util.AELUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** OER videos: the catalogue, a search narrowed by a category, and adding a video to My Videos, which a new sign-in shows as added; a row reused for an added video adds no other. */
public class OerTest extends ConnectArea {

    @Test
    public void studentNarrowsASearchByCategoryAndAddsTheVideoToMyVideos() {
        DashboardTabs dashboard = signIn(STUDENT, STUDENT_PASSWORD);
        OERMainActivity videos = drawer(dashboard, "Videos", OERMainActivity.class);
        // Waiting for a known row makes sure the catalogue loaded before the search is opened.
        row(view(videos, R.id.listview), "Pointers and Arrays in C");
        videos.findViewById(R.id.skillsearch).performClick();
        BookstoreUniversalSearch search = follow(videos, BookstoreUniversalSearch.class);
        TextView box = search.findViewById(R.id.search_src_text);
        box.setText("Rao");
        // Sends the query as the keyboard's search key would; the search screen then starts
        // OERSearchActivity.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        OERSearchActivity found = follow(search, OERSearchActivity.class);
        row(view(found, R.id.listview), "Linked Lists");
        found.findViewById(R.id.btFilter).performClick();
        SkillFilter filter = follow(found, SkillFilter.class);
        // Taps the category's text inside its row, which starts a new OERSearchActivity for that
        // category.
        text(row(view(filter, R.id.category_list), "Physics"), "Physics").performClick();
        OERSearchActivity physics = follow(filter, OERSearchActivity.class);
        ListView list = view(physics, R.id.listview);
        View video = row(list, "Projectile Motion");
        // Linked Lists matched the text search but is not in Physics, so the filter must have
        // replaced the results, not added to them.
        assertFalse(shows(list, "Linked Lists"));
        video.findViewById(R.id.add_lay).performClick();
        VideoCampus mine = myVideos(dashboard);
        row(view(mine, R.id.listview), "Projectile Motion");

        LogoutTest.drawerItem("Logout");
        LogoutTest.confirm();
        // Sign-out is done once the stored user name is empty, so the next sign-in is a new one.
        await(() -> pref("Username").isEmpty());
        OERMainActivity again = drawer(signIn(STUDENT, STUDENT_PASSWORD), "Videos", OERMainActivity.class);
        // After the new sign-in, the added video is labelled as added and one never added keeps
        // its Add label.
        assertTrue(shows(row(view(again, R.id.listview), "Projectile Motion"), "Added to My Videos"));
        assertTrue(shows(row(view(again, R.id.listview), "Matrices and Determinants"), "Add to MyVideos"));
    }

    @Test
    public void rowReusedForAnAddedVideoAddsNoOtherVideo() {
        DashboardTabs dashboard = signIn(MyBooksTest.STUDENT5, MyBooksTest.STUDENT5_PASSWORD);
        OERMainActivity videos = drawer(dashboard, "Videos", OERMainActivity.class);
        // STUDENT5 adds Projectile Motion, then signs out and in again so the catalogue marks it
        // as added.
        row(view(videos, R.id.listview), "Projectile Motion").findViewById(R.id.add_lay).performClick();
        workEnded();
        LogoutTest.drawerItem("Logout");
        LogoutTest.confirm();
        await(() -> pref("Username").isEmpty());
        dashboard = signIn(MyBooksTest.STUDENT5, MyBooksTest.STUDENT5_PASSWORD);
        ListView list = view(drawer(dashboard, "Videos", OERMainActivity.class), R.id.listview);
        row(list, "Projectile Motion");
        // As the list scrolls, the row view of a video not yet added is reused for the added one.
        View reused = null;
        // getView with a null convertView builds a fresh row for Matrices and Determinants; the
        // last match is kept.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (shows(list.getAdapter().getView(i, null, list), "Matrices and Determinants")) reused = list.getAdapter().getView(i, null, list);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (shows(list.getAdapter().getView(i, null, list), "Projectile Motion")) list.getAdapter().getView(i, reused, list);
        // The recycled row must now show the added state of the video it was bound to last.
        assertTrue(shows(reused, "Added to My Videos"));
        // Tapping add on it must add nothing; My Videos must still lack the video the row first
        // showed.
        reused.findViewById(R.id.add_lay).performClick();
        workEnded();
        VideoCampus mine = myVideos(dashboard);
        row(view(mine, R.id.listview), "Projectile Motion");
        assertFalse(shows(view(mine, R.id.listview), "Matrices and Determinants"));
    }

    @Test
    public void videoWhoseIdIsPartOfASavedIdIsNotShownAsAdded() {
        DashboardTabs dashboard = signIn(STUDENT, STUDENT_PASSWORD);
        workEnded();
        AELUtil.setPreference(app(), "oer_ids", "8130"); // a saved video whose id holds 813, Projectile Motion's
        OERMainActivity videos = drawer(dashboard, "Videos", OERMainActivity.class);
        // The row must still offer Add, and the preference must be left exactly as it was set.
        assertTrue(shows(row(view(videos, R.id.listview), "Projectile Motion"), "Add to MyVideos"));
        assertEquals("8130", pref("oer_ids"));
    }

    @Test
    public void guestIsAskedToSignInToAddAVideo() {
        DashboardTabs dashboard = launch();
        OERMainActivity videos = drawer(dashboard, "Videos", OERMainActivity.class);
        row(view(videos, R.id.listview), "Matrices and Determinants").findViewById(R.id.add_lay).performClick();
        // A guest's add tap starts LoginActivity instead.
        started(videos, LoginActivity.class);
    }

    @Test
    public void hodOpensMyTestsFromTheVideosMenu() {
        OERMainActivity videos = drawer(signIn(HOD, HOD_PASSWORD), "Videos", OERMainActivity.class);
        videos.findViewById(R.id.ivBack).performClick();
        ExpandableListView menu = view(videos, R.id.lvMenu);
        // Child 2 of group 1 must read My Tests. The click goes through its flat position, since
        // performItemClick takes positions in the expanded list.
        assertEquals("My Tests", menu.getExpandableListAdapter().getChild(1, 2));
        menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 2)), 0);
        started(videos, ETestActivity.class);
    }

    @Test
    public void pullToRefreshShowsEachVideoOnce() {
        OERMainActivity videos = drawer(signIn(STUDENT, STUDENT_PASSWORD), "Videos", OERMainActivity.class);
        ListView list = view(videos, R.id.listview);
        row(list, "Pointers and Arrays in C");
        workEnded();
        // The first adapter is kept so the wait can tell when the refresh installs a new one. The
        // new one must hold the same count, so no video is listed twice.
        ListAdapter first = list.getAdapter();
        int shown = first.getCount();
        videos.onRefresh();
        await(() -> list.getAdapter() != first);
        assertEquals(shown, list.getAdapter().getCount());
    }

    /** The home tab's "My Videos" campus card. */
    private static VideoCampus myVideos(DashboardTabs dashboard) {
        // Only laid-out positions have a view holder, so each card is scrolled to and awaited in
        // turn; the first card showing My Videos is tapped.
        RecyclerView cards = StoreLandingNew.recyclerView;
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            int at = i;
            cards.scrollToPosition(at);
            await(() -> cards.findViewHolderForAdapterPosition(at) != null);
            View card = cards.findViewHolderForAdapterPosition(at).itemView;
            if (shows(card, "My Videos")) {
                card.findViewById(R.id.relativeLayoutView).performClick();
                return follow(dashboard, VideoCampus.class);
            }
        }
        // Reaching the end without that card fails the test.
        throw new AssertionError("no My Videos card");
    }
}
