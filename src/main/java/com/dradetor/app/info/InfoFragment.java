/*
 * Builds the info screen: it shows the app version and build, web and social profile links in two
 * sections (the bds section and the customer section), and an add-sponsor button. onCreateView
 * inflates the layout and creates an InfoFragmentBinding. onViewCreated then uses that binding to
 * hide the customer section when AppConfig.profileMode is 1, fill the version texts, attach
 * listeners and hide each link whose AppConfig URL is empty. All link buttons share one click
 * listener, which maps the clicked view's id back to its AppConfig URL and opens it, while the
 * add-sponsor button starts SponsorAdminActivity for a result.
 */
package com.dradetor.app.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import app.bootstrap.AppConfig;
import app.bootstrap.AppResourceIds;
import app.bootstrap.IdRes;
import app.bootstrap.LayoutRes;
import app.ui.base.BaseScreen;
import app.event.ui.CountEvent;
import app.util.IntentUtils;
import app.util.Logger;
import app.core.view.binding.ViewBinding;
import app.core.view.binding.ViewFinder;

import com.dradetor.app.MainActivity;
import com.dradetor.app.SponsorAdminActivity;
import com.pelvaren.core.events.EventBus;

public class InfoFragment extends BaseScreen {

    private static final String TAG = Logger.getTag(InfoFragment.class);

    /**
     * Casts the base activity to MainActivity and returns null while there is no base activity;
     * the cast throws ClassCastException if the host is some other activity type.
     */
    private MainActivity getMainActivity() {
        if (getBaseActivity() != null) {
            return (MainActivity) getBaseActivity();
        }
        return null;
    }

    /**
     * Starts SponsorAdminActivity for a result from the hosting activity, with both further
     * arguments null.
     */
    private View.OnClickListener mAddSponsorClickListener = v ->
            SponsorAdminActivity.startForResult(getActivity(), null, null);

    /**
     * Shared by all eight link buttons. A null or empty URL, from an unmatched view id or an unset
     * AppConfig value, is skipped, so no URL is opened.
     */
    private View.OnClickListener mButtonClickListener = v -> {
        String url = getUrlForButton(v);
        if (!TextUtils.isEmpty(url)) {
            IntentUtils.openUrl(getContext(), url);
        }
    };

    /**
     * Maps a button's id to its AppConfig URL through a chain of id comparisons; the ids must
     * match those looked up in InfoFragmentBinding.bind(), and any other id returns null. Example:
     * a click on the view with id fragment_info_profile_fb_customer_button returns
     * AppConfig.customerFacebookUrl.
     */
    private String getUrlForButton(View v) {
        int id = v.getId();
        String url = null;
        if (IdRes.fragment_info_profile_www_bds_button == id) {
            url = AppConfig.bdsWebsiteUrl;
        } else if (IdRes.fragment_info_profile_fb_bds_button == id) {
            url = AppConfig.bdsFacebookUrl;
        } else if (IdRes.fragment_info_profile_instagram_bds_button == id) {
            url = AppConfig.bdsInstagramUrl;
        } else if (IdRes.fragment_info_profile_twitter_bds_button == id) {
            url = AppConfig.bdsTwitterUrl;
        } else if (IdRes.fragment_info_profile_www_customer_button == id) {
            url = AppConfig.customerWebsiteUrl;
        } else if (IdRes.fragment_info_profile_fb_customer_button == id) {
            url = AppConfig.customerFacebookUrl;
        } else if (IdRes.fragment_info_profile_instagram_customer_button == id) {
            url = AppConfig.customerInstagramUrl;
        } else if (IdRes.fragment_info_profile_twitter_customer_button == id) {
            url = AppConfig.customerTwitterUrl;
        }
        return url;
    }

    public static BaseScreen newInstance() {
        BaseScreen baseScreen = new InfoFragment();
        return baseScreen;
    }

