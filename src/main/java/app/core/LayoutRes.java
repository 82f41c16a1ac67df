package app.core;

import app.scouting.R;

/**
 * Layout resource ids.
 * Each value is the aapt-generated R constant of the same name.
 */
public final class LayoutRes {

    public static final int dialog_input_customview = R.layout.dialog_input_customview;
}
