/*
 * A single-layout selectable player row that also shows up to two team logos, which arrive later
 * through the EventBus. bind fills the name, info and photo from a PlayerCheckableState and resets
 * the logos to placeholders. When attached is set, it also posts a LabelTextEvent for the player's
 * id, and onConsume takes the matching ResultItemsEvent and fills the logo slots. The view is
 * registered on the bus only between attach and detach, so posts and results flow only during that
 * span. The checkbox writes the user's choice into the bound state, and nested types carry the
 * selection event and the parcelable row state.
 */
package com.dradetor.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bootstrap.DrawableRes;
import app.bootstrap.Endpoints;
import app.bootstrap.IdRes;
import app.bootstrap.LayoutRes;
import app.event.LabelTextEvent;
import app.event.ResultItemsEvent;
import app.model.BaseModel;
import app.model.Player;
import app.model.Team;
import app.util.CollectionUtils;
import app.util.PicassoHolder;
import app.bootstrap.AppInitializer;
import app.core.view.binding.ViewFinder;

import com.pelvaren.core.events.Event;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.bus.annotation.Produce;
import com.squareup.picasso.RequestCreator;

import java.util.List;
import java.util.Objects;

public class PlayerCheckableView extends RelativeLayout {
    /**
     * Package-visible so CheckToggleListener can toggle it when the row is clicked.
     */
    CheckBox checkBox;
    private TextView titleView, valueView;
    private ImageView leftImageView;
    private PlayerCheckableState item;
    /**
     * True only from an attach whose AppInitializer.acquire(2) call returned true until the next
     * detach. bind posts its LabelTextEvent only while this holds.
     */
    private boolean attached = false;
    protected ImageView team1Logo, team2Logo;
    protected View team1Container, team2Container;

