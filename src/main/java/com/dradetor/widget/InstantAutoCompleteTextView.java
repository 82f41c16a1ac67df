/*
 * An auto-complete text field that can show its suggestion list with no text typed, and that
 * clears its text when the right-hand compound drawable is tapped. The text watcher and the touch
 * listener are attached only while the view is attached to a window. The suggestion list opens on
 * attach or focus change once the field is focused, has enough text (or always shows) and its
 * window is visible.
 */
package com.dradetor.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class InstantAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    
    /**
     * When true, enoughToFilter always returns true, so suggestions can show with an empty field.
     * Setting it does not open the list by itself; that waits for the next attach or focus change.
     */
    private boolean showAlways;
    private TextWatcher textWatcher = new ClearIconTextWatcher(this);
    // Tapping the right compound drawable clears the text
    private View.OnTouchListener clearTouchListener = (v, event) -> {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 of getCompoundDrawables is the right drawable. The hit area is the
            // drawable's width measured from the right edge of the view, without allowing for
            // padding.
            Drawable drawable = getCompoundDrawables()[2];
            if (drawable != null && event.getX() >= getWidth() - drawable.getBounds().width()) {
                setText(null);
                return true;
            }
        }
        return false;
    };
    
    public InstantAutoCompleteTextView(Context context) {
        super(context);
    }
    
    @Override
    public boolean enoughToFilter() {
        return showAlways || super.enoughToFilter();
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        addTextChangedListener(textWatcher);
        setOnTouchListener(clearTouchListener);
        // Lets a field that is already focused open its suggestions as soon as it is attached,
        // without waiting for a focus change.
        showDropDownIfReady();
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeTextChangedListener(textWatcher);
        // Removing the watcher and touch listener here undoes the onAttachedToWindow setup, so
        // attaching again does not add a second watcher.
        setOnTouchListener(null);
    }
    
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        showDropDownIfReady();
    }
    
    public void setShowAlways(boolean showAlways) {
        this.showAlways = showAlways;
    }
    
    public InstantAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    private void showDropDownIfReady() {
        // The window must be visible as well as the field focused and ready, so the suggestion
        // list is only opened on a window the user can see.
        if (enoughToFilter() && isFocused() && getWindowVisibility() == View.VISIBLE) {
            showDropDown();
        }
    }
    
    public InstantAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
