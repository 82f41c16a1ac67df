/*
 * Writes a fixed match fixture into Firestore and reads documents back for assertions. seed stores
 * two teams with ids "home" and "away", three players per team each linked by a roster entry, and
 * three shoot stat types. It also stores the match "g1" that game builds. Tests pass the same game
 * object as an intent extra. docs and doc start a read, idle the main looper so its task
 * completes, then return the task's result.
 */
package app.scouting;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.model.Game;
import app.model.Player;
import app.model.StatType;
import app.model.Team;
import app.model.TeamMembership;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;

/** A match between two teams of three players each, and the shoot stat types, in the Firestore stand-in. */
final class MatchData {

    private MatchData() {
    }

    static void seed() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // Player ids are the team id plus 1 to 3, e.g. "home2", with numbers 1 to 3 and last names
        // such as "homeLast2". Each player gets a roster document named "r-" plus that id, tying
        // it to its team.
        for (String teamId : new String[]{"home", "away"}) {
            Team team = new Team();
            team.setId(teamId);
            team.setName(teamId.equals("home") ? "Lions" : "Bears");
            db.collection("teams").document(teamId).set(team);
            for (int i = 1; i <= 3; i++) {
                Player player = new Player();
                player.setId(teamId + i);
                player.setFirstName("First" + i);
                player.setLastName(teamId + "Last" + i);
                player.setNumber(i);
                db.collection("players").document(player.getId()).set(player);
                TeamMembership roster = new TeamMembership();
                roster.setTeam_id(teamId);
                roster.setPlayer_id(player.getId());
                db.collection("rosters").document("r-" + player.getId()).set(roster);
            }
        }
        // Id and label are the same constant for each stat type, and all three are put in the
        // SHOOT category.
        for (String id : new String[]{StatType.TWO_PA, StatType.THREE_PA, StatType.FTA}) {
            StatType statType = new StatType();
            statType.setId(id);
            statType.setLabel(id);
            statType.setCategory("SHOOT");
            db.collection("statTypes").document(id).set(statType);
        }
        db.collection("events").document("g1").set(game());
    }

    /**
     * Returns a new match on every call, home 10 against away 7 in period 2; it is not marked
     * completed.
     */
    static Game game() {
        Game game = new Game();
        game.setId("g1");
        game.setDescription("Lions - Bears");
        game.setHomeTeam_id("home");
        game.setAwayTeam_id("away");
        game.setHomeTeamScore(10);
        game.setAwayTeamScore(7);
        game.setPeriod(2);
        return game;
    }

    /** The documents of a collection, read back from the stand-in. */
    static List<DocumentSnapshot> docs(String collection) {
        Task<QuerySnapshot> task = FirebaseFirestore.getInstance().collection(collection).get();
        // Idling the main looper lets the read's task finish. getResult would throw if the task
        // were still open.
        shadowOf(Looper.getMainLooper()).idle();
        List<DocumentSnapshot> docs = new ArrayList<>();
        for (QueryDocumentSnapshot doc : task.getResult()) {
            docs.add(doc);
        }
        return docs;
    }

    /** One document read back from the stand-in. */
    static DocumentSnapshot doc(String collection, String id) {
        Task<DocumentSnapshot> task = FirebaseFirestore.getInstance().collection(collection).document(id).get();
        shadowOf(Looper.getMainLooper()).idle();
        return task.getResult();
    }
}
