package com.valvora.SirCRReddyCollege;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Base of the profile-area tests: test users of data-profile.json and steps shared by the screens. */
public abstract class ProfileArea extends JobTest {
    static final String PRIYA = "priya.profile@mail.example", PRIYA_PASSWORD = "Priya@801";

    /** The dashboard's own drawer menu (the store page holds another one). */
    static ExpandableListView drawer(View v) {
        if (v instanceof ExpandableListView && ((ExpandableListView) v).getExpandableListAdapter().getClass().getEnclosingClass() == DashboardTabs.class)
            return (ExpandableListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ExpandableListView found = drawer(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Opens the dashboard's drawer with its menu icon; the drawer's list. */
    static ExpandableListView drawer(DashboardTabs d) {
        d.findViewById(R.id.ivMenu).performClick();
        return drawer(d.getWindow().getDecorView());
    }

    /** Taps the drawer entry with this label. */
    static void menu(DashboardTabs d, String label) {
        ExpandableListView lv = drawer(d);
        ExpandableListAdapter a = lv.getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++)
            for (int c = 0; c < a.getChildrenCount(g); c++)
                if (label.equals(a.getChild(g, c))) {
                    lv.performItemClick(null, lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
                    return;
                }
        throw new AssertionError("no menu entry " + label);
    }

    /** Opens the screen the activity started, keeping its controller so the test can bring it back later. */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> target) {
        return Robolectric.buildActivity(target, started(from, target)).setup().visible();
    }

    /** Signs in, opens "My Profile" and waits for its refresh from the server (it sets "city, country"). */
    static ActivityController<ProfileActivity> profile(String user, String password) {
        DashboardTabs d = signIn(user, password);
        menu(d, "My Profile");
        ActivityController<ProfileActivity> c = open(d, ProfileActivity.class);
        await(() -> text(c.get(), R.id.pro_city).contains(", "));
        return c;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** The dialog on screen once it shows the text. */
    static Dialog dialog(String text) {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
        return ShadowDialog.getLatestDialog();
    }

    static void toast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static int count(Activity a, int list) {
        return ((ListView) a.findViewById(list)).getAdapter().getCount();
    }
}
