/*
 * Collects an e-mail address, checks it locally and posts a recovery request on the event bus
 * tagged with this class. While the request is out, showProgress locks the form and fades in the
 * progress bar. onConsume takes only the matching response, unlocks the form and shows either a
 * success dialog or the base error dialog. The success dialog's listener opens
 * PasswordRecoveryCodeActivity and closes this screen. Every method that touches views relies on
 * the binding set up in onCreate.
 */
package com.dradetor.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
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
import app.event.network.MessageEvent;
import app.event.network.RequestEvent;
import app.util.AnimationUtils;
import app.util.KeyboardUtils;
import app.dialog.SimpleDialogFragment;
import app.core.view.binding.ViewBinding;
import app.core.view.binding.ViewFinder;

import com.dradetor.widget.EnhancedTextInputLayout;
import com.dradetor.widget.SmoothProgressBar;
import com.google.android.material.textfield.TextInputEditText;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.bus.annotation.Produce;

import compat.core.view.TransitionNameHelper;

import java.util.regex.Pattern;

public class PasswordRecoveryActivity extends BaseActivity implements View.OnClickListener
{

	private static final String EXTRA_EMAIL = "PasswordRecoveryActivity.Extra.Email";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Layout, root and binding come first because initListeners dereferences whatever
		// getViewBinding returns, so it has to run after initViewBinding.
		super.onCreate(savedInstanceState);

		// Set view content
		setContentView(LayoutRes.activity_password_recovery);

		// Bind the view
		bindRootView(IdRes.password_recovery_activity_root);

		// Initialize view binding
		initViewBinding(IdRes.password_recovery_activity_root, PasswordRecoveryActivityBinding.class);

		// Initialize listeners
		initListeners();

		// Intent
		Intent intent = getIntent();
		String email = intent.getStringExtra(EXTRA_EMAIL);
		// A missing or empty extra leaves the field as the layout has it.
		if (!TextUtils.isEmpty(email))
		{
			getViewBinding().emailView.setText(email);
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
		// The flag is cleared before the presenter is released, the reverse of the attach order.
		super.onPresenterRequesterDetached();

		// Mark presenters as unavailabe
		mIsPresenterAvailable = false;

		// Release presenters
		releasePresenter(1);
	}

	/**
	 * A shared-element transition is added only when sharedElement is given and options can be
	 * built, using the element's own transition name; otherwise options stay null and the screen
	 * opens without one. A null email is stored as is, and onCreate ignores it.
	 */
	public static void start(FragmentActivity activity, View sharedElement, String email)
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

