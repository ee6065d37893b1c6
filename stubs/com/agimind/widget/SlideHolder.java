// Stand-in for agimind's SlideHolder: its first child is a side menu, its second the content, which
// slides aside to show the menu. Direction 1 puts the menu at the left edge, -1 at the right.
package com.agimind.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SlideHolder extends FrameLayout {

    private int direction = 1;
    private boolean opened;

    public SlideHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDirection(int direction) {
        this.direction = direction;
        requestLayout();
    }

    public boolean isOpened() {
        return opened;
    }

    public void toggle() {
        opened = !opened;
        apply();
    }

    /** Toggles the menu; once it closes, the reader's header and footer bars are hidden too. */
    public void toggle(View header, View footer, Activity activity) {
        toggle();
        if (!opened) {
            header.setVisibility(View.GONE);
            footer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() < 2) return;
        View menu = getChildAt(0);
        int x = direction > 0 ? 0 : right - left - menu.getMeasuredWidth();
        menu.layout(x, 0, x + menu.getMeasuredWidth(), menu.getMeasuredHeight());
        apply();
    }

    private void apply() {
        if (getChildCount() < 2) return;
        View menu = getChildAt(0);
        menu.setVisibility(opened ? VISIBLE : INVISIBLE);
        getChildAt(1).setTranslationX(opened ? direction * menu.getWidth() : 0);
    }
}
