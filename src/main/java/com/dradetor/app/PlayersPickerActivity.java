/*
 * Shows a checkable list of players handed in by the caller and returns the checked ones.
 * startForResult packs the players, the ids to pre-check and a tag into the intent. onCreate
 * inflates and binds the layout, sets up the toolbar and the add button, then loadData builds one
 * checkable state per player. A player returned from PlayerAdminActivity is handed to the list at
 * position 0. The check menu action collects the checked players, echoes the tag back, sets
 * RESULT_OK and finishes.
 */
package com.dradetor.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.BaseActivity;
import app.bootstrap.BrandColorRes;
import app.bootstrap.Dimens;
import app.bootstrap.DrawableRes;
import app.bootstrap.IdRes;
import app.bootstrap.LayoutRes;
import app.bootstrap.MenuRes;
import app.model.Player;
import app.util.CollectionUtils;
import app.util.Logger;
import app.core.view.binding.ViewBinding;
import app.core.view.binding.ViewFinder;

import com.dradetor.widget.ItemClickSupport;
import com.dradetor.widget.PlayerCheckableView;
import com.dradetor.widget.PlayersCheckableRecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelvaren.core.widget.AdvancedToolbar;

import java.util.ArrayList;
import java.util.List;

public class PlayersPickerActivity extends BaseActivity implements ItemClickSupport.OnItemClickListener {

	/**
	 * The picker's result comes back to the starting activity under this request code.
	 */
	public static final int REQUEST_CODE_PICK_PLAYERS = 100;

	public static final String EXTRA_PLAYERS = "Extra.Players";
	public static final String EXTRA_PLAYERS_IDS_TO_CHECK = "Extra.PlayersIdsToCheck";
	public static final String EXTRA_TAG = "Extra.Tag";

	private static final String LOG_TAG = Logger.getTag(PlayersPickerActivity.class);

	/**
	 * Built by loadData, one entry per passed player in the same order; it stays null when no
	 * players were passed.
	 */
	private List<PlayerCheckableView.PlayerCheckableState> mPlayerUIModels;

	/**
	 * Opens PlayerAdminActivity with no player; its answer arrives in onActivityResult under
	 * PlayerAdminActivity.REQUEST_CODE_PLAYER_CREATE_OR_UPDATE.
	 */
	private View.OnClickListener mOnAddPlayerFabClickListener = v -> PlayerAdminActivity.startForResult(this, null, null);

	public PlayersPickerActivity() {
	}

	private PlayersPickerActivityBinding getViewBinding() {
		// mViewBinding is only set once onCreate has called initViewBinding with this binding
		// class, so every helper that calls this must run after that.
		return (PlayersPickerActivityBinding) mViewBinding;
	}

	private void initListeners() {
		final PlayersPickerActivityBinding viewBinding = getViewBinding();

		viewBinding.addPlayerFab.setOnClickListener(mOnAddPlayerFabClickListener);
	}

	private void loadData() {
		// Both extras come from startForResult; either may be null if the caller passed null.
		ArrayList<Player> players = getIntent().getParcelableArrayListExtra(EXTRA_PLAYERS);
		ArrayList<String> playersIdsToCheck = getIntent().getStringArrayListExtra(EXTRA_PLAYERS_IDS_TO_CHECK);

		// With a null or empty player list the recycler never gets setPlayers, so it keeps
		// whatever it shows by default.
		if (CollectionUtils.isNotEmpty(players)) {
			mPlayerUIModels = new ArrayList<>(players.size());
			// A missing id list becomes empty so contains below is safe and nothing starts
			// checked.
			playersIdsToCheck = playersIdsToCheck == null ? new ArrayList<>(0) : playersIdsToCheck;

			for (Player player : players) {
				PlayerCheckableView.PlayerCheckableState playerUIModel = new PlayerCheckableView.PlayerCheckableState(player);
				// A player starts checked only if its id is in the list; for example, ids ["a"]
				// with players a and b checks a and leaves b unchecked.
				playerUIModel.setSelected(playersIdsToCheck.contains(player.getId()));
				mPlayerUIModels.add(playerUIModel);
			}

			final PlayersPickerActivityBinding viewBinding = getViewBinding();
			viewBinding.recyclerView.setPlayers(mPlayerUIModels);
		}
	}

	private void setupToolbar() {
		final PlayersPickerActivityBinding viewBinding = getViewBinding();
		// The toolbar is not looked up in bind(); it is filled in here from initToolbar, so
		// setupToolbar must run after initViewBinding.
		viewBinding.toolbar = (AdvancedToolbar) initToolbar(IdRes.toolbar);
		viewBinding.toolbar.setDisplayShowCenterTitleEnabled(true);
		viewBinding.toolbar.setCenterTitleTextSize(getResources().getDimensionPixelSize(Dimens.font_larger));
		viewBinding.toolbar.setCenterTitleTextColor(ContextCompat.getColor(this, android.R.color.white));

		Drawable navigationDrawable = ContextCompat.getDrawable(this, DrawableRes.ic_back);
		// The back icon is tinted with the brand icon colour before it is set as the navigation
		// icon.
		DrawableCompat.setTint(navigationDrawable, ContextCompat.getColor(this, BrandColorRes.brand_palette_color_icons));
		viewBinding.toolbar.setNavigationIcon(navigationDrawable);
	}

