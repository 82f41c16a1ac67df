package app.core;

import app.scouting.R;

/**
 * Colour resource ids.
 * Each value is the aapt-generated R constant of the same name.
 */
public final class ColorIds {

    public static final int snackbar_action_text_color = R.color.snackbar_action_text_color;
    public static final int snackbar_background_color = R.color.snackbar_background_color;
    public static final int snackbar_message_text_color = R.color.snackbar_message_text_color;
}
