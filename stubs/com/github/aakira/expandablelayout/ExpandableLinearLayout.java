// Stand-in for aakira expandable-layout's ExpandableLinearLayout: a LinearLayout that opens to its
// full height or closes to nothing, animated by toggle().
package com.github.aakira.expandablelayout;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ExpandableLinearLayout extends LinearLayout {

    private boolean expanded = true;
    private ExpandableLayoutListenerAdapter listener;
    private ValueAnimator animator;

    /**
     * Unlike the library, which reads its duration, interpolator and starting state from its own
     * layout attributes, this stub ignores them: it starts expanded, and toggle() always runs 300
     * ms with the default interpolator.
     */
    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The height is measured afresh at each toggle, so a row reused by a RecyclerView needs nothing more. */
    public void setInRecyclerView(boolean inRecyclerView) {
    }

    public void setListener(ExpandableLayoutListenerAdapter listener) {
        this.listener = listener;
    }

    public void setExpanded(boolean expanded) {
        if (animator != null) animator.cancel();
        this.expanded = expanded;
        setHeight(expanded ? ViewGroup.LayoutParams.WRAP_CONTENT : 0);
    }

    public void toggle() {
        final boolean open = !expanded;
        expanded = open;
        if (listener != null) {
            if (open) listener.onPreOpen(); else listener.onPreClose();
        }
        if (animator != null) animator.cancel();
        measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        animator = ValueAnimator.ofInt(getHeight(), open ? getMeasuredHeight() : 0);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                setHeight((Integer) a.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator a) {
                if (open && expanded) setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        animator.start();
    }

    private void setHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) return;
        params.height = height;
        setLayoutParams(params);
    }
}
