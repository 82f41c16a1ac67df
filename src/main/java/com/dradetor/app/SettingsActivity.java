/*
 * Shows the app version, build number and support email, and makes three rows send an email, open
 * the store listing or open a URL. Each launcher passes a flag that asks for a forced landscape
 * screen. The flag is read back from the intent, and when it is set the system UI is hidden. The
 * Context launcher also starts the screen in a fresh task, clearing the existing one.
 */
package com.dradetor.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.activity.BaseActivity;
import app.bootstrap.AppConfig;
import app.bootstrap.IdRes;
import app.bootstrap.LayoutRes;
import app.util.DisplayUtils;
import app.util.IntentUtils;
import app.util.Logger;
import app.core.view.binding.ViewBinding;
import app.core.view.binding.ViewFinder;

public class SettingsActivity extends BaseActivity {
	private static final String LOG_TAG = Logger.getTag(SettingsActivity.class);

	private static final String EXTRA_FORCE_LANDSCAPE_SCREEN_ORIENTATION = "Extra.ForceLandscapeScreenOrientation";

	/**
	 * Each listener is tied to one row in initListeners; the store listing is looked up by this
	 * app's own package name.
	 */
	private View.OnClickListener mSupportClickListener = v -> IntentUtils.sendEmail(SettingsActivity.this, AppConfig.SUPPORT_EMAIL);
	private View.OnClickListener mRateUsClickListener = v -> IntentUtils.openPlayStoreListing(SettingsActivity.this, getPackageName());
	private View.OnClickListener mFooterClickListener = v -> IntentUtils.openUrl(SettingsActivity.this, AppConfig.FOOTER_URL);

	public SettingsActivity() {
	}

	@Override
	protected boolean forceLandscapeScreenOrientation() {
		// The flag defaults to false when the intent does not carry the extra.
		return getIntent().getBooleanExtra(EXTRA_FORCE_LANDSCAPE_SCREEN_ORIENTATION, false);
	}

	private SettingsActivityBinding getViewBinding() {
		// Valid only after initViewBinding in onCreate has created a SettingsActivityBinding.
		return (SettingsActivityBinding) mViewBinding;
	}

	private void initListeners() {
		final SettingsActivityBinding viewBinding = getViewBinding();
		viewBinding.supportContainer.setOnClickListener(mSupportClickListener);
		viewBinding.rateUsContainer.setOnClickListener(mRateUsClickListener);
		viewBinding.footerContainer.setOnClickListener(mFooterClickListener);
	}

	private void initSettings() {
		final SettingsActivityBinding viewBinding = getViewBinding();
		viewBinding.appVersionTextView.setText(AppConfig.APP_VERSION);
		// String.valueOf makes setText take the build as text; an int passed straight in would
		// pick the overload that reads it as a resource id.
		viewBinding.appBuildTextView.setText(String.valueOf(AppConfig.APP_BUILD));
		viewBinding.supportTextView.setText(AppConfig.SUPPORT_EMAIL);
	}

	@Override
	public void onBackPressed() {
		super.onSuperBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_settings);
		bindRootView(IdRes.root);
		initViewBinding(IdRes.root, SettingsActivityBinding.class);
		setExitConfirmationEnabled(false);

		// When landscape is forced, the system UI is hidden through the window.
		if (forceLandscapeScreenOrientation()) {
			DisplayUtils.hideSystemUi(getWindow());
		}

		// Both helpers read the binding, so they must come after initViewBinding.
		initListeners();
		initSettings();
	}

	public static void start(FragmentActivity activity, boolean forceLandscapeScreenOrientation) {
		Intent intent = new Intent(activity, SettingsActivity.class);
		intent.putExtra(EXTRA_FORCE_LANDSCAPE_SCREEN_ORIENTATION, forceLandscapeScreenOrientation);
		ContextCompat.startActivity(activity, intent, null);
	}

	public static void start(Context context, boolean forceLandscape) {
		Intent intent = new Intent(context, SettingsActivity.class);
		// NEW_TASK lets a non-activity context start the screen, and CLEAR_TASK removes the
		// activities already in that task, so this screen becomes the task's only activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra(EXTRA_FORCE_LANDSCAPE_SCREEN_ORIENTATION, forceLandscape);

		ContextCompat.startActivity(context, intent, null);
	}

	public static final class SettingsActivityBinding extends ViewBinding.BaseViewBinding {

		View supportContainer;
		View rateUsContainer;
		View footerContainer;
		TextView appVersionTextView;
		TextView appBuildTextView;
		TextView supportTextView;

		public SettingsActivityBinding(View rootView) {
			super(rootView);
		}

		@Override
		public void bind() {
			// The three containers are found without a type check, since they only need click
			// listeners.
			supportContainer = ViewFinder.find(rootView, IdRes.fragment_info_support_container);
			rateUsContainer = ViewFinder.find(rootView, IdRes.fragment_info_rate_us_container);
			footerContainer = ViewFinder.find(rootView, IdRes.fragment_info_footer_container);
			appVersionTextView = (TextView) ViewFinder.find(rootView, IdRes.fragment_info_app_version_value, TextView.class);
			appBuildTextView = (TextView) ViewFinder.find(rootView, IdRes.fragment_info_app_build_value, TextView.class);
			supportTextView = (TextView) ViewFinder.find(rootView, IdRes.fragment_info_support_value, TextView.class);
		}
	}
}
