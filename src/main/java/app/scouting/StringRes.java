package app.scouting;

/**
 * String resource ids.
 * Each value is the aapt-generated R constant of the same name.
 */
public final class StringRes {

    public static final int common_error_message = R.string.common_error_message;
}
