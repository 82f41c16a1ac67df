/*
 * Gives fragments helpers for view binding, accessibility announcements and state restore, and
 * forwards dialogs, snackbars and toasts to the host activity when it is an AppBaseActivity. Each
 * UI helper first checks that the fragment is attached; when it is not, it returns null or does
 * nothing, logging a warning only when logging is enabled. State saved by the activity for this
 * fragment is applied once, on the first onViewStateRestored call.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Constructor;

import app.base.AppBaseActivity;
import app.core.LogConfig;
import app.dialog.CustomDialogFragment;
import app.dialog.SimpleDialogFragment;
import lib.core.app.util.AccessibilityHelper;
import app.core.view.binding.ViewBinding;

/**
 * Base fragment whose dialog, snackbar and toast helpers delegate to the hosting activity.
 *
 * @see BaseFragment
 */
public abstract class BaseFragment2 extends BaseFragment {

    private static final String LOG_TAG = "MyBaseFragment";
    /**
     * Read once when the class loads, so changing the log setting later has no effect on this
     * class.
     */
    private static final boolean LOG = LogConfig.isEnabled();

    /**
     * Set on the first view-state restore so the activity's saved bundle is applied at most once
     * per fragment instance.
     */
    private boolean mActivityInstanceStateRestored = false;
    protected ViewBinding mViewBinding;

    private void restoreInstanceStateFromActivity() {
        if (isFragmentAttached()) {
            // Feeding the bundle back through onViewStateRestored does not recurse, because the
            // flag is already set before this call.
            final Bundle bundle = getBaseActivity().getInstanceStateForFragment(this);
            if (bundle != null) {
                onViewStateRestored(bundle);
            }
        }
    }

    public AppBaseActivity getBaseActivity() {
        // Returns null when the host is missing or is a different activity type.
        return getActivity() instanceof AppBaseActivity ? (AppBaseActivity) getActivity() : null;
    }

    protected <T extends ViewBinding> void initViewBinding(final View view,
            final Class<T> classTarget) {
        if (view == null || classTarget == null) {
            return;
        }

        try {
            // The binding class needs a public constructor taking a single View; otherwise the
            // failure is caught, optionally logged, and mViewBinding keeps its earlier value.
            Constructor<T> constructor = classTarget.getConstructor(View.class);
            mViewBinding = classTarget.cast(constructor.newInstance(view));
        } catch (Exception e) {
            if (LOG) {
                Log.e(LOG_TAG, "Error during execute initViewBinding method.", e);
            }
        }
    }

    public boolean isFragmentAttached() {
        return getActivity() != null && isAdded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mViewBinding != null) {
            // Clearing after unbind keeps a repeated onDestroy from unbinding the same binding
            // twice.
            mViewBinding.unbind();
            mViewBinding = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The announcement is made on every resume, but only if accessibility is on and the text
        // is non-empty.
        if (AccessibilityHelper.isAccessibilityEnabled(getBaseActivity())) {
            CharSequence text = getAccessibilityText();
            if (!TextUtils.isEmpty(text)) {
                AccessibilityHelper.announceForAccessibility(getBaseActivity(), text);
            }
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (!mActivityInstanceStateRestored) {
            mActivityInstanceStateRestored = true;

            restoreInstanceStateFromActivity();
        }
    }

    public CustomDialogFragment showCustomDialog(String title, View contentView, String negative,
            String positive, boolean cancelable, boolean closable,
            CustomDialogFragment.CustomDialogListener listener) {
        if (isFragmentAttached()) {
            // The activity's returned dialog is passed back to the caller; a detached fragment
            // gets null.
            return getBaseActivity().showCustomDialog(title, contentView, negative, positive,
                    cancelable, closable, listener);
        } else {
            if (LOG) {
                Log.w(LOG_TAG, "Fragment not attached. Unable to show dialog");
            }
        }
        return null;
    }

    public SimpleDialogFragment showDialog(int titleId, int messageId, int positiveId,
            SimpleDialogFragment.SimpleDialogListener listener) {
        if (isFragmentAttached()) {
            return getBaseActivity().showDialog(titleId, messageId, positiveId, listener);
        } else {
            if (LOG) {
                Log.w(LOG_TAG, "Fragment not attached. Unable to show dialog");
            }
        }
        return null;
    }

    public void showSnackBar(int messageId) {
        // Without an action text or listener the snackbar shows only the message.
        showSnackBar(getString(messageId), null, null);
    }

    public void showToast(int resourceId) {
        showToast(getString(resourceId));
    }

    public void showSnackBar(String message) {
        showSnackBar(message, null, null);
    }

    public void showToast(String message) {
        // Unlike the dialog and snackbar helpers, a detached fragment drops the toast without
        // logging.
        if (isFragmentAttached()) {
            getBaseActivity().showToast(message);
        }
    }

    public void showSnackBar(final int messageId, final String actionText,
            final View.OnClickListener onClickListener) {
        // The id is resolved with getString before forwarding to the String overload.
        showSnackBar(getString(messageId), actionText, onClickListener);
    }

    public void showSnackBar(final String message, final String actionText,
            final View.OnClickListener onClickListener) {
        if (isFragmentAttached()) {
            getBaseActivity().showSnackBar(message, actionText, onClickListener);
        } else {
            if (LOG) {
                Log.w(LOG_TAG, "Fragment not attached. Unable to show snackbar");
            }
        }
    }

    public SimpleDialogFragment showDialog(String title, String message, String positiveId,
            SimpleDialogFragment.SimpleDialogListener listener) {
        if (isFragmentAttached()) {
            // This overload passes no negative button and makes the dialog non-cancelable.
            return getBaseActivity().showDialog(title, message, positiveId, null, false, listener);
        } else {
            if (LOG) {
                Log.w(LOG_TAG, "Fragment not attached. Unable to show dialog");
            }
        }
        return null;
    }

    public SimpleDialogFragment showDialog(int titleId, int messageId, int positiveId,
            int negativeId, SimpleDialogFragment.SimpleDialogListener listener) {
        if (isFragmentAttached()) {
            // Same as the three-id variant but with a negative button id also forwarded.
            return getBaseActivity().showDialog(titleId, messageId, positiveId, negativeId,
                    listener);
        } else {
            if (LOG) {
                Log.w(LOG_TAG, "Fragment not attached. Unable to show dialog");
            }
        }
        return null;
    }

    public SimpleDialogFragment showDialog(String title, String message, String positiveId,
            String negativeId, SimpleDialogFragment.SimpleDialogListener listener) {
        if (isFragmentAttached()) {
            // With a negative button supplied, the dialog is made cancelable.
            return getBaseActivity().showDialog(title, message, positiveId, negativeId, true,
                    listener);
        } else {
            if (LOG) {
                Log.w(LOG_TAG, "Fragment not attached. Unable to show dialog");
            }
        }
        return null;
    }

    public SimpleDialogFragment showDialog(String title, String message, String positiveId,
            String negativeId, boolean cancelable,
            SimpleDialogFragment.SimpleDialogListener listener) {
        if (isFragmentAttached()) {
            // Both the negative label and cancelable flag are forwarded unchanged, so the two
            // shorter String overloads are fixed cases of this call.
            return getBaseActivity().showDialog(title, message, positiveId, negativeId, cancelable,
                    listener);
        } else {
            if (LOG) {
                Log.w(LOG_TAG, "Fragment not attached. Unable to show dialog");
            }
        }
        return null;
    }

}
