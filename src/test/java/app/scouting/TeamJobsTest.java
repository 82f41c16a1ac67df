package app.scouting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.model.Game;
import app.model.Player;
import app.model.Shot;
import app.model.Team;
import app.model.TeamMembership;

import com.dradetor.app.TeamDetailActivity;
import com.dradetor.widget.PlayersRtlRecyclerView;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Teams: detail with roster and season stats, admin with its logo, season shot map. */
@RunWith(RobolectricTestRunner.class)
public class TeamJobsTest {

    static Team team(String id, String name) {
        Team team = new Team();
        team.setId(id);
        team.setName(name);
        return team;
    }

    static Player player(String id, String first, String last, int number) {
        Player player = new Player();
        player.setId(id);
        player.setFirstName(first);
        player.setLastName(last);
        player.setNumber(number);
        return player;
    }

    static void put(String collection, String id, Object value) {
        FirebaseFirestore.getInstance().collection(collection).document(id).set(value);
    }

    static void roster(String id, String teamId, String playerId) {
        TeamMembership m = new TeamMembership();
        m.setTeam_id(teamId);
        m.setPlayer_id(playerId);
        m.setFromDate(new Date(1_000L));
        put("rosters", id, m);
    }

    static void game(String id, String home, String away, int homeScore, int awayScore, boolean completed, long day) {
        Game g = new Game();
        g.setHomeTeam_id(home);
        g.setAwayTeam_id(away);
        g.setHomeTeamScore(homeScore);
        g.setAwayTeamScore(awayScore);
        g.setCompleted(completed);
        g.setDate(new Date(day * 86_400_000L));
        put("events", id, g);
    }

    static void shot(String id, String type, String eventId, String teamId, String playerId, boolean made, float x) {
        Shot s = new Shot();
        s.setStatType_id(type);
        s.setEvent_id(eventId);
        s.setTeam_id(teamId);
        s.setPlayer_id(playerId);
        s.setMade(made);
        s.setX(x);
        s.setY(0.5f);
        s.setDate(new Date(x > 0 ? (long) (x * 1000) : 1L));
        put("stats", id, s);
    }

    /** Two teams, three players (two in the Lions' roster), a coach, three games and shots. */
    static void season() {
        put("teams", "t1", team("t1", "Lions"));
        put("teams", "t2", team("t2", "Tigers"));
        put("players", "p1", player("p1", "Anna", "Rossi", 7));
        put("players", "p2", player("p2", "Bea", "Verdi", 4));
        put("players", "p3", player("p3", "Cleo", "Bianchi", 9));
        roster("r1", "t1", "p1");
        roster("r2", "t1", "p2");
        roster("r3", "t2", "p3");
        Map<String, Object> coach = new HashMap<>();
        coach.put("firstName", "Carla");
        coach.put("lastName", "Neri");
        coach.put("role", 100);
        coach.put("team_id", "t1");
        put("staff", "s1", coach);
        game("g1", "t1", "t2", 80, 72, true, 10);
        game("g2", "t2", "t1", 70, 65, true, 17);
        game("g3", "t1", "t2", 0, 0, false, 24);
        shot("a1", "2PA", "g1", "t1", "p1", true, 0.1f);
        shot("a2", "2PA", "g1", "t1", "p2", false, 0.2f);
        shot("a3", "3PA", "g2", "t1", "p1", true, 0.3f);
        shot("a4", "FTA", "g2", "t1", "p2", true, 0.4f);
        shot("a5", "2PA", "g1", "t2", "p3", true, 0.5f);
        shot("a6", "2PA", "g3", "t1", "p1", true, 0.6f);
    }

    @Before
    public void setUp() {
        TestSupport.reset();
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    static String text(View root, int layoutId, int valueId) {
        return String.valueOf(((TextView) root.findViewById(layoutId).findViewById(valueId)).getText());
    }

    @Test
    public void teamDetailShowsStaffRosterAndSeasonTotals() {
        season();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamDetailActivity.class)
                .putExtra("Extra.Team", team("t1", "Lions"));
        TeamDetailActivity activity = Robolectric.buildActivity(TeamDetailActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        PlayersRtlRecyclerView rosterView = root.findViewById(R.id.activity_team_detail_roster);
        TestSupport.waitUntil(() -> rosterView.getPlayers() != null && rosterView.getPlayers().size() == 2
                && root.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        List<Player> roster = rosterView.getPlayers();
        assertEquals("p2", roster.get(0).getId());
        assertEquals("p1", roster.get(1).getId());
        assertEquals("2", text(root, R.id.stats_total_games_layout, R.id.layout_home_away_stat_total_value));
        assertEquals("145", text(root, R.id.stats_total_points_plus_layout, R.id.layout_home_away_stat_total_value));
        assertEquals("142", text(root, R.id.stats_total_points_minus_layout, R.id.layout_home_away_stat_total_value));
        TextView coach = (TextView) ((android.view.ViewGroup) root.findViewById(R.id.activity_team_detail_staff_container)).getChildAt(0);
        assertTrue(String.valueOf(coach.getText()).endsWith(": Neri, Carla"));
    }
}
