/*
 * Robolectric tests for the team screens. Each test seeds one small season into Firestore through
 * the static helpers, opens TeamDetailActivity for the Lions, and checks what it,
 * TeamAdminActivity and TeamChartShootMapActivity show or store. setUp empties the database before
 * each test, so season() always writes into an empty store. The admin and shot-map screens are
 * reached by clicking a menu item on the detail screen and building the next activity from the
 * intent it started. Loaded data reaches the views only while TestSupport.waitUntil idles the main
 * looper, so every check of loaded data waits first.
 */
package app.scouting;

import static app.scouting.TestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.Game;
import app.model.Player;
import app.model.Shot;
import app.model.Team;
import app.model.TeamMembership;

import app.bootstrap.AppConfig;

import com.dradetor.app.TeamAdminActivity;
import com.dradetor.app.TeamChartShootMapActivity;
import com.dradetor.app.TeamDetailActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.dradetor.widget.PlayersRtlRecyclerView;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.nio.file.Files;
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

    /**
     * The task returned by the write is dropped, so callers go on without waiting for it.
     */
    static void put(String collection, String id, Object value) {
        FirebaseFirestore.getInstance().collection(collection).document(id).set(value);
    }

    static void roster(String id, String teamId, String playerId) {
        TeamMembership m = new TeamMembership();
        m.setTeam_id(teamId);
        m.setPlayer_id(playerId);
        // Every membership starts 1000 ms after the epoch, which is before every game date that
        // season() seeds (day 10 onward).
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
        // day counts whole days from the epoch, so day 10 gives 10 × 86,400,000 = 864,000,000 ms.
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
        // y is 50 for every shot. The date follows x, so x = 10f gives 10,000 ms and the shots of
        // season() get distinct dates in the order of their x.
        s.setY(50f);
        s.setDate(new Date((long) (x * 1000)));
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
        // g1 and g2 are completed, with the Lions winning 80–72 at home and losing 65–70 away. g3
        // stays open, so only two games can count.
        game("g1", "t1", "t2", 80, 72, true, 10);
        game("g2", "t2", "t1", 70, 65, true, 17);
        game("g3", "t1", "t2", 0, 0, false, 24);
        // For the Lions, a1 and a2 are two-point tries in g1 with one made. a3 is a made three and
        // a4 a made free throw, both in g2. a6 is a made two in the open g3. a5 belongs to the
        // Tigers.
        shot("a1", "2PA", "g1", "t1", "p1", true, 10f);
        shot("a2", "2PA", "g1", "t1", "p2", false, 20f);
        shot("a3", "3PA", "g2", "t1", "p1", true, 30f);
        shot("a4", "FTA", "g2", "t1", "p2", true, 40f);
        shot("a5", "2PA", "g1", "t2", "p3", true, 50f);
        shot("a6", "2PA", "g3", "t1", "p1", true, 60f);
    }

    /** A real image file of the format ("png", "jpg") in the app's cache folder. */
    static File image(String format) throws java.io.IOException {
        // ImageIO writes real encoded bytes of the format, so a picker result can point at a
        // genuine image file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked." + format);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        image.setRGB(1, 1, 0xFF8800);
        javax.imageio.ImageIO.write(image, format, file);
        return file;
    }

    @Before
    public void setUp() {
        // Runs before each test, so no data or sign-in from an earlier test carries over, and a
        // write access mode set by a test goes back to read.
        TestSupport.reset();
    }

    @Test
    public void teamDetailShowsStaffRosterAndSeasonTotals() {
        season();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamDetailActivity.class)
                .putExtra("Extra.Team", team("t1", "Lions"));
        TeamDetailActivity activity = Robolectric.buildActivity(TeamDetailActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        PlayersRtlRecyclerView rosterView = root.findViewById(R.id.activity_team_detail_roster);
        // Waits for both the two-player roster and the disappearance of the loading layout, so the
        // stats below are read only after loading has ended.
        TestSupport.waitUntil(() -> rosterView.getPlayers() != null && rosterView.getPlayers().size() == 2
                && root.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        List<Player> roster = rosterView.getPlayers();
        // p2 (number 4) is listed before p1 (number 7), and p3 is not on the Lions' roster.
        assertEquals("p2", roster.get(0).getId());
        assertEquals("p1", roster.get(1).getId());
        // Only the completed g1 and g2 count. Points scored are 80 + 65 = 145 and points conceded
        // are 72 + 70 = 142.
        assertEquals("2", text(root, R.id.stats_total_games_layout, R.id.layout_home_away_stat_total_value));
        assertEquals("145", text(root, R.id.stats_total_points_plus_layout, R.id.layout_home_away_stat_total_value));
        assertEquals("142", text(root, R.id.stats_total_points_minus_layout, R.id.layout_home_away_stat_total_value));
        // home and away add up to the season: the open game and the Tigers' shots are left out
        assertEquals("80", text(root, R.id.stats_total_points_plus_layout, R.id.layout_home_away_stat_home_value));
        assertEquals("65", text(root, R.id.stats_total_points_plus_layout, R.id.layout_home_away_stat_away_value));
        assertEquals("70", text(root, R.id.stats_total_points_minus_layout, R.id.layout_home_away_stat_away_value));
        // Two-point tries a1 (made) and a2 (missed) give 1/2, all in home game g1. The made a6 is
        // in the open g3 and a5 is the Tigers', so neither counts.
        assertEquals("50% (1/2)", text(root, R.id.stats_2fgp_layout, R.id.layout_home_away_stat_total_value));
        assertEquals("50% (1/2)", text(root, R.id.stats_2fgp_layout, R.id.layout_home_away_stat_home_value));
        // Away game g2 had no Lions two-point tries, so the away share is 0/0 and shows 0%.
        assertEquals("0% (0/0)", text(root, R.id.stats_2fgp_layout, R.id.layout_home_away_stat_away_value));
        // a3, the Lions' only three-point try, came in away game g2.
        assertEquals("100% (1/1)", text(root, R.id.stats_3fgp_layout, R.id.layout_home_away_stat_away_value));
        assertEquals("100% (1/1)", text(root, R.id.stats_ftp_layout, R.id.layout_home_away_stat_total_value));
        // The first child of the staff container is the row of the seeded coach. Only the part
        // after the colon is checked, with the last name first.
        TextView coach = (TextView) ((android.view.ViewGroup) root.findViewById(R.id.activity_team_detail_staff_container)).getChildAt(0);
        assertTrue(String.valueOf(coach.getText()).endsWith(": Neri, Carla"));
    }

    @Test
    public void teamEditedWithNewLogoIsStoredWithItsUrl() throws Exception {
        season();
        // Switched from the read mode left by setUp before the detail screen is built and its edit
        // item is clicked.
        AppConfig.ACCESS_MODE = "write";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamDetailActivity.class)
                .putExtra("Extra.Team", team("t1", "Lions"));
        org.robolectric.android.controller.ActivityController<TeamDetailActivity> detailController =
                Robolectric.buildActivity(TeamDetailActivity.class, intent).setup();
        TeamDetailActivity detail = detailController.get();
        // True when the activity handled the edit item, which starts TeamAdminActivity.
        assertTrue(shadowOf(detail).clickMenuItem(R.id.action_edit));
        // Paused as the framework would pause it once another screen comes in front. The resume
        // further down brings it back.
        detailController.pause();
        TeamAdminActivity admin = Robolectric.buildActivity(TeamAdminActivity.class,
                TestSupport.nextStartedActivity(TeamAdminActivity.class)).setup().get();
        View root = admin.getWindow().getDecorView();
        TextView name = root.findViewById(R.id.activity_team_admin_name_input);
        // filled at once, since a screen opened without a shared view gets no enter transition
        assertEquals("Lions", String.valueOf(name.getText()));
        // Ending the enter transition by hand must leave the name as it was.
        TestSupport.endEnterTransition(admin);
        assertEquals("Lions", String.valueOf(name.getText()));

        // an empty name is refused and nothing is saved
        name.setText("");
        // Saving with the empty name sets an error on the input layout, which shows that the save
        // was refused.
        root.findViewById(R.id.activity_team_admin_save_button).performClick();
        TextInputLayout nameLayout = root.findViewById(R.id.activity_team_admin_name_input_layout);
        assertNotNull(nameLayout.getError());

        // a logo picked from the gallery
        root.findViewById(R.id.activity_team_admin_logo_view).performClick();
        // The logo tap starts a gallery pick for a result. Its intent is read back so it can be
        // answered below.
        Intent pick = shadowOf(admin).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File image = image("png");
        // The picked file's bytes are kept to compare with the stored logo.
        byte[] bytes = Files.readAllBytes(image.toPath());
        // Answers the pick with RESULT_OK and the file's URI as data, as a gallery would.
        shadowOf(admin).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The loading layout goes away once the picked image has been handled, so the save below
        // includes the logo.
        TestSupport.waitUntil(() -> root.findViewById(R.id.loading_layout).getVisibility() == View.GONE);

        name.setText("Lions Roma");
        root.findViewById(R.id.activity_team_admin_save_button).performClick();
        // A successful save finishes the admin screen, and the wait holds until then.
        TestSupport.waitUntil(admin::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(admin).getResultCode());
        Team saved = TestSupport.read("teams", "t1", Team.class);
        assertEquals("Lions Roma", saved.getName());
        // The stored logo URL is a file URI, and its path leads to the saved copy.
        File logo = new File(Uri.parse(saved.getLogoUrl()).getPath());
        // The file name is the new team name with its space turned into an underscore ("Lions
        // Roma" becomes "Lions_Roma"), followed by "_logo.png".
        assertEquals("Lions_Roma_logo.png", logo.getName());
        // The stored file matches the picked file byte for byte.
        assertArrayEquals(bytes, Files.readAllBytes(logo.toPath()));

        // back on the team's page, which shows the team again as stored
        detailController.resume();
        TextView title = ((com.dradetor.widget.TeamItemView) detail.findViewById(R.id.activity_team_detail_header)).getTitleView();
        // The header title may change only after the resume, so the check waits for it.
        TestSupport.waitUntil(() -> "Lions Roma".equals(String.valueOf(title.getText())));

        // the teams tab, handed the same result, lists the edited team once
        com.dradetor.app.MainActivity main = MainScreenSupport.startMain().get();
        // Selects the tab at index 1, which shows TeamsFragment.
        MainScreenSupport.selectTab(main, 1, com.dradetor.app.teams.TeamsFragment.class);
        ViewGroup list = main.findViewById(R.id.teams_fragment_recycler);
        // Three rows appear before the result is handed over: "All teams" and the two seeded
        // teams.
        TestSupport.waitUntil(() -> list.getChildCount() == 3);
        // The fragment in the container gets the admin's request code, result code and result
        // intent directly, as if it had started the admin screen itself.
        main.getSupportFragmentManager().findFragmentById(R.id.container).onActivityResult(
                TeamAdminActivity.REQUEST_CODE_TEAM_CREATE_OR_UPDATE, Activity.RESULT_OK, shadowOf(admin).getResultIntent());
        // Exact list equality fails on an extra row for the same team or on the old name.
        TestSupport.waitUntil(() -> MainScreenSupport.rows(list, R.id.recycler_item_title_textView)
                .equals(java.util.Arrays.asList("All teams", "Lions Roma", "Tigers")));
    }

    @Test
    public void teamShotMapDrawsTheShotsOfThePickedPlayers() throws Exception {
        season();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamDetailActivity.class)
                .putExtra("Extra.Team", team("t1", "Lions"));
        TeamDetailActivity detail = Robolectric.buildActivity(TeamDetailActivity.class, intent).setup().get();
        // The charts action starts TeamChartShootMapActivity.
        assertTrue(shadowOf(detail).clickMenuItem(R.id.action_stats_charts));
        TeamChartShootMapActivity map = Robolectric.buildActivity(TeamChartShootMapActivity.class,
                TestSupport.nextStartedActivity(TeamChartShootMapActivity.class)).setup().get();
        View root = map.getWindow().getDecorView();
        TextView twoPoints = root.findViewById(R.id.activity_match_detail_tab_stats_2fgp_home_team_value);
        TextView threePoints = root.findViewById(R.id.activity_match_detail_tab_stats_3fgp_home_team_value);
        TextView freeThrows = root.findViewById(R.id.activity_match_detail_tab_stats_ftp_home_team_value);
        // every roster player picked: the Lions' shots of the completed games
        TestSupport.waitUntil(() -> "50% (1/2)".equals(String.valueOf(twoPoints.getText())));
        assertEquals("100% (1/1)", String.valueOf(threePoints.getText()));
        assertEquals("100% (1/1)", String.valueOf(freeThrows.getText()));

        // Verdi (number 4, first row) unpicked: only Rossi's shots are left
        ViewGroup players = root.findViewById(R.id.activity_team_shoot_chart_home_team_players);
        // The player rows may be filled after the stats, so the wait holds until at least one
        // exists.
        TestSupport.waitUntil(() -> players.getChildCount() > 0);
        TextView firstName = players.getChildAt(0).findViewById(R.id.player_item_dashboard_ltr_name);
        assertTrue(String.valueOf(firstName.getText()).contains("Verdi"));
        // Tapping the row unpicks Verdi (p2).
        players.getChildAt(0).performClick();
        // Without p2, a1 alone gives 1/1 for two points and a3 keeps 1/1. The free throw a4 was
        // p2's, so free throws drop to 0/0.
        TestSupport.waitUntil(() -> "100% (1/1)".equals(String.valueOf(twoPoints.getText())));
        assertEquals("100% (1/1)", String.valueOf(threePoints.getText()));
        assertEquals("0% (0/0)", String.valueOf(freeThrows.getText()));

        // Export shares the map as a JPEG named from the team id
        SettingsJobsTest.installApp("share", new android.content.IntentFilter(Intent.ACTION_SEND, "image/jpeg"));
        assertTrue(shadowOf(map).clickMenuItem(R.id.action_export));
        // Takes the very next started intent, whatever its target.
        Intent sent = TestSupport.nextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // EXTRA_SUBJECT carries the file name, which is looked up in the app's files folder.
        File saved = new File(map.getFilesDir(), sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The name, which is also the failure message, must end with the team id t1, and the file
        // must not be empty.
        assertTrue(saved.getName(), saved.getName().endsWith("_team_chart_t1.jpg") && saved.length() > 0);
    }
}
