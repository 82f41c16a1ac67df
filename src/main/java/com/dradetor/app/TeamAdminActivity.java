/*
 * Runs a form that creates or edits a team and hands the saved team back to the screen that
 * launched it. startForResult sends the team (null for a new one), and optionally a shared-element
 * logo transition, to onCreate, which binds the views and fills the form. Save validates the
 * input, copies it into mTeam and posts a ValueEvent; the ValueHolderEvent reply either finishes
 * with RESULT_OK or, if a logo was picked, uploads it first and saves again with its download URL.
 * Picking a logo goes through EasyImage, a FileEvent and a GenericEvent reply that previews the
 * file. mTeam and mTeamLogoFile carry this state between the callbacks, and loadingLayout stays
 * visible while a request is pending.
 */
package com.dradetor.app;

import compat.core.util.TransitionPair;
import compat.core.view.TransitionNameHelper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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

import app.bootstrap.AppResourceIds;
import app.bootstrap.BrandColorRes;
import app.bootstrap.DrawableRes;
import app.bootstrap.IdRes;
import app.bootstrap.LayoutRes;
import app.bootstrap.LogoUploader;
import app.activity.BaseActivity;
import app.event.base.ValueEvent;
import app.event.base.ValueHolderEvent;
import app.event.generic.FileEvent;
import app.event.generic.GenericEvent;
import app.model.Team;
import app.util.KeyboardUtils;
import app.util.Logger;
import app.util.PicassoHolder;
import app.core.view.binding.ViewBinding;
import app.core.view.binding.ViewFinder;

import com.dradetor.widget.CircleImageView;
import com.dradetor.widget.EnhancedTextInputLayout;
import com.dradetor.widget.InstantAutoCompleteTextView;
import com.dradetor.widget.LoadingBouncyBasketballLayout;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.storage.UploadTask;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.bus.annotation.Produce;
import com.pelvaren.core.events.tag.TagHolder;
import com.pelvaren.core.widget.AdvancedToolbar;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

public class TeamAdminActivity extends BaseActivity {

    /**
     * Intent extra key for the team, used both for the input in startForResult and for the result
     * set in onConsume.
     */
    public static final String EXTRA_TEAM = "Extra.Team";
    /**
     * Given to the caller's logo view in startForResult and to this screen's logo view in
     * onCreate; the shared-element animation works only when both names match.
     */
    public static final String TRANSITION_NAME_TEAM_PHOTO = "Transition.Team.Photo";

    public static int REQUEST_CODE_TEAM_CREATE_OR_UPDATE = 300;

    private static final String LOG_TAG = Logger.getTag(TeamAdminActivity.class);

    private Team mTeam;

    private EasyImage mEasyImage;
    private MediaFile mTeamLogoFile;
    /**
     * Holds a FileEvent built while no presenter is available; onPresenterRequesterResumed posts
     * it and clears it.
     */
    private TagHolder mPostResumeRequest;

    /**
     * Handles a failed logo upload and a failed download URL lookup: it drops the picked file,
     * puts the placeholder back, hides the loader and shows an error, leaving the user on the
     * form.
     */
    private OnFailureListener mUploadPlayerPhotoFailureListener = e -> {
        mTeamLogoFile = null;

        RequestCreator requestCreator = PicassoHolder.getPicasso(this, true).load(DrawableRes.nodpi_team_placeholder);
        requestCreator.placeholder(DrawableRes.nodpi_team_placeholder);
        requestCreator.into(getViewBinding().logoImageView);

        Logger.e(LOG_TAG, e);
        getViewBinding().loadingLayout.setVisibility(View.GONE);
        showErrorDialog();
    };

    private OnSuccessListener<UploadTask.TaskSnapshot> mUploadPlayerPhotoSuccessListener = taskSnapshot -> {
        // Cleared before the URL is fetched, so the repeated save below reaches the finishing
        // branch of onConsume instead of uploading again.
        mTeamLogoFile = null;

        taskSnapshot.getMetadata()
                .getReference()
                .getDownloadUrl()
                .addOnFailureListener(mUploadPlayerPhotoFailureListener)
                .addOnSuccessListener(uri -> {
                    mTeam.setLogoUrl(String.valueOf(uri));
                    // Saves the team a second time, now with the stored file's URL; the reply
                    // arrives in onConsume(ValueHolderEvent).
                    EventBus.post(new ValueEvent(TeamAdminActivity.class, mTeam));
                });
    };

