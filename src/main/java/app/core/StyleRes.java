package app.core;

import app.scouting.R;

/**
 * Style resource ids.
 * Each value is the aapt-generated R constant of the same name.
 */
public final class StyleRes {

    public static final int Theme_AppCompat_Light_Dialog = R.style.Theme_AppCompat_Light_Dialog;
}
