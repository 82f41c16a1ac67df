/*
 * Takes a new password twice and posts it on the event bus together with a reset code, tagged with
 * this class. The code starts as the intent extra set by start and may then be replaced by an
 * oobCode from a Firebase Dynamic Link whose mode is resetPassword. That lookup is asynchronous,
 * so a submit made before it finishes sends the extra's value. showProgress locks the form while
 * the request is out, and onConsume handles only the matching response, finishing the screen on
 * success and showing the base error dialog otherwise. A failed link lookup also shows that dialog
 * but leaves the screen open.
 */
package com.dradetor.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.bootstrap.AppResourceIds;
import app.bootstrap.IdRes;
import app.bootstrap.LayoutRes;
import app.activity.BaseActivity;
import app.event.network.NetworkEvent;
import app.event.network.UrlBodyEvent;
import app.util.AnimationUtils;
import app.util.KeyboardUtils;
import app.util.Logger;
import app.dialog.SimpleDialogFragment;
import app.core.view.binding.ViewBinding;
import app.core.view.binding.ViewFinder;

import com.dradetor.widget.EnhancedTextInputLayout;
import com.dradetor.widget.SmoothProgressBar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.bus.annotation.Produce;

import compat.core.view.TransitionNameHelper;

public class PasswordRecoveryConfirmActivity extends BaseActivity implements View.OnClickListener
{

	private static final String LOG_TAG = "PasswordRecoveryConfirmActivity";

	/**
	 * The key text matches the one PasswordRecoveryCodeActivity uses, but only this class's start
	 * and onCreate read or write this constant.
	 */
	private static final String EXTRA_CODE = "PasswordRecoveryCodeActivity.Extra.Code";

	/**
	 * Code sent with the new password. It is set from the extra in onCreate, possibly to null,
	 * then overwritten by the link's success path when the link carries a non-empty code.
	 */
	private String mConfirmationCode;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Set view content
		setContentView(LayoutRes.activity_password_recovery_confirm);

		// Bind the view
		bindRootView(IdRes.password_recovery_confirm_activity_root);

		// Initialize view binding
		initViewBinding(IdRes.password_recovery_confirm_activity_root, PasswordRecoveryConfirmActivityBinding.class);

		// Initialize listeners
		initListeners();

		// Intent
		Intent intent = getIntent();
		// Read before handleDeepLink is called, so a code from the link replaces the extra rather
		// than the other way round.
		mConfirmationCode = intent.getStringExtra(EXTRA_CODE);

