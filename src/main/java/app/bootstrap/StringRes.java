/*
 * Gathers string resource ids, each copying the R.string constant of the same name; the text is
 * read with getString or passed where an id is accepted, so it follows the device's locale.
 */
package app.bootstrap;

import app.scouting.R;

/**
 * String resource ids.
 * Each value is the aapt-generated R constant of the same name.
 */
public final class StringRes {

    public static final int common_cancel = R.string.common_cancel;
    public static final int common_error_title = R.string.common_error_title;
    public static final int common_ok = R.string.common_ok;
    public static final int error_field_digits_only = R.string.error_field_digits_only;
    public static final int error_field_mandatory = R.string.error_field_mandatory;
    public static final int stat_type_delete_confirmation_message = R.string.stat_type_delete_confirmation_message;
    public static final int stat_type_delete_confirmation_title = R.string.stat_type_delete_confirmation_title;
}
