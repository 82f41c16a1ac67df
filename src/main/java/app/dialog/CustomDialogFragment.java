/*
 * Builds and shows a confirmation-style alert dialog whose title, optional custom view, button
 * labels, background and click callbacks come from chained builder setters. The builder fills one
 * params object with platform-string defaults and hands it to a new fragment in create(). It shows
 * the fragment only while the activity reports that it is running. The fragment later reads that
 * same params object in onCreateDialog to assemble an AppCompat AlertDialog, and routes button
 * clicks and cancellation to the optional listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.core.StyleRes;
import app.base.CoreActivity;

public class CustomDialogFragment extends DialogFragment implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener,
        DialogInterface.OnCancelListener {

	/**
	 * Set by the builder on the dialog it creates, so each dialog keeps its own; a dialog that the
	 * system recreates has none.
	 */
	protected CustomDialogParams params;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Recreated by the system (rotation, process death): the builder's view and listener
		// belonged to the old screen, so the dialog closes instead of showing again.
		if (params == null) {
			// With showsDialog off, the fragment never builds a dialog, so onCreateDialog never
			// reads the null params.
			setShowsDialog(false);
			dismiss();
		}
	}

	public static class CustomDialogBuilder {

		private CoreActivity activity;

		private CustomDialogParams params;

		/**
		 * Every label starts as a platform string (alert title, OK, Cancel) and the negative
		 * button is on, so a caller only sets what differs; transparentBackground stays false as a
		 * field default.
		 */
		public CustomDialogBuilder(CoreActivity activity) {
			this.activity = activity;

			params = new CustomDialogParams();
			params.title = activity.getString(android.R.string.dialog_alert_title);
			params.customView = null;
			params.positiveText = activity.getString(android.R.string.ok);
			params.negativeText = activity.getString(android.R.string.cancel);
			params.showNegative = true;
			params.listener = null;
		}

		public CustomDialogBuilder setView(View customView) {
			params.customView = customView;
			return this;
		}

		public CustomDialogBuilder setPositiveButton(String positiveText) {
			params.positiveText = positiveText;
			return this;
		}

		public CustomDialogBuilder setTitle(String title) {
			params.title = title;
			return this;
		}

		public CustomDialogBuilder setNegativeButton(String negativeText) {
			params.negativeText = negativeText;
			return this;
		}

		public CustomDialogBuilder setTransparentBackground(boolean transparentBackground) {
			params.transparentBackground = transparentBackground;
			return this;
		}

		public CustomDialogBuilder setShowNegativeButton(boolean showNegativeButton) {
			params.showNegative = showNegativeButton;
			return this;
		}

		public CustomDialogBuilder setListener(CustomDialogListener listener) {
			params.listener = listener;
			return this;
		}

		/**
		 * The fragment holds this builder's params object itself, not a copy, so setters called on
		 * the builder after create() change the object the fragment reads.
		 */
		public CustomDialogFragment create() {
			CustomDialogFragment dialog = new CustomDialogFragment();
			dialog.params = params;

			// When isRunning() is false, show() is skipped and the returned fragment is never
			// attached.
			if (activity.isRunning()) {
				dialog.show(activity.getSupportFragmentManager(), "CustomLayoutDialogBuilder");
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
		// Dismissal comes before the callback, so the listener runs while this dialog is already
		// closing.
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
		// No neutral button is registered, so any other value is ignored.
		default:
			break;
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity(), StyleRes.Theme_AppCompat_Light_Dialog);
		// The title is skipped only when setTitle was given null or an empty string, since the
		// builder defaults to the platform alert title.
		if (!TextUtils.isEmpty(params.title)) {
			builder.setTitle(params.title);
		}

		if (params.customView != null) {
			builder.setView(params.customView);
		}

		builder.setPositiveButton(params.positiveText, this);

		if (params.showNegative) {
			// Example: setShowNegativeButton(true) with setNegativeButton("") still shows the
			// platform Cancel label, and that label is written back into params.
			if (TextUtils.isEmpty(params.negativeText)) {
				params.negativeText = getString(android.R.string.cancel);
			}
			builder.setNegativeButton(params.negativeText, this);
		}

		AlertDialog dialog = builder.create();
		// getWindow() is read after create(), once the AlertDialog exists; the transparent
		// drawable replaces the window's themed background.
		if (params.transparentBackground) {
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		}
		return dialog;
	}

	public static interface CustomDialogListener {

		public void onPositiveButtonClick(DialogInterface dialog);

		public void onNegativeButtonClick(DialogInterface dialog);

		public void onCancel(DialogInterface dialog);

	}

	/**
	 * Mutable holder shared by a builder and the fragment it creates; no field is validated on the
	 * way in.
	 */
	private static class CustomDialogParams {
		protected String title;
		protected View customView;
		protected String positiveText;
		protected String negativeText;
		protected boolean showNegative;
		protected boolean transparentBackground;
		protected CustomDialogListener listener;

	}

}
