package app.bootstrap;

import app.scouting.R;

/**
 * Theme attribute ids, resolved against the current theme.
 * Each value is the aapt-generated R constant of the same name.
 */
public final class ThemeAttrs {

    public static final int selectableItemBackground = R.attr.selectableItemBackground;
}
