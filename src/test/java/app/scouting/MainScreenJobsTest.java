/*
 * Drives the main activity under Robolectric and checks its tab bar, each tab's options menu, and
 * the info tab's version text and link buttons. Each test writes Firestore documents through the
 * MainScreenSupport helpers and then starts the activity. It acts on views and waits with
 * TestSupport.waitUntil until asynchronous loads show. The reset in setUp runs before every test.
 */
package app.scouting;

import static app.scouting.MainScreenSupport.at;
import static app.scouting.MainScreenSupport.game;
import static app.scouting.MainScreenSupport.group;
import static app.scouting.MainScreenSupport.rows;
import static app.scouting.MainScreenSupport.selectTab;
import static app.scouting.MainScreenSupport.startMain;
import static app.scouting.MainScreenSupport.team;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.bootstrap.AppConfig;
import app.dialog.SortOptionsDialogFragment;

import com.dradetor.app.MainActivity;
import com.dradetor.app.events.MatchesFragment;
import com.dradetor.app.info.InfoFragment;
import com.dradetor.app.players.PlayersFragment;
import com.dradetor.app.standings.StandingsFragment;
import com.dradetor.app.teams.TeamsFragment;
import com.dradetor.app.tools.ToolsFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main screen: its tabs and options menu (J7), and the info tab (J28). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

    @Before
    public void setUp() {
        // Runs before each test; the row checks below expect the matches list to hold only the
        // games this test writes.
        TestSupport.reset();
    }

    /** J7: the tabs show their screens; refresh reaches the matches tab, sort the teams tab. */
    @Test
    public void tabsShowTheirScreensAndTheMenuReachesTheShownTab() {
        // Two teams and one group that the game below refers to by their ids "ta", "tb" and "g1".
        // The scores 70 and 60 are not negative, so the game is stored as played.
        team("ta", "Zebras", "M", "SENIOR");
        team("tb", "Ants", "F", "UNDER");
        group("g1", "Group A", 1);
        game("first", at(2024, 2, 3, 9), "g1", "ta", "tb", 70, 60);
        // startMain runs the full create-to-resume setup, so the tabs and the first fragment exist
        // once get returns.
        MainActivity main = startMain().get();
        TabLayout tabs = main.findViewById(R.id.activity_main_tabs);
        // Collects each tab's title in order. The assertion below then pins both the count (six)
        // and the position of every tab, and the selectTab calls further down rely on those
        // positions.
        String[] titles = new String[tabs.getTabCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = String.valueOf(tabs.getTabAt(i).getText());
        }
        assertEquals(Arrays.asList("Games", "Teams", "Players", "Standings", "Info", "Tools"), Arrays.asList(titles));
        ViewGroup matches = main.findViewById(R.id.matches_fragment_recycler);
        // The list fills asynchronously from the store; waiting until the rows equal exactly
        // ["first"] also proves that no other game is shown.
        TestSupport.waitUntil(() -> rows(matches, R.id.match_item_description).equals(Arrays.asList("first")));
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // On the Games tab the toolbar shows refresh but hides sort.
        assertTrue(menu.findItem(R.id.action_refresh).isVisible());
        assertFalse(menu.findItem(R.id.action_sort_by).isVisible());

        // Written after the first load, so the list shows it only if the refresh action reloads.
        // Hour 18 on the same day puts it after the first game at hour 9.
        game("second", at(2024, 2, 3, 18), "g1", "tb", "ta", 50, 51);
        main.onOptionsItemSelected(menu.findItem(R.id.action_refresh));
        TestSupport.waitUntil(() -> rows(matches, R.id.match_item_description).equals(Arrays.asList("first", "second")));

        // Switching to Teams hides refresh and shows sort; the wait covers the menu being rebuilt
        // after the tab change.
        selectTab(main, 1, TeamsFragment.class);
        TestSupport.waitUntil(() -> !menu.findItem(R.id.action_refresh).isVisible());
        assertFalse(menu.findItem(R.id.action_refresh).isVisible());
        assertTrue(menu.findItem(R.id.action_sort_by).isVisible());
        // Sort opens its dialog fragment under the tag "SortOptionsDialogFragment"; the wait ends
        // once the fragment manager holds it.
        main.onOptionsItemSelected(menu.findItem(R.id.action_sort_by));
        TestSupport.waitUntil(() -> main.getSupportFragmentManager()
                .findFragmentByTag("SortOptionsDialogFragment") instanceof SortOptionsDialogFragment);

        // Each remaining tab must put its own fragment class in the container, and so must the
        // first tab again, so returning to Games after all the others is covered too.
        selectTab(main, 2, PlayersFragment.class);
        selectTab(main, 3, StandingsFragment.class);
        selectTab(main, 4, InfoFragment.class);
        selectTab(main, 5, ToolsFragment.class);
        selectTab(main, 0, MatchesFragment.class);
    }

    /** J28: the version and build, and each link opening its page; without a browser, a message. */
    @Test
    public void infoShowsVersionAndOpensLinks() {
        // Seeds no documents; the Info tab sits at position 4.
        MainActivity main = startMain().get();
        selectTab(main, 4, InfoFragment.class);
        // Version and build are shown as the words "Version " and "Build " followed by the
        // AppConfig values.
        assertEquals("Version " + AppConfig.APP_VERSION,
                ((TextView) main.findViewById(R.id.fragment_info_app_version)).getText().toString());
        assertEquals("Build " + AppConfig.APP_BUILD,
                ((TextView) main.findViewById(R.id.fragment_info_app_build)).getText().toString());

        // No activity can handle the view intent yet, so tapping starts nothing and the common
        // error toast shows.
        main.findViewById(R.id.fragment_info_profile_www_bds_button).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(main.getString(R.string.common_error), ShadowToast.getTextOfLatestToast());

        // Registers an activity that answers ACTION_VIEW for https data in the default category,
        // which the button's intent must match to resolve.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browse");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, filter);

        // The same button now starts a view intent whose data is AppConfig.bdsWebsiteUrl; the
        // Facebook button does likewise with customerFacebookUrl.
        main.findViewById(R.id.fragment_info_profile_www_bds_button).performClick();
        Intent page = TestSupport.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(AppConfig.bdsWebsiteUrl, page.getDataString());
        main.findViewById(R.id.fragment_info_profile_fb_customer_button).performClick();
        assertEquals(AppConfig.customerFacebookUrl, TestSupport.nextStartedActivity().getDataString());
    }
}
