/*
 * Screen for creating or editing a sponsor, an Organization: it fills a form from the parcelable
 * passed in, lets the user pick a logo image, validates the fields and saves through the event
 * bus. Saving posts a ValueEvent with the sponsor, and the reply arrives in
 * onConsume(ValueHolderEvent). While a picked logo file is pending, that reply starts an upload to
 * storage; on success the download URL is stored on the sponsor and the sponsor is posted again.
 * The second reply, with no file pending, returns the saved value to the caller as RESULT_OK and
 * finishes. A picked image is first posted as a FileEvent, deferred until resume if presenters are
 * missing, and the GenericEvent reply shows it in the logo view.
 */
package com.dradetor.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;

import app.bootstrap.AppResourceIds;
import app.bootstrap.BrandColorRes;
import app.bootstrap.DrawableRes;
import app.bootstrap.IdRes;
import app.bootstrap.LayoutRes;
import app.bootstrap.LogoUploader;
import app.activity.BaseActivity;
import app.event.base.ValueEvent;
import app.event.base.ValueHolderEvent;
import app.event.generic.GenericEvent;
import app.event.generic.FileEvent;
import app.model.Organization;
import app.util.KeyboardUtils;
import app.util.Logger;
import app.util.PicassoHolder;
import app.core.view.binding.ViewBinding;
import app.core.view.binding.ViewFinder;

import com.dradetor.widget.CircleImageView;
import com.dradetor.widget.EnhancedTextInputLayout;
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
import java.util.regex.Pattern;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

public class SponsorAdminActivity extends BaseActivity {

    /**
     * Key of the Organization parcelable, used both in the launching intent and in the result
     * intent returned after a successful save.
     */
    public static final String EXTRA_SPONSOR = "Extra.Sponsor";
    /**
     * Request code passed by startForResult; the caller's onActivityResult receives it with
     * RESULT_OK once the sponsor is saved.
     */
    public static int REQUEST_CODE_SPONSOR_CREATE_OR_UPDATE = 700;
    /**
     * Shared-element name given both to the launching view and to the logo view in onCreate, so
     * the framework can animate one into the other.
     */
    public static final String TRANSITION_NAME_SPONSOR_LOGO = "Transition.Sponsor.Logo";

    private static final String LOG_TAG = Logger.getTag(SponsorAdminActivity.class);

