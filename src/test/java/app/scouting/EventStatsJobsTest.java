/*
 * Exercises the match stats screen against seeded Firestore documents. seed writes two teams,
 * three players with rosters, three shots and the game "m1". open starts the activity with that
 * game and waits for its three rows, and deleteRow lays the list out and clicks a row's delete
 * button. The deletion tests check both the stored documents and the scores, and the export tests
 * read back the CSV files that are shared or returned. Each test must seed before open, since open
 * blocks until exactly three rows show.
 */
package app.scouting;

import static app.scouting.TestSupport.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Game;
import app.model.Player;
import app.model.Response;
import app.model.Shot;
import app.model.StatType;
import app.model.Team;
import app.model.TeamMembership;
import app.util.CsvExport;

import com.dradetor.app.EventStatsActivity;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J15 (a match's stats, deleting one corrects the score) and J16 (CSV export, shared). */
@RunWith(RobolectricTestRunner.class)
public class EventStatsJobsTest {

    /**
     * The same Firestore instance the screen reads from, so the documents written here are what
     * the activity loads.
     */
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();

    @Before
    public void setUp() {
        // Each test seeds its own documents, so TestSupport's reset runs first and every test
        // starts from the same state.
        TestSupport.reset();
    }

    /** Home t1 against away t2 with three shots: s0 made 2PA, s1 made 3PA (home), s2 missed 2PA (away). */
    private Game seed(int homeScore, int awayScore) {
        Team home = new Team();
        home.setName("Lions");
        db.collection("teams").document("t1").set(home);
        Team away = new Team();
        away.setName("Bears");
        db.collection("teams").document("t2").set(away);
        // Maps each shot index to its team: s0 and s1 go to the home team t1, and s2 goes to the
        // away team t2.
        String[] teams = {"t1", "t1", "t2"};
        for (int i = 0; i < 3; i++) {
            Player p = new Player();
            p.setFirstName("Ann" + i);
            p.setLastName("Smith");
            db.collection("players").document("p" + i).set(p);
            TeamMembership roster = new TeamMembership();
            roster.setTeam_id(teams[i]);
            roster.setPlayer_id("p" + i);
            db.collection("rosters").document("r" + i).set(roster);
            Shot s = new Shot();
            s.setEvent_id("m1");
            s.setTeam_id(teams[i]);
            s.setPlayer_id("p" + i);
            // Only s1 is a 3PA and only s2 is a miss, so the home side's made points are 2 + 3 =
            // 5, the home score the deletion and export tests pass in.
            s.setStatType_id(i == 1 ? "3PA" : "2PA");
            s.setMade(i != 2);
            // Coordinates grow with the index; for s2 they are 12.7 and 22, which the export
            // writes floored as 12 and 22.
            s.setX(10.7f + i);
            s.setY(20f + i);
            s.setPeriod(1);
            // Dates of 1000, 1001 and 1002 ms make s2 the newest shot, so it is listed first.
            s.setDate(new Date(1000 + i));
            db.collection("stats").document("s" + i).set(s);
        }
        Game game = new Game();
        game.setHomeTeam_id("t1");
        game.setAwayTeam_id("t2");
        game.setHomeTeamScore(homeScore);
        game.setAwayTeamScore(awayScore);
        game.setPeriod(1);
        game.setDate(new Date(1000));
        db.collection("events").document("m1").set(game);
        // The id is set after the write, on the object the caller passes to the screen, so the
        // intent's game carries "m1".
        game.setId("m1");
        return game;
    }

    /** Opens the stats list the way MatchDetailActivity's menu does, once its rows are there. */
    private EventStatsActivity open(Game game) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventStatsActivity.class);
        intent.putExtra("Extra.Match", game);
        EventStatsActivity activity = Robolectric.buildActivity(EventStatsActivity.class, intent).setup().get();
        RecyclerView rows = activity.findViewById(R.id.activity_event_stats_recycler);
        // The rows come from asynchronous reads, so callers can index positions only after all
        // three have arrived.
        TestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        return activity;
    }

    /** Taps the delete button of the row at the position (newest first: s2, s1, s0). */
    private void deleteRow(EventStatsActivity activity, int position) {
        RecyclerView rows = activity.findViewById(R.id.activity_event_stats_recycler);
        // A measure and layout pass makes the RecyclerView bind its rows; without it
        // findViewHolderForAdapterPosition finds no holder and the next line would throw.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        View row = rows.findViewHolderForAdapterPosition(position).itemView;
        row.findViewById(R.id.stat_item_delete_button).performClick();
    }

    @Test
    public void deletingMadeShotRemovesItAndTakesItsPointsFromTheScore() {
        EventStatsActivity activity = open(seed(5, 3));
        RecyclerView rows = activity.findViewById(R.id.activity_event_stats_recycler);

        // Position 1 in newest-first order is s1, the home team's made 3PA.
        deleteRow(activity, 1);

        TestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertNull(read("stats", "s1", Shot.class));
        // Home drops by the 3PA's points, 5 - 3 = 2, while the away score stays at 3.
        TestSupport.waitUntil(() -> read("events", "m1", Game.class).getHomeTeamScore() == 2);
        assertEquals(3, read("events", "m1", Game.class).getAwayTeamScore());
        TextView homeScore = activity.findViewById(R.id.match_item_home_team_score);
        // The match header on the screen must show the new score too, not just the stored game.
        TestSupport.waitUntil(() -> "2".contentEquals(homeScore.getText()));
    }

    @Test
    public void scoreRulesAfterDelete_missIsFree_belowZeroIsDropped() {
        // Home starts at 1, so removing s1's three points would give -2.
        EventStatsActivity activity = open(seed(1, 3));
        RecyclerView rows = activity.findViewById(R.id.activity_event_stats_recycler);

        deleteRow(activity, 0); // s2, the away team's miss
        TestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        deleteRow(activity, 0); // s1, a made 3PA that would take home's 1 below zero
        TestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 1);

        assertNull(read("stats", "s2", Shot.class));
        assertNull(read("stats", "s1", Shot.class));
        Game stored = read("events", "m1", Game.class);
        // The miss left both scores alone, and the 3PA's deletion changed nothing because the
        // result would be negative, yet both stat documents are gone.
        assertEquals(1, stored.getHomeTeamScore());
        assertEquals(3, stored.getAwayTeamScore());
    }

    @Test
    public void exportWritesTheStatsAsCsvAndSharesThemThroughTheFileProvider() throws Exception {
        Game game = seed(5, 3);
        // A composite play pairing s1 with a secondary stat "s9" of type "pick"; it goes to the
        // second exported file.
        app.model.Play play = new app.model.Play();
        play.setEvent_id("m1");
        play.setMainStat_id("s1");
        play.setMainStat_statType_id("3PA");
        play.setSecondaryStat_id("s9");
        play.setSecondaryStat_statType_id("pick");
        play.setDate(new Date(2000));
        db.collection("compositeStats").document("c1").set(play);
        // Registers an activity for the multi-file text share so the package manager can resolve
        // the intent the export starts.
        Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("text/plain");
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new android.content.pm.ActivityInfo();
        mail.activityInfo.packageName = "org.example.mail";
        mail.activityInfo.name = "org.example.mail.Compose";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, mail);
        EventStatsActivity activity = open(game);
        // Player names load asynchronously, so the export is clicked again until the shared stats
        // file names p2, the away player.
        TestSupport.waitUntil(() -> {
            // the players of both teams have arrived (the export names them)
            shadowOf(activity).clickMenuItem(R.id.action_export);
            Intent shared = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return shared != null && readShared(shared, 0).contains("Smith, Ann2");
        });

        // peekNextStartedActivity left the intent queued; this call takes it.
        Intent shared = TestSupport.nextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, shared.getAction());
        ArrayList<Uri> uris = shared.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // One file for the shots and one for the plays.
        assertEquals(2, uris.size());
        assertEquals("app.scouting.fileprovider", uris.get(0).getAuthority());
        String[] stats = readShared(shared, 0).split("\r\n");
        // A header line plus one line per shot.
        assertEquals(4, stats.length);
        // The first data row is s2, the newest; its 1002 ms date is written as 00:00:01.002 on the
        // first day of 1970.
        assertTrue(stats[1], stats[1].startsWith("s2,01/01/1970 00:00:01.002,m1,Lions,Bears,"));
        // After the period come the player id, the display name quoted because it holds a comma,
        // type 2PA, custom N, empty category and label, made N, x 12.7 and y 22 floored to 12 and
        // 22, and an empty success.
        assertTrue(stats[1], stats[1].endsWith(",1Q,p2,\"Smith, Ann2\",2PA,N,,,N,12,22,"));
        String[] plays = readShared(shared, 1).split("\r\n");
        assertEquals(2, plays.length);
        // The play row keeps its id first and ends with the event, both stat ids and both stat
        // types.
        assertTrue(plays[1], plays[1].startsWith("c1,") && plays[1].endsWith(",m1,s1,3PA,s9,pick"));
    }

    private static String readShared(Intent shared, int index) {
        ArrayList<Uri> uris = shared.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // An absent or too short list yields an empty string, so the polling predicate above just
        // fails instead of throwing.
        if (uris == null || uris.size() <= index) {
            return "";
        }
        // the FileProvider's "files" root is getFilesDir()
        Uri uri = uris.get(index);
        // The file must sit directly in that root, so its last path segment alone names it on
        // disk.
        assertEquals("/files/" + uri.getLastPathSegment(), uri.getPath());
        try {
            return new String(Files.readAllBytes(
                    new File(RuntimeEnvironment.getApplication().getFilesDir(), uri.getLastPathSegment()).toPath()),
                    StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            // Turns a read failure into a test failure.
            throw new AssertionError(e);
        }
    }

    @Test
    public void csvColumns_shotsAndResponsesFillTheirOwnColumns() throws Exception {
        Game game = seed(5, 3);
        // The id is set on the read copy because the export writes it in the first column.
        Shot shot = read("stats", "s0", Shot.class);
        shot.setId("s0");
        Response response = new Response();
        response.setId("r1");
        response.setStatType_id("pick");
        // A player id that matches no given player, so the name columns stay empty.
        response.setPlayer_id("nobody");
        response.setDate(new Date(0));
        StatType pick = new StatType();
        pick.setId("pick");
        pick.setCustom(true);
        pick.setCategory("PLAY");
        pick.setLabel("Pick and roll");
        Player ann = read("players", "p0", Player.class);
        ann.setId("p0");

        // The export is called directly with one player, a shot, a response and the custom stat
        // type the response refers to.
        File file = CsvExport.exportPlayerStats(RuntimeEnvironment.getApplication(), game, null, null,
                Arrays.asList(ann), null, Arrays.asList(shot, response), Arrays.asList(pick));

        List<String> lines = Files.readAllLines(file.toPath());
        assertEquals("id,date,event_id,team,team_opposite,period,player_id,player_display_name,statType_id,"
                + "statType_custom,statType_category,statType_label,made,x,y,success", lines.get(0));
        // a shot: made Y/N, coordinates floored; no player or team found leaves them empty
        assertTrue(lines.get(1), lines.get(1).startsWith("s0,01/01/1970 00:00:01.000,m1,,,1Q,"));
        // Ann0's shot has x 10.7 and y 20, written as 10 and 20, and made is Y.
        assertTrue(lines.get(1), lines.get(1).endsWith(",p0,\"Smith, Ann0\",,N,,,Y,10,20,"));
        // a play response: custom type with its category and label, success N when unset
        assertTrue(lines.get(2), lines.get(2).endsWith(",,,pick,Y,PLAY,Pick and roll,,,,N"));
        // The exported file's name has no spaces.
        assertFalse(file.getName(), file.getName().contains(" "));
    }
}
