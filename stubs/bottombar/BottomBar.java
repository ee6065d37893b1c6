// Stand-in for the BottomBar library's bar of tabs. The tabs come from an XML resource named by the
// layout attribute app:bb_tabXmlResource: <tabs><tab id="@+id/.." title=".." icon="@drawable/.."/></tabs>.
package bottombar;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;

import org.xmlpull.v1.XmlPullParser;

public class BottomBar extends LinearLayout implements View.OnClickListener {

    private OnTabSelectListener onTabSelectListener;
    private int currentTab = -1;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("bb_tabXmlResource".equals(attrs.getAttributeName(i))) {
                addTabs(attrs.getAttributeResourceValue(i, 0));
            }
        }
    }

    private void addTabs(int xmlRes) {
        if (xmlRes == 0) return;
        XmlResourceParser parser = getResources().getXml(xmlRes);
        try {
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG || !"tab".equals(parser.getName())) continue;
                // Each tab here is a plain TextView with its icon drawn above the title; the
                // BottomBar library builds its own tab views instead, and this stub has none of
                // the library's selection animations.
                TextView tab = new TextView(getContext());
                tab.setId(parser.getAttributeResourceValue(null, "id", View.NO_ID));
                int title = parser.getAttributeResourceValue(null, "title", 0);
                tab.setText(title != 0 ? getResources().getText(title) : parser.getAttributeValue(null, "title"));
                int icon = parser.getAttributeResourceValue(null, "icon", 0);
                if (icon != 0) tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
                tab.setGravity(Gravity.CENTER);
                tab.setOnClickListener(this);
                addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Bad bottom bar tab resource", e);
        } finally {
            parser.close();
        }
        if (getChildCount() > 0) selectTabAtPosition(0);
    }

    /** Sets the listener and, as the library does, tells it at once which tab is selected. */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
        if (listener != null && currentTab >= 0) listener.onTabSelected(getChildAt(currentTab).getId());
    }

    /** Selects the tab with this id; the listener hears of it only when the selection changes. */
    public void setDefaultTab(@IdRes int tabId) {
        View tab = findViewById(tabId);
        if (tab != null && tab.getParent() == this) selectTabAtPosition(indexOfChild(tab));
    }

    @Override
    public void onClick(View tab) {
        selectTabAtPosition(indexOfChild(tab));
    }

    private void selectTabAtPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            getChildAt(i).setAlpha(i == position ? 1f : 0.6f);
        }
        boolean changed = position != currentTab;
        currentTab = position;
        if (changed && onTabSelectListener != null) onTabSelectListener.onTabSelected(getChildAt(position).getId());
    }
}
