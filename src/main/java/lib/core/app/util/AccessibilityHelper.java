package lib.core.app.util;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.fragment.app.FragmentActivity;

/**
 * Accessibility checks and announcements for a screen.
 */
public final class AccessibilityHelper {

    private AccessibilityHelper() {
    }

    /**
     * True when an accessibility service (such as a screen reader) is on; false for a null
     * activity.
     */
    public static boolean isAccessibilityEnabled(FragmentActivity activity) {
        if (activity == null) {
            return false;
        }
        AccessibilityManager manager = (AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled();
    }

    /**
     * Has the accessibility services speak the text, through the activity's window.
     */
    public static void announceForAccessibility(FragmentActivity activity, CharSequence text) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        decorView.announceForAccessibility(text);
    }
}