    /**
     * Photo picker built in onCreate; onActivityResult also hands the picker's result to it.
     */
    private EasyImage mEasyImage;
    /**
     * Holds a FileEvent picked while no presenter was available; onPresenterRequesterResumed posts
     * it and clears it.
     */
    private TagHolder mPostResumeRequest;
    /**
     * Logo picked in this session and not yet uploaded. Non-null makes the save reply start an
     * upload, null makes it finish the screen. Cleared when the upload succeeds or fails.
     */
    private MediaFile mSponsorLogoFile;
    /**
     * Sponsor being edited, read from the intent extra; null when creating, in which case the save
     * click builds a new Organization.
     */
    private Organization mSponsor;
    /**
     * Shared by the upload and by the download-URL lookup: drops the pending file, puts the
     * placeholder back in the logo view, hides the loader and shows an error, leaving the screen
     * open for another try.
     */
    private OnFailureListener mUploadSponsorLogoFailureListener = e -> {

        mSponsorLogoFile = null;

        RequestCreator requestCreator =
                PicassoHolder.getPicasso(SponsorAdminActivity.this, true).load(DrawableRes.nodpi_team_placeholder);
        requestCreator.placeholder(DrawableRes.nodpi_team_placeholder);
        requestCreator.into(getViewBinding().logoImageView);

        Logger.e(LOG_TAG, e);

        getViewBinding().loadingLayout.setVisibility(View.GONE);
        showErrorDialog();
    };
    private OnSuccessListener<UploadTask.TaskSnapshot> mUploadSponsorLogoSuccessListener = taskSnapshot -> {
        // Cleared before the URL lookup so the next save reply takes the finishing branch of
        // onConsume instead of uploading again.
        mSponsorLogoFile = null;
        // Asks storage for the uploaded object's download URL; a failure here goes through the
        // same listener as a failed upload.
        taskSnapshot.getMetadata().getReference()
                .getDownloadUrl()
                .addOnFailureListener(mUploadSponsorLogoFailureListener)
                .addOnSuccessListener(uri -> {
                    mSponsor.setLogoUrl(String.valueOf(uri));
                    // Posts the sponsor a second time, now with its logo URL; with no file
                    // pending, the reply sends it back to the caller.
                    EventBus.post(new ValueEvent(SponsorAdminActivity.class, mSponsor));
                });
    };
    private View.OnClickListener mOnSponsorLogoClickListener = (v) -> {
        mEasyImage.a(this);
    };
    private View.OnClickListener mOnCancelClickListener = (v) -> {
        onBackPressed();
    };
    private View.OnClickListener mOnSaveClickListener = (v) -> {

        // Runs on every tap, whether or not the form then passes validation.
        KeyboardUtils.hideKeyboard(this);

        if (isValid()) {

            // A new sponsor has no extra, so the first save creates the object the presenter will
            // store.
            if (mSponsor == null) {
                mSponsor = new Organization();
            }

            mSponsor.setTitle(String.valueOf(getViewBinding().titleInput.getText()));
            mSponsor.setDescription(String.valueOf(getViewBinding().descriptionInput.getText()));
            mSponsor.setWebsiteUrl(String.valueOf(getViewBinding().webSiteUrlInput.getText()));

            // An empty order index is stored as 0; isValid has already rejected any non-digit
            // character, so "" becomes 0 and "007" becomes 7.
            String orderIndex = String.valueOf(getViewBinding().orderIndexInput.getText());
            orderIndex = TextUtils.isEmpty(orderIndex) ? "0" : orderIndex;
            mSponsor.setOrderIndex(Integer.parseInt(orderIndex));

            // The loader stays up through the save and any logo upload; it is hidden by the final
            // reply or by an error.
            getViewBinding().loadingLayout.setVisibility(View.VISIBLE);

            // The reply arrives in onConsume(ValueHolderEvent), which filters on this class.
            EventBus.post(new ValueEvent(SponsorAdminActivity.class, mSponsor));
        }

    };
    /**
     * Registered in onCreate on the shared-element enter transition; only onTransitionEnd does
     * anything.
     */
    private Transition.TransitionListener mTransitionListenerAdapter = new Transition.TransitionListener() {
        @Override
        public void onTransitionEnd(Transition transition) {
            // Removed first so the transition fills the form only once, after the shared logo has settled.
            getWindow().getSharedElementEnterTransition().removeListener(this);
            // Second fill of the form; for a new sponsor, with mSponsor null, the fields stay as
            // they are.
            loadData();
        }

        @Override
        public void onTransitionStart(Transition transition) {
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
     * mViewBinding is set to this type by initViewBinding in onCreate, so every caller here runs
     * after that point.
     */
    private SponsorAdminActivityBinding getViewBinding() {
        return (SponsorAdminActivityBinding) mViewBinding;
    }

    /**
     * Must run after initViewBinding, since it reads the bound views.
     */
    private void initListeners() {
        getViewBinding().logoImageView.setOnClickListener(mOnSponsorLogoClickListener);
        getViewBinding().cancelButton.setOnClickListener(mOnCancelClickListener);
        getViewBinding().saveButton.setOnClickListener(mOnSaveClickListener);
    }

    /**
     * Returns true when the form may be saved. The local flag valid is set when a check fails; the
     * else-if chain stops at the first failure, so one message or field error appears per tap and
     * focus moves to that view.
     */
    private boolean isValid() {

        SponsorAdminActivityBinding viewBinding = getViewBinding();
        // Old errors are cleared first so a field fixed since the last tap no longer shows one.
        viewBinding.titleInputLayout.setError(null);
        viewBinding.orderIndexInputLayout.setError(null);

        View focusView = null;
        boolean valid = false;

        // A logo picked in this session is required; without it a toast appears and focus goes to
        // the logo view.
        if (mSponsorLogoFile == null) {
            showToast(getString(AppResourceIds.error_picture_mandatory));
            focusView = viewBinding.logoImageView;
            valid = true;

        } else if (TextUtils.isEmpty(String.valueOf(viewBinding.titleInput.getText()))) {
            viewBinding.titleInputLayout.setError(getString(AppResourceIds.error_field_mandatory));
            focusView = viewBinding.titleInput;
            valid = true;

        } else if (Pattern.matches(".*\\D.*", viewBinding.orderIndexInput.getText())
                || !fitsInInt(String.valueOf(viewBinding.orderIndexInput.getText()))) {
            // the order index may only contain digits
            viewBinding.orderIndexInputLayout.setError(getString(AppResourceIds.error_field_digits_only));
            // Pattern.matches needs the whole text to match, so the .* on both sides flags any
            // single non-digit: "12a" and "-5" are rejected, while "" and "42" pass this test and
            // then go to fitsInInt.
            focusView = viewBinding.orderIndexInput;
            valid = true;
        }

        if (valid) {
            // Each failing branch sets focusView, so it is non-null whenever valid is true.
            focusView.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Fills the form from mSponsor; when it is null nothing changes. Runs from onCreate and again
     * when the enter transition ends.
     */
    private void loadData() {
        if (mSponsor != null) {

            String logoUrl = mSponsor.getLogoUrl();
            // With no stored URL the placeholder drawable itself is loaded, so the view shows it
            // rather than staying empty.
            if (TextUtils.isEmpty(logoUrl)) {
                RequestCreator requestCreator =
                        PicassoHolder.getPicasso(this, true).load(DrawableRes.nodpi_team_placeholder);
                requestCreator.placeholder(DrawableRes.nodpi_team_placeholder);
                requestCreator.into(getViewBinding().logoImageView);
            } else {
                RequestCreator requestCreator =
                        PicassoHolder.getPicasso(this, true).load(logoUrl);
                requestCreator.placeholder(DrawableRes.nodpi_team_placeholder);
                requestCreator.into(getViewBinding().logoImageView);
            }

            getViewBinding().titleInput.setText(mSponsor.getTitle());
            getViewBinding().descriptionInput.setText(mSponsor.getDescription());
            getViewBinding().webSiteUrlInput.setText(mSponsor.getWebsiteUrl());
            // The order index is always written, so a sponsor with index 0 shows "0".
            getViewBinding().orderIndexInput.setText(String.valueOf(mSponsor.getOrderIndex()));
        }
    }

    private void setupToolbar() {
        AdvancedToolbar toolbar = (AdvancedToolbar) initToolbar(IdRes.toolbar);
        toolbar.setDisplayShowCenterTitleEnabled(false);
        toolbar.setHasOptionsMenu(false);
        toolbar.setHasNavigationMenu(true);

        // The back arrow is tinted with the brand icon color before being set as the navigation
        // icon.
        Drawable upArrow = ContextCompat.getDrawable(this, DrawableRes.ic_back);
        DrawableCompat.setTint(upArrow,
                ContextCompat.getColor(this, BrandColorRes.brand_palette_color_icons));
        toolbar.setNavigationIcon(upArrow);

        toolbar.refresh();
    }

    // ==============================================================================================
    //
    // FOR RESULT NAVIGATION
    //
    // ==============================================================================================

    public static void startForResult(Activity activity, View view, Organization sponsor) {

        // A single pair is ever added, the logo view under TRANSITION_NAME_SPONSOR_LOGO.
        List<Pair<View, String>> transitions = new ArrayList<>();
        ActivityOptionsCompat optionsCompat;
        // A null view launches with basic options and no shared-element animation.
        if (view != null) {
            transitions.add(Pair.create(view, TRANSITION_NAME_SPONSOR_LOGO));
            optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, transitions.toArray(
                    new Pair[transitions.size()]));

        } else {
            optionsCompat = ActivityOptionsCompat.makeBasic();
        }

        Intent intent = new Intent(activity, SponsorAdminActivity.class);
        // sponsor may be null, which onCreate reads back as create mode.
        intent.putExtra(EXTRA_SPONSOR, sponsor);
        ActivityCompat.startActivityForResult(activity, intent, REQUEST_CODE_SPONSOR_CREATE_OR_UPDATE, optionsCompat.toBundle());
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker turns the returned intent into picked files and reports through the callbacks
        // below.
        mEasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {

            @Override
            public void onImagePickerError(Throwable throwable, MediaSource source) {
                Logger.e(LOG_TAG, throwable);
                showErrorDialog();
            }

            @Override
            public void onCanceled(MediaSource source) {
            }

            @Override
            public void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source) {
                // Only the first picked file is used.
                MediaFile imageFile = imageFiles[0];

                if (imageFile == null) {
                    showErrorDialog();
                    return;
                }

                // Stored before the FileEvent is sent so the GenericEvent reply can load it and a
                // later save uploads it.
                mSponsorLogoFile = imageFile;
                getViewBinding().loadingLayout.setVisibility(View.VISIBLE);

                FileEvent event = FileEvent.create(SponsorAdminActivity.class, imageFile.a());
                // mIsPresenterAvailable is set in onPresenterRequesterAttached; without presenters
                // the event waits in mPostResumeRequest until onPresenterRequesterResumed.
                if (mIsPresenterAvailable) {
                    EventBus.post(event);
                } else {
                    mPostResumeRequest = event;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onSuperBackPressed();
    }

    // ==============================================================================================
    //
    // INIT
    //
    // ==============================================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_sponsor_admin);

        bindRootView(IdRes.root);
        bindContentView(IdRes.container);
        setupToolbar();

        initViewBinding(IdRes.root, SponsorAdminActivityBinding.class);
        // Matches the name given to the launching view in startForResult.
        ViewCompat.setTransitionName(getViewBinding().logoImageView, TRANSITION_NAME_SPONSOR_LOGO);

        // The picker exists before initListeners, so a logo tap always finds one.
        mEasyImage = LogoUploader.createPhotoPicker(this);
        // Null when started for a new sponsor.
        mSponsor = getIntent().getParcelableExtra(EXTRA_SPONSOR);

        initListeners();

        // The form is filled here, and again when the enter transition ends if one runs, see
        // mTransitionListenerAdapter.
        loadData();
        getWindow().getSharedElementEnterTransition().addListener(mTransitionListenerAdapter);
    }

    @Override
    public void onPresenterRequesterAttached() {
        super.onPresenterRequesterAttached();
        // && short-circuits: if presenter 2 is refused, presenter 0 is not requested and picks are
        // deferred.
        mIsPresenterAvailable = requestPresenter(2) && requestPresenter(0);

    }

    @Override
    public void onPresenterRequesterDetached() {
        super.onPresenterRequesterDetached();
        // Cleared first so picks arriving after detach are deferred rather than posted.
        mIsPresenterAvailable = false;
        releasePresenter(2);
        releasePresenter(0);
    }

    // ==============================================================================================
    //
    // EVENTS BUS
    //
    // ==============================================================================================

    @Produce
    public void onConsume(ValueHolderEvent event) {

        // Replies requested by other screens on the same bus are ignored.
        if (event.isRequestedBy(SponsorAdminActivity.class)) {

            // A failed save hides the loader but keeps the form and any pending file, so the user
            // can save again.
            if (!event.isSuccessful()) {
                getViewBinding().loadingLayout.setVisibility(View.GONE);
                showErrorDialog();
                return;
            }

            if (mSponsorLogoFile != null) {
                // The presenter's returned copy replaces the local one before the upload, so the
                // URL set later goes on the saved sponsor.
                mSponsor = (Organization) event.getValue();
                LogoUploader.uploadSponsorLogo(mSponsor, mSponsorLogoFile.a(),
                        mUploadSponsorLogoSuccessListener, mUploadSponsorLogoFailureListener);

            } else {
                getViewBinding().loadingLayout.setVisibility(View.GONE);

                // Reached on the second reply after an upload: the stored sponsor goes back to the
                // caller under EXTRA_SPONSOR.
                Intent intent = new Intent();
                intent.putExtra(EXTRA_SPONSOR, event.getValue());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onPresenterRequesterResumed() {
        super.onPresenterRequesterResumed();
        // Sent at most once; cleared so a later resume does not repeat it.
        if (mPostResumeRequest != null) {
            EventBus.post(mPostResumeRequest);
            mPostResumeRequest = null;
        }
    }

    @Produce
    public void onConsume(GenericEvent event) {
        // Reply to the FileEvent from the picker; the picked file is shown before any upload.
        if (event.isRequestedBy(SponsorAdminActivity.class)) {
            ImageView logoImageView = getViewBinding().logoImageView;
            RequestCreator requestCreator =
                    PicassoHolder.getPicasso(this, true).load(mSponsorLogoFile.a());
            requestCreator.placeholder(DrawableRes.nodpi_team_placeholder);
            // Height 0 lets Picasso keep the image's aspect ratio while scaling it to the view's
            // width.
            requestCreator.resize(logoImageView.getWidth(), 0);
            requestCreator.into(logoImageView);

            getViewBinding().loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the screen's views, each looked up by id in bind(); the fields are package-visible so
     * the activity reads them directly.
     */
    public static final class SponsorAdminActivityBinding extends ViewBinding.BaseViewBinding {

        CircleImageView logoImageView;
        EnhancedTextInputLayout titleInputLayout;
        EnhancedTextInputLayout descriptionInputLayout;
        EnhancedTextInputLayout webSiteUrlInputLayout;
        EnhancedTextInputLayout orderIndexInputLayout;
        TextInputEditText titleInput;
        TextInputEditText descriptionInput;
        TextInputEditText webSiteUrlInput;
        TextInputEditText orderIndexInput;
        Button cancelButton;
        Button saveButton;
        LoadingBouncyBasketballLayout loadingLayout;

        public SponsorAdminActivityBinding(View rootView) {
            super(rootView);
        }

        @Override
        public void bind() {
            logoImageView = ViewFinder.find(rootView, IdRes.activity_sponsor_admin_logo_view, CircleImageView.class);
            titleInputLayout = ViewFinder.find(rootView, IdRes.activity_sponsor_admin_name_input_layout, EnhancedTextInputLayout.class);
            descriptionInputLayout = ViewFinder.find(rootView, IdRes.activity_sponsor_admin_description_input_layout, EnhancedTextInputLayout.class);
            webSiteUrlInputLayout = ViewFinder.find(rootView, IdRes.activity_sponsor_admin_web_site_input_layout, EnhancedTextInputLayout.class);
            orderIndexInputLayout = ViewFinder.find(rootView, IdRes.activity_sponsor_admin_order_index_input_layout, EnhancedTextInputLayout.class);
            titleInput = ViewFinder.find(rootView, IdRes.activity_sponsor_admin_name_input, TextInputEditText.class);
            descriptionInput = ViewFinder.find(rootView, IdRes.activity_sponsor_admin_description_input, TextInputEditText.class);
            webSiteUrlInput = ViewFinder.find(rootView, IdRes.activity_sponsor_admin_web_site_input, TextInputEditText.class);
            orderIndexInput = ViewFinder.find(rootView, IdRes.activity_sponsor_admin_order_index_input, TextInputEditText.class);
            cancelButton = ViewFinder.find(rootView, IdRes.activity_sponsor_admin_cancel_button, Button.class);
            saveButton = ViewFinder.find(rootView, IdRes.activity_sponsor_admin_save_button, Button.class);
            loadingLayout = ViewFinder.find(rootView, IdRes.loading_layout, LoadingBouncyBasketballLayout.class);
        }
    }
}
