/*
 * Takes the code from a recovery e-mail, prefilled from the intent when start got one, and posts
 * it for verification on the event bus tagged with this class. showProgress locks the form while
 * the request is out. onConsume handles only the matching response and, on success, opens
 * PasswordRecoveryConfirmActivity with the typed code and the logo as shared element before
 * finishing after the transition. On failure the form is unlocked and the base error dialog shows,
 * so the user can retry.
 */
package com.dradetor.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.bootstrap.AppResourceIds;
import app.bootstrap.IdRes;
import app.bootstrap.LayoutRes;
import app.activity.BaseActivity;
import app.event.network.SyncEvent;
import app.event.network.TitleEvent;
import app.util.AnimationUtils;
import app.util.KeyboardUtils;
import app.core.view.binding.ViewBinding;
import app.core.view.binding.ViewFinder;

import com.dradetor.widget.EnhancedTextInputLayout;
import com.dradetor.widget.SmoothProgressBar;
import com.google.android.material.textfield.TextInputEditText;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.bus.annotation.Produce;

import compat.core.view.TransitionNameHelper;

public class PasswordRecoveryCodeActivity extends BaseActivity implements View.OnClickListener
{

	private static final String LOG_TAG = "PasswordRecoveryCodeActivity";

	/**
	 * Read in onCreate to prefill the code field; start writes it, possibly as null.
	 */
	private static final String EXTRA_CODE = "PasswordRecoveryCodeActivity.Extra.Code";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Set view content
		setContentView(LayoutRes.activity_password_recovery_code);

		// Bind the view
		bindRootView(IdRes.password_recovery_code_activity_root);

		// Initialize view binding
		initViewBinding(IdRes.password_recovery_code_activity_root, PasswordRecoveryCodeActivityBinding.class);

		// Initialize listeners
		initListeners();

		// Intent
		Intent intent = getIntent();
		String code = intent.getStringExtra(EXTRA_CODE);
		// A null or empty code leaves the field blank.
		if (!TextUtils.isEmpty(code))
		{
			getViewBinding().codeView.setText(code);
		}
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
		// The availability flag is cleared before the presenter is released.
		super.onPresenterRequesterDetached();

		// Mark presenters as unavailabe
		mIsPresenterAvailable = false;

