package com.dradetor.widget;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.util.PicassoHolder;
import com.squareup.picasso.Picasso;

public class ScrollImageLoadListener extends RecyclerView.OnScrollListener {

    public static final Object SCROLL_TAG = new Object();
    /**
     * Static: built from the first instance's context and shared by every instance after.
     */
    private static Picasso picasso = null;
    private Runnable resumeRunnable = null;

    public ScrollImageLoadListener(Context context) {
        super();
        if (picasso == null) {
            picasso = PicassoHolder.getPicasso(context, true);
        }
    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Idle cancels the pending delayed call and calls resumeTag at once. Settling calls resumeTag
        // after 500 ms. Any other state cancels that call too and calls pauseTag, all with SCROLL_TAG. Only the latest settling runnable can
        // be cancelled.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.removeCallbacks(resumeRunnable);
            picasso.resumeTag(SCROLL_TAG);
        } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            resumeRunnable = () -> picasso.resumeTag(SCROLL_TAG);
            recyclerView.postDelayed(resumeRunnable, 500);
        } else {
            recyclerView.removeCallbacks(resumeRunnable);
            picasso.pauseTag(SCROLL_TAG);
        }
    }


}
