/*
 * A form for creating or editing a Pool with a name, an order index and a URL; the saved Pool goes
 * back to the caller as an activity result. If a group is passed in the intent, it pre-fills the
 * form and is updated in place. With none, saving creates a new one. Save validates the fields,
 * copies them into the group, shows the loading overlay and posts the group on the event bus. The
 * ValueHolderEvent reply then either finishes with RESULT_OK and the saved group, or shows an
 * error and keeps the form open.
 */
package com.dradetor.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.bootstrap.AppResourceIds;
import app.bootstrap.BrandColorRes;
import app.bootstrap.DrawableRes;
import app.bootstrap.IdRes;
import app.bootstrap.LayoutRes;
import app.activity.BaseActivity;
import app.event.base.ValueEvent;
import app.event.base.ValueHolderEvent;
import app.model.Pool;
import app.util.KeyboardUtils;
import app.util.Logger;
import app.core.view.binding.ViewBinding;
import app.core.view.binding.ViewFinder;

import com.dradetor.widget.EnhancedTextInputLayout;
import com.dradetor.widget.LoadingBouncyBasketballLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.bus.annotation.Produce;
import com.pelvaren.core.widget.AdvancedToolbar;

import java.util.regex.Pattern;

public class GroupAdminActivity extends BaseActivity {
    private static final String LOG_TAG = Logger.getTag(GroupAdminActivity.class);

    /**
     * Request code passed by startForResult, so the caller's result arrives under it.
     */
    public static int REQUEST_CODE_GROUP_CREATE_OR_UPDATE = 400;
    /**
     * Key for the group in both the launch intent and the result intent.
     */
    public static final String EXTRA_GROUP = "Extra.Group";

    /**
     * The group being edited. Null means a new group, which is created on the first valid save.
     */
    private Pool mGroup;


    /**
     * Returns null until initViewBinding has run in onCreate.
     */
    private GroupAdminActivityBinding getViewBinding() {
        if (mViewBinding != null) {
            return (GroupAdminActivityBinding)mViewBinding;
        }

        return null;
    }

    /**
     * Needs the binding, so onCreate calls it after initViewBinding.
     */
    private void initListeners() {
        getViewBinding().cancelButton.setOnClickListener(mOnCancelClickListener);
        getViewBinding().saveButton.setOnClickListener(mOnSaveClickListener);
    }

    /**
     * Clears both old errors first. It then checks the name, and checks the order index only if
     * the name is present, so at most one error shows at a time. Any non-digit fails, for example
     * "12a" or "-5", while "007" passes; text rejected by fitsInInt fails too. An empty order
     * index contains no non-digit. The first field that fails gets focus.
     */
    private boolean isValid() {
        boolean hasErrors = false;
        final GroupAdminActivityBinding viewBinding = getViewBinding();

        View origin = null;

        viewBinding.nameInputLayout.setError(null);
        viewBinding.orderIndexInputLayout.setError(null);

        if (TextUtils.isEmpty(String.valueOf(viewBinding.nameInput.getText()))) {
            hasErrors = true;
            origin = viewBinding.nameInput;
            viewBinding.nameInputLayout.setError(getString(AppResourceIds.error_field_mandatory));
        } else if (Pattern.matches(".*\\D.*", viewBinding.orderIndexInput.getText())
                || !fitsInInt(String.valueOf(viewBinding.orderIndexInput.getText()))) {
                // The order index accepts digits only
                hasErrors = true;
                origin = viewBinding.orderIndexInput;
                viewBinding.orderIndexInputLayout.setError(getString(AppResourceIds.error_field_digits_only));
        }

        if (hasErrors) {
            origin.requestFocus();

            return false;
        }

        return true;
    }

    /**
     * Pre-fills the form when editing. An order index of 7 shows as "7". With no group the fields
     * stay blank.
     */
    private void loadData() {
        if (mGroup != null) {
            getViewBinding().nameInput.setText(mGroup.getName());
            getViewBinding().orderIndexInput.setText(String.valueOf(mGroup.getOrderIndex()));
            getViewBinding().urlInput.setText(mGroup.getUrl());
        }
    }

    private void setupToolbar() {
        // Does not touch the binding, which is why onCreate can call setupToolbar before
        // initViewBinding.
        AdvancedToolbar toolbar = (AdvancedToolbar) initToolbar(IdRes.toolbar);
        toolbar.setDisplayShowCenterTitleEnabled(false);
        toolbar.setHasOptionsMenu(false);
        toolbar.setHasNavigationMenu(true);
        Drawable drawable = ContextCompat.getDrawable(this, DrawableRes.ic_back);
        DrawableCompat.setTint(
                drawable,
                ContextCompat.getColor(this, BrandColorRes.brand_palette_color_icons)
        );
        toolbar.setNavigationIcon(drawable);
        toolbar.build();
    }

