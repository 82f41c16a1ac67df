package app.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.core.view.binding.ViewBinding;
import app.config.ComponentConfig;
import app.core.ColorIds;
import app.core.LogConfig;
import app.core.StringIds;
import app.dialog.CustomDialogFragment;
import app.dialog.SimpleDialogFragment;
import app.ui.fragment.BaseFragment;

import com.google.android.material.R;
import com.google.android.material.snackbar.Snackbar;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.permission.PermissionEvent;
import com.pelvaren.core.events.tag.TagStub;

import java.lang.reflect.Constructor;

public abstract class AppBaseActivity extends CoreActivity {

    private static final String LOG_TAG = "MyBaseActivity";

    /**
     * Read once when this class loads, so later LogConfig.setMode calls do not change it.
     */
    private final static boolean LOG = LogConfig.isEnabled();

    /**
     * We use 2 distinct request codes for each action we want to have the permission for
     */
    public final static int REQUEST_CODE_PERMISSION_EXTERNAL_STORAGE = 1;
    /**
     * Equals 2. Both codes are constant switch labels in checkPermission, so they must differ.
     * onRequestPermissionsResult only reacts to these two.
     */
    public final static int REQUEST_CODE_PERMISSION_ACCESS_LOCATION = REQUEST_CODE_PERMISSION_EXTERNAL_STORAGE + 1;

    // Binding instance of the root view. It saves the id of view
    protected int mRootViewId;
    // Snackbar component utils to show warn/errors to user
    private Snackbar mSnackbar;

    /**
     * Holds the Bundle from the last onCreate. It is null on a fresh start, and then
     * getInstanceStateForFragment returns null.
     */
    public Bundle mInstanceState;
    protected ViewBinding mViewBinding;

    // --------------------------------------------------------------------------
    // Static methods
    // --------------------------------------------------------------------------
    public static void launch(FragmentActivity activity, Class clazz) {
        Intent intent = new Intent(activity, clazz);
        ContextCompat.startActivity(activity, intent, null);
    }

    // --------------------------------------------------------------------------
    // Public methods
    // -------------------------------------------------------------------------

    /**
     * Bind with the root view.
     */
    protected void bindRootView(int rootViewId) {
        // Not checked here. Before this runs the id is 0, which showSnackBar treats as unbound
        // while getRootView still looks it up.
        mRootViewId = rootViewId;
    }

