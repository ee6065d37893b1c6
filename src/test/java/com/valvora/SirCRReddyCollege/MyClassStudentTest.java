/*
 * Robolectric tests of the student side of My class, all as the same student. They cover opening a
 * class's faculty profile, joining a class through a chain of pickers, submitting an empty form,
 * and leaving a class. myClasses signs in once per test by caching the dashboard in a field. It
 * waits for both the class count and the list's progress bar, so calling it again after a change
 * reopens and reloads the list.
 */
package com.valvora.SirCRReddyCollege;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.valvora.SirCRReddyCollege.util.Common;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;

/** A student's classes (campus card "My class"): a class's faculty and their profile, joining and leaving a class. */
public class MyClassStudentTest extends CampusArea {

    /**
     * Set by the first myClasses call; JUnit creates a new instance for each test, so each test
     * signs in once.
     */
    private DashboardTabs dashboard;

    private MyClassStudents myClasses() {
        if (dashboard == null) dashboard = signIn(HARINI, HARINI_PASSWORD);
        // A non-empty class count is awaited so the campus card opens the class list.
        await(() -> !Common.stud_classcount.isEmpty());
        MyClassStudents mine = card(dashboard, 0, MyClassStudents.class);
        // The progress bar turning GONE is taken as the list having loaded.
        await(() -> mine.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        return mine;
    }

    private AddClassStudent addClassForm() {
        MyClassStudents mine = myClasses();
        mine.findViewById(R.id.add_class).performClick();
        return follow(mine, AddClassStudent.class);
    }

    /** The picker the form opened: taps the entry; the form it opens again. */
    private static AddClassStudent pick(Activity form, String entry) {
        // Each picker is its own activity that returns to the form. Nested calls therefore chain,
        // each starting from the form the previous pick returned.
        AddClassStudentRetrieve picker = follow(form, AddClassStudentRetrieve.class);
        tapItem(view(picker, R.id.listview), entry);
        return follow(picker, AddClassStudent.class);
    }

    @Test
    public void studentOpensTheProfileOfTheirClassFaculty() {
        MyClassStudents mine = myClasses();
        row(view(mine, R.id.recycler_view), "B.Sc Physics I Year").findViewById(R.id.tvfaculty).performClick();
        MyClassFacultyStudents faculty = follow(mine, MyClassFacultyStudents.class);
        row(view(faculty, R.id.recycler_view), "Prasad Rao").findViewById(R.id.relative).performClick();
        PublicProfile profile = follow(faculty, PublicProfile.class);
        awaitShows(view(profile, R.id.pp_title), "Head of Department");
    }

    @Test
    public void studentJoinsAClassThatWaitsForApproval() {
        AddClassStudent form = addClassForm();
        form.findViewById(R.id.stream).performClick();
        // Three picks in turn; the last one must fill the class field.
        form = pick(pick(pick(form, "Computer Science"), "B.Sc Computer Science"), "B.Sc CS I Year");
        assertEquals("B.Sc CS I Year", ((android.widget.EditText) view(form, R.id.join_class)).getText().toString());
        form.findViewById(R.id.join_submit).performClick();
        toast("Class added successfully, waiting for approval");
        // Reopening My class must list the joined class with its status label visible.
        View joined = row(view(myClasses(), R.id.recycler_view), "B.Sc CS I Year");
        assertEquals(View.VISIBLE, joined.findViewById(R.id.tv_class_status).getVisibility());
    }

    @Test
    public void submitWithoutAClassAsksForOne() {
        addClassForm().findViewById(R.id.join_submit).performClick();
        alert("Please choose your class and submit");
    }

    @Test
    public void studentLeavesAClass() {
        MyClassStudents mine = myClasses();
        row(view(mine, R.id.recycler_view), "B.Sc CS II Year").findViewById(R.id.imgbtclassdelete).performClick();
        // The alert is awaited rather than read at once, since it may appear only after pending
        // work runs.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("Deleted Successfully");
        MyClassStudents again = myClasses();
        // The other class stays listed while the one left is gone.
        row(view(again, R.id.recycler_view), "B.Sc Physics I Year");
        noRow(view(again, R.id.recycler_view), "B.Sc CS II Year");
    }
}
