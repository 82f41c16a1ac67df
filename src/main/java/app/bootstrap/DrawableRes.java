/*
 * Gathers drawable resource ids in one class, each field copying the R.drawable constant of the
 * same name, for calls such as setImageResource or ContextCompat.getDrawable that take an id. A
 * drawable renamed or removed in the resources must be renamed or removed here too, or this class
 * no longer compiles.
 */
package app.bootstrap;

import app.scouting.R;

/**
 * Drawable resource ids.
 * Each value is the aapt-generated R constant of the same name.
 */
public final class DrawableRes {

    /**
     * Each value is only an id; the drawable itself is loaded from the resources when it is used,
     * for the device's current configuration.
     */
    public static final int ic_back = R.drawable.ic_back;
    public static final int ic_close_mini = R.drawable.ic_close_mini;
    public static final int ic_eye = R.drawable.ic_eye;
    public static final int ic_shoot_made_6dp = R.drawable.ic_shoot_made_6dp;
    public static final int ic_shoot_made_8dp = R.drawable.ic_shoot_made_8dp;
    public static final int ic_shoot_missed_6dp = R.drawable.ic_shoot_missed_6dp;
    public static final int ic_shoot_missed_8dp = R.drawable.ic_shoot_missed_8dp;
    public static final int line_divider = R.drawable.line_divider;
    /**
     * nodpi_court_half_bds and its _6 and _8 forms are separate resources with separate ids;
     * picking one of them is left to the code that reads these fields.
     */
    public static final int nodpi_court_bds = R.drawable.nodpi_court_bds;
    public static final int nodpi_court_half_bds = R.drawable.nodpi_court_half_bds;
    public static final int nodpi_court_half_bds_6 = R.drawable.nodpi_court_half_bds_6;
    public static final int nodpi_court_half_bds_8 = R.drawable.nodpi_court_half_bds_8;
    public static final int nodpi_court_v2 = R.drawable.nodpi_court_v2;
    public static final int nodpi_player_placeholder = R.drawable.nodpi_player_placeholder;
    public static final int nodpi_team_placeholder = R.drawable.nodpi_team_placeholder;
    public static final int screen = R.drawable.screen;
    public static final int selector_free_throw = R.drawable.selector_free_throw;
    public static final int selector_shoot_made = R.drawable.selector_shoot_made;
    public static final int selector_shoot_missed = R.drawable.selector_shoot_missed;
    public static final int selector_three_points = R.drawable.selector_three_points;
    public static final int selector_two_points = R.drawable.selector_two_points;
    public static final int shape_circle_scoreboard_period_ot_off = R.drawable.shape_circle_scoreboard_period_ot_off;
    public static final int shape_circle_scoreboard_period_ot_on = R.drawable.shape_circle_scoreboard_period_ot_on;
}
