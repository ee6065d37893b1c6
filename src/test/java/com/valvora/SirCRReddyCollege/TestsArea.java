package com.valvora.SirCRReddyCollege;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests-area tests share: screens opened as the system does (the screen left behind is paused and stopped,
 * and resumed when the user comes back), list rows found by their text, dialog buttons.
 */
public abstract class TestsArea extends JobTest {
    private static final Map<Activity, ActivityController<?>> screens = new HashMap<>();

    @org.junit.Before
    public void forgetScreens() {
        screens.clear();
    }

    /** Starts a screen with the intent, as open() does for one that another screen started. */
    protected static <T extends Activity> T begin(Class<T> target, android.content.Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(target, intent).setup().visible();
        screens.put(c.get(), c);
        return c.get();
    }

    /** Opens the screen the activity started; the activity goes to the background as on a device. */
    protected static <T extends Activity> T open(Activity from, Class<T> target) {
        ActivityController<T> c = Robolectric.buildActivity(target, started(from, target)).setup().visible();
        screens.put(c.get(), c);
        ActivityController<?> left = screens.get(from);
        if (left != null) left.pause().stop();
        return c.get();
    }

    /** Opens the screen as open() does; once the sync it starts (its first dialog) has ended, it opens anew (recreates itself). */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T openSynced(Activity from, Class<T> target) {
        int shown = ShadowDialog.getShownDialogs().size();
        T screen = open(from, target);
        android.app.Dialog sync = ShadowDialog.getShownDialogs().get(shown);
        ActivityController<?> c = screens.get(screen);
        await(() -> !sync.isShowing());
        screens.put(c.get(), c);
        return (T) c.get();
    }

    /** The user is back on a screen opened with open(), once the screens above it have finished. */
    protected static <T extends Activity> T back(T to) {
        screens.entrySet().removeIf(e -> {
            if (!e.getKey().isFinishing()) return false;
            e.getValue().pause().stop().destroy();
            return true;
        });
        screens.get(to).restart().resume();
        return to;
    }

    /** Taps the campus card at the position on the dashboard's home tab; the screen it opens. */
    protected static <T extends Activity> T card(DashboardTabs dashboard, int position, Class<T> target) {
        RecyclerView cards = StoreLandingNew.recyclerView;
        cards.scrollToPosition(position);
        await(() -> cards.findViewHolderForAdapterPosition(position) != null);
        cards.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.relativeLayoutView).performClick();
        return open(dashboard, target);
    }

    /** Every view under the root with the id (screens with pages hold several). */
    protected static java.util.List<View> all(View root, int id) {
        java.util.List<View> found = new java.util.ArrayList<>();
        if (root.getId() == id) found.add(root);
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(all(((ViewGroup) root).getChildAt(i), id));
        return found;
    }

    /** The list with the id under the root that shows the text, once there is one. */
    protected static ViewGroup listWith(View root, int id, String part) {
        ViewGroup[] found = new ViewGroup[1];
        await(() -> {
            for (View v : all(root, id)) {
                layout((ViewGroup) v);
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), part)) found[0] = (ViewGroup) v;
            }
            return found[0] != null;
        });
        return found[0];
    }

    protected static void layout(ViewGroup list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
    }

    /** The row of a list that shows the text, once it is there. */
    protected static View row(ViewGroup list, String part) {
        View[] found = new View[1];
        await(() -> {
            layout(list);
            for (int i = 0; i < list.getChildCount() && found[0] == null; i++) if (shows(list.getChildAt(i), part)) found[0] = list.getChildAt(i);
            return found[0] != null;
        });
        return found[0];
    }

    /** The row of a list at the position, once the list has it. */
    protected static View rowAt(ViewGroup list, int position) {
        await(() -> {
            layout(list);
            return list.getChildCount() > position;
        });
        return list.getChildAt(position);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static AlertDialog dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() ? d : null;
    }

    protected static String message(AlertDialog d) {
        return String.valueOf(shadowOf(d).getMessage());
    }

    /** Taps a button of the dialog on screen. */
    protected static void press(int which) {
        await(() -> dialog() != null);
        dialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static android.net.NetworkInfo network;

    /** Takes the device off the network, or puts it back. */
    protected static void online(boolean on) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        if (!on) network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(on ? network : null);
    }

    protected static final int YES = DialogInterface.BUTTON_POSITIVE, NO = DialogInterface.BUTTON_NEGATIVE;
}
