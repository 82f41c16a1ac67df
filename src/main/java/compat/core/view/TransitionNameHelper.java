package compat.core.view;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Reads and sets the transition name of a view for shared element transitions.
 */
public final class TransitionNameHelper {

    private TransitionNameHelper() {
    }

    public static String getTransitionName(View view) {
        return ViewCompat.getTransitionName(view);
    }

    public static void setTransitionName(View view, String transitionName) {
        ViewCompat.setTransitionName(view, transitionName);
    }
}
