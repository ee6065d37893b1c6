/*
 * Tests changing a mobile number or e-mail address. change taps a profile row, types the new value
 * and asks for an OTP. verify types five digits into the OTP boxes and taps Verify. The OTP screen
 * carries the expected code as its "otp" intent extra, so tests read it from there. That lets them
 * enter the right code, or a code with only its first digit changed.
 */
package com.valvora.SirCRReddyCollege;

import android.app.Dialog;

import com.valvora.SirCRReddyCollege.db.ReaderDB;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A new mobile number or e-mail address, confirmed with the OTP the server sends. */
public class ChangeContactTest extends ProfileArea {

    /** Taps the profile's phone or e-mail row, types the new value on Change_mobileno and asks for an OTP. */
    static Change_mobileno change(ProfileActivity p, int row, String value) {
        p.findViewById(row).performClick();
        // open waits for the started screen; get returns its activity.
        Change_mobileno change = open(p, Change_mobileno.class).get();
        type(change, R.id.etnewvalue, value);
        change.findViewById(R.id.btsendotp).performClick();
        return change;
    }

    static Change_mobileno newMobile(String user, String password, String mobile) {
        return change(profile(user, password).get(), R.id.pro_header_phone, mobile);
    }

    /** Types the five OTP digits and taps Verify. */
    static void verify(UpdateMobileNo u, String otp) {
        int[] boxes = {R.id.etfirstcode, R.id.etsecondcode, R.id.etthirdcode, R.id.etfourthcode, R.id.etfifthcode};
        // Each digit goes into its own box, so the OTP must have at least five characters or
        // substring throws.
        for (int i = 0; i < 5; i++) type(u, boxes[i], otp.substring(i, i + 1));
        u.findViewById(R.id.btverify).performClick();
    }

    @Test
    public void mobileChangedFromProfileWithOtp() {
        Change_mobileno change = newMobile(PRIYA, PRIYA_PASSWORD, "9876500801");
        UpdateMobileNo u = open(change, UpdateMobileNo.class).get();
        verify(u, u.getIntent().getStringExtra("otp"));
        dialog("Updated Successfully").findViewById(R.id.search_mini).performClick();
        ProfileActivity p = open(u, ProfileActivity.class).get();
        // The stored "mobile_no" preference is updated asynchronously, so it is awaited before the
        // header text is checked.
        await(() -> "9876500801".equals(pref("mobile_no")));
        assertEquals("9876500801", text(p, R.id.pro_header_phoneno));
    }

    @Test
    public void shortNumberOrBadAddressIsRefused() {
        ProfileActivity p = profile(STUDENT, STUDENT_PASSWORD).get();
        Change_mobileno change = change(p, R.id.pro_header_phone, "98765");
        assertEquals("Please enter valid Mobile No", text(change, R.id.tverror));
        change = change(p, R.id.pro_header_email, "ravi.at.mail");
        assertEquals("Please enter valid Email Address", text(change, R.id.tverror));
        // Invalid input only sets the error text; no screen is started.
        assertNull(shadowOf(change).getNextStartedActivity());
    }

    @Test
    public void numberOfAnotherUserIsRefused() {
        newMobile(STUDENT, STUDENT_PASSWORD, "9000000003");
        // The server refuses a number already held by another user, and the reply shows in a
        // dialog.
        dialog("Mobile number already exist");
    }

    @Test
    public void missingOrWrongOtpIsRefused() {
        Change_mobileno change = newMobile(STUDENT, STUDENT_PASSWORD, "9876500001");
        UpdateMobileNo u = open(change, UpdateMobileNo.class).get();
        // Verifying with all boxes empty is refused on the device.
        u.findViewById(R.id.btverify).performClick();
        assertEquals("Fields cannot be Empty", text(u, R.id.tvincorrectotp));
        String otp = u.getIntent().getStringExtra("otp");
        // Changing only the first digit always yields a wrong code: "1…" becomes "2…", and any
        // other first digit becomes "1".
        verify(u, otp.startsWith("1") ? "2" + otp.substring(1) : "1" + otp.substring(1));
        assertEquals("OTP you have entered is INCORRECT.!!", text(u, R.id.tvincorrectotp));
    }

    @Test
    public void emailChangedFromAccountSettingsReturnsThere() {
        DashboardTabs d = signIn("rahul.profile@mail.example", "Rahul@804");
        menu(d, "Account Settings");
        AccountSettings s = open(d, AccountSettings.class).get();
        s.findViewById(R.id.imgbtEmail).performClick();
        // The edit dialog is found by the current address it shows.
        Dialog edit = dialog("rahul.profile@mail.example");
        ((android.widget.EditText) edit.findViewById(R.id.etUpdate)).setText("rahul.das@mail.example");
        edit.findViewById(R.id.btsave).performClick();
        UpdateMobileNo u = open(s, UpdateMobileNo.class).get();
        verify(u, u.getIntent().getStringExtra("otp"));
        dialog("Updated Successfully").findViewById(R.id.search_mini).performClick();
        // After an update started from account settings, the flow returns to AccountSettings, not
        // the profile.
        open(u, AccountSettings.class);
        menu(d, "My Profile");
        open(d, ProfileActivity.class);
        // The local profile record for id "804" must eventually hold the new address.
        await(() -> new ReaderDB().newProfileDetails(app(), "804").stream().anyMatch(row -> "rahul.das@mail.example".equals(row.getEmail())));
    }
}