    /**
     * Returns null before initViewBinding has run in onCreateView; the cast assumes the binding
     * was created with InfoFragmentBinding.class.
     */
    private InfoFragmentBinding getViewBinding() {
        return mViewBinding != null ? (InfoFragmentBinding) mViewBinding : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot false, since the fragment's view is added to the container by
        // the fragment framework. initViewBinding must run here so getViewBinding() is non-null by
        // onViewCreated.
        View view = LayoutInflater.from(getContext()).inflate(LayoutRes.fragment_info, container, false);
        initViewBinding(view, InfoFragmentBinding.class);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume, not only on first creation, so listeners get the value 3 again
        // each time the screen returns to the foreground.
        EventBus.post(new CountEvent(3));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With profileMode 1 only the customer container and the divider are hidden; the customer
        // buttons still get listeners, and setupButtonVisibility still toggles their inner
        // containers.
        if (AppConfig.profileMode == 1) {
            getViewBinding().customerInfoContainer.setVisibility(View.GONE);
            // Only the divider is null-checked here; every other bound view is used directly.
            if (getViewBinding().infoDividerView != null) {
                getViewBinding().infoDividerView.setVisibility(View.GONE);
            }
        }
        // Each string resource takes one format argument; APP_BUILD is passed through
        // String.valueOf, so a build of 42 is formatted as the text "42".
        getViewBinding().appVersionTextView.setText(getString(AppResourceIds.info_app_version_android, AppConfig.APP_VERSION));
        getViewBinding().appBuildTextView.setText(getString(AppResourceIds.info_app_build_android, String.valueOf(AppConfig.APP_BUILD)));
        initListeners();
        setupButtonVisibility();
    }

    private void initListeners() {
        // Every button uses the same listener, so a new link button must be added here, in bind()
        // and in getUrlForButton before a tap opens anything.
        getViewBinding().bdsWebSiteButton.setOnClickListener(mButtonClickListener);
        getViewBinding().bdsFbButton.setOnClickListener(mButtonClickListener);
        getViewBinding().bdsInstagramButton.setOnClickListener(mButtonClickListener);
        getViewBinding().bdsTwitterButton.setOnClickListener(mButtonClickListener);
        // Customer buttons
        getViewBinding().customerWebSiteButton.setOnClickListener(mButtonClickListener);
        getViewBinding().customerFbButton.setOnClickListener(mButtonClickListener);
        getViewBinding().customerInstagramButton.setOnClickListener(mButtonClickListener);
        getViewBinding().customerTwitterButton.setOnClickListener(mButtonClickListener);
        getViewBinding().addSponsorButton.setOnClickListener(mAddSponsorClickListener);
    }

    private void setupButtonVisibility() {
        // A container is GONE when its AppConfig URL is null or empty and VISIBLE otherwise. This
        // matches the click listener, which also ignores empty URLs.
        getViewBinding().bdsWebSiteContainer.setVisibility(TextUtils.isEmpty(AppConfig.bdsWebsiteUrl) ? View.GONE : View.VISIBLE);
        getViewBinding().bdsFbContainer.setVisibility(TextUtils.isEmpty(AppConfig.bdsFacebookUrl) ? View.GONE : View.VISIBLE);
        getViewBinding().bdsInstagramContainer.setVisibility(TextUtils.isEmpty(AppConfig.bdsInstagramUrl) ? View.GONE : View.VISIBLE);
        getViewBinding().bdsTwitterContainer.setVisibility(TextUtils.isEmpty(AppConfig.bdsTwitterUrl) ? View.GONE : View.VISIBLE);
        // Customer buttons
        getViewBinding().customerWebSiteContainer.setVisibility(TextUtils.isEmpty(AppConfig.customerWebsiteUrl) ? View.GONE : View.VISIBLE);
        getViewBinding().customerFbContainer.setVisibility(TextUtils.isEmpty(AppConfig.customerFacebookUrl) ? View.GONE : View.VISIBLE);
        getViewBinding().customerInstagramContainer.setVisibility(TextUtils.isEmpty(AppConfig.customerInstagramUrl) ? View.GONE : View.VISIBLE);
        // Written with a negated test, but gives the same result as the lines above.
        getViewBinding().customerTwitterContainer.setVisibility(!TextUtils.isEmpty(AppConfig.customerTwitterUrl) ? View.VISIBLE : View.GONE);
        // Like the other screens' add buttons, adding a sponsor is offered in the write access mode.
        getViewBinding().addSponsorButton.setVisibility("write".equals(AppConfig.ACCESS_MODE) ? View.VISIBLE : View.GONE);
    }

