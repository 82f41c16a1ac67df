/*
 * Shows a close icon at the end of an InstantAutoCompleteTextView while the field holds text, and
 * removes it once the field is empty, checking only after each edit.
 */
package com.dradetor.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.core.content.ContextCompat;

import app.bootstrap.DrawableRes;

class ClearIconTextWatcher implements TextWatcher {

    final InstantAutoCompleteTextView editText;

    ClearIconTextWatcher(InstantAutoCompleteTextView editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after every edit. TextUtils.isEmpty is true for both null and zero length, so clearing
     * the field sets all four compound drawables to null, which also drops any left, top or bottom
     * drawable the view had.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s)) {
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(editText.getContext(), DrawableRes.ic_close_mini), null);
        }
    }
}