		// Dynamic link
		handleDeepLink();
	}

	@Override
	public void onPresenterRequesterAttached()
	{
		super.onPresenterRequesterAttached();

		// Request presenters needed by this activity
		mIsPresenterAvailable = requestPresenter(1);
	}

	@Override
	public void onPresenterRequesterDetached()
	{
		// Cleared before release, mirroring the attach order.
		super.onPresenterRequesterDetached();

		// Mark presenters as unavailabe
		mIsPresenterAvailable = false;

		// Release presenters
		releasePresenter(1);
	}

	/**
	 * Builds scene-transition options only when a shared element is given and options come back;
	 * PasswordRecoveryCodeActivity passes its logo here. The code is stored under EXTRA_CODE even
	 * when null.
	 */
	public static void start(FragmentActivity activity, View sharedElement, String code)
	{
		Bundle options = null;
		if (sharedElement != null)
		{
			ActivityOptionsCompat activityAnimationOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElement, TransitionNameHelper.getTransitionName(sharedElement));
			if (activityAnimationOptions != null)
			{
				options = activityAnimationOptions.toBundle();
			}
		}

		Intent intent = new Intent(activity, PasswordRecoveryConfirmActivity.class);
		intent.putExtra(EXTRA_CODE, code);
		ContextCompat.startActivity(activity, intent, options);
	}

	@Override
	public void onBackPressed()
	{
		// Cancel leaves through the base class's onSuperBackPressed.
		super.onSuperBackPressed();
	}

	@Override
	public void onClick(View view)
	{
		KeyboardUtils.hideKeyboard(this);
		int id = view.getId();
		if (id == IdRes.password_recovery_confirm_activity_proceed_button)
		{
			attemptConfirmPasswordResetCode();
		}
		else if (id == IdRes.password_recovery_confirm_activity_cancel_button)
		{
			onBackPressed();
		}
	}

	private void handleDeepLink()
	{
		// getDynamicLink resolves the link carried by this activity's intent as a Task. Both
		// listeners are registered with the activity, so they are removed when it stops. No link
		// data, or data without a link, ends quietly with mConfirmationCode left as it was.
		FirebaseDynamicLinks.getInstance()
							.getDynamicLink(getIntent())
							.addOnSuccessListener(this, data ->
							{
								Uri deepLink = null;
								if (data != null)
								{
									deepLink = data.getLink();
								}

								if (deepLink != null)
								{
									onHandleDeepLinkSuccess(deepLink);
								}
							})
							.addOnFailureListener(this, e -> onHandleDeepLinkFailure(e));
	}

	private void onHandleDeepLinkSuccess(Uri deepLink)
	{
		// Both checks must pass to replace the code: mode has to equal resetPassword exactly, and
		// oobCode has to be non-empty. A link with any other mode, or an empty oobCode, keeps the
		// code from the extra.
		String queryMode = deepLink.getQueryParameter("mode");
		if (!TextUtils.isEmpty(queryMode) && queryMode.equals("resetPassword"))
		{
			String confirmationCode = deepLink.getQueryParameter("oobCode");
			if (!TextUtils.isEmpty(confirmationCode))
			{
				mConfirmationCode = confirmationCode;
			}
		}
	}

	private void onHandleDeepLinkFailure(Exception e)
	{
		// The screen stays open after this, and the code from the extra is still what a submit
		// would send.
		Logger.e(LOG_TAG, "getDynamicLink:onFailure", e);

		// Show error message
		showErrorDialog();
	}

	private void initListeners()
	{
		PasswordRecoveryConfirmActivityBinding binding = getViewBinding();
		// Only the confirmation field submits from the keyboard; an editor action on the first
		// password field gets default handling.
		binding.confirmPasswordView.setOnEditorActionListener(mOnConfirmPasswordEditorActionListener);
		binding.proceedButton.setOnClickListener(this);
		binding.cancelButton.setOnClickListener(this);
	}

	private PasswordRecoveryConfirmActivityBinding getViewBinding()
	{
		// Null until initViewBinding has run. Callers use it unchecked, so they depend on
		// onCreate's setup.
		return mViewBinding != null ? (PasswordRecoveryConfirmActivityBinding) mViewBinding : null;
	}

	/**
	 * Both inputs and both buttons stay disabled between posting and onConsume, and the bar fades
	 * by alpha only, over the short animation time.
	 */
	private void showProgress(final boolean show)
	{
		// Reference to the view binding
		PasswordRecoveryConfirmActivityBinding binding = getViewBinding();

		// Password input
		binding.passwordView.setEnabled(!show);

		// Confirm password input
		binding.confirmPasswordView.setEnabled(!show);

		// Cancel button
		binding.cancelButton.setEnabled(!show);

		// Proceed button
		binding.proceedButton.setEnabled(!show);

		// Show/hide the progress
		binding.progressBar.animate().alpha(show ? 1.0f : 0).setDuration(AnimationUtils.getShortAnimTime(this)).start();
	}

	@Produce
	public void onConsume(NetworkEvent response)
	{
		// Only responses tagged with this class reach the branch below.
		if (response.isRequestedBy(PasswordRecoveryConfirmActivity.class))
		{
			// Hide loader while presenting results
			showProgress(false);

			// Handle the response
			if (response.isSuccessful())
			{
				// Finish the current activity
				androidx.core.app.ActivityCompat.finishAfterTransition(this);
			}
			else
			{
				showErrorDialog();
			}
		}
	}

	/**
	 * Checks stop at the first failure, so only one field shows an error. An empty password marks
	 * the first field; otherwise an empty confirmation marks the second; otherwise unequal texts
	 * mark the second with the mismatch message. For example, a and b give the mismatch on the
	 * confirmation field, while an empty first field wins even if both are empty. Every failing
	 * branch sets focusView, so it is non-null whenever cancel is true.
	 */
	private void attemptConfirmPasswordResetCode()
	{
		// Dismiss the keyboard
		KeyboardUtils.hideKeyboard(this);

		// Reference to the view binding
		PasswordRecoveryConfirmActivityBinding binding = getViewBinding();

		// Reset errors.
		binding.passwordInputLayout.setError(null);
		binding.confirmPasswordInputLayout.setError(null);

		// Store values at the time of the confirmation attempt.
		String password = binding.passwordView.getText().toString();
		String confirmPassword = binding.confirmPasswordView.getText().toString();

		boolean cancel = false;
		View focusView = null;

		// Check that both passwords are set and match.
		if (TextUtils.isEmpty(password))
		{
			binding.passwordInputLayout.setError(getString(AppResourceIds.login_recovery_password_error_mandatory_field));
			focusView = binding.passwordView;
			cancel = true;
		}
		else if (TextUtils.isEmpty(confirmPassword))
		{
			binding.confirmPasswordInputLayout.setError(getString(AppResourceIds.login_recovery_password_error_mandatory_field));
			focusView = binding.confirmPasswordView;
			cancel = true;
		}
		else if (!TextUtils.equals(password, confirmPassword))
		{
			binding.confirmPasswordInputLayout.setError(getString(AppResourceIds.login_recovery_password_error_password_not_match));
			focusView = binding.confirmPasswordView;
			cancel = true;
		}

		if (cancel)
		{
			focusView.requestFocus();
		}
		else
		{
			binding.formView.requestFocus();

			// Show a progress spinner and post the password reset request.
			showProgress(true);

			// Only the first password goes out with mConfirmationCode; the confirmation serves
			// just for the match check.
			EventBus.post(UrlBodyEvent.create(PasswordRecoveryConfirmActivity.class, mConfirmationCode, password));
		}
	}

	private final TextView.OnEditorActionListener mOnConfirmPasswordEditorActionListener = (textView, id, keyEvent) -> {
		// Done or Enter on the confirmation field submits, and other actions return false.
		if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL)
		{
			attemptConfirmPasswordResetCode();
			return true;
		}
		return false;
	};

	private final SimpleDialogFragment.SimpleDialogListener mDialogListener = new SimpleDialogFragment.SimpleDialogListener()
	{
		@Override
		public void onCancel(DialogInterface dialog)
		{
			onBackPressed();
		}

		@Override
		public void onNegativeButtonClick(DialogInterface dialog)
		{
			onBackPressed();
		}

		@Override
		public void onPositiveButtonClick(DialogInterface dialog)
		{
			onBackPressed();
		}
	};

	/**
	 * Fields stay null until bind() looks each view up under rootView by id.
	 */
	public static final class PasswordRecoveryConfirmActivityBinding extends ViewBinding.BaseViewBinding
	{

		/* package */ EnhancedTextInputLayout passwordInputLayout;

		/* package */ TextInputEditText passwordView;

		/* package */ EnhancedTextInputLayout confirmPasswordInputLayout;

		/* package */ TextInputEditText confirmPasswordView;
		
		/* package */ Button cancelButton;

		/* package */ Button proceedButton;

		/* package */ View formView;

		/* package */ SmoothProgressBar progressBar;

		public PasswordRecoveryConfirmActivityBinding(View view)
		{
			super(view);
		}

		@Override
		public void bind()
		{
			passwordInputLayout = ViewFinder.findView(rootView, IdRes.password_recovery_confirm_activity_password_input_layout, EnhancedTextInputLayout.class);
			passwordView = ViewFinder.findView(rootView, IdRes.password_recovery_confirm_activity_password_input, TextInputEditText.class);
			confirmPasswordInputLayout = ViewFinder.findView(rootView, IdRes.password_recovery_confirm_activity_confirm_password_input_layout, EnhancedTextInputLayout.class);
			confirmPasswordView = ViewFinder.findView(rootView, IdRes.password_recovery_confirm_activity_confirm_password_input, TextInputEditText.class);
			cancelButton = ViewFinder.findView(rootView, IdRes.password_recovery_confirm_activity_cancel_button, Button.class);
			proceedButton = ViewFinder.findView(rootView, IdRes.password_recovery_confirm_activity_proceed_button, Button.class);
			progressBar = ViewFinder.findView(rootView, IdRes.password_recovery_confirm_activity_progressbar, SmoothProgressBar.class);
			formView = ViewFinder.findView(rootView, IdRes.password_recovery_confirm_activity_form);
		}
	}
}
