/*
 * Drives sign-up from the dashboard. signUp() fills in the registration form, picks a role by
 * spinner index and taps Register. The tests then either follow the OTP screen, the new-password
 * screen and the login screen, or stop at a validation message or a server refusal. dialogView()
 * and alertShows() poll Robolectric's latest dialog, and login() signs in and returns the
 * dashboard. Assertions read stored preferences and the static Commons fields that the flow sets.
 */
package com.valvora.SirCRReddyCollege;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Commons;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Dashboard "Sign up" → OTP check → password → sign in with the new account. */
public class RegisterTest extends JobTest {

    /**
     * Same typing helper as ProfileArea's; this class extends JobTest, so it keeps its own copy.
     */
    static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** The view of the dialog on screen that holds it. */
    static View dialogView(int id) {
        // Waits until the latest dialog is showing and holds the view; the lookup after the wait
        // returns that same view.
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(id) != null;
        });
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Waits for a dialog on screen that shows the text. */
    static void alertShows(String text) {
        // Polls the latest showing dialog only, so text in an older dialog underneath does not
        // count.
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && shows(d.getWindow().getDecorView(), text);
        });
    }

    /** Signs in on the login screen the flow ended on; the dashboard it opens. */
    static DashboardTabs login(LoginActivity login, String user, String password) {
        type(login, R.id.etLektzId, user);
        type(login, R.id.etPassword, password);
        login.findViewById(R.id.bLogin).performClick();
        // follow() returns the dashboard that the login screen started.
        return follow(login, DashboardTabs.class);
    }

    /**
     * role is the spinner position; the tests pass 0 as the case where no role is chosen.
     */
    static RegistrationActivity signUp(String name, String email, String mobile, int role) {
        DashboardTabs dashboard = launch();
        dashboard.findViewById(R.id.btdashboardsignup).performClick();
        RegistrationActivity reg = follow(dashboard, RegistrationActivity.class);
        type(reg, R.id.username_reg, name);
        type(reg, R.id.etRegEmailId, email);
        type(reg, R.id.mobile_reg, mobile);
        ((Spinner) reg.findViewById(R.id.user_role)).setSelection(role);
        // Idling the main looper runs queued work from the spinner selection before Register is
        // tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        reg.findViewById(R.id.bRegister).performClick();
        return reg;
    }

    @Test
    public void newStudentRegistersAndSignsIn() {
        RegistrationActivity reg = signUp("Divya", "divya.new@mail.example", "9000000099", 1);
        SignInAccountVerification verify = follow(reg, SignInAccountVerification.class);
        // Commons.OTPSent holds the code the app received, so typing it passes verification.
        type(verify, R.id.etotp, Commons.OTPSent);
        verify.findViewById(R.id.btverify).performClick();
        NewPasswordActivity password = follow(verify, NewPasswordActivity.class);
        type(password, R.id.etPassword, "Divya@123");
        type(password, R.id.etconfrmpassword, "Divya@123");
        password.findViewById(R.id.btsubmit).performClick();
        // Tapping the search_mini view of the success dialog leads on to LoginActivity, which is
        // followed next.
        dialogView(R.id.search_mini).performClick();
        login(follow(password, LoginActivity.class), "divya.new@mail.example", "Divya@123");
        assertTrue(AELUtil.getPreference(app(), "UserId", 0) > 8);
        // Spinner index 1 ends up stored as register_role_id "4" once the new account signs in.
        assertEquals("4", pref("register_role_id"));
        assertEquals("Not Joined", pref("instJoinStatus"));
    }

    @Test
    public void emptyNameAndNoRoleAreFlagged() {
        // An empty name and role index 0 each raise their own error text under the form.
        RegistrationActivity reg = signUp("", "someone@mail.example", "", 0);
        assertEquals("Please enter Username", ((android.widget.TextView) reg.findViewById(R.id.tv_errormsg_username)).getText().toString());
        assertEquals("Please Select Role", ((android.widget.TextView) reg.findViewById(R.id.tv_errormsg_role)).getText().toString());
        // Runs pending work so that a late activity start would show up in the null check.
        settle();
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    @Test
    public void aUserWithoutARoleIsNotRegistered() {
        RegistrationActivity reg = signUp("Divya", "divya.norole@mail.example", "9000000097", 0);
        assertEquals("Please Select Role", ((android.widget.TextView) reg.findViewById(R.id.tv_errormsg_role)).getText().toString());
        // Waits for background work, so a registration request sent despite the error would have
        // had time to start a screen.
        workEnded();
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    @Test
    public void registeredMobileIsRefusedByTheServer() {
        // The email is left empty, and this mobile number is one the server already holds.
        RegistrationActivity reg = signUp("Ravi", "", "9000000004", 1);
        alertShows("Mobile number already exist");
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    @Test
    public void wrongCodeAndMismatchedPasswordsAreRefused() {
        RegistrationActivity reg = signUp("Kavya", "", "9000000098", 2);
        SignInAccountVerification verify = follow(reg, SignInAccountVerification.class);
        // The "x" prefix makes the code wrong while keeping the real one after it.
        type(verify, R.id.etotp, "x" + Commons.OTPSent);
        verify.findViewById(R.id.btverify).performClick();
        assertTrue(shows(verify.findViewById(R.id.tvincorrectotp), "INCORRECT"));
        assertNull(shadowOf(verify).getNextStartedActivity());
        // The retry happens on the same screen, showing that a wrong code does not end the flow.
        type(verify, R.id.etotp, Commons.OTPSent);
        verify.findViewById(R.id.btverify).performClick();
        NewPasswordActivity password = follow(verify, NewPasswordActivity.class);
        type(password, R.id.etPassword, "Kavya@123");
        type(password, R.id.etconfrmpassword, "Kavya@124");
        password.findViewById(R.id.btsubmit).performClick();
        assertTrue(shows(password.findViewById(R.id.tvincorrectpass), "doesn't match"));
        // Role index 2 sets Commons.reg_role_id to "12", which stays set through the password
        // step.
        assertEquals("12", Commons.reg_role_id);
    }
}