    /**
     * Opens the picker through mEasyImage.a; the chosen image comes back through onActivityResult.
     */
    private View.OnClickListener mOnTeamLogoClickListener = v -> mEasyImage.a(this);

    private View.OnClickListener mOnCancelClickListener = v -> onBackPressed();

    /**
     * Does nothing beyond hiding the keyboard when isValid fails. A null mTeam means create mode,
     * so a new Team is made here and kept, and a repeated save updates that same object.
     */
    private View.OnClickListener mOnSaveClickListener = v -> {
        KeyboardUtils.hideKeyboard(this);

        if (isValid()) {
            if (mTeam == null) {
                mTeam = new Team();
            }

            mTeam.setName(String.valueOf(getViewBinding().nameInput.getText()));
            mTeam.setCourtLocation(String.valueOf(getViewBinding().courtLocationInput.getText()));
            Editable leagueType = getViewBinding().leagueTypeInput.getText();
            // Empty league fields are stored as null, while an empty court location or stats URL
            // is stored as the empty string.
            if (TextUtils.isEmpty(leagueType)) {
                mTeam.setLeagueType(null);
            } else {
                mTeam.setLeagueType(String.valueOf(leagueType));
            }
            Editable leagueCategory = getViewBinding().leagueCategoryInput.getText();
            if (TextUtils.isEmpty(leagueCategory)) {
                mTeam.setLeagueCategory(null);
            } else {
                mTeam.setLeagueCategory(String.valueOf(leagueCategory));
            }
            mTeam.setStatsUrl(String.valueOf(getViewBinding().statsUrlInput.getText()));

            // The loader stays visible until onConsume gets the reply or an upload fails.
            getViewBinding().loadingLayout.setVisibility(View.VISIBLE);

            EventBus.post(new ValueEvent(TeamAdminActivity.class, mTeam));
        }
    };

    /**
     * Only onTransitionEnd does any work; the other callbacks are left empty.
     */
    private Transition.TransitionListener mTransitionListenerAdapter = new Transition.TransitionListener() {
        @Override
        public void onTransitionStart(Transition transition) {

        }

        @Override
        public void onTransitionEnd(Transition transition) {
            // The listener removes itself so the transition fills the form only once, after the shared logo
            // has finished moving in.
            getWindow().getSharedElementEnterTransition().removeListener(this);
            loadData();
        }

        @Override
        public void onTransitionCancel(Transition transition) {

        }

        @Override
        public void onTransitionPause(Transition transition) {

        }

        @Override
        public void onTransitionResume(Transition transition) {

        }
    };

    /**
     * Returns null until onCreate's initViewBinding has run. Every caller dereferences the result
     * directly, so it must be called only after that point.
     */
    private TeamAdminActivityBinding getViewBinding() {
        return mViewBinding != null ? (TeamAdminActivityBinding) mViewBinding : null;
    }

    private void initLeagueCategoryAutoComplete() {
        ArrayAdapter<String> leagueCategoryArrayAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_dropdown_item_1line,
                Team.getAvailableLeagueCategories()
        );

        // setShowAlways is set so the dropdown can show every allowed value, and typing is then
        // checked against the same list in isValid.
        getViewBinding().leagueCategoryInput.setShowAlways(true);

