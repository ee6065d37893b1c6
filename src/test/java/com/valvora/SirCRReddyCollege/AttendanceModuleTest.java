/*
 * Exercises the attendance module, which has its own sign-in, from the faculty dashboard's
 * Attendance tile. The login helper always signs into the app as the faculty account first and
 * then types the module's credentials. The entry helper picks the subject and a period and
 * submits. The main test marks a period once and then checks that asking for the same period again
 * gives a read-only review. The other two tests check the module's refusal messages.
 */
package com.valvora.SirCRReddyCollege;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;


import org.junit.Test;

import attendance.aeldata.com.ametattendance.Attendence_LoginActivity;
import attendance.aeldata.com.ametattendance.Attendence_SubjectslistActivity;
import attendance.aeldata.com.ametattendance.attendancesubmit.AttendanceSubmitActivity;
import attendance.aeldata.com.ametattendance.entry.AttendanceEntryActivity;
import attendance.aeldata.com.ametattendance.student.AttendanceListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The attendance module (home tile "Attendance"): its own sign-in, a subject's period taken and then offered for review. */
public class AttendanceModuleTest extends CampusArea {

    /**
     * Signs into the app with the fixed faculty account whatever user is given. Only the module's
     * own sign-in uses user and password.
     */
    private static Attendence_LoginActivity login(String user, String password) {
        DashboardTabs dashboard = signIn(FACULTY, FACULTY_PASSWORD);
        dashboard.findViewById(R.id.abt_attendance).performClick();
        Attendence_LoginActivity login = follow(dashboard, Attendence_LoginActivity.class);
        ((EditText) login.findViewById(attendance.aeldata.com.ametattendance.R.id.et_attendance_username)).setText(user);
        ((EditText) login.findViewById(attendance.aeldata.com.ametattendance.R.id.et_attendance_password)).setText(password);
        login.findViewById(attendance.aeldata.com.ametattendance.R.id.btn_attendance_login).performClick();
        return login;
    }

    /** From the subject list: the subject's entry for the period, submitted. */
    private static AttendanceEntryActivity entry(Attendence_SubjectslistActivity subjects, String period) {
        // Every call takes the same subject row.
        row(view(subjects, R.id.rv_subjects), "Thermodynamics").performClick();
        AttendanceEntryActivity entry = follow(subjects, AttendanceEntryActivity.class);
        select(view(entry, R.id.spinner2), period);
        // Idles the main looper so the work started by the period selection runs before submit is
        // tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        entry.findViewById(R.id.submit_btn).performClick();
        return entry;
    }

    @Test
    public void facultyTakesAPeriodAndIsThenOfferedItsReview() {
        Attendence_LoginActivity login = login("lakshmi.amet", "Amet@123");
        Attendence_SubjectslistActivity subjects = follow(login, Attendence_SubjectslistActivity.class);
        // The same period "2" is asked for again later to reach the already-submitted path.
        AttendanceEntryActivity entry = entry(subjects, "2");
        AttendanceListActivity list = follow(entry, AttendanceListActivity.class);
        ((CheckBox) row(view(list, R.id.rv_act_attendance_list), "Divya Menon").findViewById(R.id.cb_attendance)).performClick();
        list.findViewById(R.id.btn_act_attendance_list).performClick();
        AttendanceSubmitActivity submit = follow(list, AttendanceSubmitActivity.class);
        row(view(submit, R.id.rv_act_attendance_absent), "Divya Menon");
        submit.findViewById(R.id.btn_act_attendance_absent).performClick();
        // Confirms the submission alert, which goes back to the subject list.
        alert("Attendance submitted for period 2").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        entry = entry(follow(submit, Attendence_SubjectslistActivity.class), "2");
        // Asking again for the same period raises the already-submitted dialog, and its button
        // leads to the list in review form.
        dialog("Attendance already submitted").findViewById(R.id.button).performClick();
        AttendanceListActivity review = follow(entry, AttendanceListActivity.class);
        // The review list's button reads "Close", and the absent student stays unchecked.
        assertEquals("Close", ((Button) view(review, R.id.btn_act_attendance_list)).getText().toString());
        assertFalse(((CheckBox) row(view(review, R.id.rv_act_attendance_list), "Divya Menon").findViewById(R.id.cb_attendance)).isChecked());
    }

    @Test
    public void signInWithoutAPasswordAsksForIt() {
        // Leaves the password empty to get the prompt for both fields.
        login("lakshmi.amet", "");
        toast("Please enter username and password");
    }

    @Test
    public void wrongPasswordIsRefused() {
        login("lakshmi.amet", "wrong");
        toast("Invalid username or password");
    }
}
