/*
 * Checks group standings at two levels. One is the main screen's standings tab, fed with teams,
 * groups and games written through MainScreenSupport. The other is GroupStandingsUseCase and
 * MatchStandingsUseCase called directly, each waited on until its first event arrives. The screen
 * tests read rows back as short strings via groupName and teamRows. The use case test builds
 * models in memory with model and played and reads the results via groupIds and teams. The
 * tall-screen qualifier applies to every test in the class.
 */
package app.scouting;

import static app.scouting.MainScreenSupport.at;
import static app.scouting.MainScreenSupport.game;
import static app.scouting.MainScreenSupport.group;
import static app.scouting.MainScreenSupport.noDataShown;
import static app.scouting.MainScreenSupport.selectTab;
import static app.scouting.MainScreenSupport.startMain;
import static app.scouting.MainScreenSupport.team;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.base.usecase.UseCase;
import app.data2.GroupStandingsUseCase;
import app.data2.MatchStandingsUseCase;
import app.event.DetailListEvent;
import app.model.Game;
import app.model.Pool;
import app.model.Team;
import app.model.detail.Standings;

import com.dradetor.app.MainActivity;
import com.dradetor.app.standings.StandingsFragment;
import com.dradetor.app.teams.TeamsFragment;
import com.dradetor.widget.GroupStandingsView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rx.Subscriber;

