/*
 * Exercises the Connect tab: accepting an invitation, the full connections and likes lists, the
 * guest sign-in panel, and paging at the end of the list. Each test signs in afresh, or launches
 * as a guest, and reaches its screens through connectTab and the tab's layout views.
 */
package com.valvora.SirCRReddyCollege;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The Connect tab's invitations and connection lists. */
public class ConnectTest extends ConnectArea {

    @Test
    public void studentAcceptsAnInvitationAndFindsTheNewConnectionInTheList() {
        DashboardTabs dashboard = signIn(STUDENT, STUDENT_PASSWORD);
        connectTab(dashboard);
        RecyclerView invitations = view(dashboard, R.id.horizontal_recycler_view1);
        // The accept button inside the invitation row is tapped, not the row. The new connection
        // must then appear in the connections list next to the existing one.
        row(invitations, "Kiran Babu").findViewById(R.id.btn_accept).performClick();
        toast("Invitation accepted");
        dashboard.findViewById(R.id.layout1).performClick();
        ConnectFullView connections = follow(dashboard, ConnectFullView.class);
        RecyclerView list = view(connections, R.id.recycler_view);
        row(list, "Kiran Babu");
        row(list, "Anitha Varma");
    }

    @Test
    public void likesListShowsWhoLikedTheProfileAndWhen() {
        DashboardTabs dashboard = signIn(STUDENT, STUDENT_PASSWORD);
        connectTab(dashboard);
        // layout4 opens the likes list, which is another ConnectFullView whose rows carry the date
        // of each like.
        dashboard.findViewById(R.id.layout4).performClick();
        ConnectFullView likes = follow(dashboard, ConnectFullView.class);
        View row = row(view(likes, R.id.recycler_view), "Lakshmi Devi");
        assertEquals("2024-01-20", ((android.widget.TextView) row.findViewById(R.id.con_date)).getText().toString());
    }

    @Test
    public void guestSeesTheSignInPanelInsteadOfConnections() {
        DashboardTabs dashboard = launch();
        connectTab(dashboard);
        // Without a sign-in, the tab shows main_scroll_view1 and hides main_scroll_view; its
        // sign-in button starts the login screen.
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.main_scroll_view1).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.main_scroll_view).getVisibility());
        dashboard.findViewById(R.id.btSignIn).performClick();
        started(dashboard, LoginActivity.class);
    }

    @Test
    public void loadingMoreAtTheEndOfTheConnectionsKeepsThemAndSaysSo() {
        DashboardTabs dashboard = signIn(STUDENT, STUDENT_PASSWORD);
        connectTab(dashboard);
        dashboard.findViewById(R.id.layout1).performClick();
        ConnectFullView connections = follow(dashboard, ConnectFullView.class);
        RecyclerView list = view(connections, R.id.recycler_view);
        row(list, "Anitha Varma");
        // A viewport shorter than the list, scrolled to its end.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
        // A 10-pixel-high viewport is far shorter than the rows. Scrolling by 100000 pixels
        // therefore reaches the end, which triggers the end-of-page toast.
        list.layout(0, 0, 480, 10);
        list.scrollBy(0, 100000);
        toast("You are at the end of the page");
        // The earlier row must still be listed after the load-more attempt.
        row(list, "Anitha Varma");
    }
}
