/*
 * Draws the divider drawable under each visible RecyclerView child, across the parent's padded
 * width while inset holds its sentinel.
 */
package com.dradetor.widget;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings("ALL")
public final class DividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * -99999 means no inset; any other value becomes the left edge and the right edge's distance
     * from the parent's width.
     */
    private int            inset   = -99999;
    private Drawable       divider;
    public DividerDecoration(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State unused) {
        int left = inset==-99999? parent.getPaddingLeft()                : inset;
        int right= inset==-99999? parent.getWidth() - parent.getPaddingRight(): parent.getWidth()-inset;
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            // Each divider sits below the child's bottom margin: a bottom of 200, margin 8 and
            // intrinsic height 2 give the bounds 208 to 210.
            int top   = child.getBottom() + params.bottomMargin;
            int bottom= top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
