package com.valvora.SirCRReddyCollege;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.fail;

/** What the connect-area tests share: the dashboard's Connect tab and right drawer, rows found by their text, toasts. */
public abstract class ConnectArea extends JobTest {

    /** Taps the dashboard's third tab (Connect) and waits for its screen. */
    protected static void connectTab(DashboardTabs dashboard) {
        TabLayout tabs = view(dashboard, R.id.tabs);
        tabs.getTabAt(2).view.performClick();
        await(() -> dashboard.findViewById(R.id.invitation_count) != null);
    }

    /** Opens the right drawer with its button and taps the entry with the given label; the screen it opens. */
    protected static <T extends Activity> T drawer(DashboardTabs dashboard, String label, Class<T> target) {
        dashboard.findViewById(R.id.store_cate_drop_down).performClick();
        ViewGroup drawer = view(dashboard, R.id.drawer_layout);
        ListView list = drawer.getChildAt(drawer.getChildCount() - 1).findViewById(R.id.right_drawer_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text(row, label) != null) {
                list.performItemClick(row, i, i);
                return follow(dashboard, target);
            }
        }
        fail("no drawer entry " + label);
        return null;
    }

    /** The TextView under root whose text is exactly the given text, or null. */
    protected static TextView text(View root, String exact) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(exact)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = text(((ViewGroup) root).getChildAt(i), exact);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The row of a list (RecyclerView or ListView) that shows the given text, waiting for it to appear. */
    protected static View row(ViewGroup list, String part) {
        View[] found = new View[1];
        await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 480, list.getMeasuredHeight());
            for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), part)) found[0] = list.getChildAt(i);
            return found[0] != null;
        });
        return found[0];
    }

    protected static void toast(String text) {
        await(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    protected static RecyclerView recycler(Activity a, int id) {
        return view(a, id);
    }
}
