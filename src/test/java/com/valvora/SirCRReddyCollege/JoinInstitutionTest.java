/*
 * Walks the request to join an institution, made from the home screen. The user chooses a role,
 * fills the form through the department, course and class pickers, and submits. A later sign-in
 * then checks that the request waits for approval. joinNow, pick and assertWaiting are static
 * helpers: joinNow clears the process-wide pending list before signing in, and pick returns the
 * Join form that the picker reopens, so callers must carry on with that new instance. Validation
 * cases check that missing input shows an alert and starts nothing. One test turns the picker
 * while its load is held back behind another task.
 */
package com.valvora.SirCRReddyCollege;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.valvora.SirCRReddyCollege.util.Common;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.valvora.SirCRReddyCollege.RegisterTest.alertShows;
import static com.valvora.SirCRReddyCollege.RegisterTest.dialogView;
import static com.valvora.SirCRReddyCollege.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A member without an institution asks to join it from the home screen; the request waits for approval. */
public class JoinInstitutionTest extends JobTest {

    /**
     * Waits until the dashboard's join button is shown. After opening the role screen it also
     * waits until Common.join_set_registration_no reads "mandatory", so that setting has loaded
     * before a caller fills the form.
     */
    static JoinInstSelectCategory joinNow(String user, String password) {
        Common.pending_inst_ids.clear(); // the app keeps it for the life of the process; each test is a fresh start
        DashboardTabs dashboard = signIn(user, password);
        View joinNow = dashboard.findViewById(R.id.join_now);
        await(joinNow::isShown);
        joinNow.performClick();
        JoinInstSelectCategory roles = follow(dashboard, JoinInstSelectCategory.class);
        await(() -> Common.join_set_registration_no.equals("mandatory"));
        return roles;
    }

    /** Opens the picker from the form field, searches the name and taps the entry found; the form it reopens. */
    static Join pick(Join join, int field, String name) {
        join.findViewById(field).performClick();
        JoinInst picker = follow(join, JoinInst.class);
        ListView list = picker.findViewById(R.id.listview);
        // The search is typed only once the adapter is set. The name must then narrow the list to
        // exactly one entry, or the wait on a count of 1 is never met.
        await(() -> list.getAdapter() != null);
        type(picker, R.id.editsearch, name);
        await(() -> list.getAdapter().getCount() == 1);
        // The row view is built straight from the adapter at position 0, because the list may not
        // be laid out; the click reports position 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The picker starts a new Join, so the form passed in is not the one returned, and callers
        // reassign their variable.
        return follow(picker, Join.class);
    }

    /** What the server now says about the user, read by a later sign-in. */
    static void assertWaiting(String user, String password) {
        signIn(user, password);
        assertEquals("Waiting for Approval", pref("instJoinStatus"));
        assertEquals("1", pref("pending_inst_ids"));
    }

    @Test
    public void studentAsksToJoinWithDepartmentCourseAndClass() {
        JoinInstSelectCategory roles = joinNow("latha.personal@mail.example", "Latha@1234");
        roles.findViewById(R.id.inst_stud).performClick();
        roles.findViewById(R.id.next).performClick();
        Join join = follow(roles, Join.class);
        join = pick(join, R.id.join_depart, "Computer Science");
        join = pick(join, R.id.join_course, "B.Sc Computer Science");
        join = pick(join, R.id.join_class, "B.Sc CS II Year");
        // Join.join_class is static, so the chosen class is read from it directly, together with
        // Common.classId, which the last pick sets.
        assertEquals("B.Sc CS II Year", Join.join_class.getText().toString());
        assertEquals("12", Common.classId);
        type(join, R.id.join_reg_no, "CS23122");
        join.findViewById(R.id.join_submit).performClick();
        alertShows("has been sent");
        // The search_mini button inside the alert closes it and leads back to the dashboard.
        dialogView(R.id.search_mini).performClick();
        started(join, DashboardTabs.class);
        assertWaiting("latha.personal@mail.example", "Latha@1234");
    }

