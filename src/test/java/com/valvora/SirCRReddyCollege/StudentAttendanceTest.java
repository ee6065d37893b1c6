/*
 * Signs in as a student and opens campus card 6, the timetable with its attendance buttons. The
 * student opens a class's attendance for a fixed date. The test checks how present periods, absent
 * periods and breaks appear in the period list.
 */
package com.valvora.SirCRReddyCollege;

import android.view.View;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A student's attendance of a day, period by period (campus card "Attendence"). */
public class StudentAttendanceTest extends CampusArea {

    @Test
    public void studentSeesTheirAttendanceOfADay() {
        // For a student, card 6 opens StudentTimeTableAttendence.
        StudentTimeTableAttendence classes = card(signIn(STUDENT, STUDENT_PASSWORD), 6, StudentTimeTableAttendence.class);
        row(view(classes, R.id.recycler_view), "B.Sc CS I Year").findViewById(R.id.attendence_btn).performClick();
        StudentAttendenceActivity day = follow(classes, StudentAttendenceActivity.class);
        day.findViewById(R.id.date_value).performClick();
        // The date is fixed so the day's recorded periods appear; pickDate is the CampusArea
        // helper.
        pickDate(2024, 2, 5);
        androidx.recyclerview.widget.RecyclerView periods = view(day, R.id.recycler_view);
        // A present period shows btnpresent, an absent one shows btnabsent, and a break row shows
        // layout_2.
        assertEquals(View.VISIBLE, row(periods, "09:00-09:50").findViewById(R.id.btnpresent).getVisibility());
        assertEquals(View.VISIBLE, row(periods, "12:40-13:30").findViewById(R.id.btnabsent).getVisibility());
        assertEquals(View.VISIBLE, row(periods, "Tea Break").findViewById(R.id.layout_2).getVisibility());
    }
}
