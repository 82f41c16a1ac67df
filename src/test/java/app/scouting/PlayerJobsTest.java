/*
 * Robolectric tests of the player screens, run against data seeded by TeamJobsTest.season. They
 * cover the detail screen's season stats, the shot map opened from its charts menu, creating a
 * player with a photo and two rosters, and moving a player to another team. Each test opens an
 * activity with Robolectric, ends its enter transition, and then polls with TestSupport.waitUntil
 * until loaded values appear before asserting. Admin tests first set AppConfig.ACCESS_MODE to
 * write, and expected team labels follow the "(index) name" form of the team list.
 */
package app.scouting;

import static app.scouting.TestSupport.all;
import static app.scouting.TestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.bootstrap.AppConfig;
import app.model.Player;
import app.model.Team;
import app.model.TeamMembership;

import com.google.android.material.textfield.TextInputLayout;

import com.dradetor.app.PlayerAdminActivity;
import com.dradetor.app.PlayerChartShootMapActivity;
import com.dradetor.app.PlayerDetailActivity;
import com.dradetor.widget.PlayerItemView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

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
        // Runs before every test, so each one starts from the state TestSupport.reset leaves
        // rather than from what an earlier test stored.
        TestSupport.reset();
    }

    /**
     * Passes the player under the "Extra.Player" key and drives the activity through setup. It
     * then ends the enter transition so callers can read views right away. It is package-visible
     * and static so other tests can reuse it.
     */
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
        // Waits on the total points first, because the other stat fields are read without polling
        // and must already be loaded.
        TestSupport.waitUntil(() -> "5".equals(text(root, R.id.stats_total_points_plus_layout, R.id.layout_home_away_stat_total_value)));
        assertEquals("2", text(root, R.id.stats_total_games_layout, R.id.layout_home_away_stat_total_value));
        // her made two (home game of her team) and three (away game)
        assertEquals("2", text(root, R.id.stats_total_points_plus_layout, R.id.layout_home_away_stat_home_value));
        assertEquals("3", text(root, R.id.stats_total_points_plus_layout, R.id.layout_home_away_stat_away_value));
        // Points per game is 5 points over 2 games, which is 2.5. The expected text uses a comma
        // as the decimal separator.
        assertEquals("2,5", text(root, R.id.stats_ppg_layout, R.id.layout_home_away_stat_total_value));
        // the team of her roster
        PlayerItemView header = root.findViewById(R.id.activity_player_detail_header);
        // She has one roster, with t1, so the header fills only its first team slot.
        assertEquals("t1", header.getFirstTeam().getId());
        assertNull(header.getSecondTeam());
    }

    @Test
    public void playerShotMapDrawsHerShotsByResult() {
        TeamJobsTest.season();
        PlayerDetailActivity detail = openDetail(TeamJobsTest.player("p2", "Bea", "Verdi", 4));
        // clickMenuItem returns true when the charts item was handled. The intent it started is
        // then used to build the map screen.
        assertTrue(shadowOf(detail).clickMenuItem(R.id.action_stats_charts));
        PlayerChartShootMapActivity map = Robolectric.buildActivity(PlayerChartShootMapActivity.class,
                TestSupport.nextStartedActivity(PlayerChartShootMapActivity.class)).setup().get();
        TestSupport.endEnterTransition(map);
        View root = map.getWindow().getDecorView();
        TextView twoPoints = root.findViewById(R.id.activity_match_detail_tab_stats_2fgp_home_team_value);
        TextView freeThrows = root.findViewById(R.id.activity_match_detail_tab_stats_ftp_home_team_value);
        // For p2 these values mean one missed two-pointer and one made free throw.
        TestSupport.waitUntil(() -> "0% (0/1)".equals(String.valueOf(twoPoints.getText())));
        assertEquals("100% (1/1)", String.valueOf(freeThrows.getText()));

        // missed shots hidden
        ((CompoundButton) root.findViewById(R.id.activity_player_shoot_chart_filter_shoot_missed_radiobutton)).setChecked(false);
        // Unchecking the missed filter recounts at once: the missed two drops to 0/0, while the
        // made free throw keeps 1/1.
        assertEquals("0% (0/0)", String.valueOf(twoPoints.getText()));
        assertEquals("100% (1/1)", String.valueOf(freeThrows.getText()));
    }

    @Test
    public void newPlayerIsStoredWithPhotoAndRoster() throws Exception {
        TeamJobsTest.season();
        // Opens the admin screen in write access mode.
        AppConfig.ACCESS_MODE = "write";
        PlayerAdminActivity admin = Robolectric.buildActivity(PlayerAdminActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayerAdminActivity.class)).setup().get();
        TestSupport.endEnterTransition(admin);
        View root = admin.getWindow().getDecorView();
        // Waits until the loading layer is gone, so the team adapter is filled before it is read.
        TestSupport.waitUntil(() -> root.findViewById(R.id.loading_layout).getVisibility() == View.GONE);

        // no first name: refused
        TextView first = root.findViewById(R.id.activity_player_admin_first_name_input);
        ((TextView) root.findViewById(R.id.activity_player_admin_last_name_input)).setText("Gialli");
        // Saving with an empty first name leaves an error on the first-name layout and keeps the
        // screen open.
        root.findViewById(R.id.activity_player_admin_save_button).performClick();
        assertNotNull(((TextInputLayout) root.findViewById(R.id.activity_player_admin_first_name_input_layout)).getError());

        first.setText("Dana");
        ((TextView) root.findViewById(R.id.activity_player_admin_number_input)).setText("12");
        AutoCompleteTextView team1 = root.findViewById(R.id.activity_player_admin_team_1_input);
        ListAdapter teams = team1.getAdapter();
        // Labels carry an index prefix, so the loop matches on the name suffix and sets the full
        // label.
        for (int i = 0; i < teams.getCount(); i++) {
            if (String.valueOf(teams.getItem(i)).endsWith("Tigers")) {
                team1.setText(String.valueOf(teams.getItem(i)));
            }
        }
        // team 1's Add cancelled, then a team made from team 2's Add: it fills team 2 alone, and
        // Tigers, now after it in the list, is relabelled
        root.findViewById(R.id.activity_player_admin_team_1_add).performClick();
        // A cancelled result from team 1's Add leaves team 1 as it was.
        shadowOf(admin).receiveResult(shadowOf(admin).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        root.findViewById(R.id.activity_player_admin_team_2_add).performClick();
        Team bears = new Team();
        bears.setId("t0");
        bears.setName("Bears");
        // Bears, with id t0, comes back to team 2's Add. It is labelled "(0) Bears" and pushes
        // Tigers from its old index to "(2) Tigers".
        shadowOf(admin).receiveResult(shadowOf(admin).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("Extra.Team", bears));
        assertEquals("(2) Tigers", String.valueOf(team1.getText()));
        assertEquals("(0) Bears", String.valueOf(((TextView) root.findViewById(R.id.activity_player_admin_team_2_input)).getText()));
        root.findViewById(R.id.activity_player_admin_photo_view).performClick();
        Intent pick = shadowOf(admin).getNextStartedActivityForResult().intent;
        File image = TeamJobsTest.image("jpg");
        byte[] bytes = Files.readAllBytes(image.toPath());
        // The picker answers with a file URI. The screen then loads the image behind the loading
        // layer, so the test waits for it to hide.
        shadowOf(admin).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        TestSupport.waitUntil(() -> root.findViewById(R.id.loading_layout).getVisibility() == View.GONE);

        root.findViewById(R.id.activity_player_admin_save_button).performClick();
        // Saving closes the screen with RESULT_OK once the player is stored.
        TestSupport.waitUntil(admin::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(admin).getResultCode());
        Player saved = null;
        // Finds the new player by first name among all stored players.
        for (Player p : all("players", Player.class)) {
            if ("Dana".equals(p.getFirstName())) {
                saved = p;
            }
        }
        assertEquals("Gialli", saved.getLastName());
        assertEquals(Integer.valueOf(12), saved.getNumber());
        // The photo URL is a file URI. The stored file is named last name, dash, first name plus
        // the source extension, and holds the same bytes as the picked image.
        File photo = new File(Uri.parse(saved.getPhotoUrl()).getPath());
        assertEquals("Gialli-Dana.jpg", photo.getName());
        assertArrayEquals(bytes, Files.readAllBytes(photo.toPath()));
        List<String> memberships = new ArrayList<>();
        for (TeamMembership m : all("rosters", TeamMembership.class)) {
            if (saved.getId().equals(m.getPlayer_id())) {
                memberships.add(m.getTeam_id());
            }
        }
        // Sorting makes the check independent of storage order. t0 is Bears and t2 is Tigers.
        Collections.sort(memberships);
        assertEquals(Arrays.asList("t0", "t2"), memberships);
    }

    @Test
    public void playerMovedToAnotherTeamEndsHerMembership() {
        TeamJobsTest.season();
        AppConfig.ACCESS_MODE = "write";
        PlayerDetailActivity detail = openDetail(TeamJobsTest.player("p1", "Anna", "Rossi", 7));
        // The edit menu item starts the admin screen for p1, and that intent is used to build it.
        assertTrue(shadowOf(detail).clickMenuItem(R.id.action_edit));
        PlayerAdminActivity admin = Robolectric.buildActivity(PlayerAdminActivity.class,
                TestSupport.nextStartedActivity(PlayerAdminActivity.class)).setup().get();
        TestSupport.endEnterTransition(admin);
        View root = admin.getWindow().getDecorView();
        AutoCompleteTextView team1 = root.findViewById(R.id.activity_player_admin_team_1_input);
        // Team 1 is filled once her current team, Lions, shows, so the other fields are loaded by
        // then.
        TestSupport.waitUntil(() -> String.valueOf(team1.getText()).endsWith("Lions"));
        assertEquals("Anna", String.valueOf(((TextView) root.findViewById(R.id.activity_player_admin_first_name_input)).getText()));

        // labels are "(index) name" over the two teams
        String lions = String.valueOf(team1.getText());
        // Worked example with two teams: "(0) Lions" gives digit 0, so Tigers is "(1) Tigers".
        // Reading one character assumes a single-digit index.
        String tigers = "(" + (1 - Integer.parseInt(lions.substring(1, 2))) + ") Tigers";
        // a team that is not in the list is refused
        team1.setText("(9) Bears");
        // "(9) Bears" is not an entry of the team list, so saving sets an error on team 1's
        // layout.
        root.findViewById(R.id.activity_player_admin_save_button).performClick();
        assertNotNull(((TextInputLayout) root.findViewById(R.id.activity_player_admin_team_1_input_layout)).getError());

        team1.setText(tigers);
        root.findViewById(R.id.activity_player_admin_save_button).performClick();
        TestSupport.waitUntil(admin::isFinishing);
        // the screen closes on the first reply; the new membership is stored right after
        TestSupport.waitUntil(() -> all("rosters", TeamMembership.class).size() == 4);
        TeamMembership lionsMembership = null;
        TeamMembership tigersMembership = null;
        // Collects p1's memberships and asserts each team appears at most once, so the old one was
        // updated in place rather than copied.
        for (TeamMembership m : all("rosters", TeamMembership.class)) {
            if ("p1".equals(m.getPlayer_id())) {
                if ("t1".equals(m.getTeam_id())) {
                    assertNull(lionsMembership);
                    lionsMembership = m;
                } else {
                    assertEquals("t2", m.getTeam_id());
                    assertNull(tigersMembership);
                    tigersMembership = m;
                }
            }
        }
        // The Lions membership keeps id r1 and is closed. Its end date equals the Tigers
        // membership's start date, and the Tigers membership stays open.
        assertEquals("r1", lionsMembership.getId());
        assertNotNull(lionsMembership.getToDate());
        assertEquals(lionsMembership.getToDate(), tigersMembership.getFromDate());
        assertNull(tigersMembership.getToDate());
    }
}
