package com.dradetor.widget;

import android.graphics.Canvas;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the header of the section at the top of the list pinned while its items scroll under it.
 * When the next section's header reaches it, the pinned header is pushed up and out. The header
 * views are inflated from the callback's layouts and drawn over the list; they are not children
 * of it.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Supplies the sections: which positions are headers and how a header looks.
     */
    public interface Callback {

        /**
         * Position of the header of the section holding itemPosition, or -1 when there is none.
         */
        int getHeaderPosition(int itemPosition);

        int getHeaderLayoutRes(int headerPosition);

        void onBindHeader(View headerView, int headerPosition);

        boolean isHeader(int itemPosition);
    }

    private final Callback callback;

    /**
     * One inflated header view per layout, reused for every section drawn with it.
     */
    private final SparseArray<View> headerViews = new SparseArray<>();

    public StickyHeaderDecoration(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        View topChild = parent.getChildAt(0);
        if (topChild == null) {
            return;
        }
        int topChildPosition = parent.getChildAdapterPosition(topChild);
        if (topChildPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int headerPosition = callback.getHeaderPosition(topChildPosition);
        if (headerPosition < 0) {
            return;
        }

        View header = getHeaderView(parent, headerPosition);

        // The next header touching the bottom of the pinned one pushes it up.
        float offset = 0;
        int bottom = header.getHeight();
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getTop() > bottom) {
                break;
            }
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && position != headerPosition && callback.isHeader(position)) {
                offset = child.getTop() - bottom;
                break;
            }
        }

        c.save();
        c.translate(parent.getPaddingLeft(), offset);
        header.draw(c);
        c.restore();
    }

    /**
     * Inflates (once per layout), binds and lays out the header to the width of the list.
     */
    private View getHeaderView(RecyclerView parent, int headerPosition) {
        int layoutRes = callback.getHeaderLayoutRes(headerPosition);
        View header = headerViews.get(layoutRes);
        if (header == null) {
            header = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            headerViews.put(layoutRes, header);
        }
        callback.onBindHeader(header, headerPosition);

        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        ViewGroup.LayoutParams params = header.getLayoutParams();
        int heightSpec;
        if (params != null && params.height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.AT_MOST);
        }
        header.measure(widthSpec, heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }
}
