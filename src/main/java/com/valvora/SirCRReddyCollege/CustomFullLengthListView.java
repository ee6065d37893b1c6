package com.valvora.SirCRReddyCollege;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that is as tall as all its rows, so it can sit inside a scrolling parent.
 */
public class CustomFullLengthListView extends ListView {

    public CustomFullLengthListView(Context context) {
        super(context);
    }

    public CustomFullLengthListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFullLengthListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest height a MeasureSpec can carry, so every row is measured.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
