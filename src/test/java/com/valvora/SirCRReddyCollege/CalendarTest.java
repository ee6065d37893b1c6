package com.valvora.SirCRReddyCollege;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The month calendar shows a class's lesson plans on their day; the add button is for staff only. */
public class CalendarTest extends JobTest {

    /** Taps the campus card at the given position of the dashboard's campus grid. */
    static void card(int position) {
        RecyclerView grid = StoreLandingNew.recyclerView;
        grid.scrollToPosition(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.relativeLayoutView).performClick();
    }

    /** Opens the calendar from campus card 9 and waits for the lesson plans to be synced. */
    static calendarfacultyall openCalendar(String user, String password) {
        DashboardTabs dashboard = signIn(user, password);
        card(9);
        calendarfacultyall cal = follow(dashboard, calendarfacultyall.class);
        await(() -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) cal.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
        return cal;
    }

    /** Goes back month by month to the given month ("February 2024") and taps that day's cell. */
    static ListView tapDay(calendarfacultyall cal, String month, String date) {
        for (int i = 0; i < 1200 && !((TextView) view(cal, R.id.title)).getText().toString().equals(month); i++)
            cal.findViewById(R.id.cal_prev_month).performClick();
        GridView grid = view(cal, R.id.gridview);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        int pos = 0;
        while (!grid.getAdapter().getItem(pos).equals(date)) pos++;
        View cell = grid.getChildAt(pos - grid.getFirstVisiblePosition());
        grid.performItemClick(cell, pos, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return view(cal, R.id.listView);
    }

    @Test
    public void studentSeesTheLessonPlanOfHisClassOnItsDay() {
        calendarfacultyall cal = openCalendar(STUDENT, STUDENT_PASSWORD);
        assertEquals(7, ((GridView) view(cal, R.id.gridview)).getNumColumns());
        assertEquals(View.GONE, cal.findViewById(R.id.fab).getVisibility());
        ListView list = tapDay(cal, "February 2024", "2024-02-05");
        assertEquals("Events (05-02-2024)", ((TextView) view(cal, R.id.cal_date_title)).getText().toString());
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(shows(list, "Pointers"));
        assertTrue(shows(list, "Pointer arithmetic and arrays"));
        // Class 12's plan is not his class's.
        assertEquals(0, tapDay(cal, "February 2024", "2024-02-06").getAdapter().getCount());
        assertEquals(View.VISIBLE, cal.findViewById(R.id.no_events).getVisibility());
    }
}
