/*
 * Signs in as a student and checks what the app stores, then checks that a wrong password changes
 * nothing. A successful sign-in stores the user id and role in preferences. A refused sign-in
 * starts no screen and leaves the stored user id at its default of 0.
 */
package com.valvora.SirCRReddyCollege;

import com.valvora.SirCRReddyCollege.util.AELUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Sign in from the dashboard with a user the server holds; a wrong password is refused. */
public class SignInTest extends JobTest {

    @Test
    public void studentSignsInAndReturnsToTheDashboard() {
        signIn(STUDENT, STUDENT_PASSWORD);
        // The student's user id is 1, and the stored role is the string "4".
        assertEquals(1, AELUtil.getPreference(app(), "UserId", 0));
        assertEquals("4", pref("role_user"));
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = openSignIn(launch());
        ((android.widget.EditText) login.findViewById(R.id.etLektzId)).setText(STUDENT);
        ((android.widget.EditText) login.findViewById(R.id.etPassword)).setText("wrong");
        login.findViewById(R.id.bLogin).performClick();
        // settle lets the sign-in request finish before the test checks that no screen started.
        settle();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(0, AELUtil.getPreference(app(), "UserId", 0));
    }
}
