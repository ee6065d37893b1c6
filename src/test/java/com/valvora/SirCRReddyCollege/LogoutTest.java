/*
 * Signs in as the student and waits until class and graph rows exist in the local database. It
 * then logs out, from the home drawer or from Account Settings, and checks the result. The user
 * id, name, password and institution preferences must be reset, and the student's rows removed.
 * drawerItem walks every group and child of the expandable menu by title, and rowsOfStudent opens
 * the app's SQLite database by its name and version.
 */
package com.valvora.SirCRReddyCollege;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.ExpandableListView;

import com.valvora.SirCRReddyCollege.db.DBHelper;
import com.valvora.SirCRReddyCollege.util.AELUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Logout from the home drawer and from Account settings clears the session's preferences and class data. */
public class LogoutTest extends JobTest {

    /** Taps the item of the home screen's left drawer that has the title. */
    static void drawerItem(String title) {
        // StoreLandingNew keeps its menu button and list in static fields, which are read here
        // without an activity reference.
        StoreLandingNew.ivMenu.performClick();
        ExpandableListView menu = StoreLandingNew.lvMenu;
        for (int g = 0; g < menu.getExpandableListAdapter().getGroupCount(); g++)
            for (int c = 0; c < menu.getExpandableListAdapter().getChildrenCount(g); c++)
                if (title.equals(menu.getExpandableListAdapter().getChild(g, c))) {
                    // The packed group and child position is turned into the flat list position
                    // that performItemClick expects; no view is passed.
                    menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
                    return;
                }
        // Fails the test when no child has the title, rather than clicking nothing.
        throw new AssertionError("no drawer item " + title);
    }

    static void confirm() {
        // Waits for an alert that is actually showing, because the dialog may appear only after
        // the tap returns.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** How many rows of the table the app's database holds for user 1 (the student). */
    static int rowsOfStudent(String table) {
        // user_id is bound as a parameter, but the table name is concatenated, so callers pass
        // only fixed table names.
        try (Cursor c = new DBHelper(app(), "AELULektz", null, 33).getReadableDatabase()
                .rawQuery("SELECT * FROM " + table + " WHERE user_id = ?", new String[]{"1"})) {
            return c.getCount();
        }
    }

    static void signedInWithData() {
        // Both tables must hold rows first; otherwise the empty checks after logout would pass
        // without proving anything.
        await(() -> rowsOfStudent("myclassstudents") > 0 && rowsOfStudent("graph_1") > 0);
    }

    static void assertSignedOut() {
        // 0 is also the default, so this passes whether the id was reset to 0 or removed.
        assertEquals(0, AELUtil.getPreference(app(), "UserId", 0));
        assertEquals("", pref("Username"));
        assertEquals("", pref("user_password"));
        assertEquals("", pref("InstId"));
        assertEquals(0, rowsOfStudent("myclassstudents"));
        assertEquals(0, rowsOfStudent("graph_1"));
    }

    @Test
    public void homeDrawerLogoutShowsSignInAgain() {
        DashboardTabs dashboard = signIn(STUDENT, STUDENT_PASSWORD);
        signedInWithData();
        drawerItem("Logout");
        confirm();
        View signIn = dashboard.findViewById(R.id.btdashboardsignin);
        // Waits for both the visible sign-in button and the emptied user name before checking the
        // rest.
        await(() -> signIn.isShown() && pref("Username").isEmpty());
        assertSignedOut();
    }

    @Test
    public void accountSettingsLogoutReturnsToSignIn() {
        DashboardTabs dashboard = signIn(STUDENT, STUDENT_PASSWORD);
        signedInWithData();
        drawerItem("Account Settings");
        AccountSettings settings = follow(dashboard, AccountSettings.class);
        settings.findViewById(R.id.btlogout).performClick();
        confirm();
        started(settings, LoginActivity.class);
        // The settings screen finishes as it starts the login screen.
        assertTrue(settings.isFinishing());
        assertSignedOut();
    }
}
