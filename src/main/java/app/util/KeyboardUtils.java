package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import app.bootstrap.IdRes;

import com.dradetor.widget.LoadingBouncyBasketballLayout;

/**
 * Helpers for the soft keyboard and for showing views of a screen.
 */
public class KeyboardUtils {

    private KeyboardUtils() {
        // do nothing
    }

    /**
     * Hides the soft keyboard from the activity's window.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        final InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The drawable a theme attribute (such as selectableItemBackground) points at in the context's
     * theme, or null when it points at none.
     */
    public static Drawable getAttrDrawable(Context context, int attr) {
        final TypedArray attributes = context.obtainStyledAttributes(new int[]{attr});
        try {
            return attributes.getDrawable(0);
        } finally {
            attributes.recycle();
        }
    }

    /**
     * Shows or hides the loading layout (id loading_layout) of a screen's root view, which blocks
     * the screen while it shows. A root without one gets one added on top of its content when
     * loading starts.
     */
    public static void setLoading(View rootView, boolean loading) {
        View loadingView = rootView.findViewById(IdRes.loading_layout);
        if (loadingView == null) {
            if (!loading || !(rootView instanceof ViewGroup)) {
                return;
            }
            loadingView = new LoadingBouncyBasketballLayout(rootView.getContext());
            loadingView.setId(IdRes.loading_layout);
            ((ViewGroup) rootView).addView(loadingView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the view, or hides it without keeping its space.
     */
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
