/*
 * Opens the videos screen from campus card 4, waits for the library list and checks that its rows
 * show. Tapping the first row's image opens the web player, which loads that video's page.
 */
package com.valvora.SirCRReddyCollege;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "My Videos" lists the videos in the user's library; a tap plays one in the web view. */
public class CampusVideosTest extends JobTest {

    @Test
    public void studentPlaysAVideoFromHisLibrary() {
        DashboardTabs dashboard = signIn(STUDENT, STUDENT_PASSWORD);
        CalendarTest.card(4);
        VideoCampus screen = follow(dashboard, VideoCampus.class);
        ListView list = view(screen, R.id.listview);
        await(() -> list.getAdapter() != null && shows(list, "Introduction to Pointers"));
        assertTrue(shows(list, "NPTEL"));
        assertEquals(View.GONE, screen.findViewById(R.id.no_book_view).getVisibility());

        // The tap target is the row's image, not the row itself.
        list.getChildAt(0).findViewById(R.id.oer_image).performClick();
        OerWebview player = follow(screen, OerWebview.class);
        assertEquals("https://www.campusportal.example/videos/801", shadowOf((WebView) view(player, R.id.webView)).getLastLoadedUrl());
    }
}
