package app.util;

import android.app.Activity;
import android.content.Context;

/**
 * Helpers about the device the app runs on.
 */
public class DeviceUtils {

    /**
     * Smallest screen width, in dp, from which a device counts as a tablet.
     */
    private static final int TABLET_MIN_SMALLEST_WIDTH_DP = 600;

    private DeviceUtils() {
        // do nothing
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_MIN_SMALLEST_WIDTH_DP;
    }

    /**
     * Asks for the activity's screen orientation.
     *
     * @param orientation one of the ActivityInfo.SCREEN_ORIENTATION_* values
     */
    public static void setScreenOrientation(Activity activity, int orientation) {
        activity.setRequestedOrientation(orientation);
    }
}
