/*
 * Drives the Privacy tab of Account Settings under Robolectric as a signed-in profile user.
 * privacy() signs in, opens Account Settings from the drawer and selects the tab at index 1. row()
 * and answer() read list rows once the RecyclerView has bound them. One test changes the
 * connection-request answer through PrivacySettingsOptions and checks both the refreshed list and
 * the stored privacy JSON after a fresh sign-in. The other checks that saving with nothing picked
 * brings up a dialog and leaves the options screen open.
 */
package com.valvora.SirCRReddyCollege;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.valvora.SirCRReddyCollege.util.Commons;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Privacy page of Account Settings; one answer changed on PrivacySettingsOptions. */
public class PrivacyTest extends ProfileArea {

    /**
     * Returns the controller rather than the activity so tests can pause and resume Account
     * Settings after an edit.
     */
    static ActivityController<AccountSettings> privacy() {
        DashboardTabs d = signIn(PRIYA, PRIYA_PASSWORD);
        menu(d, "Account Settings");
        ActivityController<AccountSettings> c = open(d, AccountSettings.class);
        ((TabLayout) c.get().findViewById(R.id.account_tabs)).getTabAt(1).select();
        return c;
    }

    /**
     * findViewHolderForAdapterPosition returns null until a row at that position is laid out, so
     * this polls until the list's data has arrived and been bound.
     */
    static RecyclerView.ViewHolder row(AccountSettings s, int position) {
        RecyclerView list = s.findViewById(R.id.recycler_view);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Reads tvAnswer in the bound row; callers poll this when the text only changes after a
     * reload.
     */
    static String answer(AccountSettings s, int position) {
        return ((TextView) row(s, position).itemView.findViewById(R.id.tvAnswer)).getText().toString();
    }

    @Test
    public void connectionRequestsLimitedToNoOne() {
        ActivityController<AccountSettings> c = privacy();
        // Position 2 is checked before any edit; position 0 is the row edited below.
        assertEquals("Only Connected Students", answer(c.get(), 2));
        row(c.get(), 0).itemView.findViewById(R.id.imgbtEdit).performClick();
        PrivacySettingsOptions options = open(c.get(), PrivacySettingsOptions.class).get();
        assertEquals("Select who can send you connection requests", text(options, R.id.tvQuestion));
        assertEquals("No One", text(options, R.id.rbOption3));
        options.findViewById(R.id.rbOption3).performClick();
        options.findViewById(R.id.btsave).performClick();
        // Saving finishes the options screen; waiting for that orders the reload below after the
        // save.
        await(options::isFinishing);
        // Pausing and resuming Account Settings is what makes it show the saved answer at position
        // 0.
        c.pause().resume();
        await(() -> answer(c.get(), 0).equals("No One"));
        // Signing in again refills Commons.privacySettingJson, so the check below reads the stored
        // setting rather than the on-screen list.
        AccountSettingsTest.signInAgain(c.get(), PRIYA, PRIYA_PASSWORD);
        assertTrue(Commons.privacySettingJson.contains("\"connection_request\":\"no\""));
    }

    @Test
    public void savingWithoutChoiceIsRefused() {
        ActivityController<AccountSettings> c = privacy();
        row(c.get(), 1).itemView.findViewById(R.id.imgbtEdit).performClick();
        PrivacySettingsOptions options = open(c.get(), PrivacySettingsOptions.class).get();
        // No radio button is clicked before save, which is the case under test.
        options.findViewById(R.id.btsave).performClick();
        dialog("Please select an option");
        assertFalse(options.isFinishing());
    }
}
