/*
 * Shows one player row with name, info line, photo and up to two team logos, all loaded through
 * Picasso with placeholders. bindPlayer fills the text and photo and hides both logo slots. The
 * teams come later: while attached, the view is registered on the EventBus and posts a
 * LabelTextEvent, and the ResultItemsEvent carrying the bound player's id fills the logos. That
 * request goes out from bindPlayer while listening is set, and otherwise from onAttachedToWindow.
 * Attach and detach pair register with unregister and AppInitializer.retain(2) with release(2).
 */
package com.dradetor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bootstrap.DrawableRes;
import app.bootstrap.Endpoints;
import app.bootstrap.IdRes;
import app.bootstrap.LayoutRes;
import app.bootstrap.StyleableRes;
import app.event.LabelTextEvent;
import app.event.ResultItemsEvent;
import app.model.Player;
import app.model.Team;
import app.util.CollectionUtils;
import app.util.PicassoHolder;
import app.bootstrap.AppInitializer;
import app.core.view.binding.ViewFinder;

import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.bus.annotation.Produce;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class PlayerItemView extends RelativeLayout {

	protected TextView titleText;
	protected TextView valueText;
	protected ImageView photoView;
	protected View team1LogoContainer;
	protected ImageView team1Logo;
	protected View team2LogoContainer;
	protected ImageView team2Logo;

	/**
	 * The bound player, or null after bindPlayer(null); onConsume compares its id with each
	 * result.
	 */
	private Player player;
	/**
	 * Teams from the latest matching result. bindPlayer does not reset them, so after rebinding
	 * they hold the previous player's teams until a new result arrives.
	 */
	private Team firstTeam;
	private Team secondTeam;

	/**
	 * Read from the layoutStyle XML attribute: 1 inflates the full row layout, and any other
	 * value, including the default 0, inflates the compact one.
	 */
	private int layoutStyle = 0;

	/**
	 * Holds the result of AppInitializer.retain(2) while attached and is false after detach;
	 * bindPlayer posts its team request only when it is true.
	 */
	private boolean listening = false;
	private OnTeamsLoadedListener teamsLoadedListener;

	public PlayerItemView(Context context) {
		super(context);
		initView(context, null);
	}

	public PlayerItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public PlayerItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	public PlayerItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context, attrs);
	}

	/**
	 * Runs from every constructor; attributes are read first because layoutStyle decides which
	 * layout gets inflated.
	 */
	protected void initView(Context context, AttributeSet attrs) {

		if (attrs != null) {
			// Retrieve any provided XML attributes
			final TypedArray array = context.obtainStyledAttributes(attrs, StyleableRes.PlayerItemView, 0, 0);
			layoutStyle = array.getInt(StyleableRes.PlayerItemView_layoutStyle, 0);
			array.recycle();
		}

		if (layoutStyle == 1)
			LayoutInflater.from(context).inflate(LayoutRes.layout_item_player, this, true);
		else
			LayoutInflater.from(context).inflate(LayoutRes.layout_item_player_compact, this, true);

		// The ids are looked up in the layout just inflated into this view, so these finds must
		// follow the inflate call.
		titleText = ViewFinder.find(this, IdRes.recycler_item_title_textView, TextView.class);
		valueText = ViewFinder.find(this, IdRes.recycler_item_value_textView, TextView.class);
		photoView = ViewFinder.find(this, IdRes.recycler_item_left_imageView, ImageView.class);
		team1LogoContainer = ViewFinder.find(this, IdRes.player_item_team_1_logo_container);
		team1Logo = ViewFinder.find(this, IdRes.player_item_team_1_logo, ImageView.class);
		team2LogoContainer = ViewFinder.find(this, IdRes.player_item_team_2_logo_container);
		team2Logo = ViewFinder.find(this, IdRes.player_item_team_2_logo, ImageView.class);

		setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
	}

	public Team getFirstTeam() {
		return firstTeam;
	}

	public ImageView getPhotoView() {
		return photoView;
	}

	public View getPopupMenuAnchorView() {
		return titleText;
	}

	public Team getSecondTeam() {
		return secondTeam;
	}

	public TextView getTitleView() {
		return titleText;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Registering before the request below means the view is already subscribed when the
		// matching ResultItemsEvent comes back.
		EventBus.register(this);

		listening = AppInitializer.retain(2);

		// Covers a player bound while detached, when bindPlayer skipped the request because
		// listening was false; the player id is passed as both arguments.
		if (player != null) {
			EventBus.post(LabelTextEvent.create(player.getId(), player.getId(),
				Endpoints.FROM_NETWORK));
		}
	}

	/**
	 * Events for other ids are ignored, so with several rows on screen each row takes only its own
	 * player's teams. Example: results [A] set firstTeam to A and clear secondTeam, while results
	 * [A, B] show both logos.
	 */
	@Produce
	public void onConsume(ResultItemsEvent event) {

		if (player != null && event.matchesId(player.getId())) {

			List<Team> teams = event.getResults();

			// An empty result leaves firstTeam and secondTeam unchanged. With exactly one team,
			// firstTeam is assigned and secondTeam is cleared.
			if (CollectionUtils.isNotEmpty(teams)) {
				firstTeam = teams.get(0);
				if (teams.size() > 1)
					secondTeam = teams.get(1);
				else
					secondTeam = null;
			}

			// With no first team the slot is hidden, but the placeholder is still loaded so an
			// earlier logo does not stay in the image view.
			if (firstTeam == null) {
				team1LogoContainer.setVisibility(GONE);
				RequestCreator logo = PicassoHolder.getPicasso(getContext(), true)
					.load(DrawableRes.nodpi_team_placeholder);
				logo.placeholder(DrawableRes.nodpi_team_placeholder);
				logo.into(team1Logo);
			}
			else {
				team1LogoContainer.setVisibility(VISIBLE);
				String logoUrl = firstTeam.getLogoUrl();
				// A null or empty URL loads the placeholder drawable; otherwise the URL loads with
				// the placeholder shown until the image arrives.
				if (TextUtils.isEmpty(logoUrl)) {
					RequestCreator logo = PicassoHolder.getPicasso(getContext(), true)
						.load(DrawableRes.nodpi_team_placeholder);
					logo.placeholder(DrawableRes.nodpi_team_placeholder);
					logo.into(team1Logo);
				}
				else {
					RequestCreator logo = PicassoHolder.getPicasso(getContext(), true).load(logoUrl);
					logo.placeholder(DrawableRes.nodpi_team_placeholder);
					logo.into(team1Logo);
				}
			}

			if (secondTeam == null) {
				team2LogoContainer.setVisibility(GONE);
				RequestCreator logo = PicassoHolder.getPicasso(getContext(), true).load(DrawableRes.nodpi_team_placeholder);
				logo.placeholder(DrawableRes.nodpi_team_placeholder);
				logo.into(team2Logo);
			}
			else {
				team2LogoContainer.setVisibility(VISIBLE);
				String logoUrl = secondTeam.getLogoUrl();
				if (TextUtils.isEmpty(logoUrl)) {
					RequestCreator logo = PicassoHolder.getPicasso(getContext(), true)
						.load(DrawableRes.nodpi_team_placeholder);
					logo.placeholder(DrawableRes.nodpi_team_placeholder);
					logo.into(team2Logo);
				}
				else {
					RequestCreator logo = PicassoHolder.getPicasso(getContext(), true).load(logoUrl);
					logo.placeholder(DrawableRes.nodpi_team_placeholder);
					logo.into(team2Logo);
				}
			}

			// Called after both slots are updated, including when the result list was empty and
			// the teams stayed as they were.
			if (teamsLoadedListener != null)
				teamsLoadedListener.onTeamsLoaded();

		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		EventBus.unregister(this);

		AppInitializer.release(2);

		listening = false;
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(l);
	}

	public void setOnTeamsLoadedListener(OnTeamsLoadedListener teamsLoadedListener) {
		this.teamsLoadedListener = teamsLoadedListener;
	}

	/**
	 * May be called again for a reused row, so both branches set the text and the photo and hide
	 * both logo slots.
	 */
	public void bindPlayer(Player player) {

		this.player = player;

		// Clear data
		if (player == null) {
			// Null shows dashes, plus placeholders for the photo and both logos.
			titleText.setText("-");
			valueText.setText("-");
			team1LogoContainer.setVisibility(GONE);
			team2LogoContainer.setVisibility(GONE);

			RequestCreator photo = PicassoHolder.getPicasso(getContext(), true)
				.load(DrawableRes.nodpi_player_placeholder);
			photo.placeholder(DrawableRes.nodpi_player_placeholder);
			photo.into(photoView);

			RequestCreator logo1 = PicassoHolder.getPicasso(getContext(), true)
				.load(DrawableRes.nodpi_team_placeholder);
			logo1.placeholder(DrawableRes.nodpi_team_placeholder);
			logo1.into(team1Logo);

			RequestCreator logo2 = PicassoHolder.getPicasso(getContext(), true)
				.load(DrawableRes.nodpi_team_placeholder);
			logo2.placeholder(DrawableRes.nodpi_team_placeholder);
			logo2.into(team2Logo);
		}
		else {
			titleText.setText(player.getDisplayNameFull());
			valueText.setText(player.getDisplayInfo());

			String photo = player.getPhotoUrl();
			// A player without a photo URL gets the player placeholder; a player with a URL shows
			// the placeholder while the photo loads.
			if (TextUtils.isEmpty(photo)) {
				RequestCreator i = PicassoHolder.getPicasso(getContext(), true)
					.load(DrawableRes.nodpi_player_placeholder);
				i.placeholder(DrawableRes.nodpi_player_placeholder);
				i.into(photoView);
			}
			else {
				RequestCreator i = PicassoHolder.getPicasso(getContext(), true).load(photo);
				i.placeholder(DrawableRes.nodpi_player_placeholder);
				i.into(photoView);
			}

			// The logos stay hidden until onConsume receives this player's teams.
			team1LogoContainer.setVisibility(GONE);
			team2LogoContainer.setVisibility(GONE);

			// While detached, the request is left to onAttachedToWindow.
			if (listening) {
				EventBus.post(LabelTextEvent.create(this.player.getId(), this.player.getId(),
					Endpoints.FROM_NETWORK));

			}
		}

	}

	/**
	 * Toggles only the first logo image; the visibility of its container is still set by onConsume
	 * and bindPlayer.
	 */
	public void setTeam1LogoVisible(boolean visible) {
		if (visible)
			team1Logo.setVisibility(VISIBLE);
		else
			team1Logo.setVisibility(GONE);
	}

	public interface OnTeamsLoadedListener {
		void onTeamsLoaded();
	}

}
