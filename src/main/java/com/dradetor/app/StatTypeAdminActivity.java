/*
 * Runs a form for creating or editing a custom stat type: a name, a category from a fixed default
 * list, and two type codes picked from dropdowns whose entries read "(code) label". startForResult
 * launches it with an optional existing StatType and a team id, and onCreate binds the views,
 * reads the StatType extra and prefills the form. Saving checks the fields in order, copies them
 * into the StatType, shows the loading layout and posts the StatType on the event bus. onConsume
 * hides the loading layout, then on success returns the payload as the activity result and
 * otherwise shows an error dialog.
 */
package com.dradetor.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.bootstrap.AppResourceIds;
import app.bootstrap.BrandColorRes;
import app.bootstrap.DefaultStats;
import app.bootstrap.DrawableRes;
import app.bootstrap.IdRes;
import app.bootstrap.LayoutRes;
import app.event.base.ValueEvent;
import app.event.base.ValueHolderEvent;
import app.activity.BaseActivity;
import app.model.StatType;
import app.util.KeyboardUtils;
import app.util.Logger;
import app.core.view.binding.ViewBinding;
import app.core.view.binding.ViewFinder;

import com.dradetor.widget.EnhancedTextInputLayout;
import com.dradetor.widget.InstantAutoCompleteTextView;
import com.dradetor.widget.LoadingBouncyBasketballLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.bus.annotation.Produce;
import com.pelvaren.core.widget.AdvancedToolbar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StatTypeAdminActivity extends BaseActivity {

    private static final String LOG_TAG = Logger.getTag(StatTypeAdminActivity.class);
    /**
     * Only read when saving a new stat type, to set its team id.
     */
    private static final String EXTRA_TEAM_ID = "Extra.TeamId";

    /**
     * Request code given to startActivityForResult, so the caller gets it back with this screen's
     * result.
     */
    public static int REQUEST_CODE_STAT_TYPE_CREATE_OR_UPDATE = 200;

    /**
     * Key used both for the StatType passed in and for the saved StatType handed back in the
     * result intent.
     */
    public static final String EXTRA_STAT_TYPE = "Extra.StatType";

    /**
     * Null means create mode. It is set from the intent extra in onCreate, or built on the first
     * valid save.
     */
    private StatType mStatType;

    /**
     * Leaves through onBackPressed without calling setResult, so the caller gets the default
     * cancelled result.
     */
    private View.OnClickListener mOnCancelClickListener = (v) -> onBackPressed();

    /**
     * Hides the keyboard before checking the form, and changes nothing if isValid fails. Every
     * save marks the type custom and sets a new creation date, edits included.
     */
    private View.OnClickListener mOnSaveClickListener = (v) -> {
        KeyboardUtils.hideKeyboard(this);

        if (isValid()) {
            if (mStatType == null) {
                mStatType = new StatType();
                mStatType.setTeam_id(getIntent().getStringExtra(EXTRA_TEAM_ID));
            }

            mStatType.setLabel(String.valueOf(getViewBinding().nameInput.getText()));
            mStatType.setCustom(true);
            mStatType.setCreationDate(new Date());

            mStatType.setCategory(String.valueOf(getViewBinding().categoryInput.getText()));
            // Both type codes are parsed back out of the text shown in the dropdowns, so "(O) "
            // plus the offensive label gives "O".
            mStatType.setOdType(getODTypeFromAutoCompleteValue(String.valueOf(getViewBinding().odTypeInput.getText())));
            mStatType.setTpType(getTPTypeFromAutoCompleteValue(String.valueOf(getViewBinding().tpTypeInput.getText())));

            // The loading layout stays visible until onConsume gets an event meant for this class.
            getViewBinding().loadingLayout.setVisibility(View.VISIBLE);
            // The event is tagged with this class so the reply can be matched with isFor in
            // onConsume.
            EventBus.post(new ValueEvent<>(StatTypeAdminActivity.class, mStatType));
        }
    };

    /**
     * Builds "(code) " followed by the localized label for "O" or "D". Any other code keeps only
     * the prefix, so "X" gives "(X) " and null gives "(null) ".
     */
    private String formatODType(String odType) {
        String formattedValue;
        formattedValue = "(" + odType + ") ";

        if ("O".equals(odType)) {
            formattedValue += getString(AppResourceIds.stat_type_odtype_offensive);
        } else if ("D".equals(odType)) {
            formattedValue += getString(AppResourceIds.stat_type_odtype_defensive);
        }

        return formattedValue;
    }

    /**
     * Same scheme as formatODType, with the localized labels for "P" and "T".
     */
    private String formatTPType(String tpType) {
        String formattedValue;
        formattedValue = "(" + tpType + ") ";

        if ("P".equals(tpType)) {
            formattedValue += getString(AppResourceIds.stat_type_tptype_player);
        } else if ("T".equals(tpType)) {
            formattedValue += getString(AppResourceIds.stat_type_tptype_team);
        }

        return formattedValue;
    }

    /**
     * Returns the shared default tag list as it is. It feeds both the category suggestions and the
     * category check in isValid.
     */
    private List<String> getAvailableCategories() {
        return DefaultStats.defaultTags;
    }

    /**
     * Rebuilt on each call from formatODType, so the dropdown entries and the isValid comparison
     * always use the same current strings.
     */
    private List<String> getAvailableODTypes() {
        List<String> availableODTypes = new ArrayList<>();
        availableODTypes.add(formatODType("O"));
        availableODTypes.add(formatODType("D"));

        return availableODTypes;
    }

    private List<String> getAvailableTPTypes() {
        List<String> availableTPTypes = new ArrayList<>();
        availableTPTypes.add(formatTPType("P"));
        availableTPTypes.add(formatTPType("T"));

        return availableTPTypes;
    }

    // Extracts the type code written between the parentheses
    private String getODTypeFromAutoCompleteValue(String odTypeTagValue) {
        // Only called after isValid has matched the text to a formatted entry, which always has
        // "(" before ")". For "(D) " plus a label, indexOf gives 0 and 2, and substring(1, 2)
        // gives "D". Empty text gives null.
        return (!TextUtils.isEmpty(odTypeTagValue)) ? odTypeTagValue.substring(odTypeTagValue.indexOf("(") + 1, odTypeTagValue.indexOf(")")) : null;
    }

    // Extracts the type code written between the parentheses
    private String getTPTypeFromAutoCompleteValue(String tpTypeTagValue) {
        // Works like the OD parser: "(T) " plus the team label gives substring(1, 2), which is
        // "T".
        return (!TextUtils.isEmpty(tpTypeTagValue)) ? tpTypeTagValue.substring(tpTypeTagValue.indexOf("(") + 1, tpTypeTagValue.indexOf(")")) : null;
    }

    /**
     * Casts the binding held by the base class. It is null until initViewBinding runs in onCreate,
     * so every init method must run after that.
     */
    private StatTypeAdminActivityBinding getViewBinding() {
        return (this.mViewBinding != null) ? (StatTypeAdminActivityBinding) this.mViewBinding : null;
    }

    private void initCategoryAutoComplete() {
        // The suggestions are the same list isValid uses, so any suggestion the user picks passes
        // the category check.
        ArrayAdapter<String> typesSuggestionsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, getAvailableCategories());
        getViewBinding().categoryInput.setShowAlways(true);
        getViewBinding().categoryInput.setAdapter(typesSuggestionsAdapter);
    }

    private void initListeners() {
        getViewBinding().cancelButton.setOnClickListener(mOnCancelClickListener);
        getViewBinding().saveButton.setOnClickListener(mOnSaveClickListener);
    }

    private void initODTypeAutoComplete() {
        ArrayAdapter<String> typesSuggestionsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, getAvailableODTypes());
        getViewBinding().odTypeInput.setShowAlways(true);
        getViewBinding().odTypeInput.setAdapter(typesSuggestionsAdapter);
    }

    private void initTPTypeAutoComplete() {
        ArrayAdapter<String> typesSuggestionsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, getAvailableTPTypes());
        getViewBinding().tpTypeInput.setShowAlways(true);
        getViewBinding().tpTypeInput.setAdapter(typesSuggestionsAdapter);
    }

    /**
     * Clears earlier errors on all four layouts, then checks name, category, OD type and TP type
     * in that order and stops at the first problem. Empty text gets the mandatory message. Text
     * that does not exactly equal an entry, such as a typed category "Foo", gets
     * common_error_title.
     */
    private boolean isValid() {
        boolean isFormInvalid = false;
        View firstInvalidView = null;

        getViewBinding().nameInputLayout.setError(null);
        getViewBinding().categoryInputLayout.setError(null);
        getViewBinding().odTypeInputLayout.setError(null);
        getViewBinding().tpTypeInputLayout.setError(null);

        if (TextUtils.isEmpty(String.valueOf(getViewBinding().nameInput.getText()))) {
            isFormInvalid = true;
            getViewBinding().nameInputLayout.setError(getString(AppResourceIds.error_field_mandatory));
            firstInvalidView = getViewBinding().nameInput;
        } else if (TextUtils.isEmpty(getViewBinding().categoryInput.getText())) {
            isFormInvalid = true;
            getViewBinding().categoryInputLayout.setError(getString(AppResourceIds.error_field_mandatory));
            firstInvalidView = getViewBinding().categoryInput;
        } else if (!TextUtils.isEmpty(getViewBinding().categoryInput.getText()) && !getAvailableCategories().contains(String.valueOf(getViewBinding().categoryInput.getText()))) {
            isFormInvalid = true;
            getViewBinding().categoryInputLayout.setError(getString(AppResourceIds.common_error_title));
            firstInvalidView = getViewBinding().categoryInput;
        } else if (TextUtils.isEmpty(getViewBinding().odTypeInput.getText())) {
            isFormInvalid = true;
            getViewBinding().odTypeInputLayout.setError(getString(AppResourceIds.error_field_mandatory));
            firstInvalidView = getViewBinding().odTypeInput;
        } else if (!TextUtils.isEmpty(getViewBinding().odTypeInput.getText()) && !getAvailableODTypes().contains(String.valueOf(getViewBinding().odTypeInput.getText()))) {
            isFormInvalid = true;
            getViewBinding().odTypeInputLayout.setError(getString(AppResourceIds.common_error_title));
            firstInvalidView = getViewBinding().odTypeInput;
        } else if (TextUtils.isEmpty(getViewBinding().tpTypeInput.getText())) {
            isFormInvalid = true;
            getViewBinding().tpTypeInputLayout.setError(getString(AppResourceIds.error_field_mandatory));
            firstInvalidView = getViewBinding().tpTypeInput;
        } else if (!TextUtils.isEmpty(getViewBinding().tpTypeInput.getText()) && !getAvailableTPTypes().contains(String.valueOf(getViewBinding().tpTypeInput.getText()))) {
            isFormInvalid = true;
            getViewBinding().tpTypeInputLayout.setError(getString(AppResourceIds.common_error_title));
            firstInvalidView = getViewBinding().tpTypeInput;
        }

        // Every branch that sets the invalid flag also sets the view, so focus always lands on the
        // first failing field.
        if (isFormInvalid) {
            firstInvalidView.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Fills the form only in edit mode. The stored type codes are reformatted so the text equals a
     * dropdown entry and passes isValid if left unchanged.
     */
    private void loadData() {
        if (mStatType != null) {
            getViewBinding().nameInput.setText(mStatType.getLabel());
            getViewBinding().categoryInput.setText(mStatType.getCategory());
            getViewBinding().odTypeInput.setText(formatODType(mStatType.getOdType()));
            getViewBinding().tpTypeInput.setText(formatTPType(mStatType.getTpType()));
        }
    }

    /**
     * Sets up the toolbar with a navigation icon but no options menu or centre title. The back
     * arrow is tinted with the brand icon colour before it is set.
     */
    private void setupToolbar() {
        AdvancedToolbar advancedToolbar = (AdvancedToolbar) initToolbar(IdRes.toolbar);
        advancedToolbar.setDisplayShowCenterTitleEnabled(false);
        advancedToolbar.setHasOptionsMenu(false);
        advancedToolbar.setHasNavigationMenu(true);
        final Drawable upArrow = ContextCompat.getDrawable(this, DrawableRes.ic_back);
        DrawableCompat.setTint(upArrow, ContextCompat.getColor(this, BrandColorRes.brand_palette_color_icons));
        advancedToolbar.setNavigationIcon(upArrow);
        advancedToolbar.applyConfiguration();
    }

    /**
     * oldStatType may be null to open in create mode. team_id is only used when that happens.
     */
    public static void startForResult(final Activity callerActivity, final StatType oldStatType, final String team_id) {
        Intent starterIntent;
        starterIntent = new Intent(callerActivity, StatTypeAdminActivity.class);
        starterIntent.putExtra(EXTRA_STAT_TYPE, oldStatType);
        starterIntent.putExtra(EXTRA_TEAM_ID, team_id);

        ActivityCompat.startActivityForResult(
                callerActivity,
                starterIntent,
                REQUEST_CODE_STAT_TYPE_CREATE_OR_UPDATE,
                ActivityOptionsCompat.makeBasic().toBundle()
        );
    }

    @Override
    public void onBackPressed() {
        // Goes straight to the base class's onSuperBackPressed without setting a result.
        super.onSuperBackPressed();
    }

    @Produce
    public void onConsume(ValueHolderEvent event) {
        // Events for other targets are ignored. The loading layout is hidden on both success and
        // failure, so after an error the form stays editable for another save.
        if (event.isFor(StatTypeAdminActivity.class)) {
            getViewBinding().loadingLayout.setVisibility(View.GONE);
            if (event.isSuccess()) {
                Intent returnIntent = new Intent();
                // The returned StatType comes from the event payload, not from mStatType, under
                // the same key used for the input.
                returnIntent.putExtra(EXTRA_STAT_TYPE, event.getPayload());
                setResult(RESULT_OK, returnIntent);
                finish();
            } else {
                showErrorDialog();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding must be created before the extra is read and the init methods run, since
        // they all go through getViewBinding.
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_stat_type_admin);

        bindRootView(IdRes.root);
        bindContentView(IdRes.container);
        setupToolbar();
        initViewBinding(IdRes.root, StatTypeAdminActivityBinding.class);

        // Null when started for a new stat type.
        mStatType = getIntent().getParcelableExtra(EXTRA_STAT_TYPE);

        initListeners();
        initCategoryAutoComplete();
        initODTypeAutoComplete();
        initTPTypeAutoComplete();
        // Runs last so the fields are filled once listeners and adapters are in place.
        loadData();
    }

    @Override
    public void onPresenterRequesterAttached() {
        super.onPresenterRequesterAttached();
        // Records whether requestPresenter succeeded, and onPresenterRequesterDetached releases
        // the same id.
        this.mIsPresenterAvailable = requestPresenter(2);
    }

    @Override
    public void onPresenterRequesterDetached() {
        super.onPresenterRequesterDetached();
        this.mIsPresenterAvailable = false;
        releasePresenter(2);
    }

    /**
     * Holds references to the form views. bind fills them from rootView with ViewFinder lookups,
     * and getViewBinding casts the base binding to this class.
     */
    public static final class StatTypeAdminActivityBinding extends ViewBinding.BaseViewBinding {

        EnhancedTextInputLayout nameInputLayout;
        TextInputEditText nameInput;
        EnhancedTextInputLayout categoryInputLayout;
        InstantAutoCompleteTextView categoryInput;
        EnhancedTextInputLayout odTypeInputLayout;
        InstantAutoCompleteTextView odTypeInput;
        EnhancedTextInputLayout tpTypeInputLayout;
        InstantAutoCompleteTextView tpTypeInput;
        Button cancelButton;
        Button saveButton;
        LoadingBouncyBasketballLayout loadingLayout;

        public StatTypeAdminActivityBinding(View rootView) {
            super(rootView);
        }

        @Override
        public void bind() {
            nameInputLayout = ViewFinder.findView(rootView, IdRes.activity_stat_type_admin_name_input_layout, EnhancedTextInputLayout.class);
            nameInput = ViewFinder.findView(rootView, IdRes.activity_stat_type_admin_name_input, TextInputEditText.class);
            categoryInputLayout = ViewFinder.findView(rootView, IdRes.activity_stat_type_admin_category_input_layout, EnhancedTextInputLayout.class);
            categoryInput = ViewFinder.findView(rootView, IdRes.activity_stat_type_admin_category_input, InstantAutoCompleteTextView.class);
            odTypeInputLayout = ViewFinder.findView(rootView, IdRes.activity_stat_type_admin_odtype_input_layout, EnhancedTextInputLayout.class);
            odTypeInput = ViewFinder.findView(rootView, IdRes.activity_stat_type_admin_odtype_input, InstantAutoCompleteTextView.class);
            tpTypeInputLayout = ViewFinder.findView(rootView, IdRes.activity_stat_type_admin_tptype_input_layout, EnhancedTextInputLayout.class);
            tpTypeInput = ViewFinder.findView(rootView, IdRes.activity_stat_type_admin_tptype_input, InstantAutoCompleteTextView.class);
            cancelButton = ViewFinder.findView(rootView, IdRes.activity_stat_type_admin_cancel_button, Button.class);
            saveButton = ViewFinder.findView(rootView, IdRes.activity_stat_type_admin_save_button, Button.class);
            loadingLayout = ViewFinder.findView(rootView, IdRes.loading_layout, LoadingBouncyBasketballLayout.class);
        }
    }
}
