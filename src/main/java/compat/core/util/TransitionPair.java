package compat.core.util;

import android.view.View;

import androidx.core.util.Pair;

/**
 * A shared element of an activity transition: the view and its transition name.
 */
public class TransitionPair extends Pair<View, String> {

    public TransitionPair(View view, String transitionName) {
        super(view, transitionName);
    }

    public static TransitionPair create(View view, String transitionName) {
        return new TransitionPair(view, transitionName);
    }
}
