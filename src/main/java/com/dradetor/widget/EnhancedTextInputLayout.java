/*
 * Extends TextInputLayout so that setError also restyles the hint. The hint takes the error text
 * appearance while an error is shown, and returns to TextAppearance_Design_Hint when the error is
 * null or empty.
 */
package com.dradetor.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import app.scouting.R;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Field;

public class EnhancedTextInputLayout extends TextInputLayout {

    public EnhancedTextInputLayout(Context context) {
        super(context);
    }

    public EnhancedTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnhancedTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setError(CharSequence error) {
        super.setError(error);
        // While an error is shown, the hint takes the error text appearance read via reflection
        if (TextUtils.isEmpty(error)) {
            setHintTextAppearance(R.style.TextAppearance_Design_Hint);
        } else {
            try {
                // Reads a private TextInputLayout field by name. If that field is not present or
                // cannot be read, the exception is printed and the hint keeps its current
                // appearance.
                Field errorTextAppearanceField = TextInputLayout.class.getDeclaredField("mErrorTextAppearance");
                errorTextAppearanceField.setAccessible(true);
                // The field holds a style resource id, unboxed here and passed straight to
                // setHintTextAppearance.
                int value = (int) errorTextAppearanceField.get(this);
                this.setHintTextAppearance(value);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

}
