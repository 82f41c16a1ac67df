/*
 * Robolectric tests of the shot maps of one match, for both teams and for one team filtered by
 * plays. A shared Firestore instance is seeded with two teams, one player and roster each, shots
 * and a game before the screen opens. Graphics run in legacy mode, so each court bitmap's
 * description lists the drawn marker icons and their positions, and the tests read it as text.
 * Filters are changed through checkboxes, and the percentage texts are polled until the recount
 * shows.
 */
package app.scouting;

import static app.scouting.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Game;
import app.model.Play;
import app.model.Player;
import app.model.Shot;
import app.model.Team;
import app.model.TeamMembership;

import com.dradetor.app.EventChartShootMapActivity;
import com.dradetor.app.EventChartShootMapWithPlaysActivity;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** J17: the shots of a match, and of the plays of one team, drawn on the court. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY) // markers are read back from the bitmaps' drawing records
public class ShotMapJobsTest {

    /**
     * The instance every seeding helper writes to and the screens read from.
     */
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /**
     * Every shot belongs to match m1 with a fixed date. The opposing team is derived: t1 gives t2,
     * and any other team gives t1.
     */
    private void shot(String id, String team, String player, String type, boolean made, float x, float y) {
        Shot s = new Shot();
        s.setEvent_id("m1");
        s.setTeam_id(team);
        s.setOppositeTeam_id("t1".equals(team) ? "t2" : "t1");
        s.setPlayer_id(player);
        s.setStatType_id(type);
        s.setMade(made);
        s.setX(x);
        s.setY(y);
        s.setDate(new Date(1000));
        db.collection("stats").document(id).set(s);
    }

    /**
     * Seeds teams t1 and t2 with players p0 and p1 and rosters r0 and r1. It adds two t1 shots, a
     * made two at (40,50) and a missed three at (120,30), and one made t2 two at (70,80). The id
     * is set after storing, on the object returned for the intent extra.
     */
    private Game seed() {
        String[][] teams = {{"t1", "Lions"}, {"t2", "Bears"}};
        for (int i = 0; i < 2; i++) {
            Team team = new Team();
            team.setName(teams[i][1]);
            db.collection("teams").document(teams[i][0]).set(team);
            Player p = new Player();
            p.setFirstName("Ann" + i);
            p.setLastName("Smith");
            db.collection("players").document("p" + i).set(p);
            TeamMembership roster = new TeamMembership();
            roster.setTeam_id(teams[i][0]);
            roster.setPlayer_id("p" + i);
            db.collection("rosters").document("r" + i).set(roster);
        }
        shot("s0", "t1", "p0", "2PA", true, 40, 50);
        shot("s1", "t1", "p0", "3PA", false, 120, 30);
        shot("s2", "t2", "p1", "2PA", true, 70, 80);
        Game game = new Game();
        game.setHomeTeam_id("t1");
        game.setAwayTeam_id("t2");
        game.setDate(new Date(1000));
        db.collection("events").document("m1").set(game);
        game.setId("m1");
        return game;
    }

    /**
     * Returns the shadow bitmap's description, which in legacy mode records what was drawn onto
     * the court image.
     */
    private static String drawn(ImageView court) {
        Bitmap bitmap = ((BitmapDrawable) court.getDrawable()).getBitmap();
        return shadowOf(bitmap).getDescription();
    }

