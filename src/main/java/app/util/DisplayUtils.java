/*
 * Screen helpers: one converts density-independent pixels to pixels, the other puts a window into
 * immersive full-screen mode.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

public class DisplayUtils {
    //logging
    private static final String TAG = Logger.getTag(DisplayUtils.class);

    public static float dpToPx(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        // Scales by densityDpi against the 160 dpi baseline, so 16 dp on a 480 dpi screen gives 48
        // px.
        return dp * (metrics.densityDpi / 160f);
    }

    @SuppressWarnings("deprecation")
    public static void hideSystemUi(Window window) {
        // A null window is ignored rather than throwing.
        if (window == null) {
            return;
        }
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }
}
