package app.bootstrap;

import app.scouting.R;

/**
 * Brand colour resource ids.
 * Each value is the aapt-generated R constant of the same name.
 */
public final class BrandColorRes {

    public static final int brand_palette_color_icons = R.color.brand_palette_color_icons;
    public static final int brand_palette_color_primary_text = R.color.brand_palette_color_primary_text;
    public static final int colorAccent = R.color.colorAccent;
}
