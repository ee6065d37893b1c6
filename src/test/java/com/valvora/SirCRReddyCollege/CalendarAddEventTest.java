/*
 * Tests the calendar's add-event form as used by faculty. openForm taps the add button and follows
 * the form, pickToday accepts the date picker's preset date, and alert reads the latest alert's
 * message. One test fills every field, picks the first class, submits and refreshes the calendar
 * to find the event under today's date. The other submits with fields missing one at a time. Its
 * asserts show the order the form checks them in: date, title, notes, then class.
 */
package com.valvora.SirCRReddyCollege;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Faculty add a class event from the calendar; the form's missing fields are refused. */
public class CalendarAddEventTest extends JobTest {

    static CalendarAddEvent openForm(calendarfacultyall cal) {
        cal.findViewById(R.id.fab).performClick();
        CalendarAddEvent add = follow(cal, CalendarAddEvent.class);
        // Lets the form finish its start-up work before its fields are touched.
        settle();
        return add;
    }

    static String alert() {
        // String.valueOf gives "null" when the alert has no message, so equality asserts fail
        // cleanly.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Picks the date the picker offers (today). */
    static void pickToday(CalendarAddEvent add) {
        add.findViewById(R.id.calendar_event_date).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the date-set listener's updates to the form.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void facultyAddsAClassEventThatTheCalendarShowsToday() {
        calendarfacultyall cal = CalendarTest.openCalendar(FACULTY, FACULTY_PASSWORD);
        CalendarAddEvent add = openForm(cal);
        pickToday(add);
        ((EditText) view(add, R.id.calendar_title)).setText("Seminar on recursion");
        ((EditText) view(add, R.id.calendar_event_notes)).setText("Bring your laptops");
        // Choosing the class radio enables the class field; tapping it opens the class list
        // dialog.
        add.findViewById(R.id.calendar_radio_class).performClick();
        add.findViewById(R.id.calendar_class).performClick();
        AlertDialog classes = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = classes.getListView();
        // Checks the first class, then confirms with the positive button.
        items.performItemClick(items.getChildAt(0), 0, 0);
        classes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("B.Sc CS I Year", ((TextView) view(add, R.id.calendar_class)).getText().toString());
        add.findViewById(R.id.calendar_add_btn).performClick();
        // The form finishes itself once the server accepts the event, so waiting on isFinishing
        // waits for that reply.
        await(add::isFinishing);
        assertEquals("Event added successfully", alert());

        // Refresh reloads the events; the selected day is today, so the new event shows in the
        // list.
        cal.onRefresh();
        await(() -> shows(view(cal, R.id.listView), "Seminar on recursion"));
        // For example, today formats as "05-02-2024" in the title.
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        assertEquals("Events (" + today + ")", ((TextView) view(cal, R.id.cal_date_title)).getText().toString());
    }

    @Test
    public void missingFieldsAndAClassEventWithoutAClassAreRefused() {
        CalendarAddEvent add = openForm(CalendarTest.openCalendar(FACULTY, FACULTY_PASSWORD));
        // Each submit is refused on the first missing field only, so fields are filled one per
        // step.
        add.findViewById(R.id.calendar_add_btn).performClick();
        assertEquals("Please select the Event Date", alert());
        pickToday(add);
        add.findViewById(R.id.calendar_add_btn).performClick();
        assertEquals("Please Enter the Title", alert());
        ((EditText) view(add, R.id.calendar_title)).setText("Lab test");
        add.findViewById(R.id.calendar_add_btn).performClick();
        assertEquals("Please Enter the Notes", alert());
        ((EditText) view(add, R.id.calendar_event_notes)).setText("Programs 1 to 5");
        add.findViewById(R.id.calendar_radio_class).performClick();
        add.findViewById(R.id.calendar_add_btn).performClick();
        assertEquals("Please select the Class", alert());
        // Switching to personal and back leaves the label's "Select Class" text, yet no class is picked.
        add.findViewById(R.id.calendar_radio_personal).performClick();
        add.findViewById(R.id.calendar_radio_class).performClick();
        add.findViewById(R.id.calendar_add_btn).performClick();
        assertEquals("Please select the Class", alert());
        // A refused form stays open.
        assertFalse(add.isFinishing());
    }
}