    /** Opens the screen the way ChartChooserDialog does, once its shots are counted. */
    private <T extends android.app.Activity> T open(Class<T> screen, Game game, String teamId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("Extra.Match", game);
        if (teamId != null) {
            intent.putExtra("Extra.TeamId", teamId);
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        TextView home2 = activity.findViewById(R.id.activity_match_detail_tab_stats_2fgp_home_team_value);
        TestSupport.waitUntil(() -> home2.getText().length() > 0);
        return activity;
    }

    @Test
    public void matchShotMapDrawsEachTeamsShotsWhereRecorded() {
        EventChartShootMapActivity activity = open(EventChartShootMapActivity.class, seed(), null);

        // markers are 8 px icons centred on the recorded point
        String home = drawn(activity.findViewById(R.id.activity_event_shoot_chart_home_team_court));
        // An 8 px icon centred on (40,50) starts at 40-4 and 50-4, which is (36,46). Likewise
        // (120,30) gives (116,26).
        assertTrue(home, home.contains("ic_shoot_made_8dp at (36,46)"));
        assertTrue(home, home.contains("ic_shoot_missed_8dp at (116,26)"));
        // The t2 shot at (70,80) would be drawn at (66,76). It must appear only on the away court.
        assertFalse(home, home.contains("at (66,76)"));
        String away = drawn(activity.findViewById(R.id.activity_event_shoot_chart_away_team_court));
        assertTrue(away, away.contains("ic_shoot_made_8dp at (66,76)"));
        // t1 made 1 of 1 twos and missed 1 of 1 threes. t2 made its only two.
        assertEquals("100% (1/1)", text(activity, R.id.activity_match_detail_tab_stats_2fgp_home_team_value));
        assertEquals("0% (0/1)", text(activity, R.id.activity_match_detail_tab_stats_3fgp_home_team_value));
        assertEquals("100% (1/1)", text(activity, R.id.activity_match_detail_tab_stats_2fgp_away_team_value));
    }

    /**
     * Measuring and laying the recycler out at 1000 by 1000 makes it create its rows, so they can
     * be searched as children. The row whose main text equals the label has its checkbox set. A
     * missing label fails the test.
     */
    private static void checkPlay(android.app.Activity activity, String label, boolean checked) {
        RecyclerView plays = activity.findViewById(R.id.activity_event_dashboard_plays_recycler);
        plays.measure(0, 0);
        plays.layout(0, 0, 1000, 1000);
        for (int i = 0; i < plays.getChildCount(); i++) {
            View row = plays.getChildAt(i);
            if (label.contentEquals(((TextView) row.findViewById(R.id.custom_stat_type_item_main_textView)).getText())) {
                ((CheckBox) row.findViewById(R.id.custom_stat_type_item_checkbox)).setChecked(checked);
                return;
            }
        }
        throw new AssertionError("no play " + label);
    }

    @Test
    public void playFilterKeepsTheShotsOfCheckedPlaysAndOffPlayShotsOnRequest() {
        Game game = seed();
        // A missed t1 two at (150,100), linked to no play. It would be drawn at (146,96).
        shot("s3", "t1", "p0", "2PA", false, 150, 100);
        TestSupport.playType("pick", "t1", "Pick and roll");
        TestSupport.playType("iso", "t1", "Isolation");
        // Links shot s0 to the pick play and s1 to the isolation play.
        play("c1", "s0", "pick");
        play("c2", "s1", "iso");
        EventChartShootMapWithPlaysActivity activity = open(EventChartShootMapWithPlaysActivity.class, game, "t1");
        RecyclerView plays = activity.findViewById(R.id.activity_event_dashboard_plays_recycler);
        // Waits until both play types of t1 are listed before touching their rows.
        TestSupport.waitUntil(() -> plays.getAdapter() != null && plays.getAdapter().getItemCount() == 2);
        ImageView court = activity.findViewById(R.id.activity_event_shoot_chart_home_team_court);

        // the isolation play unchecked: its missed three is gone, the pick's made two stays;
        // the shot outside any play is left out
        checkPlay(activity, "Isolation", false);
        // With isolation off, the threes drop to 0/0. Only s0 remains among twos, so they show
        // 1/1, and s3 is not drawn.
        TestSupport.waitUntil(() -> "0% (0/0)".equals(text(activity, R.id.activity_match_detail_tab_stats_3fgp_home_team_value)));
        assertEquals("100% (1/1)", text(activity, R.id.activity_match_detail_tab_stats_2fgp_home_team_value));
        assertTrue(drawn(court).contains("ic_shoot_made_8dp at (36,46)"));
        assertFalse(drawn(court).contains("at (116,26)"));
        assertFalse(drawn(court).contains("at (146,96)"));

        // shots outside any play asked for
        ((CheckBox) activity.findViewById(R.id.activity_event_shoot_chart_off_strategy_checkbox)).setChecked(true);
        // With off-play shots on, the twos are s0 made and s3 missed: 1 of 2, 50%.
        TestSupport.waitUntil(() -> "50% (1/2)".equals(text(activity, R.id.activity_match_detail_tab_stats_2fgp_home_team_value)));
        assertTrue(drawn(court).contains("ic_shoot_missed_8dp at (146,96)"));

        // the isolation play checked again
        checkPlay(activity, "Isolation", true);
        // Isolation on again brings back the missed three: 0 of 1.
        TestSupport.waitUntil(() -> "0% (0/1)".equals(text(activity, R.id.activity_match_detail_tab_stats_3fgp_home_team_value)));
        assertTrue(drawn(court).contains("ic_shoot_missed_8dp at (116,26)"));
    }

    /**
     * Stores a composite play in match m1. It links the main shot to a secondary stat whose id is
     * the shot id with "-play" appended, and whose stat type is the play type.
     */
    private void play(String id, String mainStat, String secondaryType) {
        Play play = new Play();
        play.setEvent_id("m1");
        play.setMainStat_id(mainStat);
        play.setSecondaryStat_id(mainStat + "-play");
        play.setSecondaryStat_statType_id(secondaryType);
        play.setDate(new Date(1000));
        db.collection("compositeStats").document(id).set(play);
    }
}
