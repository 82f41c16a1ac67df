/*
 * Shows a form that creates a new player or edits the one passed in, and saves it together with up
 * to two team memberships. Data moves over the EventBus. Once presenters exist, the activity asks
 * for the team list, then for the player's rosters, and fills the two team pickers from them; the
 * loading overlay hides when both answers are in. Saving validates the fields, posts the player,
 * uploads a newly picked photo and posts the player again with its URL, then posts a membership
 * change for each team slot that needs one. The result carrying the saved player is set only when
 * both slots report done, and then the activity finishes.
 */
package com.dradetor.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;

import app.bootstrap.BrandColorRes;
import app.bootstrap.DrawableRes;
import app.bootstrap.Endpoints;
import app.bootstrap.IdRes;
import app.bootstrap.LayoutRes;
import app.bootstrap.LogoUploader;
import app.bootstrap.StringRes;
import app.model.Player;
import app.model.Team;
import app.model.TeamMembership;
import app.activity.BaseActivity;
import app.event.base.ValueEvent;
import app.event.base.ValueHolderEvent;
import app.event.generic.FileEvent;
import app.event.generic.GenericEvent;
import app.event.ActionEvent;
import app.event.BatchListEvent;
import app.event.LabelTextEvent;
import app.event.ResultItemsEvent;
import app.util.CollectionUtils;
import app.util.KeyboardUtils;
import app.util.Logger;
import app.util.PicassoHolder;
import app.core.view.binding.ViewBinding;
import app.core.view.binding.ViewFinder;

import com.dradetor.widget.CircleImageView;
import com.dradetor.widget.DatePickerEditText;
import com.dradetor.widget.EnhancedTextInputLayout;
import com.dradetor.widget.InstantAutoCompleteTextView;
import com.dradetor.widget.LoadingBouncyBasketballLayout;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.storage.UploadTask;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.bus.annotation.Consume;
import com.pelvaren.core.events.tag.TagHolder;
import com.pelvaren.core.widget.AdvancedToolbar;
import com.squareup.picasso.RequestCreator;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

public class PlayerAdminActivity extends BaseActivity
{
    /**
     * Intent key for a Team, and also the key read from TeamAdminActivity's result in
     * onActivityResult; a team passed in under it is preselected in slot 1 when no player is being
     * edited.
     */
    public static final String EXTRA_TEAM = "Extra.Team";
    /**
     * Intent key for the player to edit, where absent or null means a new player, and result key
     * for the saved player returned by onPlayerUpdated.
     */
    public static final String EXTRA_PLAYER = "Extra.Player";

    /**
     * Shared element name given both to the caller's round icon in startForResult and to
     * photoImageView in onCreate; the two must match for the photo to animate between screens.
     */
    public static final String TRANSITION_NAME_PLAYER_PHOTO = "Transition.Player.Photo";
    /**
     * Request code under which callers get this screen's create or update result back.
     */
    public static int REQUEST_CODE_PLAYER_CREATE_OR_UPDATE = 200;

    private static final String LOG_TAG = Logger.getTag(PlayerAdminActivity.class);

    /**
     * Event held back when a photo is picked while no presenter is available;
     * onPresenterRequesterResumed posts it once and clears it.
     */
    private TagHolder mPostResumeRequest;
    /**
     * Picker built by LogoUploader; it is opened from the photo view, and its result is handled in
     * the non-team branch of onActivityResult.
     */
    private EasyImage mEasyImage;

    /**
     * Player being edited. In create mode it stays null until the first valid save builds one, and
     * it is replaced by the payload of each successful "Player" reply.
     */
    private Player mPlayer;

    /**
     * Teams offered by both pickers. The "(i)" prefix of a label is the team's index in this list,
     * so any reorder must be followed by initTeamAutoComplete and a relabel of both inputs.
     */
    private List<Team> mTeams;
    /**
     * Memberships of the edited player: element 0 belongs to team slot 1 and element 1 to slot 2.
     */
    private List<TeamMembership> mPlayerRosters;
    /**
     * Photo picked but not yet uploaded. While non-null, the next successful player save uploads
     * it first; both upload listeners reset it to null.
     */
    private MediaFile mPlayerPhotoFile;

    /**
     * Loading gates: the overlay hides only when both the team list and the rosters have answered,
     * whether or not they succeeded.
     */
    private boolean mTeamsSynced = false;
    private boolean mRostersSynced = false;
    /**
     * Set by the Add buttons so that the team returned by TeamAdminActivity lands in the slot that
     * asked for it.
     */
    private boolean mAddNewTeam1Requested = false;
    private boolean mAddNewTeam2Requested = false;
    /**
     * Save gates: a slot turns true when it had nothing to post or when its tagged reply arrives,
     * and both true triggers onPlayerUpdated.
     */
    private boolean mNewTeam1Synced = false;
    private boolean mNewTeam2Synced = false;

