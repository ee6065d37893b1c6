/*
 * Lays out every item of a ListAdapter side by side in one horizontal LinearLayout inside the
 * scroll view. setAdapter attaches a data observer, and each change notice rebuilds the whole row
 * from scratch.
 */
package com.valvora.SirCRReddyCollege.customviews;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A sideways scrolling row that shows every item of its adapter (the graph bars), rebuilt when
 * the adapter's data changes.
 */
public class HorizontalListView_graph extends HorizontalScrollView {
    private final LinearLayout row;
    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public HorizontalListView_graph(Context context) {
        this(context, null);
    }

    public HorizontalListView_graph(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public void setAdapter(ListAdapter listAdapter) {
        // Detaches the previous adapter so that its later changes no longer rebuild this row.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = listAdapter;
        // The new adapter is used directly, so listAdapter must not be null.
        adapter.registerDataSetObserver(observer);
        fill();
    }

    private void fill() {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is always null, so every fill creates a fresh view for each item. No
            // views are recycled, and the cost grows with the item count.
            row.addView(adapter.getView(i, null, row));
        }
    }
}
