package com.dradetor.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import app.activity.BaseActivity;
import app.bootstrap.AppResourceIds;
import app.bootstrap.IdRes;
import app.event.ui.ClickEvent;
import app.event.ui.LabelEvent;
import app.event.ui.TextEvent;
import app.nav.MainTab;
import app.scouting.R;
import app.util.Logger;

import com.google.android.material.tabs.TabLayout;
import com.pelvaren.core.events.Event;
import com.pelvaren.core.events.EventBus;

import core.navigation.Screen;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: one tab for each screen set up in the navigation manager (ComponentConfig, filled
 * from MainTab by AppInitializer) except its default item, which is only shown when a tab's
 * fragment cannot be created. The selected tab's fragment is shown in the bound content view
 * (the container), tagged with the screen's name. Options menu
 * items are posted as {@link UIOptionItemSelectedEvent} on the EventBus, where the shown tab,
 * registered while resumed, picks the ones it handles; the search item posts its text instead.
 */
public class MainActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    private static final String TAG = Logger.getTag(MainActivity.class);

    private static final String STATE_SELECTED_TAB = "MainActivity.State.SelectedTab";

    /**
     * Presenter (module) that loads the data the tabs show.
     */
    private static final int PRESENTER_DATA = 2;

    /**
     * Posted when an options menu item of the main screen is selected.
     */
    @Event(type = Event.Type.UI)
    public static class UIOptionItemSelectedEvent {

        private final int itemId;

        public UIOptionItemSelectedEvent(int itemId) {
            this.itemId = itemId;
        }

        public int getItemId() {
            return itemId;
        }
    }

    private final List<Screen> mTabs = new ArrayList<>();
    private TabLayout mTabLayout;
    private Screen mShownScreen;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bindRootView(IdRes.root);
        bindContentView(IdRes.container);
        initToolbar(IdRes.toolbar, getString(AppResourceIds.app_name));

        mTabLayout = (TabLayout) findViewById(R.id.activity_main_tabs);
        for (Screen screen : mNavigationManager.getItems()) {
            if (screen != mNavigationManager.getDefaultItem()) {
                mTabs.add(screen);
                mTabLayout.addTab(mTabLayout.newTab().setText(getTabTitle(screen)), false);
            }
        }

        // After a restart the fragment manager has put the shown fragment back already.
        int selected = (savedInstanceState != null) ? savedInstanceState.getInt(STATE_SELECTED_TAB, 0) : 0;
        if (selected < 0 || selected >= mTabs.size()) {
            selected = 0;
        }
        if (!mTabs.isEmpty()) {
            TabLayout.Tab tab = mTabLayout.getTabAt(selected);
            if (tab != null) {
                tab.select();
            }
            mShownScreen = mTabs.get(selected);
            if (getSupportFragmentManager().findFragmentById(mContentViewId) == null) {
                showScreen(mShownScreen);
            }
        } else {
            showScreen(mNavigationManager.getDefaultItem());
        }
        mTabLayout.addOnTabSelectedListener(this);
    }

    @Override
    protected void onDestroy() {
        if (mTabLayout != null) {
            mTabLayout.removeOnTabSelectedListener(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        if (mTabLayout != null) {
            outState.putInt(STATE_SELECTED_TAB, mTabLayout.getSelectedTabPosition());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPresenterRequesterAttached() {
        super.onPresenterRequesterAttached();
        mIsPresenterAvailable = requestPresenter(PRESENTER_DATA);
    }

    @Override
    public void onPresenterRequesterDetached() {
        super.onPresenterRequesterDetached();
        mIsPresenterAvailable = false;
        releasePresenter(PRESENTER_DATA);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // The search posts its text on each change, its submit as a label, and a click on closing.
        SearchView searchView = (SearchView) menu.findItem(IdRes.action_search).getActionView();
        searchView.setQueryHint(getString(AppResourceIds.search_hint));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(final String query) {
                EventBus.post(new LabelEvent(query));
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                EventBus.post(new TextEvent(newText));
                return true;
            }
        });
        searchView.setOnCloseListener(() -> {
            EventBus.post(new ClickEvent());
            return false;
        });
        return true;
    }

    /**
     * Only the shown tab's own items are visible: refresh on the matches tab, sort on the teams
     * tab, search on the players tab.
     */
    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        MenuItem refreshItem = menu.findItem(IdRes.action_refresh);
        if (refreshItem != null) {
            refreshItem.setVisible(mShownScreen == MainTab.MAIN_MATCHES);
        }
        MenuItem sortItem = menu.findItem(IdRes.action_sort_by);
        if (sortItem != null) {
            sortItem.setVisible(mShownScreen == MainTab.MAIN_TEAMS);
        }
        MenuItem searchItem = menu.findItem(IdRes.action_search);
        if (searchItem != null) {
            searchItem.setVisible(mShownScreen == MainTab.MAIN_PLAYERS);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();
        if (IdRes.action_refresh == itemId || IdRes.action_sort_by == itemId) {
            EventBus.post(new UIOptionItemSelectedEvent(itemId));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hands a result on to the shown tab: its screens start the admin screens for a result with
     * this activity (e.g. GroupAdminActivity.startForResult(getActivity(), ...)).
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final Fragment shown = getSupportFragmentManager().findFragmentById(mContentViewId);
        if (shown != null) {
            shown.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        final int position = tab.getPosition();
        if (position >= 0 && position < mTabs.size()) {
            showScreen(mTabs.get(position));
        }
    }

    @Override
    public void onTabUnselected(final TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(final TabLayout.Tab tab) {
    }

    /**
     * Replaces the shown fragment with the screen's one, tagged with the screen's name. The new
     * screen decides again whether the no-data view shows.
     */
    private void showScreen(final Screen screen) {
        Screen shown = screen;
        Fragment fragment = null;
        while (fragment == null && shown != null) {
            fragment = createFragment(shown);
            if (fragment == null) {
                shown = (shown.getFallback() != null) ? shown.getFallback() : fallbackOf(shown);
            }
        }
        if (fragment == null) {
            return;
        }
        mShownScreen = shown;
        hideNoDataAvailableView();
        getSupportFragmentManager().beginTransaction()
                .replace(mContentViewId, fragment, shown.getName())
                .commit();
        invalidateOptionsMenu();
    }

    /**
     * The navigation manager's default item, or null when the screen already is that item.
     */
    private Screen fallbackOf(final Screen screen) {
        final Screen defaultItem = mNavigationManager.getDefaultItem();
        return (screen != defaultItem) ? defaultItem : null;
    }

    private Fragment createFragment(final Screen screen) {
        if (screen.getFragmentClass() == null) {
            return null;
        }
        try {
            return getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), screen.getFragmentClass().getName());
        } catch (RuntimeException e) {
            Logger.e(TAG, "Unable to create the fragment of screen " + screen.getName(), e);
            return null;
        }
    }

    private String getTabTitle(final Screen screen) {
        if (screen instanceof MainTab) {
            switch ((MainTab) screen) {
                case MAIN_MATCHES:
                    return getString(AppResourceIds.tab_matches_title);
                case MAIN_TEAMS:
                    return getString(AppResourceIds.tab_teams_title);
                case MAIN_PLAYERS:
                    return getString(AppResourceIds.tab_players_title);
                case MAIN_STANDINGS:
                    return getString(AppResourceIds.tab_standings_title);
                case MAIN_INFO:
                    return getString(AppResourceIds.tab_info_title);
                case MAIN_TOOLS:
                    return getString(AppResourceIds.tab_tools_title);
                default:
                    break;
            }
        }
        return screen.getName();
    }
}
