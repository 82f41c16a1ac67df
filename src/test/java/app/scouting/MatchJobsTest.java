/*
 * Tests the match detail screen, the match admin form, and the dashboard and chart choosers under
 * Robolectric, with resources chosen for a wide landscape screen. Before each test MatchData seeds
 * the match "g1" with its teams, players and stat types. The shot helper adds entries to "stats".
 * Tests open the detail through openDetail or an activity controller. They then assert on views,
 * on the intents the screen starts and on the stored documents. Admin menu items need
 * AppConfig.ACCESS_MODE set to "write" before the screen is created.
 */
package app.scouting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bootstrap.AppConfig;
import app.model.Shot;

import com.dradetor.app.EventChartShootMapWithPlaysActivity;
import com.dradetor.app.EventDashboardAlleyAppActivity;
import com.dradetor.app.EventDashboardPickAndStatsActivity;
import com.dradetor.app.MatchAdminActivity;
import com.dradetor.app.MatchDetailActivity;
import com.dradetor.app.TimePickerFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;



import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** J9, J10, J11: a match's detail, its admin form, and the dashboard and chart choosers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class MatchJobsTest {

    @Before
    public void setUp() {
        // Reset comes before seeding; the admin test's count of one event depends on the seed
        // being the only write before it.
        TestSupport.reset();
        MatchData.seed();
    }

    /**
     * Stores one shot of match "g1" under the given document id. The date is a fixed base plus the
     * id's hash code, so the ids used here ("s1" to "s6") get different dates.
     */
    private static void shot(String id, String playerId, String teamId, String oppositeTeamId, String type, boolean made) {
        Shot shot = new Shot();
        shot.setEvent_id("g1");
        shot.setPlayer_id(playerId);
        shot.setTeam_id(teamId);
        shot.setOppositeTeam_id(oppositeTeamId);
        shot.setStatType_id(type);
        shot.setMade(made);
        shot.setDate(new java.util.Date(1_700_000_000_000L + id.hashCode()));
        FirebaseFirestore.getInstance().collection("stats").document(id).set(shot);
    }

    /**
     * Passes the seeded match as the "Extra.Match" extra and ends the screen's enter transition
     * before returning it.
     */
    static MatchDetailActivity openDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchDetailActivity.class)
                .putExtra("Extra.Match", MatchData.game());
        MatchDetailActivity detail = Robolectric.buildActivity(MatchDetailActivity.class, intent).setup().get();
        TestSupport.endEnterTransition(detail);
        return detail;
    }

    @Test
    public void matchDetailShowsTheTeamsShootingAndBoxScore() {
        // Home: home1 makes one of two twos and home2 one of two threes. Away: away1 makes one two
        // and misses one free throw. That gives 50% (1/2) for both home rates, and 100% (1/1) and
        // 0% (0/1) for away.
        shot("s1", "home1", "home", "away", "2PA", true);
        shot("s2", "home1", "home", "away", "2PA", false);
        shot("s3", "home2", "home", "away", "3PA", true);
        shot("s6", "home2", "home", "away", "3PA", false);
        shot("s4", "away1", "away", "home", "2PA", true);
        shot("s5", "away1", "away", "home", "FTA", false);
        // The team names and the shooting are asked for at once, and the shooting of a team whose
        // name is not back yet is not shown (as the screen's code says); coming back to the
        // screen in the write mode asks again, with the teams known by then.
        AppConfig.ACCESS_MODE = "write";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchDetailActivity.class)
                .putExtra("Extra.Match", MatchData.game());
        // Built through a controller so it can be paused and resumed below.
        ActivityController<MatchDetailActivity> controller = Robolectric.buildActivity(MatchDetailActivity.class, intent).setup();
        MatchDetailActivity detail = controller.get();
        TestSupport.endEnterTransition(detail);
        com.google.android.material.tabs.TabLayout teams = detail.findViewById(R.id.activity_match_detail_tab_box_score_tabs);
        // Waits until both names are back, Lions on tab 0 and Bears on tab 1, before pausing and
        // resuming.
        TestSupport.waitUntil(() -> "Bears".contentEquals(teams.getTabAt(1).getText()) && "Lions".contentEquals(teams.getTabAt(0).getText()));
        controller.pause().resume();
        TextView home2 = detail.findViewById(R.id.activity_match_detail_tab_stats_2fgp_home_team_value);
        TextView away2 = detail.findViewById(R.id.activity_match_detail_tab_stats_2fgp_away_team_value);
        TextView awayFt = detail.findViewById(R.id.activity_match_detail_tab_stats_ftp_away_team_value);
        LinearLayout homeBox = detail.findViewById(R.id.activity_match_detail_tab_box_score_tab_home_team_content);
        // The home box must hold three rows, one for each seeded home player.
        TestSupport.waitUntil(() -> home2.getText().toString().contains("(1/2)") && away2.getText().length() > 0
                && awayFt.getText().length() > 0 && homeBox.getChildCount() == 3);
        assertEquals("50% (1/2)", home2.getText().toString());
        assertEquals("100% (1/1)", away2.getText().toString());
        assertEquals("0% (0/1)", awayFt.getText().toString());
        assertEquals("50% (1/2)", ((TextView) detail.findViewById(R.id.activity_match_detail_tab_stats_3fgp_home_team_value)).getText().toString());
        // the box score row of the first home player: 2 points, 1 of 2 two-pointers
        String row = texts(homeBox.getChildAt(0));
        // The player may be shown by id or by last name, and either text passes.
        assertTrue(row, row.contains("home1") || row.contains("Last1"));
        // "|2|" is the points and "|1/2|" the two-pointers. "|0/0|" matches a shot type with no
        // attempts, since home1 took only twos.
        assertTrue(row, row.contains("|2|") && row.contains("|1/2|") && row.contains("|0/0|"));
    }

    /** The texts shown in a view and its children, each between bars. */
    static String texts(View view) {
        // Joins all texts as bar-separated fields; a group holding TextViews "2" and "1/2" gives
        // "|2|1/2|".
        StringBuilder out = new StringBuilder("|");
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each child's result begins with its own bar, and dropping it leaves one bar
                // between fields rather than two.
                out.append(texts(group.getChildAt(i)).substring(1));
            }
        }
        return out.toString();
    }

    @Test
    public void dashboardAndChartChoosersOpenTheChosenScreenForTheMatchAndTeam() {
        // The dashboard and chart items show only in write mode, so the mode is set before the
        // screen opens.
        AppConfig.ACCESS_MODE = "write";
        MatchDetailActivity detail = openDetail();
        shadowOf(detail).clickMenuItem(R.id.action_dashboard);
        // Idling lets the chooser dialog show, so getLatestDialog returns it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_event_dashboard_chooser_single_team_away).performClick();
        // The single-team choice for away starts the pick-and-stats dashboard with team id "away"
        // and the match, checked by its id "g1".
        Intent single = TestSupport.nextStartedActivity(EventDashboardPickAndStatsActivity.class);
        assertEquals("away", single.getStringExtra("Extra.TeamId"));
        assertEquals("g1", ((app.model.Game) single.getParcelableExtra("Extra.Match")).getId());

        shadowOf(detail).clickMenuItem(R.id.action_dashboard);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The compare choice starts the other dashboard; only the match extra is checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_event_dashboard_chooser_teams_compare).performClick();
        Intent compare = TestSupport.nextStartedActivity(EventDashboardAlleyAppActivity.class);
        assertEquals("g1", ((app.model.Game) compare.getParcelableExtra("Extra.Match")).getId());

        shadowOf(detail).clickMenuItem(R.id.action_stats_charts);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The chart chooser's home button starts the shoot map with team id "home".
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_event_chart_chooser_shoot_map_with_plays_team_home).performClick();
        Intent chart = TestSupport.nextStartedActivity(EventChartShootMapWithPlaysActivity.class);
        assertEquals("home", chart.getStringExtra("Extra.TeamId"));
        assertEquals("g1", ((app.model.Game) chart.getParcelableExtra("Extra.Match")).getId());
    }

    /** A chooser open when the screen is recreated (a rotation) closes with the old screen; opened anew, it works. */
    @Test
    public void chooserOpenAcrossARecreateClosesAndOpensAgain() {
        AppConfig.ACCESS_MODE = "write";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchDetailActivity.class)
                .putExtra("Extra.Match", MatchData.game());
        ActivityController<MatchDetailActivity> controller = Robolectric.buildActivity(MatchDetailActivity.class, intent).setup();
        TestSupport.endEnterTransition(controller.get());
        shadowOf(controller.get()).clickMenuItem(R.id.action_stats_charts);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // recreate replaces the screen with a new instance. Afterwards no fragment is held under
        // the chooser's tag, so the open chooser did not carry over.
        controller.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, controller.get().getSupportFragmentManager().findFragmentByTag("CustomLayoutDialogBuilder"));

        // On the new screen the chooser opens again, and its away button still starts the chart
        // with team id "away".
        shadowOf(controller.get()).clickMenuItem(R.id.action_stats_charts);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_event_chart_chooser_shoot_map_with_plays_team_away).performClick();
        assertEquals("away", TestSupport.nextStartedActivity(EventChartShootMapWithPlaysActivity.class).getStringExtra("Extra.TeamId"));
    }

    @Test
    public void adminMenuOnlyInTheWriteMode() {
        // Left in the default access mode: edit and dashboard are hidden while the stats list
        // stays visible.
        MatchDetailActivity reader = openDetail();
        Menu menu = toolbarMenu(reader);
        assertFalse(menu.findItem(R.id.action_edit).isVisible());
        assertFalse(menu.findItem(R.id.action_dashboard).isVisible());
        assertTrue(menu.findItem(R.id.action_stats_list).isVisible());

        AppConfig.ACCESS_MODE = "write";
        // A screen built after switching to write mode shows both admin items.
        MatchDetailActivity writer = openDetail();
        assertTrue(toolbarMenu(writer).findItem(R.id.action_edit).isVisible());
        assertTrue(toolbarMenu(writer).findItem(R.id.action_dashboard).isVisible());
    }

    /** The options menu as the toolbar shows it. */
    static Menu toolbarMenu(Activity activity) {
        // Idles so a pending menu rebuild is done before the toolbar's menu is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    @Test
    public void matchAdminAddsAndEditsAMatch() {
        // The admin form is opened in write mode as well.
        AppConfig.ACCESS_MODE = "write";
        // a new match, as the matches tab's add button opens the form
        Intent add = new Intent(RuntimeEnvironment.getApplication(), MatchAdminActivity.class);
        MatchAdminActivity form = Robolectric.buildActivity(MatchAdminActivity.class, add).setup().get();
        // Waits for the loading layout to be gone so the form is ready before any input.
        TestSupport.waitUntil(() -> form.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        ((EditText) form.findViewById(R.id.activity_event_admin_description_input)).setText("Final");
        // A description alone is refused: the date field shows an error and nothing is written, so
        // only the seeded event remains.
        form.findViewById(R.id.activity_event_admin_save_button).performClick();
        // no date: refused
        assertNotNull(((TextInputLayout) form.findViewById(R.id.activity_event_admin_date_input_layout)).getError());
        assertEquals(1, MatchData.docs("events").size());

        ((EditText) form.findViewById(R.id.activity_event_admin_date_input)).setText("24/12/2026");
        EditText time = form.findViewById(R.id.activity_event_admin_time_input);
        // the platform's part: Robolectric reports the window as gone, and the picker opens
        // only in a visible window
        ReflectionHelpers.setField(ReflectionHelpers.getField(form.getWindow().getDecorView(), "mAttachInfo"),
                "mWindowVisibility", View.VISIBLE);
        // Focusing the time field opens the picker fragment under "SimpleTimePickerBuilder", and
        // onTimeSet with 18 and 30 fills in "18:30".
        time.requestFocus();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((TimePickerFragment) form.getSupportFragmentManager().findFragmentByTag("SimpleTimePickerBuilder"))
                .onTimeSet(null, 18, 30);
        assertEquals("18:30", time.getText().toString());
        AutoCompleteTextView home = form.findViewById(R.id.activity_event_match_admin_home_team_input);
        AutoCompleteTextView away = form.findViewById(R.id.activity_event_match_admin_away_team_input);
        // The home list's second entry and the away list's first belong to the teams with ids
        // "home" and "away", as the stored document checks below show.
        home.setText((String) home.getAdapter().getItem(1));
        away.setText((String) away.getAdapter().getItem(0));
        form.findViewById(R.id.activity_event_admin_save_button).performClick();
        // A valid save finishes the form with RESULT_OK and adds a second event. The saved match
        // comes back in the result under "Extra.Player", and its id finds the stored document.
        TestSupport.waitUntil(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals(2, MatchData.docs("events").size());
        app.model.Game added = shadowOf(form).getResultIntent().getParcelableExtra("Extra.Player");
        DocumentSnapshot stored = MatchData.doc("events", added.getId());
        assertEquals("Final", stored.get("description"));
        assertEquals("home", stored.get("homeTeam_id"));
        assertEquals("away", stored.get("awayTeam_id"));

        // the edit form of the seeded match, as the detail's edit action opens it
        MatchDetailActivity detail = openDetail();
        // The edit action starts the admin form for the match; building that intent opens the form
        // with the seeded values, e.g. home score "10".
        shadowOf(detail).clickMenuItem(R.id.action_edit);
        Intent edit = TestSupport.nextStartedActivity(MatchAdminActivity.class);
        MatchAdminActivity editor = Robolectric.buildActivity(MatchAdminActivity.class, edit).setup().get();
        TestSupport.waitUntil(() -> editor.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        EditText homeScore = editor.findViewById(R.id.activity_event_match_admin_home_team_score_input);
        assertEquals("10", homeScore.getText().toString());
        ((EditText) editor.findViewById(R.id.activity_event_admin_date_input)).setText("20/12/2026");
        // a time after midnight, with a one-digit hour
        ((EditText) editor.findViewById(R.id.activity_event_admin_time_input)).setText("0:30");
        // Saving edits "g1" in place. The score 15 is read as a Number because Firestore returns
        // whole numbers as Long, and the event count stays 2.
        homeScore.setText("15");
        editor.findViewById(R.id.activity_event_admin_save_button).performClick();
        TestSupport.waitUntil(editor::isFinishing);
        assertEquals(15L, ((Number) MatchData.doc("events", "g1").get("homeTeamScore")).longValue());
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.setTime((java.util.Date) MatchData.doc("events", "g1").get("date"));
        // "0:30", a one-digit hour, must be stored as hour 0 and minute 30 of the chosen day.
        assertEquals(0, day.get(java.util.Calendar.HOUR_OF_DAY));
        assertEquals(30, day.get(java.util.Calendar.MINUTE));
        assertEquals("home", MatchData.doc("events", "g1").get("homeTeam_id"));
        assertEquals(2, MatchData.docs("events").size());
    }
}