		Intent intent = new Intent(activity, PasswordRecoveryActivity.class);
		intent.putExtra(EXTRA_EMAIL, email);
		ContextCompat.startActivity(activity, intent, options);
	}

	@Override
	public void onBackPressed()
	{
		// Back navigation goes through the base class's onSuperBackPressed, and the back button
		// and all three dialog outcomes end here.
		super.onSuperBackPressed();
	}

	@Override
	public void onClick(View view)
	{
		KeyboardUtils.hideKeyboard(this);
		int id = view.getId();
		if (id == IdRes.password_recovery_activity_proceed_button)
		{
			attemptPasswordRecovery();
		}
		else if (id == IdRes.password_recovery_activity_back_button)
		{
			onBackPressed();
		}
	}

	private void initListeners()
	{
		PasswordRecoveryActivityBinding binding = getViewBinding();
		binding.emailView.setOnEditorActionListener(mOnEmailEditorActionListener);
		binding.proceedButton.setOnClickListener(this);
		binding.backButton.setOnClickListener(this);
	}

	private PasswordRecoveryActivityBinding getViewBinding()
	{
		// Returns null before the binding exists. Callers use the result without a check, so they
		// depend on initViewBinding having run in onCreate.
		return mViewBinding != null ? (PasswordRecoveryActivityBinding) mViewBinding : null;
	}

	/**
	 * Disables the field and both buttons while a request is pending, so the form can't be sent
	 * again from them. The bar fades between alpha 0 and 1 over the short animation time, and its
	 * visibility is never touched.
	 */
	private void showProgress(final boolean show)
	{
		// Reference to the view binding
		PasswordRecoveryActivityBinding binding = getViewBinding();

		// Email input
		binding.emailView.setEnabled(!show);

		// Back button
		binding.backButton.setEnabled(!show);

		// Proceed button
		binding.proceedButton.setEnabled(!show);

		// Show/hide the progress
		binding.progressBar.animate().alpha(show ? 1.0f : 0).setDuration(AnimationUtils.getShortAnimTime(this)).start();
	}

	@Produce
	public void onConsume(RequestEvent response)
	{
		// Responses for other requesters also reach this method; only those tagged with this
		// class, as attemptPasswordRecovery tags them, are handled.
		if (response.isRequestedBy(PasswordRecoveryActivity.class))
		{
			// Hide loader while presenting results
			showProgress(false);

			// Handle the response
			if (response.isSuccessful())
			{
				// OK opens the screen for the code from the e-mail; every way out goes back (see mDialogListener).
				showDialog(null, getString(AppResourceIds.login_recovery_password_successfuly_sent), getString(AppResourceIds.common_ok), mDialogListener);
			}
			else
			{
				showErrorDialog();
			}
		}
	}

	/**
	 * Checks run in order and stop at the first error. Empty text gets the empty-address message;
	 * anything else must match Patterns.EMAIL_ADDRESS as a whole, so abc gets the invalid message,
	 * and so does text of only spaces, which is not empty.
	 */
	private void attemptPasswordRecovery()
	{
		// Dismiss the keyboard
		KeyboardUtils.hideKeyboard(this);

		// Reference to the view binding
		PasswordRecoveryActivityBinding binding = getViewBinding();

		// Reset errors.
		binding.emailInputLayout.setError(null);

		// Store values at the time of the recovery attempt.
		String email = binding.emailView.getText().toString();

		boolean cancel = false;

		// Check for a valid email.
		if (TextUtils.isEmpty(email))
		{
			binding.emailInputLayout.setError(getString(AppResourceIds.login_error_email_empty));
			cancel = true;
		}
		else if (!Pattern.matches(Patterns.EMAIL_ADDRESS.pattern(), email))
		{
			binding.emailInputLayout.setError(getString(AppResourceIds.login_error_email_invalid));
			cancel = true;
		}

		if (cancel)
		{
			binding.emailView.requestFocus();
		}
		else
		{
			// Focus leaves the field for the form before showProgress disables the field.
			binding.loginForm.requestFocus();

			// Show a progress spinner and post the forgot password request.
			showProgress(true);

			// The address is sent untrimmed, as typed, and the reply comes back through onConsume.
			EventBus.post(MessageEvent.create(PasswordRecoveryActivity.class, email));
		}
	}

	private final TextView.OnEditorActionListener mOnEmailEditorActionListener = (textView, id, keyEvent) -> {
		// IME_ACTION_DONE comes from the keyboard's done key and IME_NULL from an Enter key.
		// Returning true marks the action as consumed, while other actions get the editor's
		// default handling.
		if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL)
		{
			attemptPasswordRecovery();
			return true;
		}
		return false;
	};

	/**
	 * All three outcomes close the screen through onBackPressed; OK first opens the code screen.
	 */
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
			// With no shared element and no code, the code screen opens without a transition and
			// with its field empty, and this screen then closes.
			PasswordRecoveryCodeActivity.start(PasswordRecoveryActivity.this, null, null);
			onBackPressed();
		}
	};

	/**
	 * Fields stay null until bind() looks each view up under rootView by id.
	 */
	public static final class PasswordRecoveryActivityBinding extends ViewBinding.BaseViewBinding
	{

		/* package */ EnhancedTextInputLayout emailInputLayout;

		/* package */ TextInputEditText emailView;

		/* package */ Button backButton;

		/* package */ Button proceedButton;

		/* package */ SmoothProgressBar progressBar;

		/* package */ View loginForm;

		public PasswordRecoveryActivityBinding(View view)
		{
			super(view);
		}

		@Override
		public void bind()
		{
			emailInputLayout = ViewFinder.findView(rootView, IdRes.password_recovery_activity_email_input_layout, EnhancedTextInputLayout.class);
			emailView = ViewFinder.findView(rootView, IdRes.password_recovery_activity_email_input, TextInputEditText.class);
			backButton = ViewFinder.findView(rootView, IdRes.password_recovery_activity_back_button, Button.class);
			proceedButton = ViewFinder.findView(rootView, IdRes.password_recovery_activity_proceed_button, Button.class);
			progressBar = ViewFinder.findView(rootView, IdRes.password_recovery_activity_progressbar, SmoothProgressBar.class);
			loginForm = ViewFinder.findView(rootView, IdRes.password_recovery_activity_form);
		}
	}
}