	public static void startForResult(Activity activity, ArrayList<Player> players, ArrayList<String> playerIdsToCheck, String tag) {
		Intent intent = new Intent(activity, PlayersPickerActivity.class);
		intent.putParcelableArrayListExtra(EXTRA_PLAYERS, players);
		intent.putStringArrayListExtra(EXTRA_PLAYERS_IDS_TO_CHECK, playerIdsToCheck);
		intent.putExtra(EXTRA_TAG, tag);

		ActivityCompat.startActivityForResult(activity, intent, REQUEST_CODE_PICK_PLAYERS, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (PlayerAdminActivity.REQUEST_CODE_PLAYER_CREATE_OR_UPDATE == requestCode) {
			// Only a successful result that actually carries a player is used; a cancel or an
			// empty result leaves the list untouched.
			if (Activity.RESULT_OK == resultCode && data != null && data.getParcelableExtra("Extra.Player") != null) {
				Player player = data.getParcelableExtra("Extra.Player");
				PlayerCheckableView.PlayerCheckableState playerUIModel = new PlayerCheckableView.PlayerCheckableState(player);

				PlayersPickerActivityBinding viewBinding = getViewBinding();
				// The new player is given to the list at position 0, and the list scrolls there so
				// it is visible.
				viewBinding.recyclerView.setPlayerChecked(0, playerUIModel);
				viewBinding.recyclerView.scrollToPosition(0);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back goes through onSuperBackPressed without calling setResult, so the caller gets the
		// default cancelled result rather than a player list.
		super.onSuperBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_players_picker);
		bindRootView(IdRes.root);
		bindContentView(IdRes.container);
		// The layout must be set and the root and container bound before the binding is created,
		// and the binding must exist before the three calls below read it.
		initViewBinding(IdRes.root, PlayersPickerActivityBinding.class);

		setupToolbar();
		initListeners();
		loadData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuRes.check, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {

		if (IdRes.action_check == menuItem.getItemId()) {
			PlayersPickerActivityBinding viewBinding = getViewBinding();

			// Only players left checked are returned; if none are checked, an empty list is still
			// sent with RESULT_OK.
			List<PlayerCheckableView.PlayerCheckableState> playersChecked = viewBinding.recyclerView.getPlayersChecked();
			ArrayList<Player> players = new ArrayList<>();
			if (CollectionUtils.isNotEmpty(playersChecked)) {
				for (PlayerCheckableView.PlayerCheckableState playerCheckableState : playersChecked) {
					players.add(playerCheckableState.getPlayer());
				}
			}

			Intent data = new Intent();
			data.putParcelableArrayListExtra(EXTRA_PLAYERS, players);
			// The tag from the launching intent is echoed back unchanged, so the caller can tell
			// which request this result answers.
			data.putExtra(EXTRA_TAG, getIntent().getStringExtra(EXTRA_TAG));

			setResult(Activity.RESULT_OK, data);
			finish();
			return true;
		}

		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	public void onItemClicked(RecyclerView recyclerView, int position, View v) {

	}

	@Override
	public void onPresenterRequesterAttached() {
		super.onPresenterRequesterAttached();

		// The availability flag follows the outcome of the request; on detach it is cleared before
		// the same id is released.
		mIsPresenterAvailable = requestPresenter(2);
	}

	@Override
	public void onPresenterRequesterDetached() {
		super.onPresenterRequesterDetached();

		mIsPresenterAvailable = false;
		releasePresenter(2);
	}

	/**
	 * Holds the picker's views; bind() fills in the recycler and add button, while the toolbar is
	 * set later by setupToolbar.
	 */
	public static final class PlayersPickerActivityBinding extends ViewBinding.BaseViewBinding {

		AdvancedToolbar toolbar;
		PlayersCheckableRecyclerView recyclerView;
		FloatingActionButton addPlayerFab;

		public PlayersPickerActivityBinding(View rootView) {
			super(rootView);
		}

		@Override
		public void bind() {
			recyclerView = (PlayersCheckableRecyclerView) ViewFinder.find(rootView, IdRes.activity_players_picker_recycler, PlayersCheckableRecyclerView.class);
			addPlayerFab = (FloatingActionButton) ViewFinder.find(rootView, IdRes.activity_players_picker_add_player_fab, FloatingActionButton.class);
		}
	}
}
