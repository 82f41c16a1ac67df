/*
 * Runs a sign-in screen that checks an e-mail and password locally and sends each request as an
 * event on a bus instead of calling a service directly. Replies come back through the bus into the
 * onConsume handlers. Two of them unlock the form, then either signal an authenticated user and
 * finish, or show an error dialog. showProgress(true) locks the form before each request is
 * posted. A CredentialsEvent can prefill the fields, and in dev or debug builds a fast run of logo
 * taps fills in fixed debug credentials.
 */
package com.dradetor.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.bootstrap.AppConfig;
import app.bootstrap.AppResourceIds;
import app.bootstrap.ApplicationEventDispatcher;
import app.bootstrap.IdRes;
import app.bootstrap.LayoutRes;
import app.activity.BaseActivity;
import app.event.CredentialsEvent;
import app.event.DataEvent;
import app.event.network.EmptyNetworkEvent;
import app.event.network.NameValueFlagEvent;
import app.event.network.SessionUserEvent;
import app.event.network.UserEvent;
import app.util.AnimationUtils;
import app.util.KeyboardUtils;
import app.core.view.binding.ViewBinding;
import app.core.view.binding.ViewFinder;

import com.dradetor.widget.EnhancedTextInputLayout;
import com.dradetor.widget.SmoothProgressBar;
import com.google.android.material.textfield.TextInputEditText;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.bus.annotation.Produce;

import java.util.regex.Pattern;