        getViewBinding().leagueCategoryInput.setAdapter(leagueCategoryArrayAdapter);
    }

    private void initLeagueTypeAutoComplete() {
        ArrayAdapter<String> leagueTypeArrayAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_dropdown_item_1line,
                Team.getAvailableLeagueTypes()
        );

        getViewBinding().leagueTypeInput.setShowAlways(true);

        getViewBinding().leagueTypeInput.setAdapter(leagueTypeArrayAdapter);
    }

    private void initListeners() {
        getViewBinding().logoImageView.setOnClickListener(mOnTeamLogoClickListener);
        getViewBinding().cancelButton.setOnClickListener(mOnCancelClickListener);
        getViewBinding().saveButton.setOnClickListener(mOnSaveClickListener);
    }

    /**
     * Errors are cleared first so messages from an earlier attempt disappear. Only the first
     * failing field gets an error and the focus: with name "Hawks" and league type "Foo" not in
     * Team.getAvailableLeagueTypes, the league type field is marked and the category is not
     * checked. Empty league fields pass, matching the null stored for them on save.
     */
    private boolean isValid() {
        TeamAdminActivityBinding viewBinding = getViewBinding();
        boolean cancel = false;
        View focusView = null;

        viewBinding.nameInputLayout.setError(null);
        viewBinding.leagueTypeInputLayout.setError(null);
        viewBinding.leagueCategoryInputLayout.setError(null);

        if (TextUtils.isEmpty(String.valueOf(viewBinding.nameInput.getText()))) {
            viewBinding.nameInputLayout.setError(getString(AppResourceIds.error_field_mandatory));
            focusView = viewBinding.nameInput;
            cancel = true;
        } else if (!TextUtils.isEmpty(viewBinding.leagueTypeInput.getText()) && !Team.getAvailableLeagueTypes().contains(String.valueOf(viewBinding.leagueTypeInput.getText()))) {
            viewBinding.leagueTypeInputLayout.setError(getString(AppResourceIds.common_error_title));
            focusView = viewBinding.leagueTypeInput;
            cancel = true;
        } else if (!TextUtils.isEmpty(viewBinding.leagueCategoryInput.getText()) && !Team.getAvailableLeagueCategories().contains(String.valueOf(viewBinding.leagueCategoryInput.getText()))) {
            viewBinding.leagueCategoryInputLayout.setError(getString(AppResourceIds.common_error_title));
            focusView = viewBinding.leagueCategoryInput;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * In create mode mTeam is null and the form stays empty. With no logo URL the placeholder
     * drawable is both the image and its placeholder; otherwise the URL is loaded with the
     * placeholder shown until it arrives.
     */
    private void loadData() {
        if (mTeam != null) {
            String logoUrl = mTeam.getLogoUrl();

            if (TextUtils.isEmpty(logoUrl)) {
                RequestCreator requestCreator = PicassoHolder.getPicasso(this, true).load(DrawableRes.nodpi_team_placeholder);
                requestCreator.placeholder(DrawableRes.nodpi_team_placeholder);
                requestCreator.into(getViewBinding().logoImageView);
            } else {
                RequestCreator requestCreator = PicassoHolder.getPicasso(this, true).load(logoUrl);
                requestCreator.placeholder(DrawableRes.nodpi_team_placeholder);
                requestCreator.into(getViewBinding().logoImageView);
            }

            getViewBinding().nameInput.setText(mTeam.getName());

            getViewBinding().courtLocationInput.setText(mTeam.getCourtLocation());
            getViewBinding().leagueTypeInput.setText(mTeam.getLeagueType());
            getViewBinding().leagueCategoryInput.setText(mTeam.getLeagueCategory());
            getViewBinding().statsUrlInput.setText(mTeam.getStatsUrl());
        }
    }

    /**
     * The back icon is tinted with the brand icon colour before it is set, and refresh applies the
     * toolbar settings made above.
     */
    private void setupToolbar() {
        AdvancedToolbar toolbar = (AdvancedToolbar) initToolbar(IdRes.toolbar);
        toolbar.setDisplayShowCenterTitleEnabled(false);
        toolbar.setHasOptionsMenu(false);
        toolbar.setHasNavigationMenu(true);
        Drawable drawable = ContextCompat.getDrawable(this, DrawableRes.ic_back);
        DrawableCompat.setTint(drawable, ContextCompat.getColor(this, BrandColorRes.brand_palette_color_icons));
        toolbar.setNavigationIcon(drawable);
        toolbar.refresh();
    }

    /**
     * With a logo view the launch uses a scene transition that carries that view to this screen's
     * logo; with null it uses basic options and no shared element. Passing a null team opens the
     * form in create mode. A successful save returns RESULT_OK with the saved team under
     * EXTRA_TEAM.
     */
    public static void startForResult(Activity context, View logoImageView, Team team) {
        List<TransitionPair> transitionPairs = new ArrayList<>();
        ActivityOptionsCompat activityOptionsCompat;
        if (logoImageView != null) {
            transitionPairs.add(TransitionPair.create(logoImageView, TRANSITION_NAME_TEAM_PHOTO));
            activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(context, transitionPairs.toArray(new TransitionPair[transitionPairs.size()]));
        } else {
            activityOptionsCompat = ActivityOptionsCompat.makeBasic();
        }
        Intent intent = new Intent(context, TeamAdminActivity.class);
        intent.putExtra(EXTRA_TEAM, team);
        ActivityCompat.startActivityForResult(context, intent, REQUEST_CODE_TEAM_CREATE_OR_UPDATE, activityOptionsCompat.toBundle());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is handed to EasyImage together with a callback for picked images, errors
        // and cancellation.
        mEasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source) {
                // Only the first picked file is used, and a null entry counts as an error.
                MediaFile mediaFile = imageFiles[0];
                if (mediaFile == null) {
                    showErrorDialog();
                    return;
                }

                // Stored before the request so that the GenericEvent preview and the later upload
                // in onConsume can read it.
                mTeamLogoFile = mediaFile;
                getViewBinding().loadingLayout.setVisibility(View.VISIBLE);

                FileEvent fileEvent = FileEvent.create(TeamAdminActivity.class, mediaFile.a());
                // Without a presenter the event is kept in mPostResumeRequest and sent on resume
                // rather than being dropped.
                if (mIsPresenterAvailable) {
                    EventBus.post(fileEvent);
                } else {
                    mPostResumeRequest = fileEvent;
                }
            }

            @Override
            public void onImagePickerError(Throwable error, MediaSource source) {
                Logger.e(LOG_TAG, error);
                showErrorDialog();
            }

            // Cancelling the picker leaves the current logo and state unchanged.
            @Override
            public void onCanceled(MediaSource source) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onSuperBackPressed();
    }

    /**
     * Replies for other requesters are ignored. On success the flow branches on whether a logo
     * file is still pending, and on failure the loader is hidden and an error shown while the form
     * keeps its input.
     */
    @Produce
    public void onConsume(ValueHolderEvent teamEvent) {
        if (teamEvent.isRequestedBy(TeamAdminActivity.class)) {
            if (teamEvent.isSuccessful()) {
                if (mTeamLogoFile != null) {
                    // The team is saved again once the uploaded logo's URL is known
                    mTeam = (Team) teamEvent.getPayload();

                    // The upload callbacks either save again with the logo URL or reset the logo
                    // to the placeholder.
                    LogoUploader.uploadTeamLogo(mTeam, mTeamLogoFile.a(), mUploadPlayerPhotoSuccessListener, mUploadPlayerPhotoFailureListener);
                } else {
                    getViewBinding().loadingLayout.setVisibility(View.GONE);

                    Intent intent = new Intent();
                    // The saved team from the reply is returned, not mTeam, so the caller gets the
                    // presenter's copy.
                    intent.putExtra(EXTRA_TEAM, teamEvent.getPayload());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            } else {
                getViewBinding().loadingLayout.setVisibility(View.GONE);
                showErrorDialog();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the root and container ids can be bound and before the
        // binding looks up its views.
        setContentView(LayoutRes.activity_team_admin);

        bindRootView(IdRes.root);
        bindContentView(IdRes.container);

        setupToolbar();
        //noinspection unchecked
        initViewBinding(IdRes.root, TeamAdminActivityBinding.class);

        // This name must equal the one given to the caller's view in startForResult for the shared
        // logo to animate in.
        TransitionNameHelper.setTransitionName(getViewBinding().logoImageView, TRANSITION_NAME_TEAM_PHOTO);

        mEasyImage = LogoUploader.createPhotoPicker(this);

        // Stays null when the caller passed no team, which is create mode.
        mTeam = getIntent().getParcelableExtra(EXTRA_TEAM);

        initListeners();
        initLeagueTypeAutoComplete();
        initLeagueCategoryAutoComplete();

        // The form is filled here, and again when this transition ends if one runs.
        loadData();
        // The listener removes itself in onTransitionEnd, so the second loadData runs only once.
        getWindow().getSharedElementEnterTransition().addListener(mTransitionListenerAdapter);
    }

    @Override
    public void onPresenterRequesterAttached() {
        super.onPresenterRequesterAttached();

        // Set true only when both presenters are granted; because && short-circuits, presenter 0
        // is not requested when presenter 2 is refused.
        mIsPresenterAvailable = requestPresenter(2) && requestPresenter(0);
    }

    @Override
    public void onPresenterRequesterDetached() {
        super.onPresenterRequesterDetached();

        // Cleared before the presenters are released, so a FileEvent built from now on is queued
        // in mPostResumeRequest instead of posted.
        mIsPresenterAvailable = false;

        releasePresenter(2);
        releasePresenter(0);
    }

    @Override
    public void onPresenterRequesterResumed() {
        super.onPresenterRequesterResumed();

        // Posts at most one queued FileEvent, then clears it so a later resume does not send it
        // again.
        if (mPostResumeRequest != null) {
            EventBus.post(mPostResumeRequest);
            mPostResumeRequest = null;
        }
    }

    /**
     * Runs for a reply requested by this activity and previews the picked file, which
     * onActivityResult stored before posting the request. Resizing to the view's width with a
     * height of 0 makes Picasso keep the image's aspect ratio.
     */
    @Produce
    public void onConsume(GenericEvent event) {
        if (event.isRequestedBy(TeamAdminActivity.class)) {
            ImageView logoImageView = getViewBinding().logoImageView;
            RequestCreator requestCreator = PicassoHolder.getPicasso(this, true).load(mTeamLogoFile.a());
            requestCreator.placeholder(DrawableRes.nodpi_team_placeholder);
            requestCreator.resize(logoImageView.getWidth(), 0);
            requestCreator.into(logoImageView);
            getViewBinding().loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the form's views, which bind fills by looking up each id under the root view passed to
     * the constructor.
     */
    public static final class TeamAdminActivityBinding extends ViewBinding.BaseViewBinding {

        CircleImageView logoImageView;
        EnhancedTextInputLayout nameInputLayout;
        EnhancedTextInputLayout courtLocationInputLayout;
        EnhancedTextInputLayout leagueTypeInputLayout;
        EnhancedTextInputLayout leagueCategoryInputLayout;
        EnhancedTextInputLayout statsUrlInputLayout;
        TextInputEditText nameInput;
        TextInputEditText courtLocationInput;
        InstantAutoCompleteTextView leagueTypeInput;
        InstantAutoCompleteTextView leagueCategoryInput;
        TextInputEditText statsUrlInput;
        Button cancelButton;
        Button saveButton;
        LoadingBouncyBasketballLayout loadingLayout;

        public TeamAdminActivityBinding(View rootView) {
            super(rootView);
        }

        @Override
        public void bind() {
            logoImageView = ViewFinder.find(rootView, IdRes.activity_team_admin_logo_view, CircleImageView.class);
            nameInputLayout = ViewFinder.find(rootView, IdRes.activity_team_admin_name_input_layout, EnhancedTextInputLayout.class);
            courtLocationInputLayout = ViewFinder.find(rootView, IdRes.activity_team_admin_court_location_input_layout, EnhancedTextInputLayout.class);
            leagueTypeInputLayout = ViewFinder.find(rootView, IdRes.activity_team_admin_league_type_input_layout, EnhancedTextInputLayout.class);
            leagueCategoryInputLayout = ViewFinder.find(rootView, IdRes.activity_team_admin_league_category_input_layout, EnhancedTextInputLayout.class);
            statsUrlInputLayout = ViewFinder.find(rootView, IdRes.activity_team_admin_stats_url_input_layout, EnhancedTextInputLayout.class);
            nameInput = ViewFinder.find(rootView, IdRes.activity_team_admin_name_input, TextInputEditText.class);
            courtLocationInput = ViewFinder.find(rootView, IdRes.activity_team_admin_court_location_input, TextInputEditText.class);
            leagueTypeInput = ViewFinder.find(rootView, IdRes.activity_team_admin_league_type_input, InstantAutoCompleteTextView.class);
            leagueCategoryInput = ViewFinder.find(rootView, IdRes.activity_team_admin_league_category_input, InstantAutoCompleteTextView.class);
            statsUrlInput = ViewFinder.find(rootView, IdRes.activity_team_admin_stats_url_input, TextInputEditText.class);
            cancelButton = ViewFinder.find(rootView, IdRes.activity_team_admin_cancel_button, Button.class);
            saveButton = ViewFinder.find(rootView, IdRes.activity_team_admin_save_button, Button.class);
            // The loader uses a shared layout id rather than one prefixed with this screen's name.
            loadingLayout = ViewFinder.find(rootView, IdRes.loading_layout, LoadingBouncyBasketballLayout.class);
        }
    }
}
