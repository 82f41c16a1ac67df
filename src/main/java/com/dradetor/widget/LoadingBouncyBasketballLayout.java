/*
 * A full-size loading overlay that plays a Lottie bouncing-ball animation while visible and blocks
 * touches to the views under it. Every constructor runs init, which inflates the layout and finds
 * the animation view.
 */
package com.dradetor.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.view.binding.ViewFinder;
import app.bootstrap.IdRes;
import app.bootstrap.LayoutRes;

import com.airbnb.lottie.LottieAnimationView;

public class LoadingBouncyBasketballLayout extends RelativeLayout implements View.OnTouchListener {
    
    private LottieAnimationView lottieView;
    
    public LoadingBouncyBasketballLayout(Context context) {
        super(context);
        init(context, null);
    }
    
    
    protected void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        LayoutInflater.from(context).inflate(LayoutRes.layout_loading_bouncy_basketball, this, true);
        lottieView = ViewFinder.find(this, IdRes.lottie_view_bouncy_basketball, LottieAnimationView.class);
        // This view receives touches that land on it, so they are consumed here instead of passing
        // to the views under the overlay.
        setOnTouchListener(this);
    }
    
    public LoadingBouncyBasketballLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    
    public LoadingBouncyBasketballLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
    
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadingBouncyBasketballLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }
    
    // Swallows all touches so views underneath cannot be used while loading
    @Override public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
    
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only setVisibility calls start or stop the animation: VISIBLE plays it, while INVISIBLE
        // and GONE both cancel it, so a hidden overlay does not keep animating.
        if (visibility == View.VISIBLE) {
            lottieView.playAnimation();
        } else {
            lottieView.cancelAnimation();
        }
    }
}