    /**
     * Returns true only when the permission is already granted. False means either an unknown code
     * or that a request or rationale is under way. The outcome then arrives in
     * onRequestPermissionsResult and is posted as a PermissionEvent.
     */
    public boolean checkPermission(int requestCode) {
        String permission;
        String permissionDescription;
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION_EXTERNAL_STORAGE: {
                permission = Manifest.permission.READ_EXTERNAL_STORAGE;
                permissionDescription = getString(StringIds.system_permission_external_storage_rationale);
                break;
            }
            case REQUEST_CODE_PERMISSION_ACCESS_LOCATION: {
                permission = Manifest.permission.ACCESS_FINE_LOCATION;
                permissionDescription = getString(StringIds.system_permission_access_location_rationale);
                break;
            } default: {
                if (LOG) {
                    Log.d(LOG_TAG, "requesting a permission we don't know how to handle");
                }
                // Nothing is requested for an unknown code, so no result will follow.
                return false;
            }
        }
        // Check if we already have the permission granted, or we need to request it
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            // On the rationale path nothing is requested until the user taps the snackbar action.
            // Without a bound root view the snackbar is not shown, so no request is made at all.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                // a) Explain to the user why this permission is necessary for app to work
                // b) Request it again after a positive response from the user
                showSnackBar(permissionDescription, getString(StringIds.common_allow), view -> ActivityCompat.requestPermissions(AppBaseActivity.this, new String[]{permission}, requestCode));

            } else {
                // Request permission. It's possible this can be auto answered if device policy
                // sets the permission in a given state or the user denied the permission
                // previously and checked "Never ask again".
                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            }
        } else {
            // User already granted permission
            return true;
        }
        return false;
    }

    /**
     * Get saved state of the fragment when lifecycle has to be restored.
     * Otherwise return null.
     */
    public Bundle getInstanceStateForFragment(BaseFragment fragment) {
        // The key must match the one built in onSaveInstanceState. For MainActivity holding
        // HomeFragment it is "MainActivity$HomeFragment_State".
        if (fragment != null && mInstanceState != null) {
            String key = this.getClass().getSimpleName() + "$" + fragment.getClass().getSimpleName() + "_State";
            return mInstanceState.getBundle(key);
        }
        return null;
    }

    /**
     * Get root view of this Activity
     */
    public View getRootView() {
        // A negative id means no root view.
        return (mRootViewId >= 0) ? findViewById(mRootViewId) : null;
    }

    /**
     * Get id of root view of this Activity
     */
    public int getRootViewId() {
        return mRootViewId;
    }

    /**
     * Init the Toolbar components.
     * <p>
     * By default we call it showing the Activity title in toolbar.
     */
    protected Toolbar initToolbar(int toolbarId) {
        return initToolbar(toolbarId, null);
    }

    /**
     * Init binding class
     *
     * @param viewId Id of the view
     * @param clazz  Class name of binding class
     * @param <T>    Type of the binding class
     */
    protected <T extends ViewBinding> void initViewBinding(int viewId, Class<T> clazz) {
        // This does nothing for a negative id or a null class. The binding class needs a public
        // constructor taking a View. If it is missing, or any exception comes from it,
        // mViewBinding keeps its old value and the error is logged only when LOG is set. A missing
        // view passes null to that constructor.
        if (viewId >= 0 && clazz != null) {
            try {
                Constructor<T> constructor = clazz.getConstructor(View.class);
                mViewBinding = clazz.cast(constructor.newInstance(findViewById(viewId)));
            } catch (Exception e) {
                if (LOG) {
                    Log.e(LOG_TAG, "Error during execute initViewBinding method.", e);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Save the instance state before calling super
        mInstanceState = savedInstanceState;
        // mInstanceState must be set before super.onCreate, so fragments restored during it can
        // already call getInstanceStateForFragment.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The binding is released after the framework teardown and cleared, so nothing keeps using
        // it afterwards.
        super.onDestroy();
        if (mViewBinding != null) {
            mViewBinding.unbind();
            mViewBinding = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // make sure that permission is granted for requested operation
        if (requestCode == REQUEST_CODE_PERMISSION_EXTERNAL_STORAGE || requestCode == REQUEST_CODE_PERMISSION_ACCESS_LOCATION) {
            // check only the first result
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            // An empty grantResults array, as from an interrupted request, counts as denied.
            EventBus.post(new PermissionEvent(granted, requestCode));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Save current state of the fragment in a separate Bundle
        BaseFragment mainFragment = ComponentConfig.getInstance().findFragment(this);
        // When no fragment is found nothing is stored, and getInstanceStateForFragment later
        // returns null.
        if (mainFragment != null) {
            // This must build the same key as getInstanceStateForFragment, or restored fragments
            // get null. Only simple class names are used, so same-named classes from different
            // packages share a key.
            String key = this.getClass().getSimpleName() + "$" + mainFragment.getClass().getSimpleName() + "_State";
            // Save in a new Bundle
            Bundle fragmentBundle = new Bundle();
            // The fragment writes into its own Bundle, kept apart from the activity's entries
            // under that key.
            mainFragment.onSaveInstanceState(fragmentBundle);
            // Store the fragment bundle in the main bundle
            outState.putBundle(key, fragmentBundle);
        }
        super.onSaveInstanceState(outState);
    }

    public CustomDialogFragment showCustomDialog(String title, View customView, String positiveText, String negativeText, boolean autoDismiss, boolean transparentBackground, CustomDialogFragment.CustomDialogListener listener) {
        CustomDialogFragment.CustomDialogBuilder builder = new CustomDialogFragment.CustomDialogBuilder(this);
        builder.setTitle(title);
        builder.setView(customView);
        builder.setPositiveButton(positiveText);
        builder.setNegativeButton(negativeText);
        builder.setShowNegativeButton(autoDismiss);
        builder.setTransparentBackground(transparentBackground);
        // Register listener
        builder.setListener(listener);

        CustomDialogFragment dialog = builder.create();
        return dialog;
    }

    /**
     * Present a SimpleDialogFragment with title and message.
     */
    public SimpleDialogFragment showDialog(int title, int message, int positiveBtn, SimpleDialogFragment.SimpleDialogListener listener) {
        // Ids are resolved with getString. This form passes no negative text and hides the
        // negative button.
        return showDialog(getString(title), getString(message), getString(positiveBtn), null, false, listener);
    }

    /**
     * Present a SimpleDialogFragment to show generic error.
     * <p>
     * This method is useful to show general purpose error to user.
     *
     * @return the reference of the showed dialog.
     */
    public SimpleDialogFragment showErrorDialog() {
        return showErrorDialog(null);
    }

    /**
     * Show a SnackBar displaying a message to user.
     */
    public void showSnackBar(int message) {
        showSnackBar(getString(message), null, null);
    }

    /**
     * Init the Toolbar components with a custom title.
     *
     * @param toolbarId
     * @param title     It can be null and it means we want use default Activity title.
     */
    protected Toolbar initToolbar(int toolbarId, String title) {
        // A missing toolbar id yields null, which throws NullPointerException when the first
        // toolbar is installed.
        Toolbar aToolbar = (Toolbar) findViewById(toolbarId);
        // Make sure we don't set it more than once per Activity
        if (getSupportActionBar() == null) {
            setSupportActionBar(aToolbar);
            // Only the first toolbar installed gets the back-navigation listener. Later calls
            // return their toolbar without it.
            aToolbar.setNavigationOnClickListener(view -> onBackPressed());
        }
        // A non-null title is set on every call, even when this toolbar was not installed.
        if (title != null) {
            setTitle(title);
        }

        return aToolbar;
    }

    /**
     * Present a SimpleDialogFragment with title, message and positive btn.
     */
    public SimpleDialogFragment showDialog(String title, String message, String positiveBtn, SimpleDialogFragment.SimpleDialogListener listener) {
        return showDialog(title, message, positiveBtn, null, false, listener);
    }

    /**
     * Present a SimpleDialogFragment to show generic error.
     * <p>
     * This method is useful to show general purpose error to user.
     *
     * @return the reference of the showed dialog.
     */
    public SimpleDialogFragment showErrorDialog(String message) {
        return showErrorDialog(message, null);
    }

    /**
     * Show a SnackBar displaying a message to user.
     */
    public void showSnackBar(String message) {
        showSnackBar(message, null, null);
    }

    /**
     * Present a SimpleDialogFragment with title, message, positive and negative btns.
     */
    public SimpleDialogFragment showDialog(int title, int message, int positiveBtn, int negativeBtn, SimpleDialogFragment.SimpleDialogListener listener) {
        // This form shows the negative button. All four ids must name string resources, or
        // getString throws.
        return showDialog(getString(title), getString(message), getString(positiveBtn), getString(negativeBtn), true, listener);
    }

    /**
     * Present a SimpleDialogFragment to show error.
     * <p>
     * This method is useful to show error to user with possibility to execute different
     * actions if its positive button is clicked.
     *
     * @return the reference of the showed dialog.
     */
    public SimpleDialogFragment showErrorDialog(String message, SimpleDialogFragment.SimpleDialogListener listener) {
        return showErrorDialog(message, listener, null);
    }

    /**
     * Show a SnackBar displaying a message to user.
     */
    public void showSnackBar(int message, String action, View.OnClickListener listener) {
        showSnackBar(getString(message), action, listener);
    }

    /**
     * Present a SimpleDialogFragment with title, message, positive and negative btns.
     */
    public SimpleDialogFragment showDialog(String title, String message, String positiveBtn, String negativeBtn, SimpleDialogFragment.SimpleDialogListener listener) {
        return showDialog(title, message, positiveBtn, negativeBtn, true, listener);
    }

    /**
     * Present a SimpleDialogFragment to show error.
     * <p>
     * This method is useful to show error to user with possibility to execute different
     * actions if its positive button is clicked.
     *
     * @return the reference of the showed dialog.
     */
    public SimpleDialogFragment showErrorDialog(String message, SimpleDialogFragment.SimpleDialogListener listener, TagStub tag) {
        String title = getString(StringIds.common_warning);
        // A null or empty message is replaced by the generic error text.
        if (TextUtils.isEmpty(message)) {
            message = getString(StringIds.common_error);
        }
        String positiveBtn = getString(StringIds.common_ok);
        if (tag != null) {
            tag.describe();
        }
        // Goes through the four-argument showDialog, so the error dialog never shows a negative
        // button.
        return showDialog(title, message, positiveBtn, listener);
    }

    /**
     * Show a SnackBar inside AppBaseActivity's root view.
     *
     * @param message The message to show
     * @param action  The action to show. Optional. Can be null
     * @param listener The OnClickListener to execute when pressed the action. Optional.
     */
    public void showSnackBar(String message, String action, View.OnClickListener listener) {
        // Needs a positive root id that resolves to a view. Otherwise the message is dropped, and
        // it is logged only when LOG is set.
        if (mRootViewId > 0 && findViewById(mRootViewId) != null) {
            // Any earlier snackbar from this method is dismissed first, so only one is on screen.
            if (mSnackbar != null) {
                mSnackbar.dismiss();
                mSnackbar = null;
            }
            mSnackbar = Snackbar.make(findViewById(mRootViewId), message, Snackbar.LENGTH_LONG);
            // The action is added only when its text is non-empty and a listener is given. Colours
            // are applied either way.
            if (!TextUtils.isEmpty(action) && listener != null) {
                mSnackbar.setAction(action, listener);
            }
            mSnackbar.setActionTextColor(ContextCompat.getColor(this, ColorIds.snackbar_action_text_color));
            // Looked up by the Material library's own R id for the message view in the snackbar
            // layout. A null here would fail on setTextColor.
            TextView textView = (TextView) mSnackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(ContextCompat.getColor(this, ColorIds.snackbar_message_text_color));
            mSnackbar.getView().setBackgroundColor(ContextCompat.getColor(this, ColorIds.snackbar_background_color));
            mSnackbar.show();
        } else {
            if (LOG) {
                Log.w(LOG_TAG, "No root view found for this Activity. Impossible to init snackbar.");
            }
        }
    }

    /**
     * Present a SimpleDialogFragment with all possible parameters.
     */
    public SimpleDialogFragment showDialog(String title, String message, String positiveBtn, String negativeBtn, boolean showNegativeButton, SimpleDialogFragment.SimpleDialogListener listener) {
        SimpleDialogFragment.SimpleDialogBuilder builder = new SimpleDialogFragment.SimpleDialogBuilder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveBtn);
        builder.setNegativeButton(negativeBtn);
        builder.setShowNegativeButton(showNegativeButton);
        // Register listener
        builder.setListener(listener);

        SimpleDialogFragment dialog = builder.create();
        return dialog;
    }
}