    /**
     * Starts the form with an optional group (null for a new one), using basic activity options,
     * and expects a result under REQUEST_CODE_GROUP_CREATE_OR_UPDATE.
     */
    public static void startForResult(Activity activity, Pool group) {
        Bundle options = ActivityOptionsCompat.makeBasic().toBundle();
        Intent intent = new Intent(activity, GroupAdminActivity.class);
        intent.putExtra(EXTRA_GROUP, group);
        ActivityCompat.startActivityForResult(activity, intent, REQUEST_CODE_GROUP_CREATE_OR_UPDATE, options);
    }

    @Override
    public void onBackPressed() {
        super.onSuperBackPressed();
    }

    @Produce
    public void onConsume(ValueHolderEvent publishEvent) {
        // Handles only replies for this class, and hides the overlay in both outcomes. On success,
        // the reply's payload, not mGroup, is returned under EXTRA_GROUP and the activity
        // finishes.
        if (publishEvent.isFor(GroupAdminActivity.class)) {
            getViewBinding().loadingLayout.setVisibility(View.GONE);

            if (publishEvent.isSuccess()) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_GROUP, publishEvent.getPayload());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                showErrorDialog();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_group_admin);

        bindRootView(IdRes.root);
        bindContentView(IdRes.container);

        setupToolbar();

        initViewBinding(IdRes.root, GroupAdminActivityBinding.class);

        // Read before loadData so the form can be pre-filled.
        mGroup = getIntent().getParcelableExtra(EXTRA_GROUP);

        initListeners();

        loadData();
    }

    @Override
    public void onPresenterRequesterAttached() {
        super.onPresenterRequesterAttached();

        // Availability follows requestPresenter. Detach releases the presenter with the same
        // argument.
        mIsPresenterAvailable = requestPresenter(2);
    }

    @Override
    public void onPresenterRequesterDetached() {
        super.onPresenterRequesterDetached();

        mIsPresenterAvailable = false;

        releasePresenter(2);
    }

    /**
     * Cancel leaves through the same path as the back button and sets no result.
     */
    private View.OnClickListener mOnCancelClickListener = (View v) -> onBackPressed();

    /**
     * Hides the keyboard. The group is changed only after validation passes, so an invalid form
     * leaves mGroup untouched.
     */
    private View.OnClickListener mOnSaveClickListener = (View v) -> {
        KeyboardUtils.hideKeyboard(GroupAdminActivity.this);

        if (isValid()) {
            if (mGroup == null) {
                mGroup = new Pool();
            }

            mGroup.setName(String.valueOf(getViewBinding().nameInput.getText()));

            String orderIndex = String.valueOf(getViewBinding().orderIndexInput.getText());
            // An empty order index is saved as 0. Validation has already rejected non-digits and
            // text that fitsInInt refuses, so parseInt sees only accepted digit text.
            if (TextUtils.isEmpty(orderIndex)) {
                orderIndex = "0";
            }
            mGroup.setOrderIndex(Integer.parseInt(orderIndex));
            mGroup.setUrl(String.valueOf(getViewBinding().urlInput.getText()));

            // The overlay stays up until the ValueHolderEvent reply hides it. The group is posted
            // tagged with this class.
            getViewBinding().loadingLayout.setVisibility(View.VISIBLE);

            EventBus.post(new ValueEvent(GroupAdminActivity.class, mGroup));
        }
    };

    public static final class GroupAdminActivityBinding extends ViewBinding.BaseViewBinding {
        EnhancedTextInputLayout nameInputLayout;
        EnhancedTextInputLayout orderIndexInputLayout;
        EnhancedTextInputLayout urlInputLayout;
        TextInputEditText nameInput;
        TextInputEditText orderIndexInput;
        TextInputEditText urlInput;
        Button cancelButton, saveButton;
        LoadingBouncyBasketballLayout loadingLayout;

        public GroupAdminActivityBinding(View rootView) {
            super(rootView);
        }

        @Override
        public void bind() {
            nameInputLayout = ViewFinder.find(rootView, IdRes.activity_group_admin_name_input_layout, EnhancedTextInputLayout.class);
            orderIndexInputLayout = ViewFinder.find(rootView, IdRes.activity_group_admin_order_index_input_layout, EnhancedTextInputLayout.class);
            urlInputLayout = ViewFinder.find(rootView, IdRes.activity_group_admin_url_input_layout, EnhancedTextInputLayout.class);
            nameInput = ViewFinder.find(rootView, IdRes.activity_group_admin_name_input, TextInputEditText.class);
            orderIndexInput = ViewFinder.find(rootView, IdRes.activity_group_admin_order_index_input, TextInputEditText.class);
            urlInput = ViewFinder.find(rootView, IdRes.activity_group_admin_url_input, TextInputEditText.class);
            cancelButton = ViewFinder.find(rootView, IdRes.activity_group_admin_cancel_button, Button.class);
            saveButton = ViewFinder.find(rootView, IdRes.activity_group_admin_save_button, Button.class);
            loadingLayout = ViewFinder.find(rootView, IdRes.loading_layout, LoadingBouncyBasketballLayout.class);
        }
    }
}
