/*
 * Robolectric tests of the faculty side of My class, each filling the add-class form through its
 * four spinners. One test signs in a faculty with no classes; the others sign in one who already
 * has classes. The wait on Common.fac_classcount comes before the first campus card is opened. The
 * tests expect an empty count to lead straight to AddClassFaculty and a non-empty one to the
 * MyClassFaculty list.
 */
package com.valvora.SirCRReddyCollege;


import com.valvora.SirCRReddyCollege.util.Common;

import org.junit.Test;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A faculty's classes (campus card "My class"), and adding a subject of a class to them. */
public class MyClassFacultyTest extends CampusArea {

    /**
     * Selects department, semester, class and subject in that order, top to bottom.
     */
    private static void pick(AddClassFaculty add, String dept, String sem, String cls, String subject) {
        select(view(add, R.id.spinner_dept), dept);
        select(view(add, R.id.spinner_sem), sem);
        select(view(add, R.id.spinner_class), cls);
        select(view(add, R.id.spinner_subject), subject);
    }

    private static AddClassFaculty addClassOfLakshmi() {
        DashboardTabs dashboard = signIn(FACULTY, FACULTY_PASSWORD);
        // Waits until the class count has loaded, so the campus card opens the class list rather
        // than the add form.
        await(() -> !Common.fac_classcount.isEmpty());
        MyClassFaculty mine = card(dashboard, 0, MyClassFaculty.class);
        // The existing class must be listed before the add button is used.
        row(view(mine, R.id.recycler_view), "CS101 - Programming in C");
        mine.findViewById(R.id.add_class).performClick();
        return follow(mine, AddClassFaculty.class);
    }

    @Test
    public void facultyWithoutClassesAddsOneAndSeesItInMyClass() {
        DashboardTabs dashboard = signIn(NEW_FACULTY, NEW_FACULTY_PASSWORD);
        // This faculty has no classes, so the same card must open the add form directly.
        await(() -> Common.fac_classcount.isEmpty());
        AddClassFaculty add = card(dashboard, 0, AddClassFaculty.class);
        pick(add, "Computer Science", "Semester 3", "B.Sc CS II Year", "Operating Systems");
        add.findViewById(R.id.join_submit).performClick();
        MyClassFaculty mine = follow(add, MyClassFaculty.class);
        // After submit the new subject must be in the class list under its course code.
        row(view(mine, R.id.recycler_view), "CS202 - Operating Systems");
    }

    @Test
    public void submitWithoutASubjectAsksForOne() {
        AddClassFaculty add = addClassOfLakshmi();
        // Only the department is chosen, leaving the other three spinners unset for the refusal.
        select(view(add, R.id.spinner_dept), "Computer Science");
        add.findViewById(R.id.join_submit).performClick();
        alert("Please choose Department, Semester, Class and Subject");
    }

    @Test
    public void aSubjectOfAnotherFacultyIsRefused() {
        AddClassFaculty add = addClassOfLakshmi();
        pick(add, "Physics", "Semester 1", "B.Sc Physics I Year", "Mechanics");
        add.findViewById(R.id.join_submit).performClick();
        toast("This subject is assigned to another faculty");
        // settle lets pending work run, so the check that follows sees any activity the refused
        // submit would have started.
        settle();
        assertNull(shadowOf(add).getNextStartedActivity());
    }
}
