/*
 * Runs the time table screens reached from campus card 7 on the dashboard's home tab. Each test
 * signs in, opens the class list from that card, taps a class row's view button and reads the day
 * rows from the list in the static field MonFragment.recyclerView. The row helpers lay the list
 * out and wait until the wanted text shows, so the assertions hold only once the week has loaded.
 * Further tests recreate the week screen, open a class with no time table and open the class list
 * while connections are broken.
 */
package com.valvora.SirCRReddyCollege;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.valvora.SirCRReddyCollege.fragment.MonFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The week's time table of a class, for its faculty and its students (campus card "Time Table"). */
public class TimeTableTest extends CampusArea {

    /** The class's time table opened from the list; Monday's tab, once loaded. */
    private static TimeTableActivity week(android.app.Activity classes, String className) {
        // Taps the view button of the row whose text shows the class name; row() waits until that
        // row has been laid out.
        row(view(classes, R.id.recycler_view), className).findViewById(R.id.view_btn).performClick();
        return follow(classes, TimeTableActivity.class);
    }

    @Test
    public void facultySeesAClassesWeek() {
        week(card(signIn(FACULTY, FACULTY_PASSWORD), 7, TimeTable.class), "B.Sc CS I Year");
        row(MonFragment.recyclerView, "CS101 Programming in C");
        // Break rows must show their layout_2 part; a Tea Break row with it hidden fails here.
        assertEquals(View.VISIBLE, row(MonFragment.recyclerView, "Tea Break").findViewById(R.id.layout_2).getVisibility());
        // The round badge sizes itself once; drawing it again asks for no new layout.
        View badge = row(MonFragment.recyclerView, "CS101 Programming in C").findViewById(R.id.cont_img);
        // The badge is drawn into a 96 by 96 bitmap twice, with pending work settled in between.
        // If drawing made it ask for layout again, isLayoutRequested() would still be true after
        // the second draw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888));
        badge.draw(canvas);
        settle();
        badge.draw(canvas);
        assertFalse(badge.isLayoutRequested());
    }

    @Test
    public void theWeekIsShownAgainWhenTheScreenIsRecreated() {
        android.app.Activity classes = card(signIn(FACULTY, FACULTY_PASSWORD), 7, TimeTable.class);
        row(view(classes, R.id.recycler_view), "B.Sc CS I Year").findViewById(R.id.view_btn).performClick();
        // The week screen is built here rather than through open(), so the test keeps its
        // ActivityController and can call recreate() on it; the class list is not paused or
        // stopped.
        ActivityController<TimeTableActivity> week = Robolectric.buildActivity(TimeTableActivity.class,
                started(classes, TimeTableActivity.class)).setup().visible();
        ViewPager days = week.get().findViewById(R.id.viewpager);
        // Pages from the last position, 6, down to 0 and settles after each, so every page has
        // been created and the pager ends on its first page before the rows are checked.
        for (int i = 6; i >= 0; i--) {
            days.setCurrentItem(i);
            settle();
        }
        row(MonFragment.recyclerView, "CS101 Programming in C");
        // After recreate() the same row must show again through the static field, so that field
        // has to point at the recreated page's list.
        week.recreate();
        row(MonFragment.recyclerView, "CS101 Programming in C");
    }

    @Test
    public void studentSeesTheirClassesWeekWithItsFaculty() {
        // A student reaches the same class list through card 7, but on StudentTimeTableAttendence.
        week(card(signIn(STUDENT, STUDENT_PASSWORD), 7, StudentTimeTableAttendence.class), "B.Sc CS I Year");
        View first = row(MonFragment.recyclerView, "Programming in C");
        assertEquals("Lakshmi Devi", ((android.widget.TextView) first.findViewById(R.id.facultyname)).getText().toString());
    }

    @Test
    public void aClassWithoutATimeTableSaysSo() {
        TimeTableActivity week = week(card(signIn(HARINI, HARINI_PASSWORD), 7, StudentTimeTableAttendence.class), "B.Sc Physics I Year");
        await(() -> week.findViewById(R.id.tvNoMembers) != null && week.findViewById(R.id.tvNoMembers).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFailedClassListFetchStopsTheProgressBar() throws Exception {
        // Sign-in runs before the block, so only what happens inside it meets the broken
        // connections.
        DashboardTabs dashboard = signIn(FACULTY, FACULTY_PASSWORD);
        AnnouncementTest.withBrokenConnections(() -> {
            TimeTable classes = card(dashboard, 7, TimeTable.class);
            workEnded();
            // The failed class-list fetch must leave progressBar1 GONE once the work has ended; a
            // failure path that leaves the bar showing fails here.
            assertEquals(View.GONE, classes.findViewById(R.id.progressBar1).getVisibility());
        });
    }
}
