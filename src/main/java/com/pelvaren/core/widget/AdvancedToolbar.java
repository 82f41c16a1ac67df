package com.pelvaren.core.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * Toolbar that can show its title centered.
 * <p>
 * The centered title (shown in a centered text view instead of the start-aligned one, with the
 * chosen text size and color) takes effect at once. The menu settings are only recorded;
 * {@link #apply()} (also reachable as applyConfiguration(), build() and refresh()) puts them
 * into effect:
 * <ul>
 * <li>navigation menu: without it the navigation (up) button is removed;</li>
 * <li>options menu: without it no extra room is kept at the end for action items, so the title
 * may use it.</li>
 * </ul>
 */
public class AdvancedToolbar extends Toolbar {

    private TextView mCenterTitleView;
    private CharSequence mTitle;
    private boolean mDisplayShowCenterTitleEnabled;
    private boolean mHasOptionsMenu;
    private boolean mHasNavigationMenu;
    private int mDefaultContentInsetEndWithActions;

    public AdvancedToolbar(Context context) {
        super(context);
        init(context);
    }

    public AdvancedToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdvancedToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mHasOptionsMenu = true;
        mHasNavigationMenu = true;
        mDefaultContentInsetEndWithActions = getContentInsetEndWithActions();

        mCenterTitleView = new TextView(context);
        mCenterTitleView.setSingleLine(true);
        mCenterTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mCenterTitleView.setGravity(Gravity.CENTER);
        mCenterTitleView.setVisibility(View.GONE);
        addView(mCenterTitleView, new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setDisplayShowCenterTitleEnabled(boolean enabled) {
        mDisplayShowCenterTitleEnabled = enabled;
        showTitle();
    }

    /**
     * @param size text size in pixels
     */
    public void setCenterTitleTextSize(int size) {
        mCenterTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setCenterTitleTextColor(int color) {
        mCenterTitleView.setTextColor(color);
    }

    public void setHasOptionsMenu(boolean hasOptionsMenu) {
        mHasOptionsMenu = hasOptionsMenu;
    }

    public void setHasNavigationMenu(boolean hasNavigationMenu) {
        mHasNavigationMenu = hasNavigationMenu;
    }

    /**
     * Puts the recorded menu configuration into effect.
     */
    public void apply() {
        if (!mHasNavigationMenu) {
            setNavigationIcon(null);
        }
        setContentInsetEndWithActions(mHasOptionsMenu ? mDefaultContentInsetEndWithActions : 0);
        showTitle();
    }

    public void applyConfiguration() {
        apply();
    }

    public void build() {
        apply();
    }

    public void refresh() {
        apply();
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        showTitle();
    }

    @Override
    public CharSequence getTitle() {
        return mTitle;
    }

    private void showTitle() {
        // Also reached from the Toolbar constructor, before init has run.
        if (mCenterTitleView == null) {
            super.setTitle(mTitle);
            return;
        }
        if (mDisplayShowCenterTitleEnabled) {
            super.setTitle(null);
            mCenterTitleView.setText(mTitle);
            mCenterTitleView.setVisibility(View.VISIBLE);
        } else {
            mCenterTitleView.setVisibility(View.GONE);
            super.setTitle(mTitle);
        }
    }
}
