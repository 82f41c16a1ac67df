/*
 * Gathers the styleable arrays and their index constants used by custom views, each copying the
 * R.styleable field of the same name. An int[] array is passed to obtainStyledAttributes, and the
 * int constants sharing its prefix are positions in the TypedArray it returns, so an index is
 * valid only with its own array; the TypedArray should be recycled once read.
 */
package app.bootstrap;

import app.scouting.R;

/**
 * Styleable attribute arrays and the indices into them, for obtainStyledAttributes.
 * Each value is the aapt-generated R constant of the same name.
 */
public final class StyleableRes {

    /**
     * The _android_text index points at the framework attribute android:text within this
     * styleable, so a layout sets it as android:text rather than under the app namespace.
     */
    public static final int[] HomeAwayAverageStatsLayout = R.styleable.HomeAwayAverageStatsLayout;
    public static final int HomeAwayAverageStatsLayout_android_text = R.styleable.HomeAwayAverageStatsLayout_android_text;
    public static final int[] HomeAwayShootStatsLayout = R.styleable.HomeAwayShootStatsLayout;
    public static final int HomeAwayShootStatsLayout_android_text = R.styleable.HomeAwayShootStatsLayout_android_text;
    public static final int[] MatchItemView = R.styleable.MatchItemView;
    public static final int MatchItemView_infoTextColor = R.styleable.MatchItemView_infoTextColor;
    public static final int MatchItemView_teamTextColor = R.styleable.MatchItemView_teamTextColor;
    public static final int[] PlayerItemRtlView = R.styleable.PlayerItemRtlView;
    public static final int PlayerItemRtlView_layoutDirection = R.styleable.PlayerItemRtlView_layoutDirection;
    public static final int PlayerItemRtlView_leftImageSrc = R.styleable.PlayerItemRtlView_leftImageSrc;
    public static final int PlayerItemRtlView_titleText = R.styleable.PlayerItemRtlView_titleText;
    public static final int PlayerItemRtlView_valueText = R.styleable.PlayerItemRtlView_valueText;
    public static final int[] PlayerItemView = R.styleable.PlayerItemView;
    public static final int PlayerItemView_layoutStyle = R.styleable.PlayerItemView_layoutStyle;
    public static final int[] TeamItemView = R.styleable.TeamItemView;
    public static final int TeamItemView_layoutStyle = R.styleable.TeamItemView_layoutStyle;
    public static final int TeamItemView_leftImageSrc = R.styleable.TeamItemView_leftImageSrc;
    public static final int TeamItemView_titleText = R.styleable.TeamItemView_titleText;
}