    /**
     * Opens the picker through EasyImage; the picked file comes back through onActivityResult.
     */
    private View.OnClickListener mOnPlayerPhotoClickListener = view -> mEasyImage.a(PlayerAdminActivity.this);
    private View.OnClickListener mOnCancelClickListener = view -> onBackPressed();
    /**
     * Builds or updates mPlayer from the form and posts it under the "Player" tag; the rest of the
     * save continues in onConsume(ValueHolderEvent).
     */
    private View.OnClickListener mOnSaveClickListener = view -> {

        KeyboardUtils.hideKeyboard(PlayerAdminActivity.this);

        // Mandatory fields check
        if (!isValid())
            return;

        // This is the only place a new player is created, so a screen opened without a player has
        // none until its first valid save.
        if (mPlayer == null)
            mPlayer = new Player();

        /*
         * Setting player data
         */
        mPlayer.setFirstName(String.valueOf(getViewBinding().firstNameInput.getText()));
        mPlayer.setLastName(String.valueOf(getViewBinding().lastNameInput.getText()));

        // An empty field means no number; isValid has already rejected any text holding a
        // non-digit.
        Editable playerNumberText = getViewBinding().numberInput.getText();
        if (TextUtils.isEmpty(playerNumberText))
            mPlayer.setNumber(null);
        else
            mPlayer.setNumber(Integer.parseInt(String.valueOf(playerNumberText)));

        // The position is either empty or one of Player.getAvailablePositions(), as isValid
        // checked.
        Editable playerPositionText = getViewBinding().positionInput.getText();
        if (TextUtils.isEmpty(playerPositionText))
            mPlayer.setPosition(null);
        else
            mPlayer.setPosition(String.valueOf(playerPositionText));

        // Empty height or weight is stored as 0, which loadData treats as unset when it refills
        // the form.
        Editable playerHeightText = getViewBinding().heightInput.getText();
        if (TextUtils.isEmpty(playerHeightText))
            mPlayer.setHeight(0f);
        else
            mPlayer.setHeight(Float.parseFloat(String.valueOf(playerHeightText)));

        Editable playerWeightText = getViewBinding().weightInput.getText();
        if (TextUtils.isEmpty(playerWeightText))
            mPlayer.setWeight(0f);
        else
            mPlayer.setWeight(Float.parseFloat(String.valueOf(playerWeightText)));

        // The picker's own date wins; the typed text is parsed with DatePickerEditText.dateFormat
        // only when the picker holds none. If parsing fails, the field shows an error, date stays
        // null, and null is what gets stored.
        Date date = getViewBinding().birthdateInput.getDate();
        String dateText = String.valueOf(getViewBinding().birthdateInput.getText());
        if (date == null && !TextUtils.isEmpty(dateText))
        {
            try
            {
                date = DatePickerEditText.dateFormat.parse(dateText);
            } catch (ParseException e)
            {
                getViewBinding().birthdateInputLayout.setError(getString(StringRes.common_error_title));
                getViewBinding().birthdateInput.requestFocus();
                Logger.e(LOG_TAG, e);
            }
        }
        mPlayer.setBirthdate(date);
        mPlayer.setStatsUrl(String.valueOf(getViewBinding().statsUrlInput.getText()));

        // The overlay stays up through the whole save chain until onPlayerUpdated or an error path
        // hides it.
        getViewBinding().loadingLayout.setVisibility(View.VISIBLE);
        EventBus.post(new ValueEvent("Player", mPlayer));
    };

    /**
     * Opens TeamAdminActivity with no team so that a new one is made; the flag makes
     * onActivityResult put the returned team into slot 1.
     */
    private View.OnClickListener mTeam1AddClickListener = v -> {
        TeamAdminActivity.startForResult(PlayerAdminActivity.this, null, null);
        mAddNewTeam1Requested = true;
    };

    /**
     * Same as the slot 1 Add button, but marks slot 2.
     */
    private View.OnClickListener mTeam2AddClickListener = v -> {
        TeamAdminActivity.startForResult(PlayerAdminActivity.this, null, null);
        mAddNewTeam2Requested = true;
    };

    /**
     * Refills the form once the shared element enter transition ends; the other callbacks do
     * nothing.
     */
    private Transition.TransitionListener mTransitionListenerAdapter = new Transition.TransitionListener()
    {

        @Override
        public void onTransitionStart(Transition transition)
        {
        }

        @Override
        public void onTransitionEnd(Transition transition)
        {
            // The listener removes itself so that the transition fills the form only once, after the shared
            // photo has finished its enter animation.
            getWindow().getSharedElementEnterTransition().removeListener(this);
            loadData();
        }

        @Override
        public void onTransitionCancel(Transition transition)
        {
        }

        @Override
        public void onTransitionPause(Transition transition)
        {
        }

        @Override
        public void onTransitionResume(Transition transition)
        {
        }

    };

    /**
     * Handles a failed upload and also a failed download URL lookup: it drops the pending file,
     * puts the placeholder back in the photo view, hides the overlay and shows an error dialog. By
     * this point mPlayer has already been saved once without the new photo.
     */
    private OnFailureListener mUploadPlayerPhotoFailureListener = e -> {
        mPlayerPhotoFile = null;
        RequestCreator requestCreator = PicassoHolder.getPicasso(PlayerAdminActivity.this, true).load(DrawableRes.nodpi_player_placeholder);
        requestCreator.placeholder(DrawableRes.nodpi_player_placeholder);
        requestCreator.into(getViewBinding().photoImageView);

        Logger.e(LOG_TAG, e);
        getViewBinding().loadingLayout.setVisibility(View.GONE);
        showErrorDialog();
    };

    /**
     * After the upload, this asks Storage for the file's download URL, stores it on mPlayer and
     * posts the player again. mPlayerPhotoFile is cleared first so that the second "Player" reply
     * goes on to the memberships instead of uploading again.
     */
    private OnSuccessListener<UploadTask.TaskSnapshot> mUploadPlayerPhotoSuccessListener = snapshot -> {
        mPlayerPhotoFile = null;
        Task<Uri> downloadUrlTask = snapshot.getMetadata().getReference().getDownloadUrl();
        downloadUrlTask.addOnFailureListener(mUploadPlayerPhotoFailureListener).addOnSuccessListener(uri -> {
            mPlayer.setPhotoUrl(String.valueOf(uri));
            EventBus.post(new ValueEvent("Player", mPlayer));
        });
    };

