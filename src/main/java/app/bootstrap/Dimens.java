/*
 * Gathers the app's dimension resource ids in one class, each field copying the R.dimen constant
 * of the same name, so a dimension renamed or removed in the resources must be changed here as
 * well.
 */
package app.bootstrap;

import app.scouting.R;

/**
 * Dimension resource ids.
 * Each value is the aapt-generated R constant of the same name.
 */
public final class Dimens {

    /**
     * These values are resource ids, not sizes; turning one into pixels takes a Resources lookup
     * such as getDimensionPixelSize.
     */
    public static final int font_larger = R.dimen.font_larger;
    public static final int list_item_padding_horizontal = R.dimen.list_item_padding_horizontal;
    public static final int list_item_padding_horizontal_small = R.dimen.list_item_padding_horizontal_small;
    public static final int list_item_padding_vertical = R.dimen.list_item_padding_vertical;
    public static final int list_item_padding_vertical_small = R.dimen.list_item_padding_vertical_small;
    public static final int matches_controller_layout_elevation = R.dimen.matches_controller_layout_elevation;
    public static final int matches_controller_layout_height = R.dimen.matches_controller_layout_height;
    public static final int matches_controller_layout_padding_horizontal = R.dimen.matches_controller_layout_padding_horizontal;
    public static final int matches_controller_layout_padding_vertical = R.dimen.matches_controller_layout_padding_vertical;
}