    /**
     * Holds the screen's views, which bind() fills with ViewFinder lookups against rootView; the
     * fields stay null until bind() runs.
     */
    public static final class InfoFragmentBinding extends ViewBinding.BaseViewBinding {

        View customerInfoContainer;
        View bdsInfoContainer;
        View infoDividerView;

        // Version data
        TextView appVersionTextView;
        TextView appBuildTextView;

        /**
         * Each link has a container, whose visibility follows its URL, and an ImageButton inside
         * it that carries the click listener.
         */
        View bdsWebSiteContainer;
        ImageButton bdsWebSiteButton;
        View bdsFbContainer;
        ImageButton bdsFbButton;
        View bdsInstagramContainer;
        ImageButton bdsInstagramButton;
        View bdsTwitterContainer;
        ImageButton bdsTwitterButton;

        View customerWebSiteContainer;
        ImageButton customerWebSiteButton;
        View customerFbContainer;
        ImageButton customerFbButton;
        View customerInstagramContainer;
        ImageButton customerInstagramButton;
        View customerTwitterContainer;
        ImageButton customerTwitterButton;

        View addSponsorButton;

        public InfoFragmentBinding(View rootView) {
            super(rootView);
        }

        @Override
        public void bind() {
            appVersionTextView = ViewFinder.findView(rootView, IdRes.fragment_info_app_version, TextView.class);
            appBuildTextView = ViewFinder.findView(rootView, IdRes.fragment_info_app_build, TextView.class);

            bdsInfoContainer = ViewFinder.findView(rootView, IdRes.fragment_info_profile_bds_container);
            customerInfoContainer = ViewFinder.findView(rootView, IdRes.fragment_info_profile_customer_container);
            infoDividerView = ViewFinder.findView(rootView, IdRes.fragment_info_profiles_divider);

            bdsWebSiteContainer = ViewFinder.findView(rootView, IdRes.fragment_info_profile_www_bds_container);
            bdsFbContainer = ViewFinder.findView(rootView, IdRes.fragment_info_profile_fb_bds_container);
            bdsInstagramContainer = ViewFinder.findView(rootView, IdRes.fragment_info_profile_instagram_bds_container);
            bdsTwitterContainer = ViewFinder.findView(rootView, IdRes.fragment_info_profile_twitter_bds_container);

            customerWebSiteContainer = ViewFinder.findView(rootView, IdRes.fragment_info_profile_www_customer_container);
            customerFbContainer = ViewFinder.findView(rootView, IdRes.fragment_info_profile_fb_customer_container);
            customerInstagramContainer = ViewFinder.findView(rootView, IdRes.fragment_info_profile_instagram_customer_container);
            customerTwitterContainer = ViewFinder.findView(rootView, IdRes.fragment_info_profile_twitter_customer_container);

            // These ids must stay identical to those compared in getUrlForButton; a mismatch
            // leaves the button with a listener that opens nothing.
            bdsWebSiteButton = ViewFinder.findView(rootView, IdRes.fragment_info_profile_www_bds_button, ImageButton.class);
            bdsFbButton = ViewFinder.findView(rootView, IdRes.fragment_info_profile_fb_bds_button, ImageButton.class);
            bdsInstagramButton = ViewFinder.findView(rootView, IdRes.fragment_info_profile_instagram_bds_button, ImageButton.class);
            bdsTwitterButton = ViewFinder.findView(rootView, IdRes.fragment_info_profile_twitter_bds_button, ImageButton.class);

            customerWebSiteButton = ViewFinder.findView(rootView, IdRes.fragment_info_profile_www_customer_button, ImageButton.class);
            customerFbButton = ViewFinder.findView(rootView, IdRes.fragment_info_profile_fb_customer_button, ImageButton.class);
            customerInstagramButton = ViewFinder.findView(rootView, IdRes.fragment_info_profile_instagram_customer_button, ImageButton.class);
            customerTwitterButton = ViewFinder.findView(rootView, IdRes.fragment_info_profile_twitter_customer_button, ImageButton.class);

            addSponsorButton = ViewFinder.findView(rootView, IdRes.fragment_info_add_sponsor_button);
        }

    }

}