    public PlayerCheckableView(Context context) {
        super(context);
        init(context, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers before posting, so the view is already subscribed when a ResultItemsEvent
        // answering the post arrives.
        EventBus.register(this);
        attached = AppInitializer.acquire(2);
        // A state bound before attachment saw attached as false in bind and posted nothing, so the
        // post is made here. Both id arguments are the player's id.
        if (item != null) {
            BaseModel model = item.getPlayer();
            EventBus.post(LabelTextEvent.create(
                    model.getId(), model.getId(),
                    Endpoints.FROM_NETWORK));
        }
    }

    /**
     * Every registered row receives every ResultItemsEvent, so the matches check keeps only
     * results for the player bound now. Results for a player this row no longer shows are dropped.
     */
    @Produce
    public void onConsume(ResultItemsEvent e) {
        if (item != null && e.matches(item.getPlayer().getId())) {
            List<Team> teams = e.getResults();
            if (CollectionUtils.isNotEmpty(teams)) {
                // Only the first two teams are used. A list of one team shows slot 1 and hides
                // slot 2 with its logo reset; a list of three shows the first two and ignores the
                // third.
                Team team1 = teams.get(0), team2 = teams.size() > 1 ? teams.get(1) : null;

                // A null entry hides its slot but still reloads the placeholder, so no logo from
                // an earlier player stays in the hidden view.
                if (team1 == null) {
                    team1Container.setVisibility(View.GONE);

                    RequestCreator b = PicassoHolder.getPicasso(getContext(), true).load(DrawableRes.nodpi_team_placeholder);
                    b.placeholder(DrawableRes.nodpi_team_placeholder);
                    b.into(team1Logo);
                } else {
                    team1Container.setVisibility(View.VISIBLE);

                    String logo = team1.getLogoUrl();
                    if (TextUtils.isEmpty(logo)) {
                        RequestCreator b = PicassoHolder.getPicasso(getContext(), true).load(DrawableRes.nodpi_team_placeholder);
                        b.placeholder(DrawableRes.nodpi_team_placeholder);
                        b.into(team1Logo);
                    } else {
                        RequestCreator b = PicassoHolder.getPicasso(getContext(), true).load(logo);
                        b.placeholder(DrawableRes.nodpi_team_placeholder);
                        b.into(team1Logo);
                    }
                }

                if (team2 == null) {
                    team2Container.setVisibility(View.GONE);

                    RequestCreator b = PicassoHolder.getPicasso(getContext(), true).load(DrawableRes.nodpi_team_placeholder);
                    b.placeholder(DrawableRes.nodpi_team_placeholder);
                    b.into(team2Logo);
                } else {
                    team2Container.setVisibility(View.VISIBLE);

                    String logo = team2.getLogoUrl();
                    if (TextUtils.isEmpty(logo)) {
                        RequestCreator b = PicassoHolder.getPicasso(getContext(), true).load(DrawableRes.nodpi_team_placeholder);
                        b.placeholder(DrawableRes.nodpi_team_placeholder);
                        b.into(team2Logo);
                    } else {
                        RequestCreator b = PicassoHolder.getPicasso(getContext(), true).load(logo);
                        b.placeholder(DrawableRes.nodpi_team_placeholder);
                        b.into(team2Logo);
                    }
                }
            } else {
                // A null or empty result list hides both slots and resets both logos.
                team1Container.setVisibility(View.GONE);
                RequestCreator b = PicassoHolder.getPicasso(getContext(), true).load(DrawableRes.nodpi_team_placeholder);
                b.placeholder(DrawableRes.nodpi_team_placeholder);
                b.into(team1Logo);

                team2Container.setVisibility(View.GONE);
                b = PicassoHolder.getPicasso(getContext(), true).load(DrawableRes.nodpi_team_placeholder);
                b.placeholder(DrawableRes.nodpi_team_placeholder);
                b.into(team2Logo);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.unregister(this);
        AppInitializer.release(2);
        attached = false;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    /**
     * Called once from the constructor. It ignores attrs and only inflates the layout, looks up
     * the child views and installs the row click listener.
     */
    protected void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(LayoutRes.layout_item_player_checkable, this, true);

        titleView = ViewFinder.find(this, IdRes.recycler_item_title_textView, TextView.class);
        valueView = ViewFinder.find(this, IdRes.recycler_item_value_textView, TextView.class);
        leftImageView = ViewFinder.find(this, IdRes.recycler_item_left_imageView, ImageView.class);
        team1Container = ViewFinder.find(this, IdRes.player_item_team_1_logo_container);
        team1Logo = ViewFinder.find(this, IdRes.player_item_team_1_logo, ImageView.class);
        team2Container = ViewFinder.find(this, IdRes.player_item_team_2_logo_container);
        team2Logo = ViewFinder.find(this, IdRes.player_item_team_2_logo, ImageView.class);
        checkBox = ViewFinder.find(this, IdRes.recycler_item_checkBox, CheckBox.class);

        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        setOnClickListener(rowClickListener);
    }

    /**
     * Reads the item field when it fires, and bind reassigns that field before calling setChecked.
     * So any firing during bind writes the new state's own value back into it.
     */
    private CompoundButton.OnCheckedChangeListener checkChangeListener = (buttonView, isChecked) -> item.setSelected(isChecked);

    private View.OnClickListener rowClickListener = new CheckToggleListener(this);

    /**
     * Every widget is reset on each call, so a reused row keeps nothing from its previous player.
     * A null state shows dashes, hides both team slots and disables the checkbox.
     */
    public void bind(PlayerCheckableState item) {
        this.item = item;
        if (item == null) {
            titleView.setText("-");
            valueView.setText("-");

            team1Container.setVisibility(GONE);
            team2Container.setVisibility(GONE);

            RequestCreator b = PicassoHolder.getPicasso(getContext(), true).load(DrawableRes.nodpi_player_placeholder);
            b.placeholder(DrawableRes.nodpi_player_placeholder);
            b.into(leftImageView);

            b = PicassoHolder.getPicasso(getContext(), true).load(DrawableRes.nodpi_team_placeholder);
            b.placeholder(DrawableRes.nodpi_team_placeholder);
            b.into(team1Logo);

            b = PicassoHolder.getPicasso(getContext(), true).load(DrawableRes.nodpi_team_placeholder);
            b.placeholder(DrawableRes.nodpi_team_placeholder);
            b.into(team2Logo);

            // The listener is removed before unchecking, so clearing the box writes into no state.
            checkBox.setEnabled(false);
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(false);
        } else {
            Player player = item.getPlayer();

            titleView.setText(player.getDisplayNameFull());
            valueView.setText(player.getDisplayInfo());

            String photo = player.getPhotoUrl();
            // Picasso rejects an empty path, so a null or empty photo URL loads the placeholder
            // resource instead.
            if (TextUtils.isEmpty(photo)) {
                RequestCreator i = PicassoHolder.getPicasso(getContext(), true).load(DrawableRes.nodpi_player_placeholder);
                i.placeholder(DrawableRes.nodpi_player_placeholder);
                i.into(leftImageView);
            } else {
                RequestCreator i = PicassoHolder.getPicasso(getContext(), true).load(photo);
                i.placeholder(DrawableRes.nodpi_player_placeholder);
                i.into(leftImageView);
            }

            // Both logos are reset to the placeholder and slot 2 is hidden; the real logos are
            // loaded later by onConsume.
            RequestCreator b = PicassoHolder.getPicasso(getContext(), true).load(DrawableRes.nodpi_team_placeholder);
            b.placeholder(DrawableRes.nodpi_team_placeholder);
            b.into(team1Logo);

            team2Container.setVisibility(GONE);
            b = PicassoHolder.getPicasso(getContext(), true).load(DrawableRes.nodpi_team_placeholder);
            b.placeholder(DrawableRes.nodpi_team_placeholder);
            b.into(team2Logo);

            checkBox.setEnabled(true);
            checkBox.setChecked(item.isSelected());
            checkBox.setOnCheckedChangeListener(checkChangeListener);

            // When the view is not yet attached, the post is left to onAttachedToWindow, which
            // makes it for whatever state is bound at that time.
            if (attached) {
                EventBus.post(LabelTextEvent.create(
                        player.getId(), player.getId(),
                        Endpoints.FROM_NETWORK));
            }
        }
    }

    /**
     * Posted by PlayerCheckableRtlView when a user changes a checkbox. It carries the player and
     * the new checked value and is built through create.
     */
    @Event(type = Event.Type.UI)
    public static final class PlayerSelectedEvent {
        private Player player;
        private boolean selected;

        PlayerSelectedEvent() {

        }

        public static PlayerSelectedEvent create(Player player, boolean selected) {
            PlayerSelectedEvent e = new PlayerSelectedEvent();
            e.setPlayer(player);
            e.setSelected(selected);
            return e;
        }

        void setPlayer(Player player) {
            this.player = player;
        }

        void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Pairs a Player with its selection flag. The flag lives here rather than in the checkbox, so
     * it survives rebinding and can be written to a Parcel.
     */
    public static final class PlayerCheckableState implements Parcelable {
        private Player player;
        private boolean selected;

        public PlayerCheckableState(Player player) {
            this.player = player;
        }

        /**
         * Wraps a new Player that has only its id set.
         */
        public PlayerCheckableState(String id) {
            this.player = new Player();
            this.player.setId(id);
        }

        public Player getPlayer() {
            return player;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Equality and the hash use only the player, so two states for equal players are equal
         * even when only one of them is selected.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            PlayerCheckableState that = (PlayerCheckableState) o;
            return player.equals(that.player);
        }

        @Override
        public int hashCode() {
            return Objects.hash(player);
        }

        public static final Parcelable.Creator<PlayerCheckableState> CREATOR = new PlayerStateCreator();

        /**
         * Reads the fields in the order writeToParcel writes them: the Player first, then one byte
         * where any non-zero value means selected.
         */
        protected PlayerCheckableState(Parcel in) {
            this.player = in.readParcelable(Player.class.getClassLoader());
            this.selected = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.player, flags);
            dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        }
    }
}
