package app.scouting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.bootstrap.AppConfig;
import app.model.Player;

import com.dradetor.app.PlayerChartShootMapActivity;
import com.dradetor.app.PlayerDetailActivity;
import com.dradetor.widget.PlayerItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Players: detail with season stats, admin with photo and rosters, shot map. */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    static String text(View root, int layoutId, int valueId) {
        return String.valueOf(((TextView) root.findViewById(layoutId).findViewById(valueId)).getText());
    }

    static PlayerDetailActivity openDetail(Player player) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerDetailActivity.class)
                .putExtra("Extra.Player", player);
        PlayerDetailActivity activity = Robolectric.buildActivity(PlayerDetailActivity.class, intent).setup().get();
        TestSupport.endEnterTransition(activity);
        return activity;
    }

    @Test
    public void playerDetailShowsSeasonStatsOfItsTeams() {
        TeamJobsTest.season();
        PlayerDetailActivity activity = openDetail(TeamJobsTest.player("p1", "Anna", "Rossi", 7));
        View root = activity.getWindow().getDecorView();
        TestSupport.waitUntil(() -> "5".equals(text(root, R.id.stats_total_points_plus_layout, R.id.layout_home_away_stat_total_value)));
        assertEquals("2", text(root, R.id.stats_total_games_layout, R.id.layout_home_away_stat_total_value));
        // the team of her roster
        PlayerItemView header = root.findViewById(R.id.activity_player_detail_header);
        assertEquals("t1", header.getFirstTeam().getId());
        assertNull(header.getSecondTeam());
    }

    @Test
    public void playerShotMapDrawsHerShotsByResult() {
        TeamJobsTest.season();
        PlayerDetailActivity detail = openDetail(TeamJobsTest.player("p2", "Bea", "Verdi", 4));
        assertTrue(shadowOf(detail).clickMenuItem(R.id.action_stats_charts));
        PlayerChartShootMapActivity map = Robolectric.buildActivity(PlayerChartShootMapActivity.class,
                TestSupport.nextStartedActivity(PlayerChartShootMapActivity.class)).setup().get();
        TestSupport.endEnterTransition(map);
        View root = map.getWindow().getDecorView();
        TextView twoPoints = root.findViewById(R.id.activity_match_detail_tab_stats_2fgp_home_team_value);
        TextView freeThrows = root.findViewById(R.id.activity_match_detail_tab_stats_ftp_home_team_value);
        TestSupport.waitUntil(() -> "0% (0/1)".equals(String.valueOf(twoPoints.getText())));
        assertEquals("100% (1/1)", String.valueOf(freeThrows.getText()));

        // missed shots hidden
        ((CompoundButton) root.findViewById(R.id.activity_player_shoot_chart_filter_shoot_missed_radiobutton)).setChecked(false);
        assertEquals("0% (0/0)", String.valueOf(twoPoints.getText()));
        assertEquals("100% (1/1)", String.valueOf(freeThrows.getText()));
    }
}
