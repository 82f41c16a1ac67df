/*
 * Shows a single-choice list of sort options in an AlertDialog and reports which option was
 * picked. The builder collects a title, the options, the pre-checked index and a listener into
 * params. create() gives the params to a new fragment and shows it. onCreateDialog turns each
 * option's name into a list row in the same order, so in onClick a clicked row index maps straight
 * back to its option.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Only OnClickListener is implemented, so dismissing by the back key reaches no callback.
 */
public class SortOptionsDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

	/**
	 * Set by the builder on the dialog it creates, so each dialog keeps its own; a dialog that the
	 * system recreates has none.
	 */
	protected SortOptionsDialogParams params;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Recreated by the system (rotation, process death): the builder's listener belonged to the
		// old screen, so the dialog closes instead of showing again.
		if (params == null) {
			setShowsDialog(false);
			dismiss();
		}
	}

	public static class SortOptionsDialogBuilder {

		private AppCompatActivity activity;

		private SortOptionsDialogParams params;

		public SortOptionsDialogBuilder(AppCompatActivity activity) {
			this.activity = activity;

			params = new SortOptionsDialogParams();
			// A literal placeholder title, shown unless setTitle replaces it.
			params.title = "Dialog Title";
			params.options = new ArrayList<>();
			params.listener = null;
		}

		public SortOptionsDialogBuilder setTitle(String title) {
			params.title = title;
			return this;
		}

		/**
		 * Appends rather than replaces: calling it with [A, B] and then with [C] gives rows A, B,
		 * C.
		 */
		public SortOptionsDialogBuilder setOptions(List<SortOption> options) {
			if (params.options == null) {
				params.options = new ArrayList<>();
			}
			params.options.addAll(options);
			return this;
		}

		public SortOptionsDialogBuilder setListener(SortOptionClickListener listener) {
			params.listener = listener;
			return this;
		}

		/**
		 * selectedIndex defaults to 0, so the first row is checked unless this is set; -1 checks
		 * no row.
		 */
		public SortOptionsDialogBuilder setSelectedIndex(int index) {
			params.selectedIndex = index;
			return this;
		}

		public SortOptionsDialogFragment create() {
			SortOptionsDialogFragment dialog = new SortOptionsDialogFragment();
			dialog.params = params;

			dialog.show(activity.getSupportFragmentManager(), "SortOptionsDialogFragment");

			return dialog;
		}

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A tap on any row closes the dialog at once, with no confirm button; which is the row
		// index, and it is valid for options because the rows were built from that list in order.
		dismiss();
		if (params.listener != null) {
			params.listener.onClick(dialog, which, params.options.get(which));
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// No theme argument is passed, so the activity's default alert dialog theme applies.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		if (!TextUtils.isEmpty(params.title)) {
			builder.setTitle(params.title);
		}

		int numItems = params.options.size();
		CharSequence[] items = new CharSequence[numItems];
		for (int index = 0; index < numItems; index++) {
			items[index] = params.options.get(index).getName();
		}

		builder.setSingleChoiceItems(items, params.selectedIndex, this);

		return builder.create();
	}

	public static interface SortOptionClickListener {

		/**
		 * which is the row index that was used to look up sortOption.
		 */
		public void onClick(DialogInterface dialog, int which, SortOption sortOption);

	}

	public static interface SortOption {

		public String getName();

	}

	private static class SortOptionsDialogParams {

		protected String title;
		protected List<SortOption> options;
		protected SortOptionClickListener listener;
		protected int selectedIndex;

	}

}
