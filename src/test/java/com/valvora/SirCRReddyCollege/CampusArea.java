package com.valvora.SirCRReddyCollege;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the campus-area tests share: the home tab's campus cards, list rows and pickers found by their text, dialogs. */
public abstract class CampusArea extends JobTest {
    // Users of the campus area's own data (stubs/server/data-campus.json), so its tests change no one else's state.
    protected static final String NEW_FACULTY = "suresh.faculty@crreddy.example", NEW_FACULTY_PASSWORD = "Suresh@123";
    protected static final String HARINI = "harini.student@crreddy.example", HARINI_PASSWORD = "Harini@123";

    /**
     * Robolectric binds no Google advertising-id service, and the Facebook SDK's install ping (activateApp at start) would
     * wait for one forever on the AsyncTask pool, one thread per test, until no AsyncTask can run.
     */
    @Before
    public void noAdvertisingIdService() {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    /** Taps the campus card at the position on the dashboard's home tab; the screen it opens. */
    protected static <T extends Activity> T card(DashboardTabs dashboard, int position, Class<T> target) {
        RecyclerView cards = StoreLandingNew.recyclerView;
        cards.scrollToPosition(position);
        await(() -> cards.findViewHolderForAdapterPosition(position) != null);
        cards.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.relativeLayoutView).performClick();
        return follow(dashboard, target);
    }

    /** The row of a list (RecyclerView or ListView) that shows the given text, waiting for it to appear. */
    protected static View row(ViewGroup list, String part) {
        View[] found = new View[1];
        await(() -> {
            try {
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
                list.layout(0, 0, 480, list.getMeasuredHeight());
            } catch (IndexOutOfBoundsException refilling) {
                return false; // some screens refill their list's data off the main thread; look again once it is done
            }
            for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), part)) found[0] = list.getChildAt(i);
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps the item of a ListView that shows the text. */
    protected static void tapItem(ListView list, String part) {
        View item = row(list, part);
        int position = list.getPositionForView(item);
        list.performItemClick(item, position, list.getItemIdAtPosition(position));
    }

    /** Picks the entry of a drop-down field from its list, as a tap on the shown list does (its text, then its item listener). */
    protected static void choose(AutoCompleteTextView field, String entry) {
        int[] at = {-1};
        await(() -> (at[0] = indexOf(field.getAdapter(), entry)) >= 0);
        ListView shown = new ListView(field.getContext());
        shown.setAdapter(field.getAdapter());
        field.setText(entry, false);
        field.getOnItemClickListener().onItemClick(shown, null, at[0], field.getAdapter().getItemId(at[0]));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Selects the entry of a spinner once it is listed. */
    protected static void select(Spinner spinner, String entry) {
        int[] at = {-1};
        await(() -> (at[0] = indexOf(spinner.getAdapter(), entry)) >= 0);
        spinner.setSelection(at[0]);
    }

    private static int indexOf(android.widget.Adapter adapter, String entry) {
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) if (entry.equals(String.valueOf(adapter.getItem(i)))) return i;
        return -1;
    }

    /** Sets the date on the date picker the screen has just shown and confirms it. */
    protected static void pickDate(int year, int month, int day) {
        await(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Waits for a shown alert with the message, and returns it. */
    protected static AlertDialog alert(String message) {
        AlertDialog[] found = new AlertDialog[1];
        await(() -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs())
                if (d instanceof AlertDialog && d.isShowing() && String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains(message)) found[0] = (AlertDialog) d;
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits for a shown dialog that shows the text, and returns it. */
    protected static android.app.Dialog dialog(String text) {
        android.app.Dialog[] found = new android.app.Dialog[1];
        await(() -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs())
                if (d.isShowing() && d.getWindow() != null && shows(d.getWindow().getDecorView(), text)) found[0] = d;
            return found[0] != null;
        });
        return found[0];
    }

    protected static void toast(String text) {
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(text));
    }

    /** A view that must show the text, within the time the screen's task takes. */
    protected static void awaitShows(View root, String text) {
        await(() -> shows(root, text));
    }

    protected static void noRow(ViewGroup list, String part) {
        for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), part)) fail("unexpected row " + part);
    }
}
