/*
 * Shows an AlertDialog holding one text field, configured through a builder that records the
 * title, prefilled text, input type and listener in a params object. create() hands the params to
 * a new fragment and shows it at once, with no running check. onCreateDialog inflates the input
 * layout and keeps references to its text field and wrapper. It applies only the settings that are
 * non-empty or non-null. A positive click then passes the field's current text to the listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;

import app.core.LayoutRes;
import app.core.StyleRes;
import app.core.ViewIds;

public class InputDialogFragment extends DialogFragment implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener,
		DialogInterface.OnCancelListener {

	/**
	 * Set by the builder on the dialog it creates, so each dialog keeps its own; a dialog that the
	 * system recreates has none.
	 */
	protected InputDialogParams params;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Recreated by the system (rotation, process death): the builder's listener belonged to the
		// old screen, so the dialog closes instead of showing again.
		if (params == null) {
			// Because no dialog is built, onCreateDialog never dereferences the null params.
			setShowsDialog(false);
			dismiss();
		}
	}

	public static class InputDialogBuilder {
		protected FragmentActivity activity;

		private InputDialogParams params;

		/**
		 * Defaults are the platform alert title, OK and Cancel labels, a visible negative button
		 * and no prefilled text; inputType stays null, which keeps the layout's own input type.
		 */
		public InputDialogBuilder(FragmentActivity activity) {
			this.activity = activity;

			params = new InputDialogParams();
			params.title = activity.getString(android.R.string.dialog_alert_title);
			params.defaultText = null;
			params.positiveText = activity.getString(android.R.string.ok);
			params.negativeText = activity.getString(android.R.string.cancel);
			params.showNegative = true;
			params.listener = null;
		}

		/**
		 * The string is resolved right here, so the stored title is fixed text rather than a
		 * resource id.
		 */
		public InputDialogBuilder setTitle(Resources resources, int resId) {
			params.title = resources.getString(resId);
			return this;
		}

		public InputDialogBuilder setDefaultText(String defaultText) {
			params.defaultText = defaultText;
			return this;
		}
		
		/**
		 * Expects android.text.InputType flags; the value is boxed so that unset (null) differs
		 * from an explicit 0.
		 */
		public InputDialogBuilder setInputType(int inputType) {
			params.inputType = inputType;
			return this;
		}

		public InputDialogBuilder setListener(InputDialogListener listener) {
			params.listener = listener;
			return this;
		}

		public InputDialogFragment create() {
			InputDialogFragment dialog = new InputDialogFragment();
			dialog.params = params;
			// Call only while the activity can still commit fragment transactions, because show()
			// uses a normal commit, which throws IllegalStateException after state is saved.
			dialog.show(activity.getSupportFragmentManager(), "InputDialogFragment");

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
		dismiss();
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			if (params.listener != null) {
				// editText is assigned in onCreateDialog, so the listener gets null input only if
				// the field was never found; getText() is passed as is, without toString().
				params.listener.onPositiveButtonClick(dialog, editText != null ? editText.getText() : null);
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

	/**
	 * Both are assigned from the inflated layout in onCreateDialog and stay null until the dialog
	 * is built.
	 */
	protected TextInputLayout inputLayout;
	protected EditText editText;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleRes.Theme_AppCompat_Light_Dialog);
		// Inflating with a null root gives a detached view tree that the AlertDialog takes as its
		// content.
		View layout = LayoutInflater.from(getActivity()).inflate(LayoutRes.dialog_input_customview, null);
		builder.setView(layout);

		inputLayout = (TextInputLayout) layout.findViewById(ViewIds.dialog_input_textinputlayout);
		editText = (EditText) layout.findViewById(ViewIds.dialog_input_edittext);

		if (!TextUtils.isEmpty(params.title)) {
			builder.setTitle(params.title);
		}
		// An empty defaultText leaves the field as the layout defines it instead of writing an
		// empty string.
		if (!TextUtils.isEmpty(params.defaultText)) {
			editText.setText(params.defaultText);
		}
		if (!TextUtils.isEmpty(params.hint)) {
			inputLayout.setHint(params.hint);
		}
		// Example: setInputType(InputType.TYPE_CLASS_NUMBER) makes the field numeric; without that
		// call, null skips this step.
		if (params.inputType != null) {
			editText.setInputType(params.inputType);
		}

		// An empty label falls back to the platform OK string, which is saved back into params.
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

	public static interface InputDialogListener {

		public void onPositiveButtonClick(DialogInterface dialog, CharSequence input);

		public void onNegativeButtonClick(DialogInterface dialog);

		public void onCancel(DialogInterface dialog);

	}

	/**
	 * No-op listener for callers that want only some callbacks: subclass it and override the ones
	 * needed.
	 */
	public static class EmptyInputDialogListener implements InputDialogListener {

		@Override
		public void onPositiveButtonClick(DialogInterface dialog, CharSequence input) {
		}

		@Override
		public void onNegativeButtonClick(DialogInterface dialog) {
		}

		@Override
		public void onCancel(DialogInterface dialog) {
		}

	}

	/**
	 * Shared by reference between builder and fragment; it is protected so subclasses of the
	 * fragment can read and change it.
	 */
	protected static class InputDialogParams {
		protected String title, defaultText, hint;
		protected Integer inputType;
		protected String positiveText, negativeText;
		protected InputDialogListener listener;
		protected boolean showNegative;
	}

}