    /**
     * With a single null argument this resolves to the Team overload, so it opens an empty form
     * with no preselected team.
     */
    public static void startForResult(Activity activity)
    {
        startForResult(activity, null);
    }

    /**
     * Opens the form for player, or for a new player when it is null. A given roundIconView
     * becomes the shared element under TRANSITION_NAME_PLAYER_PHOTO. Without one, basic options
     * are used, so toBundle is never called on null.
     */
    public static void startForResult(Activity activity, View roundIconView, Player player)
    {
        ActivityOptionsCompat transitionActivityOptions = null;
        if (roundIconView != null)
        {
            List<Pair<View, String>> sharedElementList = new ArrayList<>();
            sharedElementList.add(Pair.create(roundIconView, TRANSITION_NAME_PLAYER_PHOTO));
            transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElementList.toArray(
                    new Pair[sharedElementList.size()]));
        }

        if (transitionActivityOptions == null)
            transitionActivityOptions = ActivityOptionsCompat.makeBasic();

        Intent intent = new Intent(activity, PlayerAdminActivity.class);
        intent.putExtra(EXTRA_PLAYER, player);
        ActivityCompat.startActivityForResult(activity, intent, REQUEST_CODE_PLAYER_CREATE_OR_UPDATE, transitionActivityOptions.toBundle());
    }

    /**
     * Opens an empty form for a new player; refTeam is selected in slot 1 once the team list
     * arrives.
     */
    public static void startForResult(Activity activity, Team refTeam)
    {
        ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.makeBasic();
        Intent intent = new Intent(activity, PlayerAdminActivity.class);
        intent.putExtra(EXTRA_TEAM, refTeam);
        ActivityCompat.startActivityForResult(activity, intent, REQUEST_CODE_PLAYER_CREATE_OR_UPDATE,
                transitionActivityOptions.toBundle());
    }

    /**
     * Two kinds of result arrive here: a team from TeamAdminActivity and, under any other request
     * code, the photo picker's result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (TeamAdminActivity.REQUEST_CODE_TEAM_CREATE_OR_UPDATE == requestCode)
        {
            if (Activity.RESULT_OK == resultCode && data != null &&
                    data.getParcelableExtra(EXTRA_TEAM) != null)
            {
                // The current picks are resolved from their old labels before the list changes,
                // because once the new team is sorted in, those labels no longer match the
                // indexes.
                Team newTeam = data.getParcelableExtra(EXTRA_TEAM);
                String team1Text = String.valueOf(getViewBinding().team1Input.getText());
                String team2Text = String.valueOf(getViewBinding().team2Input.getText());
                Team currentTeam1 = getAvailableTeams().contains(team1Text) ? getTeamFromAutoCompleteValue(team1Text) : null;
                Team currentTeam2 = getAvailableTeams().contains(team2Text) ? getTeamFromAutoCompleteValue(team2Text) : null;

                if (mTeams == null)
                    mTeams = new ArrayList<>();

                // Added team
                mTeams.add(newTeam);
                // Labels carry list indexes, so sorting changes the index of every team after the
                // inserted one; the adapters are rebuilt and the teams already picked relabelled.
                Collections.sort(mTeams, Team.NAME_COMPARATOR);
                initTeamAutoComplete();

                // Example: teams are [Alpha, Delta], slot 1 shows "(1) Delta", and the new team is
                // Bravo, which the comparator places between them. The list becomes [Alpha, Bravo,
                // Delta] and newTeamIndex is 1. Slot 1 is then rewritten as "(2) Delta" unless its
                // own Add button asked for the new team. Free text that matched no label is left
                // as typed.
                int newTeamIndex = mTeams.indexOf(newTeam);

                // Team 1
                if (mAddNewTeam1Requested)
                    getViewBinding().team1Input.setText(formatTeamLabel(newTeamIndex, newTeam));
                else if (currentTeam1 != null)
                    getViewBinding().team1Input.setText(formatTeamLabel(mTeams.indexOf(currentTeam1), currentTeam1));

                // Team 2
                if (mAddNewTeam2Requested)
                    getViewBinding().team2Input.setText(formatTeamLabel(newTeamIndex, newTeam));
                else if (currentTeam2 != null)
                    getViewBinding().team2Input.setText(formatTeamLabel(mTeams.indexOf(currentTeam2), currentTeam2));
            }
            // Both flags are reset for every result, a cancelled one included, so that the next
            // team returned is only applied to the slot whose Add button was pressed.
            mAddNewTeam1Requested = false;
            mAddNewTeam2Requested = false;
        } else
        {
            // The picker consumes results for any other request code; files[0] is the only picked
            // file used.
            mEasyImage.handleActivityResult(requestCode, resultCode, data, PlayerAdminActivity.this, new DefaultCallback() {
                @Override
                public void onImagePickerError(Throwable throwable, MediaSource imageSource)
                {
                    Logger.e(LOG_TAG, throwable);
                    showErrorDialog();
                }

                @Override
                public void onMediaFilesPicked(MediaFile[] files, MediaSource imageSource)
                {
                    MediaFile mediaFile = files[0];
                    if (mediaFile == null)
                    {
                        showErrorDialog();
                        return;
                    }

                    // The file is kept for the preview drawn in onConsume(GenericEvent) and for
                    // the upload done at save time.
                    mPlayerPhotoFile = mediaFile;
                    getViewBinding().loadingLayout.setVisibility(View.VISIBLE);

                    // The event is addressed to this class and carries the file from
                    // mediaFile.a(); the preview itself is drawn when onConsume(GenericEvent) sees
                    // an event for this class.
                    FileEvent event = FileEvent.create(PlayerAdminActivity.class, mediaFile.a());
                    // Without a presenter, the event is parked in mPostResumeRequest until
                    // onPresenterRequesterResumed posts it.
                    if (mIsPresenterAvailable)
                    {
                        EventBus.post(event);
                    } else
                    {
                        mPostResumeRequest = event;
                    }
                }

                // A cancelled pick changes nothing, so any photo picked earlier stays pending.
                @Override
                public void onCanceled(MediaSource imageSource)
                {
                }

            });
        }
    }

    /**
     * The Cancel button calls this too; both leave through the base class's onSuperBackPressed
     * without posting anything.
     */
    @Override
    public void onBackPressed()
    {
        super.onSuperBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout, root and content views are set before initViewBinding, and the binding must
        // exist before the first getViewBinding call below, which would otherwise return null.
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_player_admin);

        bindRootView(IdRes.root);
        bindContentView(IdRes.container);

        setupToolbar();

        initViewBinding(IdRes.root, PlayerAdminActivityBinding.class);

        // Gives the photo view the same name the caller used in startForResult, so the shared
        // element transition can pair them.
        ViewCompat.setTransitionName(getViewBinding().photoImageView, TRANSITION_NAME_PLAYER_PHOTO);
        mEasyImage = LogoUploader.createPhotoPicker(this);

        // This is null when the screen was opened with only a team or with nothing.
        mPlayer = getIntent().getParcelableExtra(EXTRA_PLAYER);

        initListeners();

        initPositionAutoComplete();

        // The form is filled here, and again when the shared element enter transition ends if one runs.
        loadData();
        getWindow().getSharedElementEnterTransition().addListener(mTransitionListenerAdapter);
    }

    /**
     * Because of the &&, requestPresenter(0) runs only if requestPresenter(2) returned true; the
     * flag is true only when both succeed.
     */
    @Override
    public void onPresenterRequesterAttached()
    {
        super.onPresenterRequesterAttached();
        mIsPresenterAvailable = requestPresenter(2) && requestPresenter(0);
    }

    /**
     * Shows the overlay and posts this screen's initial network load; notifyDataSynced hides the
     * overlay once teams and rosters are both marked synced.
     */
    @Override
    public void onPresenterRequesterCreated()
    {
        super.onPresenterRequesterCreated();
        getViewBinding().loadingLayout.setVisibility(View.VISIBLE);
        EventBus.post(ActionEvent.create(PlayerAdminActivity.class, Endpoints.FROM_NETWORK));
    }

    /**
     * Releases both presenters taken on attach; from here on, picked photos are parked instead of
     * posted.
     */
    @Override
    public void onPresenterRequesterDetached()
    {
        super.onPresenterRequesterDetached();
        mIsPresenterAvailable = false;

        releasePresenter(2);
        releasePresenter(0);
    }

    /**
     * Posts a photo event that was held back while no presenter was available, then clears it so
     * it is sent only once.
     */
    @Override
    public void onPresenterRequesterResumed()
    {
        super.onPresenterRequesterResumed();
        if (mPostResumeRequest != null)
        {
            EventBus.post(mPostResumeRequest);
            mPostResumeRequest = null;
        }
    }

    /**
     * Shows the picked file in the photo view and hides the overlay. The width is fixed to the
     * view's width, and a height of 0 lets Picasso keep the image's aspect ratio.
     */
    @Consume
    public void onConsume(GenericEvent event)
    {
        if (event.isFor(PlayerAdminActivity.class))
        {
            ImageView imageView = getViewBinding().photoImageView;
            RequestCreator requestCreator = PicassoHolder.getPicasso(this, true).load(mPlayerPhotoFile.a());
            requestCreator.placeholder(DrawableRes.nodpi_player_placeholder);
            requestCreator.resize(imageView.getWidth(), 0);
            requestCreator.into(imageView);

            getViewBinding().loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Team list reply. On failure mTeams keeps its earlier value, but teams still count as synced
     * so the overlay can hide.
     */
    @Consume
    public void onConsume(BatchListEvent event)
    {
        if (event.isFor(PlayerAdminActivity.class))
        {
            if (event.isSuccess())
            {
                mTeams = event.getItems();
                // Labels are rebuilt from the new list before any selection below is made, so the
                // selections use matching indexes.
                initTeamAutoComplete();
            }

            mTeamsSynced = true;
            notifyDataSynced();

            // An existing player's memberships are requested by its id, and setting mRostersSynced
            // is left to onConsume(ResultItemsEvent).
            if (mPlayer != null)
            {
                EventBus.post(LabelTextEvent.create(PlayerAdminActivity.class, mPlayer.getId(),
                        Endpoints.FROM_NETWORK));
            } else
            {
                // A team passed by the caller is looked up by id and shown in slot 1 under its
                // index label.
                Parcelable team = getIntent().getParcelableExtra(EXTRA_TEAM);
                if (CollectionUtils.isNotEmpty(mTeams) && team != null)
                {
                    for (int i = 0; i < mTeams.size(); i++)
                    {
                        Team teamSelected = mTeams.get(i);
                        if (teamSelected.getId().equals(((Team) team).getId()))
                            getViewBinding().team1Input.setText(formatTeamLabel(i, teamSelected));
                    }
                }
                // A new player has no memberships to wait for, so rosters count as synced at once.
                mRostersSynced = true;
                notifyDataSynced();
            }
        }
    }

    /**
     * Membership reply. On success, loadTeamData fills the slots, using the mTeams set by the
     * earlier team list reply.
     */
    @Consume
    public void onConsume(ResultItemsEvent event)
    {
        if (event.isFor(PlayerAdminActivity.class))
        {
            if (event.isSuccess())
            {
                mPlayerRosters = event.getItems();
                loadTeamData();
            }

            mRostersSynced = true;
            notifyDataSynced();
        }
    }

    /**
     * Replies to the save chain, told apart by tag: "Team1" and "Team2" for membership saves,
     * "Player" for the player save.
     */
    @Consume
    public void onConsume(ValueHolderEvent event)
    {
        // A reply tagged for a slot marks that slot done, whether it succeeded or not.
        if (event.hasTag("Team1"))
        {
            mNewTeam1Synced = true;
            notifyNewTeamSynced();
        } else if (event.hasTag("Team2"))
        {
            mNewTeam2Synced = true;
            notifyNewTeamSynced();
        } else if (event.hasTag("Player"))
        {
            if (event.isSuccess())
            {
                mPlayer = (Player) event.getPayload();

                // The upload is given the saved player and runs after this first save; its success
                // listener posts the player a second time, and the membership step below runs on
                // that second reply.
                if (mPlayerPhotoFile != null)
                {
                    LogoUploader.uploadPlayerPhoto(mPlayer, mPlayerPhotoFile.a(), mUploadPlayerPhotoSuccessListener,
                            mUploadPlayerPhotoFailureListener);
                } else
                {
                    // Save TeamMembership data
                    if (checkTeam(
                            getTeamFromAutoCompleteValue(String.valueOf(getViewBinding().team1Input.getText())),
                            CollectionUtils.isNotEmpty(mPlayerRosters) ? mPlayerRosters.get(0) : null,
                            "Team1"))
                    {
                        // checkTeam posted nothing for slot 1, so the slot is done at once; when
                        // it did post, the tagged reply sets the flag instead.
                        mNewTeam1Synced = true;
                        notifyNewTeamSynced();
                    }

                    // Slot 2 pairs with the second roster when there is one.
                    if (checkTeam(
                            getTeamFromAutoCompleteValue(String.valueOf(getViewBinding().team2Input.getText())),
                            CollectionUtils.isNotEmpty(mPlayerRosters) && mPlayerRosters.size() > 1 ? mPlayerRosters.get(1) : null,
                            "Team2"))
                    {
                        mNewTeam2Synced = true;
                        notifyNewTeamSynced();
                    }
                }
            } else
            {
                // A failed player save ends the chain here, and the form stays open for another
                // try.
                getViewBinding().loadingLayout.setVisibility(View.GONE);
                showErrorDialog();
            }
        }
    }

    /**
     * Decides which membership change a slot needs, posts it under label, and returns true when
     * nothing was posted. With no team and no membership, nothing happens. With no team but a
     * membership, that membership is closed with the current date. With a team but no membership,
     * a new one starts now. With a team different from the membership's, the old one is closed and
     * a new one opened. Otherwise, same team or empty team id, nothing is posted.
     */
    private boolean checkTeam(Team team, TeamMembership membership, String label)
    {
        if (team == null)
        {
            if (membership != null)
            {
                membership.setToDate(new Date());
                EventBus.post(new ValueEvent(label, membership));
                return false;
            } else
            {
                return true;
            }
        } else if (membership == null)
        {
            membership = new TeamMembership();
            membership.setPlayer_id(mPlayer.getId());
            membership.setTeam_id(team.getId());
            membership.setFromDate(new Date());
            EventBus.post(new ValueEvent(label, membership));
            return false;
        }
        // Team has been changed
        else if (!TextUtils.isEmpty(membership.getTeam_id()) && !membership.getTeam_id().equals(team.getId()))
        {
            // One Date serves both records, so the old membership ends exactly when the new one
            // begins.
            Date date = new Date();
            membership.setToDate(date);
            // Updating old record
            EventBus.post(new ValueEvent(label, membership));

            // Creating a new record for the new team
            membership = new TeamMembership();
            membership.setPlayer_id(mPlayer.getId());
            membership.setTeam_id(team.getId());
            membership.setFromDate(date);
            EventBus.post(new ValueEvent(label, membership));
            return false;
        }

        return true;
    }

    /**
     * Called after each of the two load replies; whichever comes second hides the overlay.
     */
    private void notifyDataSynced()
    {
        if (mTeamsSynced && mRostersSynced)
            getViewBinding().loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Called after each slot completes; only the second completion returns the result.
     */
    private void notifyNewTeamSynced()
    {
        if (mNewTeam1Synced && mNewTeam2Synced)
            onPlayerUpdated();
    }

    /**
     * Returns the player from the last successful save reply to the caller with RESULT_OK and
     * closes the screen.
     */
    private void onPlayerUpdated()
    {
        getViewBinding().loadingLayout.setVisibility(View.GONE);
        Intent data = new Intent();
        data.putExtra(EXTRA_PLAYER, mPlayer);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Builds a picker label: index 3 with an empty name gives "(3) N/D", and index 0 named Alpha
     * gives "(0) Alpha". getTeamFromAutoCompleteValue parses the index back out of this form.
     */
    private String formatTeamLabel(int index, Team team)
    {
        String name = team.getName();
        if (TextUtils.isEmpty(name))
            name = "N/D";

        return "(" + index + ") " + name;
    }

    /**
     * Labels for every team in list order, rebuilt on each call so they follow the current
     * indexes, and empty when there are no teams. isValid and onActivityResult use it to tell a
     * picked label from free text.
     */
    private List<String> getAvailableTeams()
    {
        List<String> availableTeams = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(mTeams))
        {
            for (int i = 0; i < mTeams.size(); i++)
                availableTeams.add(formatTeamLabel(i, mTeams.get(i)));
        }
        return availableTeams;
    }

    /**
     * Reads the text between the first "(" and the first ")" as an index and returns that team.
     * Example: "(2) Delta" gives "2", so the result is mTeams.get(2). A non-numeric or
     * out-of-range index gives null, and so do an empty value or an empty team list.
     */
    private Team getTeamFromAutoCompleteValue(String value)
    {
        if (CollectionUtils.isNotEmpty(mTeams) && !TextUtils.isEmpty(value))
        {
            String indexStr = value.substring(value.indexOf("(") + 1, value.indexOf(")"));
            int index = -1;

            try
            {
                index = Integer.parseInt(indexStr);
            } catch (Exception e)
            {
                // Not a number: index stays -1
            }

            if (index > -1 && index < mTeams.size())
                return mTeams.get(index);
        }

        return null;
    }

    /**
     * Fills the form from mPlayer and does nothing for a new player. It runs from onCreate and
     * again after the enter transition. Number, height and weight are skipped when unset, so those
     * fields keep whatever they already held.
     */
    private void loadData()
    {
        if (mPlayer != null)
        {
            String photoUrl = mPlayer.getPhotoUrl();
            if (TextUtils.isEmpty(photoUrl))
            {
                RequestCreator requestCreator = PicassoHolder.getPicasso(this, true).load(DrawableRes.nodpi_player_placeholder);
                requestCreator.placeholder(DrawableRes.nodpi_player_placeholder);
                requestCreator.into(getViewBinding().photoImageView);
            } else
            {
                RequestCreator requestCreator = PicassoHolder.getPicasso(this, true).load(photoUrl);
                requestCreator.placeholder(DrawableRes.nodpi_player_placeholder);
                requestCreator.into(getViewBinding().photoImageView);
            }

            getViewBinding().firstNameInput.setText(mPlayer.getFirstName());
            getViewBinding().lastNameInput.setText(mPlayer.getLastName());

            Integer number = mPlayer.getNumber();
            if (number != null)
                getViewBinding().numberInput.setText(String.valueOf(number));

            getViewBinding().positionInput.setText(mPlayer.getPosition());

            // Height and weight are cut to whole numbers for display, in line with isValid
            // accepting digits only: 182.7 shows as "182", and 0 leaves the field empty.
            int height = (int) mPlayer.getHeight();
            if (height > 0)
                getViewBinding().heightInput.setText(String.valueOf(height));

            int weight = (int) mPlayer.getWeight();
            if (weight > 0)
                getViewBinding().weightInput.setText(String.valueOf(weight));

            getViewBinding().birthdateInput.setDate(mPlayer.getBirthdate());

            getViewBinding().statsUrlInput.setText(mPlayer.getStatsUrl());
        }
    }

    /**
     * Puts the teams of the first two memberships into slots 1 and 2 by matching team ids against
     * mTeams; an id with no matching team leaves that slot unchanged.
     */
    private void loadTeamData()
    {
        String team1 = null;
        String team2 = null;
        // Without the teams (their request failed) no roster team can be shown.
        if (CollectionUtils.isNotEmpty(mPlayerRosters) && mTeams != null)
        {
            team1 = mPlayerRosters.get(0).getTeam_id();
            if (mPlayerRosters.size() > 1)
                team2 = mPlayerRosters.get(1).getTeam_id();
        }

        // Team 1
        if (team1 != null)
        {
            for (int i = 0; i < mTeams.size(); i++)
            {
                Team currentTeam = mTeams.get(i);
                if (team1.equals(currentTeam.getId()))
                {
                    getViewBinding().team1Input.setText(formatTeamLabel(i, currentTeam));
                    break;
                }
            }
        }

        // Team 2
        if (team2 != null)
        {
            for (int i = 0; i < mTeams.size(); i++)
            {
                Team currentTeam = mTeams.get(i);
                if (team2.equals(currentTeam.getId()))
                {
                    getViewBinding().team2Input.setText(formatTeamLabel(i, currentTeam));
                    break;
                }
            }
        }
    }

    /**
     * The toolbar shows only a navigation icon, the back drawable tinted with the brand icon
     * colour, with no centred title and no options menu.
     */
    private void setupToolbar()
    {
        final AdvancedToolbar toolbar = (AdvancedToolbar) initToolbar(IdRes.toolbar);
        toolbar.setDisplayShowCenterTitleEnabled(false);
        toolbar.setHasOptionsMenu(false);
        toolbar.setHasNavigationMenu(true);

        Drawable back = ContextCompat.getDrawable(this, DrawableRes.ic_back);
        DrawableCompat.setTint(back, ContextCompat.getColor(this,
                BrandColorRes.brand_palette_color_icons));
        toolbar.setNavigationIcon(back);

        toolbar.applyConfiguration();
    }

    /**
     * Wires the photo, Cancel, Save and both Add buttons, and hands the activity to birthdateInput
     * through setActivity.
     */
    private void initListeners()
    {
        getViewBinding().birthdateInput.setActivity(this);
        getViewBinding().photoImageView.setOnClickListener(mOnPlayerPhotoClickListener);
        getViewBinding().cancelButton.setOnClickListener(mOnCancelClickListener);
        getViewBinding().saveButton.setOnClickListener(mOnSaveClickListener);
        getViewBinding().team1AddButton.setOnClickListener(mTeam1AddClickListener);
        getViewBinding().team2AddButton.setOnClickListener(mTeam2AddClickListener);
    }

    /**
     * The position picker offers Player.getAvailablePositions(), the same list isValid checks
     * typed positions against.
     */
    private void initPositionAutoComplete()
    {
        // Position
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line,
                Player.getAvailablePositions());

        getViewBinding().positionInput.setShowAlways(true);
        getViewBinding().positionInput.setAdapter(adapter);
    }

    /**
     * Each slot gets its own adapter over a fresh label list; rerun this whenever mTeams changes
     * so that the offered labels match the indexes.
     */
    private void initTeamAutoComplete()
    {
        // Team 1
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line,
                getAvailableTeams());
        getViewBinding().team1Input.setShowAlways(true);
        getViewBinding().team1Input.setAdapter(adapter);

        // Team 2
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, getAvailableTeams());
        getViewBinding().team2Input.setShowAlways(true);
        getViewBinding().team2Input.setAdapter(adapter);
    }

    /**
     * Checks the fields in a fixed order and flags only the first failure, since each test is an
     * else-if; all errors are cleared first so an old message does not linger. The pattern .*\D.*
     * matches any text holding a non-digit, so "12" and an empty field pass while "12a" or "1.8"
     * fail.
     */
    private boolean isValid()
    {
        // Reset all errors
        getViewBinding().firstNameInputLayout.setError(null);
        getViewBinding().lastNameInputLayout.setError(null);
        getViewBinding().numberInputLayout.setError(null);
        getViewBinding().positionInputLayout.setError(null);
        getViewBinding().heightInputLayout.setError(null);
        getViewBinding().weightInputLayout.setError(null);
        getViewBinding().birthdateInputLayout.setError(null);
        getViewBinding().team1InputLayout.setError(null);
        getViewBinding().team2InputLayout.setError(null);

        // Check all required fields
        View focusView = null;

        if (TextUtils.isEmpty(String.valueOf(getViewBinding().firstNameInput.getText())))
        {
            getViewBinding().firstNameInputLayout.setError(getString(StringRes.error_field_mandatory));
            focusView = getViewBinding().firstNameInput;
        } else if (TextUtils.isEmpty(String.valueOf(getViewBinding().lastNameInput.getText())))
        {
            getViewBinding().lastNameInputLayout.setError(getString(StringRes.error_field_mandatory));
            focusView = getViewBinding().lastNameInput;
        } else if (Pattern.matches(".*\\D.*", getViewBinding().numberInput.getText()))
        {
            getViewBinding().numberInputLayout.setError(getString(StringRes.error_field_digits_only));
            focusView = getViewBinding().numberInput;
        } else if (!TextUtils.isEmpty(getViewBinding().positionInput.getText()) && !Player
                .getAvailablePositions().contains(String.valueOf(getViewBinding().positionInput.getText())))
        {
            getViewBinding().positionInputLayout.setError(getString(StringRes.common_error_title));
            focusView = getViewBinding().positionInput;
        } else if (Pattern.matches(".*\\D.*", getViewBinding().heightInput.getText()))
        {
            getViewBinding().heightInputLayout.setError(getString(StringRes.error_field_digits_only));
            focusView = getViewBinding().heightInput;
        } else if (Pattern.matches(".*\\D.*", getViewBinding().weightInput.getText()))
        {
            getViewBinding().weightInputLayout.setError(getString(StringRes.error_field_digits_only));
            focusView = getViewBinding().weightInput;
        } else if (!TextUtils.isEmpty(getViewBinding().birthdateInput.getText()) && !Pattern
                .matches("^([0-2][0-9]|(3)[0-1])(\\/)(((0)[0-9])|((1)[0-2]))(\\/)\\d{4}$",
                        getViewBinding().birthdateInput.getText()))
        {
            // An entered birthdate reaches here unless it is a two-digit day, a two-digit month
            // and a four-digit year split by slashes: "05/11/1998" passes, while "5/11/1998" and
            // "05-11-1998" fail.
            getViewBinding().birthdateInputLayout.setError(getString(StringRes.common_error_title));
            focusView = getViewBinding().birthdateInput;
        } else if (!TextUtils.isEmpty(getViewBinding().team1Input.getText()) && !getAvailableTeams().contains(
                String.valueOf(getViewBinding().team1Input.getText())))
        {
            // A team field may be empty; any other text must equal one of the current labels, so
            // getTeamFromAutoCompleteValue can resolve it at save time.
            getViewBinding().team1InputLayout.setError(getString(StringRes.common_error_title));
            focusView = getViewBinding().team1Input;
        } else if (!TextUtils.isEmpty(getViewBinding().team2Input.getText()) && !getAvailableTeams().contains(
                String.valueOf(getViewBinding().team2Input.getText())))
        {
            getViewBinding().team2InputLayout.setError(getString(StringRes.common_error_title));
            focusView = getViewBinding().team2Input;
        }

        if (focusView != null)
        {
            focusView.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Casts the base class's mViewBinding, and returns null when it holds no binding.
     */
    private PlayerAdminActivityBinding getViewBinding()
    {
        ViewBinding binding = mViewBinding;
        if (binding != null)
            return (PlayerAdminActivityBinding) binding;

        return null;
    }

    /**
     * Holds the form's views; bind looks each one up under rootView by id and type, and the
     * activity reads the fields directly.
     */
    public static final class PlayerAdminActivityBinding extends ViewBinding.BaseViewBinding
    {

        CircleImageView photoImageView;

        EnhancedTextInputLayout firstNameInputLayout;
        EnhancedTextInputLayout lastNameInputLayout;
        EnhancedTextInputLayout numberInputLayout;
        EnhancedTextInputLayout positionInputLayout;
        EnhancedTextInputLayout heightInputLayout;
        EnhancedTextInputLayout weightInputLayout;
        EnhancedTextInputLayout birthdateInputLayout;
        EnhancedTextInputLayout statsUrlInputLayout;
        TextInputEditText firstNameInput;
        TextInputEditText lastNameInput;
        TextInputEditText numberInput;
        InstantAutoCompleteTextView positionInput;
        TextInputEditText heightInput;
        TextInputEditText weightInput;
        DatePickerEditText birthdateInput;
        TextInputEditText statsUrlInput;

        EnhancedTextInputLayout team1InputLayout;
        InstantAutoCompleteTextView team1Input;
        Button team1AddButton;
        EnhancedTextInputLayout team2InputLayout;
        InstantAutoCompleteTextView team2Input;
        Button team2AddButton;

        Button cancelButton;
        Button saveButton;

        LoadingBouncyBasketballLayout loadingLayout;

        public PlayerAdminActivityBinding(View rootView)
        {
            super(rootView);
        }

        @Override
        public void bind()
        {
            photoImageView = ViewFinder.find(rootView, IdRes.activity_player_admin_photo_view, CircleImageView.class);

            firstNameInputLayout = ViewFinder.find(rootView, IdRes.activity_player_admin_first_name_input_layout,
                    EnhancedTextInputLayout.class);

            lastNameInputLayout = ViewFinder.find(rootView, IdRes.activity_player_admin_last_name_input_layout,
                    EnhancedTextInputLayout.class);

            numberInputLayout = ViewFinder.find(rootView, IdRes.activity_player_admin_number_input_layout,
                    EnhancedTextInputLayout.class);

            positionInputLayout = ViewFinder.find(rootView, IdRes.activity_player_admin_position_input_layout,
                    EnhancedTextInputLayout.class);

            heightInputLayout = ViewFinder.find(rootView, IdRes.activity_player_admin_height_input_layout,
                    EnhancedTextInputLayout.class);

            weightInputLayout = ViewFinder.find(rootView, IdRes.activity_player_admin_weight_input_layout,
                    EnhancedTextInputLayout.class);

            birthdateInputLayout = ViewFinder.find(rootView, IdRes.activity_player_admin_birth_date_input_layout,
                    EnhancedTextInputLayout.class);

            statsUrlInputLayout = ViewFinder.find(rootView, IdRes.activity_player_admin_stats_url_input_layout,
                    EnhancedTextInputLayout.class);

            firstNameInput = ViewFinder.find(rootView, IdRes.activity_player_admin_first_name_input,
                    TextInputEditText.class);

            lastNameInput = ViewFinder.find(rootView, IdRes.activity_player_admin_last_name_input,
                    TextInputEditText.class);

            numberInput = ViewFinder.find(rootView, IdRes.activity_player_admin_number_input, TextInputEditText.class);

            positionInput = ViewFinder.find(rootView, IdRes.activity_player_admin_position_input,
                    InstantAutoCompleteTextView.class);

            heightInput = ViewFinder.find(rootView, IdRes.activity_player_admin_height_input, TextInputEditText.class);

            weightInput = ViewFinder.find(rootView, IdRes.activity_player_admin_weight_input, TextInputEditText.class);

            birthdateInput = ViewFinder.find(rootView, IdRes.activity_player_admin_birth_date_input,
                    DatePickerEditText.class);

            statsUrlInput = ViewFinder.find(rootView, IdRes.activity_player_admin_stats_url_input,
                    TextInputEditText.class);

            team1InputLayout = ViewFinder.find(rootView, IdRes.activity_player_admin_team_1_input_layout,
                    EnhancedTextInputLayout.class);

            team1Input = ViewFinder.find(rootView, IdRes.activity_player_admin_team_1_input,
                    InstantAutoCompleteTextView.class);

            team1AddButton = ViewFinder.find(rootView, IdRes.activity_player_admin_team_1_add, Button.class);

            team2InputLayout = ViewFinder.find(rootView, IdRes.activity_player_admin_team_2_input_layout,
                    EnhancedTextInputLayout.class);

            team2Input = ViewFinder.find(rootView, IdRes.activity_player_admin_team_2_input,
                    InstantAutoCompleteTextView.class);

            team2AddButton = ViewFinder.find(rootView, IdRes.activity_player_admin_team_2_add, Button.class);

            cancelButton = ViewFinder.find(rootView, IdRes.activity_player_admin_cancel_button, Button.class);

            saveButton = ViewFinder.find(rootView, IdRes.activity_player_admin_save_button, Button.class);

            loadingLayout = ViewFinder.find(rootView, IdRes.loading_layout, LoadingBouncyBasketballLayout.class);
        }
    }
}
