/*
 * Covers faculty and HOD attendance flows from campus card 6. open() taps a button on the subject
 * row, optionally picks a date and a period on AttendenceCategory, and submits. It returns the
 * student list that opens, which is in take, view or edit mode. A checked box means present and an
 * unchecked box means absent: students start checked when attendance is taken, and submitting
 * shows ViewAttendence with the counts. Each test uses its own period or date, so the tests do not
 * depend on one another's records.
 */
package com.valvora.SirCRReddyCollege;

import android.content.DialogInterface;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A faculty takes, views and edits a period's attendance (campus card "Attendence"). */
public class TakeAttendanceTest extends CampusArea {

    /** The faculty's subject list: its row for Programming in C of B.Sc CS I Year. */
    private static View subjectRow(FacultyAttendenceListActivity list) {
        // The row label joins the subject and the class with " ~ ".
        return row(view(list, R.id.listview), "Programming in C ~ B.Sc CS I Year");
    }

    private static FacultyAttendenceListActivity attendance(String user, String password) {
        // For a faculty user, card 6 opens the subject list; the HOD tests get
        // HodMangementAttendence from the same card instead.
        return card(signIn(user, password), 6, FacultyAttendenceListActivity.class);
    }

    /** The category screen for the row's button, on the date (null: today) and period; the student list it opens. */
    private static FacultyTakeAttendence open(FacultyAttendenceListActivity list, int button, int[] date, String period, int submit) {
        subjectRow(list).findViewById(button).performClick();
        AttendenceCategory category = follow(list, AttendenceCategory.class);
        if (date != null) {
            category.findViewById(R.id.layout11).performClick();
            pickDate(date[0], date[1], date[2]);
        }
        // submit is btSubmit to take attendance or btview to view it.
        choose(view(category, R.id.period_val), period);
        category.findViewById(submit).performClick();
        return follow(category, FacultyTakeAttendence.class);
    }

    @Test
    public void facultyTakesAttendanceWithOneAbsentee() {
        FacultyTakeAttendence take = open(attendance(FACULTY, FACULTY_PASSWORD), R.id.take_attendence, null, "Period 4", R.id.btSubmit);
        CheckBox anitha = row(view(take, R.id.listview), "Anitha Varma").findViewById(R.id.chkSelected);
        // Students start checked, so clicking a box marks that student absent.
        anitha.performClick();
        take.findViewById(R.id.submit_btn).performClick();
        ViewAttendence done = follow(take, ViewAttendence.class);
        int total = Integer.parseInt(((TextView) view(done, R.id.total_count)).getText().toString());
        assertEquals("1", ((TextView) view(done, R.id.absent_count)).getText().toString());
        // Present equals the total minus the one absentee.
        assertEquals(String.valueOf(total - 1), ((TextView) view(done, R.id.present_count)).getText().toString());
    }

    @Test
    public void aStudentMarkedAbsentStaysAbsentWhenTheListIsRedrawn() {
        FacultyTakeAttendence take = open(attendance(FACULTY, FACULTY_PASSWORD), R.id.take_attendence, null, "Period 5", R.id.btSubmit);
        ListView list = view(take, R.id.listview);
        ((CheckBox) row(list, "Anitha Varma").findViewById(R.id.chkSelected)).performClick();
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        // The row is looked up again after the redraw, before submitting.
        row(list, "Anitha Varma");
        take.findViewById(R.id.submit_btn).performClick();
        assertEquals("1", ((TextView) view(follow(take, ViewAttendence.class), R.id.absent_count)).getText().toString());
    }

    @Test
    public void takingWithoutAPeriodAsksForOne() {
        FacultyAttendenceListActivity list = attendance(FACULTY, FACULTY_PASSWORD);
        subjectRow(list).findViewById(R.id.take_attendence).performClick();
        // Submitting without choosing a period only shows a toast.
        follow(list, AttendenceCategory.class).findViewById(R.id.btSubmit).performClick();
        toast("Please select period");
    }

    @Test
    public void aPeriodAlreadyTakenCannotBeTakenAgain() {
        // Period 1 on this date is already recorded, so a dialog refuses it instead of opening the
        // list.
        open(attendance(FACULTY, FACULTY_PASSWORD), R.id.take_attendence, new int[]{2024, 2, 5}, "Period 1", R.id.btSubmit);
        dialog("Attendence already taken for this period");
    }

    @Test
    public void facultyViewsATakenPeriodAndCorrectsIt() {
        FacultyTakeAttendence seen = open(attendance(FACULTY, FACULTY_PASSWORD), R.id.view_attendence, new int[]{2024, 2, 5}, "Period 3", R.id.btview);
        CheckBox ravi = row(view(seen, R.id.listview), "Ravi Kumar").findViewById(R.id.chkSelected);
        // In view mode an absent student's box is unchecked and disabled.
        assertFalse(ravi.isChecked());
        assertFalse(ravi.isEnabled());
        // Edit opens a new list for the same period whose boxes can be changed.
        seen.findViewById(R.id.edit_btn).performClick();
        FacultyTakeAttendence edit = follow(seen, FacultyTakeAttendence.class);
        ravi = row(view(edit, R.id.listview), "Ravi Kumar").findViewById(R.id.chkSelected);
        assertFalse(ravi.isChecked());
        // Checking the box marks the student present, which leaves zero absentees.
        ravi.performClick();
        edit.findViewById(R.id.submit_btn).performClick();
        assertEquals("0", ((TextView) view(follow(edit, ViewAttendence.class), R.id.absent_count)).getText().toString());
    }

    @Test
    public void hodViewingAPeriodIsToldWhoTookIt() {
        HodMangementAttendence hod = card(signIn(HOD, HOD_PASSWORD), 6, HodMangementAttendence.class);
        row(view(hod, R.id.recycler_view), "Computer Science").findViewById(R.id.card_view).performClick();
        FacultyAttendenceListActivity list = follow(hod, FacultyAttendenceListActivity.class);
        FacultyTakeAttendence seen = open(list, R.id.view_attendence, new int[]{2024, 2, 5}, "Period 3", R.id.btview);
        // The extras carry the name of the faculty who took the period and that faculty's id, "2".
        assertEquals("Lakshmi Devi", seen.getIntent().getStringExtra("faculty_name"));
        assertEquals("2", seen.getIntent().getStringExtra("attendance_faculty_id"));
    }

    @Test
    public void hodIsAskedBeforeTakingAnotherFacultysClass() {
        HodMangementAttendence hod = card(signIn(HOD, HOD_PASSWORD), 6, HodMangementAttendence.class);
        // The department row is looked up first, before the first row's view holder is read
        // directly.
        row(view(hod, R.id.recycler_view), "Computer Science");
        ((androidx.recyclerview.widget.RecyclerView) view(hod, R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.layouta).performClick();
        Attendence_sel_catagory pick = follow(hod, Attendence_sel_catagory.class);
        choose(view(pick, R.id.etdept), "Computer Science");
        choose(view(pick, R.id.etcourse), "B.Sc Computer Science");
        choose(view(pick, R.id.etTitle), "B.Sc CS I Year");
        choose(view(pick, R.id.subject_val), "Programming in C");
        choose(view(pick, R.id.period_val), "Period 2");
        pick.findViewById(R.id.btSubmit).performClick();
        // The HOD confirms the warning with the positive button and goes on to the student list.
        alert("This class is not assigned to you").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        row(view(follow(pick, FacultyTakeAttendence.class), R.id.listview), "Ravi Kumar");
    }
}
