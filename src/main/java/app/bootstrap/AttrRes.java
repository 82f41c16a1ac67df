package app.bootstrap;

import app.scouting.R;

/**
 * Attribute resource ids.
 * Each value is the aapt-generated R constant of the same name.
 */
public final class AttrRes {

    public static final int fontPath = R.attr.fontPath;
    public static final int selectableItemBackground = R.attr.selectableItemBackground;
}
