/*
 * Shows a plain AlertDialog with a title, an optional message and two buttons, configured through
 * a builder. The builder fills a params object with platform-string defaults. In create() it gives
 * that object to a new fragment, which is shown only when the activity reports it is running.
 * onCreateDialog turns the params into the dialog and falls back to platform labels for empty
 * button texts. The fragment forwards clicks and cancellation to the optional listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.core.StyleRes;
import app.base.CoreActivity;

public class SimpleDialogFragment extends DialogFragment implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener,
		DialogInterface.OnCancelListener {

	/**
	 * Set by the builder on the dialog it creates, so each dialog keeps its own; a dialog that the
	 * system recreates has none.
	 */
	protected SimpleDialogParams params;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Recreated by the system (rotation, process death): the builder's listener belonged to the
		// old screen, so the dialog closes instead of showing again.
		if (params == null) {
			// Without a dialog, the fragment never calls onCreateDialog, which would otherwise
			// read the null params.
			setShowsDialog(false);
			dismiss();
		}
	}

	public static class SimpleDialogBuilder {

		private CoreActivity activity;

		private SimpleDialogParams params;

		/**
		 * No message is set by default, so a dialog built without setMessage shows only the title
		 * and buttons.
		 */
		public SimpleDialogBuilder(CoreActivity activity) {
			this.activity = activity;

			params = new SimpleDialogParams();
			params.title = activity.getString(android.R.string.dialog_alert_title);
			params.message = null;
			params.positiveText = activity.getString(android.R.string.ok);
			params.negativeText = activity.getString(android.R.string.cancel);
			params.showNegative = true;
			params.listener = null;
		}

		public SimpleDialogBuilder setMessage(String message) {
			params.message = message;
			return this;
		}

		public SimpleDialogBuilder setNegativeButton(String negativeText) {
			params.negativeText = negativeText;
			return this;
		}

		public SimpleDialogBuilder setPositiveButton(String positiveText) {
			params.positiveText = positiveText;
			return this;
		}

		public SimpleDialogBuilder setTitle(String title) {
			params.title = title;
			return this;
		}

		public SimpleDialogBuilder setShowNegativeButton(boolean showNegativeButton) {
			params.showNegative = showNegativeButton;
			return this;
		}

		public SimpleDialogBuilder setListener(SimpleDialogListener listener) {
			params.listener = listener;
			return this;
		}

		/**
		 * Reusing this builder for a second create() hands both fragments the same params
		 * instance, so a change made through one affects the other.
		 */
		public SimpleDialogFragment create() {
			SimpleDialogFragment dialog = new SimpleDialogFragment();
			dialog.params = params;

			// Skipped while isRunning() is false; the fragment is still returned but never
			// attached.
			if (activity.isRunning()) {
			  dialog.show(activity.getSupportFragmentManager(), "SimpleDialogBuilder");
			}

			return dialog;
		}

	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (params.listener != null) {
			params.listener.onCancel(dialog);
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed first and then the listener runs; only the positive and negative
		// buttons are registered, so other values fall through.
		dismiss();
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			if (params.listener != null) {
				params.listener.onPositiveButtonClick(dialog);
			}
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			if (params.listener != null) {
				params.listener.onNegativeButtonClick(dialog);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleRes.Theme_AppCompat_Light_Dialog);
		if (!TextUtils.isEmpty(params.title)) {
			builder.setTitle(params.title);
		}

		// A null or empty message skips setMessage and leaves no message area.
		if (!TextUtils.isEmpty(params.message)) {
			builder.setMessage(params.message);
		}

		// Example: setPositiveButton(null) shows the platform OK label, and the fallback replaces
		// the value in params.
		if (TextUtils.isEmpty(params.positiveText)) {
			params.positiveText = getString(android.R.string.ok);
		}
		builder.setPositiveButton(params.positiveText, this);

		if (params.showNegative) {
			if (TextUtils.isEmpty(params.negativeText)) {
				params.negativeText = getString(android.R.string.cancel);
			}
			builder.setNegativeButton(params.negativeText, this);
		}

		AlertDialog dialog = builder.create();
		return dialog;
	}

	public static interface SimpleDialogListener {

		public void onPositiveButtonClick(DialogInterface dialog);

		public void onNegativeButtonClick(DialogInterface dialog);

		public void onCancel(DialogInterface dialog);

	}

	/**
	 * Base class with empty bodies, so a caller can override only the callbacks it needs.
	 */
	public static class EmptySimpleDialogListener implements SimpleDialogListener {

		@Override
		public void onPositiveButtonClick(DialogInterface dialog) {
		}

		@Override
		public void onNegativeButtonClick(DialogInterface dialog) {
		}

		@Override
		public void onCancel(DialogInterface dialog) {
		}

	}

	private static class SimpleDialogParams {

		protected String title, message;
		protected String positiveText, negativeText;
		protected boolean showNegative;
		protected SimpleDialogListener listener;

	}

}