/** Group standings (J26): the standings tab, and the points and order rules of its use cases. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class StandingsJobsTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /**
     * Three teams with a win each: points tie, the score difference decides; an unplayed game
     * counts nothing; the group without games still shows, first by its order index.
     */
    @Test
    public void standingsOfEachGroupFromItsGames() {
        team("ta", "Zebras", "M", "SENIOR");
        team("tb", "Ants", "F", "UNDER");
        team("tc", "Lions", "M", "UNDER");
        // The third argument is the order index, so Group B (1) is expected before Group A (2).
        group("g1", "Group A", 2);
        group("g2", "Group B", 1);
        game("m1", at(2024, 2, 3, 9), "g1", "ta", "tb", 70, 60);
        game("m2", at(2024, 2, 4, 9), "g1", "tc", "ta", 55, 50);
        game("m3", at(2024, 2, 5, 9), "g1", "tb", "tc", 80, 60);
        // Scores of -1 mark a game not yet played; it adds no win, loss or points, which is why
        // each team ends with one win and one loss.
        game("m4", at(2024, 2, 6, 9), "g1", "ta", "tc", -1, -1);
        MainActivity main = startMain().get();
        selectTab(main, 3, StandingsFragment.class);
        ViewGroup list = main.findViewById(R.id.standings_fragment_recycler);
        // Two children means both group cards are laid out, which the tall screen from the class
        // qualifier leaves room for.
        TestSupport.waitUntil(() -> list.getChildCount() == 2);

        assertEquals("Group B", groupName(list.getChildAt(0)));
        ViewGroup noGames = list.getChildAt(0).findViewById(R.id.group_standings_teams_container);
        // A group with no games shows a single no-data row inside its own card.
        assertEquals("No data available", ((TextView) noGames.getChildAt(0)).getText().toString());
        assertEquals("Group A", groupName(list.getChildAt(1)));
        // Trace: Zebras beat Ants 70-60, Lions beat Zebras 55-50, Ants beat Lions 80-60, so all
        // have 2 points. The differences are Ants +20-10=+10, Zebras +10-5=+5 and Lions +5-20=-15,
        // which gives Ants, Zebras, Lions.
        assertEquals(Arrays.asList("1 Ants 1 1 2", "2 Zebras 1 1 2", "3 Lions 1 1 2"), teamRows(list.getChildAt(1)));
        // The tab's own no-data view stays hidden even though one group has no games.
        assertEquals(View.GONE, main.findViewById(R.id.no_data_available_view).getVisibility());
    }

    /** With no games yet the use case refuses its lists: the tab answers that there is no data. */
    @Test
    public void noGamesYetShowsNoData() {
        team("ta", "Zebras", "M", "SENIOR");
        group("g1", "Group A", 1);
        MainActivity main = startMain().get();
        // Waiting for the teams tab to leave its no-data state first shows the stored data has
        // loaded, so the later no-data answer is not just data still loading.
        selectTab(main, 1, TeamsFragment.class);
        TestSupport.waitUntil(() -> !noDataShown(main));
        selectTab(main, 3, StandingsFragment.class);
        TestSupport.waitUntil(() -> noDataShown(main));
    }

    /** Points first (two a win, none for a draw), then the score difference; groups by order index; lists required. */
    @Test
    public void pointsAndOrderRules() {
        Team a = model(new Team(), "ta");
        Team b = model(new Team(), "tb");
        Team c = model(new Team(), "tc");
        Pool g1 = model(new Pool(), "g1");
        // Order indexes 5, 3 and 1 make the expected order g3, g2, g1, the reverse of the list
        // passed in.
        g1.setOrderIndex(5);
        Pool g2 = model(new Pool(), "g2");
        g2.setOrderIndex(3);
        Pool empty = model(new Pool(), "g3");
        empty.setOrderIndex(1);
        List<Game> games = new ArrayList<>(Arrays.asList(
                played("g1", "ta", "tb", 60, 90), played("g1", "ta", "tc", 61, 60),
                played("g1", "tb", "ta", 50, 52), played("g2", "tc", "tb", 10, 20), played("g2", "tb", "tc", 30, 30)));

        List<Standings> byGroup = run(new GroupStandingsUseCase(), MatchStandingsUseCase.createArgs(true,
                new ArrayList<>(Arrays.asList(a, b, c)), games, new ArrayList<>(Arrays.asList(g1, g2, empty))));
        assertEquals(Arrays.asList("g3", "g2", "g1"), groupIds(byGroup));
        // This use case keeps the group without games, with null instead of a team list.
        assertNull(byGroup.get(0).getTeams());
        // g2: tb wins 20-10 (+10, 2 points), and the 30-30 draw gives neither side a win or
        // points, so tc ends at 0 points and -10.
        assertEquals(Arrays.asList("tb 1 2 10", "tc 0 0 -10"), teams(byGroup.get(1)));
        // g1: ta loses 60-90 but wins 61-60 and 52-50, giving 2 wins, 4 points and -27; tb has one
        // win and +30-2=28. ta still ranks first, because points come before the difference.
        assertEquals(Arrays.asList("ta 2 4 -27", "tb 1 2 28", "tc 0 0 -1"), teams(byGroup.get(2)));

        // The same arguments through the other use case, which leaves out the group without games
        // but gives the same team rows.
        List<Standings> byMatch = run(new MatchStandingsUseCase(), MatchStandingsUseCase.createArgs(true,
                new ArrayList<>(Arrays.asList(a, b, c)), games, new ArrayList<>(Arrays.asList(g1, g2, empty))));
        assertEquals(Arrays.asList("g2", "g1"), groupIds(byMatch));
        assertEquals(teams(byGroup.get(1)), teams(byMatch.get(0)));
        assertEquals(teams(byGroup.get(2)), teams(byMatch.get(1)));

        // The error arrives through the subscriber rather than being thrown here, so it is
        // captured in the array and waited for.
        Throwable[] failed = new Throwable[1];
        new GroupStandingsUseCase().execute(new Subscriber<DetailListEvent>() {
            @Override public void onCompleted() { }
            @Override public void onError(Throwable e) { failed[0] = e; }
            @Override public void onNext(DetailListEvent event) { }
        }, MatchStandingsUseCase.createArgs(true, new ArrayList<>(Arrays.asList(a)), new ArrayList<>(), null));
        TestSupport.waitUntil(() -> failed[0] != null);
        assertTrue(failed[0] instanceof IllegalArgumentException);
    }

    /**
     * Returns the details of the event the use case delivers. done is set only after they are
     * copied, so the wait ends with the list filled; any error becomes an AssertionError in
     * onError.
     */
    private static List<Standings> run(UseCase<DetailListEvent> useCase, android.os.Bundle args) {
        List<Standings> result = new ArrayList<>();
        boolean[] done = new boolean[1];
        useCase.execute(new Subscriber<DetailListEvent>() {
            @Override public void onCompleted() { }
            @Override public void onError(Throwable e) { throw new AssertionError(e); }
            @Override public void onNext(DetailListEvent event) { result.addAll(event.getDetails()); done[0] = true; }
        }, args);
        TestSupport.waitUntil(() -> done[0]);
        return result;
    }

    /**
     * Sets the id and returns the same object, so a model can be made and named in one expression.
     */
    private static <T extends app.model.BaseModel> T model(T model, String id) {
        model.setId(id);
        return model;
    }

    /**
     * Builds a game in memory, marked completed, with the given group, teams and scores; its date
     * is left unset.
     */
    private static Game played(String groupId, String home, String away, int homeScore, int awayScore) {
        Game game = new Game();
        game.setGroup_id(groupId);
        game.setHomeTeam_id(home);
        game.setAwayTeam_id(away);
        game.setHomeTeamScore(homeScore);
        game.setAwayTeamScore(awayScore);
        game.setCompleted(true);
        return game;
    }

    private static List<String> groupIds(List<Standings> standings) {
        List<String> ids = new ArrayList<>();
        for (Standings s : standings) {
            ids.add(s.getGroup().getId());
        }
        return ids;
    }

    /** Each team as "id wins points difference". */
    private static List<String> teams(Standings standings) {
        List<String> rows = new ArrayList<>();
        for (Standings.TeamStanding t : standings.getTeams()) {
            // The difference is scored minus conceded: for ta in g1, (60+61+52)-(90+60+50) =
            // 173-200 = -27.
            rows.add(t.getTeam().getId() + " " + t.getWCount() + " " + t.getPts() + " "
                    + (t.getPlusCount() - t.getMinusCount()));
        }
        return rows;
    }

    private static String groupName(View groupView) {
        // Fails the test if the child at that position is not a group card.
        assertTrue(groupView instanceof GroupStandingsView);
        return text(groupView, R.id.standings_header_group_name);
    }

    /** Each shown team as "rank name wins losses points". */
    private static List<String> teamRows(View groupView) {
        // Reads every row of the card's team container in display order; the rank is taken as
        // shown on screen, not computed here.
        ViewGroup teams = groupView.findViewById(R.id.group_standings_teams_container);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < teams.getChildCount(); i++) {
            View row = teams.getChildAt(i);
            rows.add(text(row, R.id.standing_item_ranking) + " " + text(row, R.id.standing_item_team_name) + " "
                    + text(row, R.id.standing_item_w_count) + " " + text(row, R.id.standing_item_l_count) + " "
                    + text(row, R.id.box_score_item_pts));
        }
        return rows;
    }

    /**
     * Throws a NullPointerException if no view with that id is under parent.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