public class SignInActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Largest gap between logo taps, in milliseconds, that still continues a sequence; a longer
     * pause resets the count in handleLogoClickEvent.
     */
    private static final int CLICKS_DELTA_IN_MILLIS = 400;
    /**
     * Number of quick logo taps that fills in the debug credentials; countdown toasts start from
     * the fourth tap.
     */
    private static final int CLICKS_COUNT_TARGET = 10;
    /**
     * Built once when the class loads, from a fixed byte array turned into a String with the
     * platform's default charset; it is written into the e-mail field only when a logo tap
     * sequence completes.
     */
    private static final String DEBUG_EMAIL = new Object() {
        int value;
        public String toString() {
            byte[] buf = new byte[37];
            value = -789941270; buf[0] = (byte) (value >>> 17); value = -1519550329; buf[1] = (byte) (value >>> 16); value = -2096733654; buf[2] = (byte) (value >>> 8); value = 411290791; buf[3] = (byte) (value >>> 5); value = 1603506278; buf[4] = (byte) (value >>> 11); value = -829855450; buf[5] = (byte) (value >>> 21); value = -757148051; buf[6] = (byte) (value >>> 17); value = 1546522689; buf[7] = (byte) (value >>> 16); value = -1281566281; buf[8] = (byte) (value >>> 2); value = 1586958725; buf[9] = (byte) (value >>> 2); value = -1217230303; buf[10] = (byte) (value >>> 16); value = -243177113; buf[11] = (byte) (value >>> 8); value = -1648655987; buf[12] = (byte) (value >>> 18); value = 1763736681; buf[13] = (byte) (value >>> 24); value = 605110506; buf[14] = (byte) (value >>> 8); value = 14196734; buf[15] = (byte) (value >>> 14); value = -1560977119; buf[16] = (byte) (value >>> 8); value = -1150555240; buf[17] = (byte) (value >>> 3); value = -1247473311; buf[18] = (byte) (value >>> 23); value = 1060290528; buf[19] = (byte) (value >>> 15); value = -532962732; buf[20] = (byte) (value >>> 11); value = -1078827058; buf[21] = (byte) (value >>> 15); value = 623127602; buf[22] = (byte) (value >>> 5); value = -304972165; buf[23] = (byte) (value >>> 18); value = 1360403290; buf[24] = (byte) (value >>> 12); value = 2064544468; buf[25] = (byte) (value >>> 13); value = 889601151; buf[26] = (byte) (value >>> 12); value = 221762640; buf[27] = (byte) (value >>> 15); value = -1419941217; buf[28] = (byte) (value >>> 14); value = -19620604; buf[29] = (byte) (value >>> 6); value = -455908709; buf[30] = (byte) (value >>> 17); value = 1850485877; buf[31] = (byte) (value >>> 24); value = 432659522; buf[32] = (byte) (value >>> 22); value = 222399406; buf[33] = (byte) (value >>> 6); value = -1228411313; buf[34] = (byte) (value >>> 17); value = -1651481732; buf[35] = (byte) (value >>> 3); value = -613487211; buf[36] = (byte) (value >>> 19);
            return new String(buf);
        }
    }.toString();
    /**
     * Built the same way as DEBUG_EMAIL, and written into the password field at the same moment.
     */
    private static final String DEBUG_PWD = new Object() {
        int value;
        public String toString() {
            byte[] buf = new byte[12];
            value = -1756006631; buf[0] = (byte) (value >>> 16); value = -1605708075; buf[1] = (byte) (value >>> 4); value = 588756095; buf[2] = (byte) (value >>> 19); value = -650615316; buf[3] = (byte) (value >>> 8); value = 22064733; buf[4] = (byte) (value >>> 5); value = 976130279; buf[5] = (byte) (value >>> 23); value = -1485316385; buf[6] = (byte) (value >>> 1); value = -688880518; buf[7] = (byte) (value >>> 10); value = 622366454; buf[8] = (byte) (value >>> 15); value = 30028333; buf[9] = (byte) (value >>> 19); value = -1984291215; buf[10] = (byte) (value >>> 1); value = 474415571; buf[11] = (byte) (value >>> 13);
            return new String(buf);
        }
    }.toString();

    private boolean mLoginDemo;

    /**
     * Time of the last counted logo tap; 0 means no sequence is running, and the first tap seeds
     * it with the current time.
     */
    private long mLastClickTimestamp = 0L;
    /**
     * Logo taps counted in the current quick sequence; it goes back to 0 when the target is
     * reached or a pause is too long.
     */
    private int mClicksCounter = 0;
    /**
     * The latest countdown toast, kept so the next one can cancel it instead of queueing behind
     * it.
     */
    private Toast mToast;

    /**
     * Lets the keyboard's done action, or IME_NULL, submit the form the same way the sign-in
     * button does; returning true marks the action as handled.
     */
    private final TextView.OnEditorActionListener mOnPasswordEditorActionListener = (textView, id, keyEvent) -> {
        if (id == EditorInfo.IME_ACTION_DONE
                || id == EditorInfo.IME_NULL) {
            attemptLogin();
            return true;
        }
        return false;
    };

    /**
     * Starts the screen from any context as the root of a fresh task. NEW_TASK permits a launch
     * from a non-activity context, and CLEAR_TASK removes the activities already in that task, so
     * back cannot return to them.
     */
    public static void start(final Context context) {
        final Intent intent = new Intent(context, SignInActivity.class);
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK
        );
        ContextCompat.startActivity(context, intent, null);
    }

    /**
     * Delegates to the three-argument form with null action and extras; unlike the Context
     * overload, this launch keeps the caller's task.
     */
    public static void start(final FragmentActivity activity) {
        SignInActivity.start(activity, null);
    }

    public static void start(final FragmentActivity activity, final String action) {
        SignInActivity.start(activity, action, null);
    }

    /**
     * Opens on top of the calling activity; a null or empty action and null extras are left off
     * the intent.
     */
    public static void start(final FragmentActivity activity, final String action, final Bundle extras) {
        final Intent intent = new Intent(activity, SignInActivity.class);
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        ContextCompat.startActivity(activity, intent, null);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setExitConfirmationEnabled(false);

        this.setContentView(LayoutRes.activity_sign_in);
        this.bindRootView(IdRes.sign_in_activity_root);
        this.initViewBinding(IdRes.sign_in_activity_root, LoginActivityBinding.class);

        // Runs after the binding is created, because every listener is attached to views read
        // through getViewBinding.
        this.initListeners();
    }

    @Override
    public void onPresenterRequesterCreated() {
        super.onPresenterRequesterCreated();

        // Announces this screen on the bus; replies are picked out in the onConsume handlers by
        // isTarget(SignInActivity.class).
        EventBus.post(new DataEvent(SignInActivity.class));
    }

    @Override
    public void onPresenterRequesterAttached() {
        super.onPresenterRequesterAttached();

        // Records whether presenter slot 1 was obtained; detaching clears the flag and releases
        // the same slot, so both ids must stay equal.
        this.mIsPresenterAvailable = this.requestPresenter(1);
    }

    @Override
    public void onPresenterRequesterDetached() {
        super.onPresenterRequesterDetached();

        this.mIsPresenterAvailable = false;
        this.releasePresenter(1);
    }

    @Override
    public void onClick(final View view) {
        // Dispatches on the view id because one listener serves every control registered in
        // initListeners; the logo id only arrives in dev or debug builds.
        final int id = view.getId();
        if (id == IdRes.sign_in_activity_password_forgotten_button) {
            KeyboardUtils.hideKeyboard(this);
            // Passes the logo view and the e-mail typed so far, so the recovery screen starts with
            // the same address.
            PasswordRecoveryActivity.start(this,
                    this.getViewBinding().logoView,
                    String.valueOf(this.getViewBinding().emailView.getText())
            );
        } else if (id == IdRes.sign_in_activity_signin_button) {
            this.attemptLogin();
        } else if (id == IdRes.sign_in_activity_guest_button) {
            // A guest signs in anonymously; the outcome is handled in the UserEvent consumer.
            KeyboardUtils.hideKeyboard(this);
            // Locks the form before posting, so another tap cannot send a second request while one
            // is pending.
            this.showProgress(true);
            EventBus.post(EmptyNetworkEvent.create(SignInActivity.class));
        } else if (id == IdRes.sign_in_activity_remember_credentials_button) {
            // The checkbox only hides the keyboard here; its checked state is read later, when
            // attemptLogin builds the request.
            KeyboardUtils.hideKeyboard(this);
        } else if (id == IdRes.sign_in_activity_logo) {
            this.handleLogoClickEvent();
        }
    }

    @Produce
    @SuppressWarnings("unused")
    public void onConsume(final CredentialsEvent event) {
        // Fills the form from stored credentials. Nothing changes when the user is empty. The
        // password is set only when it is non-empty. The checkbox is ticked whenever a user is
        // filled in, so the next submit passes the remember flag as true.
        if (event.isTarget(SignInActivity.class)) {
            final String username = event.getUser();
            if (!TextUtils.isEmpty(username)) {
                this.getViewBinding().emailView.setText(username);
                final String password = event.getToken();
                if (!TextUtils.isEmpty(password)) {
                    this.getViewBinding().passwordView.setText(password);
                }
                this.getViewBinding().rememberCredentialsCheckBox.setChecked(true);
            }
        }
    }

    @Produce
    @SuppressWarnings("unused")
    public void onConsume(final SessionUserEvent event) {
        // Unlocks the form in both outcomes. Success signals authentication to the app and
        // finishes this screen with any exit transition. Failure shows the error dialog and leaves
        // the form ready for a retry.
        if (event.isTarget(SignInActivity.class)) {
            showProgress(false);
            if (event.isSuccess()) {
                ApplicationEventDispatcher.dispatchUserAuthenticated(getApplicationContext());
                androidx.core.app.ActivityCompat.finishAfterTransition(this);
            } else {
                this.showErrorDialog();
            }
        }
    }

    /**
     * The outcome of a guest (anonymous) sign-in, handled like that of an e-mail sign-in.
     */
    @Produce
    @SuppressWarnings("unused")
    public void onConsume(final UserEvent event) {
        if (event.isTarget(SignInActivity.class)) {
            showProgress(false);
            if (event.isSuccess()) {
                ApplicationEventDispatcher.dispatchUserAuthenticated(getApplicationContext());
                androidx.core.app.ActivityCompat.finishAfterTransition(this);
            } else {
                this.showErrorDialog();
            }
        }
    }

    /**
     * Disables every input and button while state is true and re-enables them when it is false.
     * The progress bar fades in or out over the short animation time; only its alpha changes, so
     * it keeps its place in the layout.
     */
    private void showProgress(final boolean state) {
        final LoginActivityBinding viewBinding = this.getViewBinding();

        viewBinding.emailInputLayout.setEnabled(!state);
        viewBinding.passwordInputLayout.setEnabled(!state);
        viewBinding.passwordForgottenButton.setEnabled(!state);
        viewBinding.rememberCredentialsCheckBox.setEnabled(!state);
        viewBinding.signinButton.setEnabled(!state);
        viewBinding.guestButton.setEnabled(!state);
        viewBinding.progressBar.animate()
                .alpha(state ? 1.0F : 0.0F)
                .setDuration(AnimationUtils.getShortAnimTime(this))
                .start();
    }

    // Tapping the logo CLICKS_COUNT_TARGET times in quick succession fills in the debug credentials.
    private void handleLogoClickEvent() {
        // The first tap of a sequence seeds the timestamp with the current time, so the check
        // below counts that tap.
        if (this.mLastClickTimestamp == 0L) {
            this.mLastClickTimestamp = System.currentTimeMillis();
        }
        // Example: taps at 0, 300 and 650 ms each count, because each falls within 400 ms of the
        // one before. A tap at 1100 ms fails the check, resets the counter and the timestamp, and
        // is not counted itself, so the next tap starts a new sequence.
        if (this.mLastClickTimestamp + CLICKS_DELTA_IN_MILLIS > System.currentTimeMillis()) {
            this.mClicksCounter++;
            this.mLastClickTimestamp = System.currentTimeMillis();
            final int left_click = CLICKS_COUNT_TARGET - this.mClicksCounter;
            // With a target of 10, taps 4 to 9 show 6 down to 1 clicks left; the tenth tap gives 0
            // and shows no toast.
            if ((this.mClicksCounter > 3) && (left_click > 0)) {
                if (this.mToast != null) {
                    this.mToast.cancel();
                }
                this.mToast = Toast.makeText(this, String.valueOf(left_click) + " click left...", Toast.LENGTH_SHORT);
                this.mToast.show();
            }
            // On the tenth tap the state resets so a new sequence can begin, the debug credentials
            // go into the fields, and any countdown toast is cancelled. Nothing is submitted until
            // the user signs in.
            if (this.mClicksCounter == CLICKS_COUNT_TARGET) {
                this.mClicksCounter = 0;
                this.mLastClickTimestamp = 0L;
                this.getViewBinding().emailView.setText(DEBUG_EMAIL);
                this.getViewBinding().passwordView.setText(DEBUG_PWD);
                if (this.mToast != null) {
                    this.mToast.cancel();
                }
            }
        } else {
            this.mClicksCounter = 0;
            this.mLastClickTimestamp = 0L;
        }
    }

    private void initListeners() {
        final LoginActivityBinding viewBinding = this.getViewBinding();

        viewBinding.passwordView.setOnEditorActionListener(mOnPasswordEditorActionListener);

        viewBinding.passwordForgottenButton.setOnClickListener(this);
        viewBinding.signinButton.setOnClickListener(this);
        viewBinding.guestButton.setOnClickListener(this);
        viewBinding.rememberCredentialsCheckBox.setOnClickListener(this);

        // The logo gets a listener only when the environment is "dev" or DEBUG is set, so in other
        // builds logo taps never reach handleLogoClickEvent.
        if (("dev".equals(AppConfig.ENVIRONMENT)) || AppConfig.DEBUG) {
            viewBinding.logoView.setOnClickListener(this);
        }
    }

    /**
     * Clears old errors, then checks three things in order: an empty e-mail, an e-mail that fails
     * the platform address pattern, and an empty password. Only the first failure gets an error
     * and focus, so an invalid e-mail with an empty password shows only the e-mail error.
     */
    private void attemptLogin() {
        KeyboardUtils.hideKeyboard(this);

        final LoginActivityBinding viewBinding = this.getViewBinding();

        viewBinding.emailInputLayout.setError(null);
        viewBinding.passwordInputLayout.setError(null);

        final String username = viewBinding.emailView.getText().toString();
        final String password = viewBinding.passwordView.getText().toString();

        View focusView = null;
        boolean hasError = false;

        if (TextUtils.isEmpty(username)) {
            viewBinding.emailInputLayout.setError(getString(AppResourceIds.login_error_email_empty));
            focusView = viewBinding.emailView;
            hasError = true;
        } else if (!Pattern.matches(Patterns.EMAIL_ADDRESS.pattern(), username)) {
            viewBinding.emailInputLayout.setError(getString(AppResourceIds.login_error_email_invalid));
            focusView = viewBinding.emailView;
            hasError = true;
        } else if (TextUtils.isEmpty(password)) {
            viewBinding.passwordInputLayout.setError(getString(AppResourceIds.login_error_password_empty));
            focusView = viewBinding.passwordView;
            hasError = true;
        }
        if (hasError) {
            // Every branch that sets hasError also sets focusView, so it is non-null here.
            focusView.requestFocus();
        } else {
            viewBinding.loginForm.requestFocus();
            this.showProgress(true);
            // Sends the credentials together with the remember flag as checked at submit time; the
            // form stays locked until a result handler calls showProgress(false).
            EventBus.post(
                    NameValueFlagEvent.create(SignInActivity.class,
                            username,
                            password,
                            this.getViewBinding().rememberCredentialsCheckBox.isChecked()));
        }
    }

    /**
     * Casts the base class's binding; this only works once initViewBinding has run with
     * LoginActivityBinding.class.
     */
    private LoginActivityBinding getViewBinding() {
        return ((LoginActivityBinding) this.mViewBinding);
    }

    /**
     * Holds the screen's views, which bind() looks up once from the root view; the fields stay
     * null until bind runs, and loginForm is found as a plain View.
     */
    public static final class LoginActivityBinding extends ViewBinding.BaseViewBinding {

        View loginForm;
        EnhancedTextInputLayout emailInputLayout;
        TextInputEditText emailView;
        EnhancedTextInputLayout passwordInputLayout;
        TextInputEditText passwordView;
        CheckBox rememberCredentialsCheckBox;
        Button signinButton;
        Button passwordForgottenButton;
        Button guestButton;
        SmoothProgressBar progressBar;
        ImageView logoView;

        public LoginActivityBinding(final View rootView) {
            super(rootView);
        }

        @Override
        public void bind() {
            this.emailInputLayout = ViewFinder.find(this.rootView, IdRes.sign_in_activity_email_input_layout, EnhancedTextInputLayout.class);
            this.emailView = ViewFinder.find(this.rootView, IdRes.sign_in_activity_email_input, TextInputEditText.class);
            this.passwordInputLayout = ViewFinder.find(this.rootView, IdRes.sign_in_activity_password_input_layout, EnhancedTextInputLayout.class);
            this.passwordView = ViewFinder.find(this.rootView, IdRes.sign_in_activity_password_input, TextInputEditText.class);
            this.passwordForgottenButton = ViewFinder.find(this.rootView, IdRes.sign_in_activity_password_forgotten_button, Button.class);
            this.signinButton = ViewFinder.find(this.rootView, IdRes.sign_in_activity_signin_button, Button.class);
            this.guestButton = ViewFinder.find(this.rootView, IdRes.sign_in_activity_guest_button, Button.class);
            this.rememberCredentialsCheckBox = ViewFinder.find(this.rootView, IdRes.sign_in_activity_remember_credentials_button, CheckBox.class);
            this.progressBar = ViewFinder.find(this.rootView, IdRes.sign_in_activity_progressbar, SmoothProgressBar.class);
            this.loginForm = ViewFinder.findView(this.rootView, IdRes.sign_in_activity_form);
            this.logoView = ViewFinder.find(this.rootView, IdRes.sign_in_activity_logo, ImageView.class);
        }
    }
}