    @Test
    public void managementMemberJoinsWithoutTheForm() {
        JoinInstSelectCategory roles = joinNow("ramesh.principal@mail.example", "Ramesh@1234");
        // For management, pressing next sends the request at once without the form and sets
        // Common.roldID.
        roles.findViewById(R.id.inst_management).performClick();
        roles.findViewById(R.id.next).performClick();
        alertShows("has been sent");
        assertEquals("11", Common.roldID);
        dialogView(R.id.search_mini).performClick();
        started(roles, DashboardTabs.class);
        assertWaiting("ramesh.principal@mail.example", "Ramesh@1234");
    }

    @Test
    public void missingRoleRegisterNumberAndDepartmentAreFlagged() {
        JoinInstSelectCategory roles = joinNow("meena.personal@mail.example", "Personal@123");
        // Next is pressed with no role selected.
        roles.findViewById(R.id.next).performClick();
        alertShows("Please select your role");
        assertNull(shadowOf(roles).getNextStartedActivity());
        roles.findViewById(R.id.inst_faculty).performClick();
        roles.findViewById(R.id.next).performClick();
        Join join = follow(roles, Join.class);
        // The empty form is submitted: the register number is checked before the department, so
        // its alert comes first.
        join.findViewById(R.id.join_submit).performClick();
        alertShows("Please enter your Register Number");
        type(join, R.id.join_reg_no, "FAC777");
        join.findViewById(R.id.join_submit).performClick();
        alertShows("Please select Department");
    }

    @Test
    public void alumniPickedAfterManagementIsAskedForARole() {
        JoinInstSelectCategory roles = joinNow("meena.personal@mail.example", "Personal@123");
        roles.findViewById(R.id.inst_management).performClick();
        // Alumni is tapped after management; the role then counts as unselected, so no request is
        // sent for management.
        roles.findViewById(R.id.inst_alumini).performClick();
        roles.findViewById(R.id.next).performClick();
        alertShows("Please select your role");
        settle();
        // After settle, a late "has been sent" dialog would already be the latest one, so its
        // absence is meaningful.
        assertFalse(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "has been sent"));
        assertNull(shadowOf(roles).getNextStartedActivity());
    }

    @Test
    public void pendingMemberIsToldToWaitForApproval() {
        // This account's request is already pending; tapping the pending view shows the same
        // "sent" message.
        DashboardTabs dashboard = signIn("kiran.pending@crreddy.example", "Pending@123");
        View pending = dashboard.findViewById(R.id.join_pending);
        await(pending::isShown);
        pending.performClick();
        alertShows("has been sent");
    }

    @Test
    public void thePickerTurnedWhileItLoadsKeepsWorking() {
        signIn(STUDENT, STUDENT_PASSWORD);
        // Tasks run one at a time, so the picker's load waits behind this one until the screen has turned.
        java.util.concurrent.CountDownLatch turning = new java.util.concurrent.CountDownLatch(1);
        new android.os.AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... none) {
                try {
                    // If the wait is interrupted, the test fails rather than letting the picker's
                    // load run early.
                    turning.await();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return null;
            }
        }.execute();
        ActivityController<JoinInst> picker = Robolectric.buildActivity(JoinInst.class,
                new Intent(app(), JoinInst.class).putExtra("value", "department")).setup().visible();
        JoinInst turned = picker.get();
        // recreate destroys the first instance and builds a new one, as a rotation does, while the
        // load is still queued.
        picker.recreate();
        // The system closes the windows of the activity it destroyed, its progress dialog's with them.
        android.view.WindowManagerGlobal.getInstance().closeAll(org.robolectric.util.ReflectionHelpers.getField(turned, "mToken"), null, null);
        // The latch is released only after the turn, so the queued load runs and delivers its
        // result after the first activity is gone.
        turning.countDown();
        workEnded();
        // The list is read from the new instance; the test passes once that list fills.
        ListView list = picker.get().findViewById(R.id.listview);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }
}
