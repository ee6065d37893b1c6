/*
 * Runs password recovery from the sign-in screen. requestCode enters an email or mobile number and
 * asks for a code; enterCode types one digit into each of the five code fields and verifies. The
 * main path sets a new password, dismisses the dialog that follows and signs in with it. The other
 * tests check refusals for an unknown email, a too-short entry, a wrong code and passwords that
 * don't match.
 */
package com.valvora.SirCRReddyCollege;

import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Commons;

import org.junit.Test;

import static com.valvora.SirCRReddyCollege.RegisterTest.alertShows;
import static com.valvora.SirCRReddyCollege.RegisterTest.dialogView;
import static com.valvora.SirCRReddyCollege.RegisterTest.login;
import static com.valvora.SirCRReddyCollege.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in screen "Forgot password" → code sent by the server → new password → sign in with it. */
public class ForgotPasswordTest extends JobTest {
    /**
     * Five one-character fields in order, so a code is typed one digit per field.
     */
    static final int[] CODE = {R.id.etfirstcode, R.id.etsecondcode, R.id.etthirdcode, R.id.etfourthcode, R.id.etfifthcode};

    static ForgotPasswordActivity requestCode(String user) {
        LoginActivity login = openSignIn(launch());
        login.findViewById(R.id.mforgetpass).performClick();
        ForgotPasswordActivity forgot = follow(login, ForgotPasswordActivity.class);
        type(forgot, R.id.etemail, user);
        forgot.findViewById(R.id.btsendcode).performClick();
        return forgot;
    }

    static void enterCode(AccountVerificationOTP otp, String code) {
        // The code must have at least five characters; charAt throws on a shorter one.
        for (int i = 0; i < CODE.length; i++) type(otp, CODE[i], String.valueOf(code.charAt(i)));
        otp.findViewById(R.id.btverify).performClick();
    }

    @Test
    public void studentResetsPasswordByMobileAndSignsInWithIt() {
        AccountVerificationOTP otp = follow(requestCode("9000000021"), AccountVerificationOTP.class);
        enterCode(otp, Commons.OTPSent);
        ForgotPasswordSetNewPassword reset = follow(otp, ForgotPasswordSetNewPassword.class);
        type(reset, R.id.etPassword, "Gopi@5678");
        type(reset, R.id.etconfrmpassword, "Gopi@5678");
        reset.findViewById(R.id.btsubmit).performClick();
        // A dialog follows the reset; its search_mini view is tapped to go on to the sign-in
        // screen.
        dialogView(R.id.search_mini).performClick();
        login(follow(reset, LoginActivity.class), "gopi.student@crreddy.example", "Gopi@5678");
        assertEquals(21, AELUtil.getPreference(app(), "UserId", 0));
    }

    @Test
    public void unregisteredEmailIsRefusedByTheServer() {
        ForgotPasswordActivity forgot = requestCode("nobody@mail.example");
        alertShows("Email not registered");
        assertNull(shadowOf(forgot).getNextStartedActivity());
    }

    @Test
    public void tooShortEntryIsRefused() {
        ForgotPasswordActivity forgot = requestCode("ab");
        alertShows("Please enter valid Email or Mobile Number");
        assertNull(shadowOf(forgot).getNextStartedActivity());
    }

    @Test
    public void wrongCodeAndMismatchedPasswordsAreRefused() {
        AccountVerificationOTP otp = follow(requestCode(STUDENT), AccountVerificationOTP.class);
        // The wrong code differs from the sent one only in its first digit: 9 becomes 0 and any
        // other becomes 9, so 12345 turns into 92345.
        String wrong = Commons.OTPSent.charAt(0) == '9' ? "0" + Commons.OTPSent.substring(1) : "9" + Commons.OTPSent.substring(1);
        enterCode(otp, wrong);
        // The wrong code leaves this screen in place with INCORRECT shown; the right code typed
        // next still goes through.
        assertTrue(shows(otp.findViewById(R.id.tvincorrectotp), "INCORRECT"));
        assertNull(shadowOf(otp).getNextStartedActivity());
        enterCode(otp, Commons.OTPSent);
        ForgotPasswordSetNewPassword reset = follow(otp, ForgotPasswordSetNewPassword.class);
        type(reset, R.id.etPassword, "Student@124");
        type(reset, R.id.etconfrmpassword, "Student@125");
        reset.findViewById(R.id.btsubmit).performClick();
        assertTrue(shows(reset.findViewById(R.id.tvincorrectpass), "doesn't match"));
    }
}