		// Release presenters
		releasePresenter(1);
	}

	/**
	 * With a shared element the launch carries a scene transition keyed to that element's
	 * transition name. With none, or if no options result, it starts plainly.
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

		Intent intent = new Intent(activity, PasswordRecoveryCodeActivity.class);
		intent.putExtra(EXTRA_CODE, code);
		ContextCompat.startActivity(activity, intent, options);
	}

	@Override
	public void onBackPressed()
	{
		// Cancel and back both leave through the base class's onSuperBackPressed.
		super.onSuperBackPressed();
	}

	@Override
	public void onClick(View view)
	{
		KeyboardUtils.hideKeyboard(this);
		int id = view.getId();
		if (id == IdRes.password_recovery_code_activity_proceed_button)
		{
			attemptVerifyPasswordResetCode();
		}
		else if (id == IdRes.password_recovery_code_activity_cancel_button)
		{
			onBackPressed();
		}
	}

	private void initListeners()
	{
		PasswordRecoveryCodeActivityBinding binding = getViewBinding();
		// The code field's keyboard action submits the code just like the proceed button.
		binding.codeView.setOnEditorActionListener(mOnEmailEditorActionListener);
		binding.proceedButton.setOnClickListener(this);
		binding.cancelButton.setOnClickListener(this);
	}

	private PasswordRecoveryCodeActivityBinding getViewBinding()
	{
		// Null before initViewBinding has run. All callers dereference the result directly, so
		// they must come after onCreate's binding setup.
		return mViewBinding != null ? (PasswordRecoveryCodeActivityBinding) mViewBinding : null;
	}

	/**
	 * The code field and both buttons stay disabled from posting until onConsume, which keeps them
	 * from posting a second request. The bar's alpha fades to 1 or 0 while its visibility stays
	 * unchanged.
	 */
	private void showProgress(final boolean show)
	{
		// Reference to the view binding
		PasswordRecoveryCodeActivityBinding binding = getViewBinding();

		// Code input
		binding.codeView.setEnabled(!show);

		// Cancel button
		binding.cancelButton.setEnabled(!show);

		// Proceed button
		binding.proceedButton.setEnabled(!show);

		// Show/hide the progress
		binding.progressBar.animate().alpha(show ? 1.0f : 0).setDuration(AnimationUtils.getShortAnimTime(this)).start();
	}

	@Produce
	public void onConsume(SyncEvent response)
	{
		// Only responses tagged with this class, the tag attemptVerifyPasswordResetCode posts
		// with, are handled; others pass by.
		if (response.isRequestedBy(PasswordRecoveryCodeActivity.class))
		{
			// Hide loader while presenting results
			showProgress(false);

			// Handle the response
			if (response.isSuccessful())
			{
				// Start the confirmation activity
				PasswordRecoveryConfirmActivity.start(this, getViewBinding().logoView, getViewBinding().codeView.getText().toString());

				// Finish the current activity
				androidx.core.app.ActivityCompat.finishAfterTransition(this);
			}
			else
			{
				showErrorDialog();
			}
		}
	}

	private void attemptVerifyPasswordResetCode()
	{
		// Dismiss the keyboard
		KeyboardUtils.hideKeyboard(this);

		// Reference to the view binding
		PasswordRecoveryCodeActivityBinding binding = getViewBinding();

		// Reset errors.
		binding.codeInputLayout.setError(null);

		// Store values at the time of the verification attempt.
		String code = binding.codeView.getText().toString();

		// Only zero-length text is rejected, with the mandatory-field message; a code of spaces
		// passes and is posted as typed. Either way focus ends on the code field.
		boolean cancel = false;

		// Check for a non-empty code.
		if (TextUtils.isEmpty(code))
		{
			binding.codeInputLayout.setError(getString(AppResourceIds.login_recovery_password_error_mandatory_field));
			cancel = true;
		}

		if (cancel)
		{
			binding.codeView.requestFocus();
		}
		else
		{
			binding.codeView.requestFocus();

			// Show a progress spinner and post the code verification request.
			showProgress(true);

			EventBus.post(TitleEvent.create(PasswordRecoveryCodeActivity.class, code));
		}
	}

	/**
	 * IME_ACTION_DONE and IME_NULL both submit. Other actions return false and get the editor's
	 * default handling.
	 */
	private final TextView.OnEditorActionListener mOnEmailEditorActionListener = (textView, id, keyEvent) -> {
		if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL)
		{
			attemptVerifyPasswordResetCode();
			return true;
		}
		return false;
	};

	/**
	 * Fields stay null until bind() looks up each view under rootView by id.
	 */
	public static final class PasswordRecoveryCodeActivityBinding extends ViewBinding.BaseViewBinding
	{

		/* package */ EnhancedTextInputLayout codeInputLayout;

		/* package */ TextInputEditText codeView;

		/* package */ Button cancelButton;

		/* package */ Button proceedButton;

		/* package */ ImageView logoView;

		/* package */ SmoothProgressBar progressBar;

		/* package */ View formView;

		public PasswordRecoveryCodeActivityBinding(View view)
		{
			super(view);
		}

		@Override
		public void bind()
		{
			codeInputLayout = ViewFinder.findView(rootView, IdRes.password_recovery_code_activity_code_input_layout, EnhancedTextInputLayout.class);
			codeView = ViewFinder.findView(rootView, IdRes.password_recovery_code_activity_code_input, TextInputEditText.class);
			cancelButton = ViewFinder.findView(rootView, IdRes.password_recovery_code_activity_cancel_button, Button.class);
			proceedButton = ViewFinder.findView(rootView, IdRes.password_recovery_code_activity_proceed_button, Button.class);
			progressBar = ViewFinder.findView(rootView, IdRes.password_recovery_code_activity_progressbar, SmoothProgressBar.class);
			formView = ViewFinder.findView(rootView, IdRes.password_recovery_code_activity_form);
			logoView = ViewFinder.findView(rootView, IdRes.password_recovery_code_activity_logo, ImageView.class);
		}
	}
}
