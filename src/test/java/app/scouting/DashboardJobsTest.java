package app.scouting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dradetor.app.EventDashboardAlleyAppActivity;
import com.dradetor.widget.PlayersRtlRecyclerView;
import com.dradetor.widget.ScoreboardPointsView;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J12, J13: recording live stats on the dashboards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class DashboardJobsTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        MatchData.seed();
    }

    @Test
    public void teamsCompareDashboardRecordsAShotAndScores() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDashboardAlleyAppActivity.class)
                .putExtra("Extra.Match", MatchData.game());
        EventDashboardAlleyAppActivity dashboard = Robolectric.buildActivity(EventDashboardAlleyAppActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> dashboard.findViewById(R.id.loading_layout).getVisibility() == View.GONE
                && dashboard.findViewById(R.id.activity_event_dashaboard_shot_type_3pa).isEnabled());

        // the players on court: two home players, one away player
        DashboardSteps.pickPlayers(dashboard, R.id.activity_event_dashaboard_home_team_switch, 0, 2);
        DashboardSteps.pickPlayers(dashboard, R.id.activity_event_dashaboard_away_team_switch, 1);
        PlayersRtlRecyclerView home = dashboard.findViewById(R.id.activity_event_dashaboard_home_team_roster);
        assertEquals(2, home.getPlayers().size());
        assertEquals("home3", home.getPlayers().get(1).getId());

        // a made three by the second home player on court, defended by the away player
        DashboardSteps.tapRosterRow(dashboard, R.id.activity_event_dashaboard_home_team_roster, 1);
        DashboardSteps.tapRosterRow(dashboard, R.id.activity_event_dashaboard_away_team_roster, 0);
        DashboardSteps.tapCourt(dashboard);
        dashboard.findViewById(R.id.activity_event_dashaboard_shot_type_3pa).performClick();
        dashboard.findViewById(R.id.activity_event_dashaboard_shot_made).performClick();
        dashboard.findViewById(R.id.activity_event_dashaboard_save_button).performClick();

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
    }
}
