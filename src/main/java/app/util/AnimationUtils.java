/*
 * Supplies shared easing interpolators and the platform's short animation time. Lollipop and later
 * use cubic path curves, and older versions fall back to the classic decelerate and accelerate
 * interpolators.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public class AnimationUtils {

    /**
     * Evaluated once when the class loads, so both interpolators are picked once per process.
     */
    private static final boolean HAS_LOLLIPOP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    /**
     * Control points (0,0) and (0.2,1) make the motion start fast and ease out.
     */
    public static final Interpolator DECELERATE_INTERPOLATOR =
        HAS_LOLLIPOP ? new PathInterpolator(0.0f, 0.0f, 0.2f, 1.0f) : new DecelerateInterpolator();

    /**
     * Control points (0.4,0) and (1,1) make the motion start slowly and speed up.
     */
    public static final Interpolator ACCELERATE_INTERPOLATOR =
        HAS_LOLLIPOP ? new PathInterpolator(0.4f, 0.0f, 1.0f, 1.0f) : new AccelerateInterpolator();

    public static int getShortAnimTime(Context context) {
        // 200 ms is used when no context is given to read the system value.
        int time = 200;
        if (context != null) {
            time = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
        }
        return time;
    }

}
