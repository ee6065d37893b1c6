/*
 * Drives the Account Settings page through shared helpers. settings signs in and opens the page
 * from the menu. password and change open an edit dialog from a view, fill it and save.
 * signInAgain logs out, confirms, and signs in from the login screen that opens. The tests cover a
 * password change followed by a login with it, a wrong or empty old password, a role change, a
 * public URL change, email and mobile edits that lead to UpdateMobileNo, and the privacy policy
 * page.
 */
package com.valvora.SirCRReddyCollege;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.android.material.textfield.TextInputLayout;
import com.valvora.SirCRReddyCollege.util.AELUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account Settings (the SettingActivity page): password, role, public profile URL, policies, logout. */
public class AccountSettingsTest extends ProfileArea {

    static AccountSettings settings(String user, String password) {
        DashboardTabs d = signIn(user, password);
        menu(d, "Account Settings");
        return open(d, AccountSettings.class).get();
    }

    /** The password dialog filled in and saved; the dialog. */
    static Dialog password(AccountSettings s, String old, String changed) {
        s.findViewById(R.id.etPassword).performClick();
        Dialog edit = dialog("Save");
        ((EditText) edit.findViewById(R.id.etUpdate)).setText(old);
        ((EditText) edit.findViewById(R.id.etRetypePassword)).setText(changed);
        edit.findViewById(R.id.btsave).performClick();
        return edit;
    }

    /** The edit dialog of one field (opened by its icon, showing its current value) given a new value and saved; the dialog. */
    static Dialog change(AccountSettings s, int icon, String current, String value) {
        s.findViewById(icon).performClick();
        Dialog edit = dialog(current);
        ((EditText) edit.findViewById(R.id.etUpdate)).setText(value);
        edit.findViewById(R.id.btsave).performClick();
        return edit;
    }

    /** Logs out from the settings page and signs in again on the login screen it opens. */
    static void signInAgain(AccountSettings s, String user, String password) {
        s.findViewById(R.id.btlogout).performClick();
        ((AlertDialog) dialog(s.getString(R.string.deletelogoutLektz))).getButton(Dialog.BUTTON_POSITIVE).performClick();
        LoginActivity login = open(s, LoginActivity.class).get();
        // After logout UserId reads 0, the default, so an id left over from the session would fail
        // here.
        assertEquals(0, AELUtil.getPreference(app(), "UserId", 0));
        type(login, R.id.etLektzId, user);
        type(login, R.id.etPassword, password);
        login.findViewById(R.id.bLogin).performClick();
        // The dashboard opens only if the login is accepted, so this proves the credentials passed
        // in work.
        started(login, DashboardTabs.class);
    }

    @Test
    public void passwordChangedThenSignInWithIt() {
        AccountSettings s = settings("arjun.profile@mail.example", "Arjun@802");
        password(s, "Arjun@802", "Arjun@2025");
        // The success dialog is dismissed before the logout step opens its own dialog.
        dialog("Your password changed Successfully").dismiss();
        signInAgain(s, "arjun.profile@mail.example", "Arjun@2025");
        // The stored id matches the account again, so the new password signed in the same user.
        assertEquals(802, AELUtil.getPreference(app(), "UserId", 0));
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        // Only the refusal dialog is checked; the password stays unchanged.
        password(settings(STUDENT, STUDENT_PASSWORD), "Wrong@123", "Student@999");
        dialog("Old password is incorrect");
    }

    @Test
    public void emptyPasswordFieldsAreMarked() {
        Dialog edit = password(settings(STUDENT, STUDENT_PASSWORD), "", "");
        // An empty old password is flagged on the first field's TextInputLayout.
        assertEquals("Please enter your Existing Password", ((TextInputLayout) edit.findViewById(R.id.textinput)).getError().toString());
        // The dialog stays open so the user can correct the entry.
        assertTrue(edit.isShowing());
    }

    @Test
    public void roleChangedOnChangeRole() {
        AccountSettings s = settings("kavya.profile@mail.example", "Kavya@803");
        s.findViewById(R.id.etrole).performClick();
        ChangeRole role = open(s, ChangeRole.class).get();
        ViewGroup group = role.findViewById(R.id.roleradiogroup);
        for (int i = 0; i < group.getChildCount(); i++)
            if (((RadioButton) group.getChildAt(i)).getText().toString().equals("Industry Professional (P)")) group.getChildAt(i).performClick();
        role.findViewById(R.id.btsave).performClick();
        dialog("Profile Updated Successfully");
        // The preference holds the chosen role's id as a string.
        assertEquals("14", pref("register_role_id"));
    }

    @Test
    public void publicProfileUrlChanged() {
        AccountSettings s = settings("kavya.profile@mail.example", "Kavya@803");
        workEnded();
        change(s, R.id.imgbturl, "kavya-reddy", "kavya-r");
        dialog("Updated successfully");
        // The field shows the full profile URL with the new slug appended, not the slug alone.
        assertEquals("https://eduportal.example/s/kavya-r", text(s, R.id.etprofileurl));
    }

    @Test
    public void emailWithAMultiLevelDomainIsAccepted() {
        AccountSettings s = settings(STUDENT, STUDENT_PASSWORD);
        Dialog edit = change(s, R.id.imgbtEmail, STUDENT, "ravi@mail.co.in");
        // A null error means validation accepted a domain with two dots; the new email then
        // reaches UpdateMobileNo as the "value" extra.
        assertNull(((TextInputLayout) edit.findViewById(R.id.textinput)).getError());
        assertEquals("ravi@mail.co.in", open(s, UpdateMobileNo.class).get().getIntent().getStringExtra("value"));
    }

    @Test
    public void mobileChangedAfterATakenEmailIsNotStoredAsTheEmail() {
        AccountSettings s = settings(STUDENT, STUDENT_PASSWORD);
        change(s, R.id.imgbtEmail, STUDENT, "anitha.student@crreddy.example");
        // The taken-email error is dismissed so that the mobile edit can start from the settings
        // page.
        dialog("Email already exist").dismiss();
        change(s, R.id.imgbtMob, "9000000004", "9876500002");
        UpdateMobileNo otp = open(s, UpdateMobileNo.class).get();
        // user_email still holds the old address, so the refused email was not stored; the OTP
        // screen is opened for the mobile change.
        assertEquals(STUDENT, pref("user_email"));
        assertEquals("Mobile", otp.getIntent().getStringExtra("type"));
    }

    @Test
    public void privacyPolicyOpensInAppPage() {
        AccountSettings s = settings(STUDENT, STUDENT_PASSWORD);
        s.findViewById(R.id.prc_policy).performClick();
        SkillJobsWebview page = open(s, SkillJobsWebview.class).get();
        assertEquals("Privacy Policy", page.getSupportActionBar().getTitle());
        WebView web = page.findViewById(R.id.webView);
        // The policy loads inside the app's WebView, and the view is visible.
        assertEquals("https://www.eduportal.example/home/privacyPolicy", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
    }
}
