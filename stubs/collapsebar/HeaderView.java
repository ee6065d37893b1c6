// Stand-in for the collapsing-toolbar header view: a header line whose title bindTo sets. It uses
// the first TextView laid out inside it, or makes one.
package collapsebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HeaderView extends LinearLayout {

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindTo(String title) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                ((TextView) getChildAt(i)).setText(title);
                return;
            }
        }
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        addView(titleView);
    }
}
