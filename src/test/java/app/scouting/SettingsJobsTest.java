/*
 * Robolectric test of the settings screen, reached the way the coach board's info button opens it.
 * The screen shows version, build and support address from AppConfig. Each link's click starts an
 * intent, and the test resolves those intents by registering matching fake apps in the shadow
 * package manager. When no app is registered for a link, nothing starts and the common error toast
 * shows.
 */
package app.scouting;

import static app.scouting.TestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import app.bootstrap.AppConfig;

import com.dradetor.app.CoachBoardActivity;
import com.dradetor.app.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J31: the settings screen shows the version and build and opens the support, store and footer links. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /** Makes an app of the device answer intents matching the filter. */
    static void installApp(String name, IntentFilter filter) {
        // The package and class names are derived from the given name, so each call registers a
        // distinct activity.
        ComponentName component = new ComponentName("org.example." + name, "org.example." + name + ".Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        // Implicit intents passed to startActivity carry CATEGORY_DEFAULT, so a filter without
        // that category would not match them.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            // Registering the filter can throw a checked exception, which is wrapped so callers
            // need not declare it.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Registers one handler for mailto sends and one for http and https views, covering the
     * support, store and footer links.
     */
    static void installMailAndBrowser() {
        IntentFilter mail = new IntentFilter(Intent.ACTION_SENDTO);
        mail.addDataScheme("mailto");
        installApp("mail", mail);
        IntentFilter browser = new IntentFilter(Intent.ACTION_VIEW);
        browser.addDataScheme("http");
        browser.addDataScheme("https");
        installApp("browser", browser);
    }

    /** The settings screen as the coach board's info button opens it. */
    private static SettingsActivity openSettings() {
        CoachBoardActivity board = Robolectric.buildActivity(CoachBoardActivity.class).setup().get();
        board.findViewById(R.id.activity_coach_board_info_button).performClick();
        Intent intent = TestSupport.nextStartedActivity(SettingsActivity.class);
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    @Test
    public void showsVersionAndBuildAndOpensEachLink() {
        installMailAndBrowser();
        SettingsActivity settings = openSettings();
        // Each shown value must equal its AppConfig constant, with the build number compared as
        // text.
        assertEquals(AppConfig.APP_VERSION, text(settings, R.id.fragment_info_app_version_value));
        assertEquals(String.valueOf(AppConfig.APP_BUILD), text(settings, R.id.fragment_info_app_build_value));
        assertEquals(AppConfig.SUPPORT_EMAIL, text(settings, R.id.fragment_info_support_value));

        settings.findViewById(R.id.fragment_info_support_container).performClick();
        Intent mail = TestSupport.nextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + AppConfig.SUPPORT_EMAIL, mail.getDataString());

        settings.findViewById(R.id.fragment_info_rate_us_container).performClick();
        Intent store = TestSupport.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The rate-us link opens the store details page for the app id app.scouting through a
        // plain view intent.
        assertEquals("http://play.google.com/store/apps/details?id=app.scouting", store.getDataString());

        settings.findViewById(R.id.fragment_info_footer_container).performClick();
        Intent footer = TestSupport.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, footer.getAction());
        assertEquals(AppConfig.FOOTER_URL, footer.getDataString());
    }

    /** With no app to open a link, nothing starts and an error toast shows. */
    @Test
    public void withoutAnAppForTheLinkAnErrorShows() {
        // No handlers are installed here, so the footer's view intent cannot resolve.
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.fragment_info_footer_container).performClick();
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals(settings.getString(R.string.common_error), ShadowToast.getTextOfLatestToast());
    }
}
