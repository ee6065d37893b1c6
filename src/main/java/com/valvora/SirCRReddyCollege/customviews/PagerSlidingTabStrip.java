/*
 * setViewPager builds one tab per adapter page. Tab clicks move the pager, and page changes call
 * selectTab, which marks the matching tab, scrolls to it and requests a redraw. onDraw then paints
 * the underline under the pager's current page. The pager needs its adapter before setViewPager is
 * called, while setShouldExpand works before or after it.
 */
package com.valvora.SirCRReddyCollege.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A scrollable row of tabs for a ViewPager, with a line under the current tab. A tab shows the
 * adapter's custom view when the adapter is a TabCustomViewProvider, else the page title.
 * Tapping a tab opens its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * When the pager's adapter implements this, its view is used for every tab and getPageTitle is
     * not consulted.
     */
    public interface TabCustomViewProvider {
        View getPageTabCustomView(int position);
    }

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private ViewPager pager;
    private boolean shouldExpand;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport stretches the tab row to at least the strip's width, which weighted tabs
        // need in order to share that width.
        setFillViewport(true);
        // Without this call the scroll view skips onDraw and the underline never appears.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(0xFF0288D1);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab;
            if (adapter instanceof TabCustomViewProvider) {
                tab = ((TabCustomViewProvider) adapter).getPageTabCustomView(i);
            } else {
                TextView title = new TextView(getContext());
                title.setText(adapter.getPageTitle(i));
                title.setPadding(24, 0, 24, 0);
                tab = title;
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, tabParams());
        }
        // Selects the pager's current page right away, since no page-selected event reports the
        // page that is already showing.
        selectTab(pager.getCurrentItem());
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // Reapplies the layout params to tabs already built, so the change also takes effect after
        // setViewPager.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setLayoutParams(tabParams());
        }
    }

    // expanded tabs share the width equally
    private LinearLayout.LayoutParams tabParams() {
        // Zero width with weight 1 lets the row split the space: three tabs in a 900 px row get
        // 300 px each.
        return shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
        // getChildAt returns null for a position with no tab, such as when the adapter has no
        // pages, hence the check.
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft(), 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = pager == null ? null : tabsContainer.getChildAt(pager.getCurrentItem());
        if (tab != null) {
            // The underline is 3 dp tall, which is 6 px on a screen with density 2, drawn flush
            // with the bottom edge under the current tab.
            float height = 3 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
