/*
 * RecyclerView decoration that draws the theme's list divider between items, either below each
 * item in a vertical list or to the right of each item in a horizontal one. The constructor loads
 * the drawable and validates the orientation. getItemOffsets reserves room for the divider, and
 * onDrawOver paints it into that room after the items are drawn.
 */
package com.valvora.SirCRReddyCollege.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration 
{

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private Drawable mDivider;

    /**
     * Uses the theme's list divider drawable
     */
    public DividerItemDecoration(Context context, int orientation) 
    {
        // Reads the platform listDivider attribute from the context's theme; the TypedArray is
        // recycled right after the drawable is taken.
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        mDivider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
        setOrientation(orientation);
    }


    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;

    private int mOrientation;

    public void setOrientation(int orientation) 
    {
        // Only 0 and 1 are accepted; any other value throws, including when it comes from the
        // constructor.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) 
        {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) 
    {
        if (mOrientation == VERTICAL_LIST) 
        {
            drawVertical(c, parent);
        } 
        else
        {
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) 
    {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        // Only the children currently attached to the RecyclerView are visited, so dividers are
        // drawn just for laid-out items.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) 
        {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: child bottom 200, bottom margin 8 and divider height 2 give bounds from 208
            // to 210, spanning the padded width.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent)
    {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) 
        {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            // The intrinsic width is used here as the divider's horizontal thickness, matching
            // the intrinsic width that getItemOffsets reserves.
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) 
    {
        if (mOrientation == VERTICAL_LIST) 
        {
            // Vertical lists get the divider's height as bottom space and horizontal lists get its
            // width on the right, matching what the draw methods paint.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } 
        else 
        {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
