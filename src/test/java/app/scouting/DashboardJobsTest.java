/*
 * Robolectric tests of live stat recording on three match dashboards. Each test starts from seeded
 * match data, waits for the dashboard to load, and simulates a user with DashboardSteps: picking
 * players on court, tapping roster rows and the court, choosing a shot type and result, and
 * saving. The stored documents and scoreboards are then read back from Firestore through
 * MatchData. Every test ends by saving again after the last shot, to show the saved selection was
 * cleared and an incomplete stat is refused.
 */
package app.scouting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import app.bootstrap.AppConfig;
import app.model.StatType;

import com.dradetor.app.EventDashboardAlleyAppActivity;
import com.dradetor.app.EventDashboardPickAndStatsActivity;
import com.dradetor.app.EventDashboardTeamAppManagerActivity;
import com.dradetor.app.StatTypeAdminActivity;
import com.dradetor.widget.CustomStatTypeItemView;
import com.dradetor.widget.CustomStatTypesRecyclerView;
import com.dradetor.widget.PlayersRtlRecyclerView;
import com.dradetor.widget.ScoreboardPeriodView;
import com.dradetor.widget.ScoreboardPointsView;
import com.google.firebase.firestore.DocumentSnapshot;
import com.pelvaren.core.events.EventBus;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** J12, J13: recording live stats on the dashboards; a saved shot leaves nothing pending. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class DashboardJobsTest {

    @Before
    public void setUp() {
        // Reset comes before seeding, so the seeded match data lands in an empty store.
        TestSupport.reset();
        MatchData.seed();
    }

    @Test
    public void teamsCompareDashboardRecordsAShotAndScores() {
        // The match is passed as an intent extra, as a launching screen would.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDashboardAlleyAppActivity.class)
                .putExtra("Extra.Match", MatchData.game());
        ActivityController<EventDashboardAlleyAppActivity> controller = Robolectric.buildActivity(EventDashboardAlleyAppActivity.class, intent).setup();
        EventDashboardAlleyAppActivity dashboard = controller.get();
        // The shot type buttons are only awaited once loading has ended, so the taps below reach a
        // ready dashboard.
        TestSupport.waitUntil(() -> dashboard.findViewById(R.id.loading_layout).getVisibility() == View.GONE
                && dashboard.findViewById(R.id.activity_event_dashaboard_shot_type_3pa).isEnabled());

        // the players on court: two home players, one away player
        DashboardSteps.pickPlayers(dashboard, R.id.activity_event_dashaboard_home_team_switch, 0, 2);
        DashboardSteps.pickPlayers(dashboard, R.id.activity_event_dashaboard_away_team_switch, 1);
        PlayersRtlRecyclerView home = dashboard.findViewById(R.id.activity_event_dashaboard_home_team_roster);
        // Picker rows 0 and 2 put two home players on court; the second of them is "home3".
        assertEquals(2, home.getPlayers().size());
        assertEquals("home3", home.getPlayers().get(1).getId());

        // a made three by the second home player on court, defended by the away player
        DashboardSteps.tapRosterRow(dashboard, R.id.activity_event_dashaboard_home_team_roster, 1);
        DashboardSteps.tapRosterRow(dashboard, R.id.activity_event_dashaboard_away_team_roster, 0);
        DashboardSteps.tapCourt(dashboard);
        dashboard.findViewById(R.id.activity_event_dashaboard_shot_type_3pa).performClick();
        dashboard.findViewById(R.id.activity_event_dashaboard_shot_made).performClick();
        dashboard.findViewById(R.id.activity_event_dashaboard_save_button).performClick();

        // The seeded home score is 10 (see the third test), so a made three gives 13. Both Long
        // and Integer are accepted because the stored number's type is not fixed here.
        TestSupport.waitUntil(() -> MatchData.doc("events", "g1").get("homeTeamScore").equals(13L)
                || MatchData.doc("events", "g1").get("homeTeamScore").equals(13));
        List<DocumentSnapshot> stats = MatchData.docs("stats");
        assertEquals(1, stats.size());
        DocumentSnapshot shot = stats.get(0);
        assertEquals("home3", shot.get("player_id"));
        assertEquals("home", shot.get("team_id"));
        assertEquals("away", shot.get("oppositeTeam_id"));
        assertEquals("3PA", shot.get("statType_id"));
        assertEquals(true, shot.get("made"));
        assertTrue(shot.get("x") != null);
        assertEquals(13, ((ScoreboardPointsView) dashboard.findViewById(R.id.activity_event_dashaboard_home_team_score)).getScore());
        PlayersRtlRecyclerView away = dashboard.findViewById(R.id.activity_event_dashaboard_away_team_roster);
        assertEquals(away.getPlayers().get(0).getId(), shot.get("oppositePlayer_id"));

        // stepping up from the fourth period stores the first overtime
        ScoreboardPeriodView period = dashboard.findViewById(R.id.activity_event_dashaboard_period);
        // Steps the period up until overtime, however many periods that takes from the seeded one.
        while (!period.isOvertime()) {
            period.findViewById(R.id.scoreboard_period_layout_controls_up).performClick();
        }
        TestSupport.waitUntil(() -> Boolean.TRUE.equals(MatchData.doc("events", "g1").get("overtime")));
        // The first overtime is stored as period 1 with the overtime flag set, so the period count
        // starts again.
        assertEquals(1L, ((Number) MatchData.doc("events", "g1").get("period")).longValue());

        // the saved shot is cleared: a player with no type and no result is not stored
        DashboardSteps.tapRosterRow(dashboard, R.id.activity_event_dashaboard_home_team_roster, 1);
        dashboard.findViewById(R.id.activity_event_dashaboard_save_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, MatchData.docs("stats").size());
        // Destroying the activity ends its work before the next test resets the data.
        controller.destroy();
    }

    @Test
    public void singleTeamDashboardTagsAPlayAndStoresItWithTheShot() {
        // A play-category stat type for the away team; it becomes the first row of the plays list.
        StatType fastBreak = new StatType();
        fastBreak.setId("fastBreak");
        fastBreak.setLabel("Fast break");
        fastBreak.setCategory("PLAY");
        fastBreak.setTeam_id("away");
        FirebaseFirestore.getInstance().collection("statTypes").document("fastBreak").set(fastBreak);
        // the away team's own dashboard
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDashboardPickAndStatsActivity.class)
                .putExtra("Extra.Match", MatchData.game()).putExtra("Extra.TeamId", "away");
        ActivityController<EventDashboardPickAndStatsActivity> controller = Robolectric.buildActivity(EventDashboardPickAndStatsActivity.class, intent).setup();
        EventDashboardPickAndStatsActivity dashboard = controller.get();
        CustomStatTypesRecyclerView plays = dashboard.findViewById(R.id.activity_event_dashboard_plays_recycler);
        // Also waits for the first play to load and for the home-side score view to show the away
        // team, "Bears", since this dashboard is focused on that team.
        TestSupport.waitUntil(() -> dashboard.findViewById(R.id.loading_layout).getVisibility() == View.GONE
                && dashboard.findViewById(R.id.activity_event_dashaboard_shot_type_2pa).isEnabled()
                && plays.getStatType(0) != null
                && MatchJobsTest.texts(dashboard.findViewById(R.id.activity_event_dashaboard_home_team_score)).contains("|Bears|"));
        // the focused away team is shown with its score in the team views
        assertEquals(7, ((ScoreboardPointsView) dashboard.findViewById(R.id.activity_event_dashaboard_home_team_score)).getScore());

        // a new play tag, added through the stat type form
        dashboard.findViewById(R.id.activity_event_dashboard_plays_add_button).performClick();
        // The form is opened for the focused team, which its intent must carry.
        Intent add = TestSupport.nextStartedActivity(StatTypeAdminActivity.class);
        assertEquals("away", add.getStringExtra("Extra.TeamId"));
        StatTypeAdminActivity form = Robolectric.buildActivity(StatTypeAdminActivity.class, add).setup().get();
        ((EditText) form.findViewById(R.id.activity_stat_type_admin_name_input)).setText("Pick and roll");
        ((EditText) form.findViewById(R.id.activity_stat_type_admin_category_input)).setText("PLAY");
        AutoCompleteTextView odType = form.findViewById(R.id.activity_stat_type_admin_odtype_input);
        // The first option of each dropdown is chosen, since the form needs both filled before it
        // saves.
        odType.setText((String) odType.getAdapter().getItem(0));
        AutoCompleteTextView tpType = form.findViewById(R.id.activity_stat_type_admin_tptype_input);
        tpType.setText((String) tpType.getAdapter().getItem(0));
        form.findViewById(R.id.activity_stat_type_admin_save_button).performClick();
        TestSupport.waitUntil(form::isFinishing);
        // The form's result is handed back by hand because Robolectric does not return it on its
        // own.
        shadowOf(dashboard).receiveResult(add, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // The new tag follows the existing fast break, so it sits at position 1.
        StatType pickAndRoll = plays.getStatType(1);
        assertEquals("Pick and roll", pickAndRoll.getLabel());
        // a play tag edited from its row's menu (whose edit item posts this event) stays with the focused team
        EventBus.post(CustomStatTypeItemView.ItemOverflowEvent.of(plays.getStatType(0)));
        // Editing an existing tag also opens the form for the focused team.
        assertEquals("away", TestSupport.nextStartedActivity(StatTypeAdminActivity.class).getStringExtra("Extra.TeamId"));

        // a missed two by the first away player on court, tagged with the new play
        DashboardSteps.pickPlayers(dashboard, R.id.activity_event_dashaboard_home_team_switch, 0, 1);
        DashboardSteps.tapRosterRow(dashboard, R.id.activity_event_dashaboard_home_team_roster, 0);
        DashboardSteps.layOut(plays).getChildAt(1).performClick();
        DashboardSteps.tapCourt(dashboard);
        dashboard.findViewById(R.id.activity_event_dashaboard_shot_type_2pa).performClick();
        dashboard.findViewById(R.id.activity_event_dashaboard_shot_missed).performClick();
        dashboard.findViewById(R.id.activity_event_dashaboard_save_button).performClick();

        // A tagged shot saves as one composite document linking the shot (main stat) and the tag
        // (secondary stat).
        TestSupport.waitUntil(() -> MatchData.docs("compositeStats").size() == 1);
        DocumentSnapshot play = MatchData.docs("compositeStats").get(0);
        assertEquals(pickAndRoll.getId(), play.get("secondaryStat_statType_id"));
        assertEquals("2PA", play.get("mainStat_statType_id"));
        DocumentSnapshot shot = MatchData.doc("stats", (String) play.get("mainStat_id"));
        assertEquals("away1", shot.get("player_id"));
        assertEquals("away", shot.get("team_id"));
        assertEquals(false, shot.get("made"));
        DocumentSnapshot tag = MatchData.doc("stats", (String) play.get("secondaryStat_id"));
        assertEquals(pickAndRoll.getId(), tag.get("statType_id"));
        assertEquals("away1", tag.get("player_id"));
        // A missed two scores nothing, so the away score stays at 7.
        assertEquals(7L, ((Number) MatchData.doc("events", "g1").get("awayTeamScore")).longValue());

        // the tagged shot is cleared: a tag with no type and no result is not stored
        DashboardSteps.tapRosterRow(dashboard, R.id.activity_event_dashaboard_home_team_roster, 0);
        DashboardSteps.layOut(plays).getChildAt(1).performClick();
        dashboard.findViewById(R.id.activity_event_dashaboard_save_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The shot and its tag make two stats; the second save, with player and play but no shot,
        // adds none.
        assertEquals(2, MatchData.docs("stats").size());
        controller.destroy();
    }

    @Test
    public void incompleteShotRefusedOnCourtPlayersKeptAndOnlyMadeShotsScore() {
        // the team manager dashboard, which the match detail opens in dashboard mode 2
        AppConfig.ACCESS_MODE = "write";
        AppConfig.mode = 2;
        shadowOf(MatchJobsTest.openDetail()).clickMenuItem(R.id.action_dashboard);
        // The detail's menu only records the intent, so the dashboard is built from it.
        Intent intent = TestSupport.nextStartedActivity(EventDashboardTeamAppManagerActivity.class);
        ActivityController<EventDashboardTeamAppManagerActivity> controller = Robolectric.buildActivity(EventDashboardTeamAppManagerActivity.class, intent).setup();
        EventDashboardTeamAppManagerActivity dashboard = controller.get();
        TestSupport.waitUntil(() -> dashboard.findViewById(R.id.loading_layout).getVisibility() == View.GONE
                && dashboard.findViewById(R.id.activity_event_dashaboard_shot_type_fta).isEnabled());
        View save = dashboard.findViewById(R.id.activity_event_dashaboard_save_button);

        // no player yet: nothing stored
        dashboard.findViewById(R.id.activity_event_dashaboard_shot_type_fta).performClick();
        dashboard.findViewById(R.id.activity_event_dashaboard_shot_made).performClick();
        save.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, MatchData.docs("stats").size());

        // the players on court come back checked when the picker opens again
        DashboardSteps.pickPlayers(dashboard, R.id.activity_event_dashaboard_away_team_switch, 0, 2);
        dashboard.findViewById(R.id.activity_event_dashaboard_away_team_switch).performClick();
        Intent again = TestSupport.nextStartedActivity(com.dradetor.app.PlayersPickerActivity.class);
        assertEquals(java.util.Arrays.asList("away1", "away3"), again.getStringArrayListExtra("Extra.PlayersIdsToCheck"));

        // a made free throw scores one, a missed two scores nothing
        DashboardSteps.tapRosterRow(dashboard, R.id.activity_event_dashaboard_away_team_roster, 1);
        dashboard.findViewById(R.id.activity_event_dashaboard_shot_type_fta).performClick();
        dashboard.findViewById(R.id.activity_event_dashaboard_shot_made).performClick();
        save.performClick();
        TestSupport.waitUntil(() -> MatchData.docs("stats").size() == 1
                && ((Number) MatchData.doc("events", "g1").get("awayTeamScore")).intValue() == 8);
        DashboardSteps.tapRosterRow(dashboard, R.id.activity_event_dashaboard_away_team_roster, 0);
        DashboardSteps.tapCourt(dashboard);
        dashboard.findViewById(R.id.activity_event_dashaboard_shot_type_2pa).performClick();
        dashboard.findViewById(R.id.activity_event_dashaboard_shot_missed).performClick();
        save.performClick();
        // The missed two is stored as a second stat but adds no points, so the away score stays 8
        // and the home score stays at its seeded 10.
        TestSupport.waitUntil(() -> MatchData.docs("stats").size() == 2);
        assertEquals(8, ((Number) MatchData.doc("events", "g1").get("awayTeamScore")).intValue());
        assertEquals(10, ((Number) MatchData.doc("events", "g1").get("homeTeamScore")).intValue());
        assertEquals(8, ((ScoreboardPointsView) dashboard.findViewById(R.id.activity_event_dashaboard_away_team_score)).getScore());

        // the saved shot is cleared: a player with no type and no result is not stored
        DashboardSteps.tapRosterRow(dashboard, R.id.activity_event_dashaboard_away_team_roster, 0);
        save.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, MatchData.docs("stats").size());
        controller.destroy();
    }
}
