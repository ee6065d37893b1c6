/*
 * Drives the report screen after sign-in and checks the figures each role sees. Each test opens
 * campus card 14 from the dashboard and waits for the heading text before reading the list. The
 * helpers read rows as children of the ListView: a label, a performance gauge and a coverage
 * gauge. Tapping a row drills one level down. Management starts at departments, HOD starts at
 * classes, and a student gets no list at all.
 */
package com.valvora.SirCRReddyCollege;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Reports show the graphs saved at sign-in; HOD and management also get performance and coverage per department, class and student. */
public class ReportsTest extends JobTest {

    /**
     * Uses the same campus-card numbering that CalendarTest.card uses. The returned activity is
     * the one the dashboard started.
     */
    static ReportActivity openReports(String user, String password) {
        DashboardTabs dashboard = signIn(user, password);
        CalendarTest.card(14);
        return follow(dashboard, ReportActivity.class);
    }

    static String heading(ReportActivity reports) {
        return ((TextView) view(reports, R.id.report_heading)).getText().toString();
    }

    /** The row's name and performance (the average of its assessment scores). */
    static String row(ListView list, int position) {
        // getChildAt counts laid-out children rather than adapter items, so this wait and the
        // lookup below assume the list has not been scrolled.
        await(() -> list.getChildCount() > position);
        View row = list.getChildAt(position);
        // Rows use one of two layouts: one labels the row with mName, the other with mMessages.
        // Whichever id is present is read.
        TextView name = row.findViewById(R.id.mName) != null ? row.findViewById(R.id.mName) : row.findViewById(R.id.mMessages);
        return name.getText() + " " + ((ArcProgress) row.findViewById(R.id.mPerfomance)).getProgress();
    }

    /**
     * Has no wait of its own, so call it only after row() has already waited for the same
     * position.
     */
    static int perf(ListView list, int position) {
        return ((ArcProgress) list.getChildAt(position).findViewById(R.id.mPerfomance)).getProgress();
    }

    /** The row's coverage (the share of its students who took the assessments); -1 when the gauge is hidden. */
    static int coverage(ListView list, int position) {
        ArcProgress cov = list.getChildAt(position).findViewById(R.id.mCoverage);
        // The gauge's value is returned only while it is VISIBLE; INVISIBLE and GONE both count as
        // hidden.
        return cov.getVisibility() == View.VISIBLE ? cov.getProgress() : -1;
    }

    static void tap(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, 0);
    }

    @Test
    public void managementGoesFromDepartmentsToClassesToStudents() {
        ReportActivity reports = openReports(MANAGEMENT, MANAGEMENT_PASSWORD);
        ListView list = view(reports, R.id.report_list);
        await(() -> heading(reports).equals("Departments"));
        assertTrue(row(list, 0).startsWith("Computer Science "));
        assertEquals("Physics 0", row(list, 1));
        // A department with no students shows a coverage of zero; the gauge stays visible.
        assertEquals(0, coverage(list, 1));
        int department = perf(list, 0), covered = coverage(list, 0);
        tap(list, 0);
        await(() -> heading(reports).equals("Classes"));
        // A department's figures are the average of its classes' (class II has no students and no scores).
        assertTrue(row(list, 0).startsWith("B.Sc CS I Year "));
        assertEquals("B.Sc CS II Year 0", row(list, 1));
        assertEquals(department, Math.round(perf(list, 0) / 2f));
        assertEquals(covered, Math.round(coverage(list, 0) / 2f));
        assertTrue(perf(list, 0) > 0);
        tap(list, 0);
        await(() -> heading(reports).equals("Students"));
        assertTrue(row(list, 0).startsWith("Ravi Kumar "));
        assertTrue(row(list, 1).startsWith("Anitha Varma "));
        assertTrue(perf(list, 0) > 0);
        // Student rows hide the coverage gauge, so the helper returns -1.
        assertEquals(-1, coverage(list, 0));
    }

    @Test
    public void headOfDepartmentSeesOnlyHisDepartmentsClasses() {
        ReportActivity reports = openReports(HOD, HOD_PASSWORD);
        ListView list = view(reports, R.id.report_list);
        await(() -> heading(reports).equals("Classes"));
        // Only the two classes of the HOD's own department are listed.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(row(list, 0).startsWith("B.Sc CS I Year "));
        tap(list, 1);
        // Tapping the class with no students replaces the heading with a message and leaves the
        // list with zero items.
        await(() -> heading(reports).equals("No students found"));
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void studentSeesTheGraphsSavedAtSignIn() {
        ReportActivity reports = openReports(STUDENT, STUDENT_PASSWORD);
        // For a student the list is GONE, and the saved graphs appear in the container, which
        // includes the CS101 subject.
        assertEquals(View.GONE, reports.findViewById(R.id.report_list).getVisibility());
        assertTrue(shows(view(reports, R.id.report_container), "CS101"));
    }
}
