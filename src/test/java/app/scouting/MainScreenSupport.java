package app.scouting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.Game;
import app.model.Pool;
import app.model.Team;

import com.dradetor.app.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Steps shared by the main screen's tests: its start, its tabs, the rows a list shows. */
final class MainScreenSupport {

    private MainScreenSupport() {
    }

    /** The main screen as sign-in opens it. */
    static ActivityController<MainActivity> startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Taps the tab at the position and waits until its screen is the shown fragment. */
    static void selectTab(MainActivity activity, int position, Class<?> fragmentClass) {
        TabLayout tabs = activity.findViewById(R.id.activity_main_tabs);
        tabs.getTabAt(position).view.performClick();
        TestSupport.waitUntil(() -> fragmentClass.isInstance(
                activity.getSupportFragmentManager().findFragmentById(R.id.container)));
    }

    static boolean noDataShown(MainActivity activity) {
        return activity.findViewById(R.id.no_data_available_view).getVisibility() == View.VISIBLE;
    }

    /** The text of each row: the row itself when it is a text, else its view of the id. */
    static List<String> rows(ViewGroup list, int textId) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = (row instanceof TextView) ? (TextView) row : (TextView) row.findViewById(textId);
            rows.add(String.valueOf(text.getText()));
        }
        return rows;
    }

    static Date at(int year, int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, 0);
        return calendar.getTime();
    }

    static Team team(String id, String name, String leagueType, String leagueCategory) {
        Team team = new Team();
        team.setName(name);
        team.setLeagueType(leagueType);
        team.setLeagueCategory(leagueCategory);
        FirebaseFirestore.getInstance().collection("teams").document(id).set(team);
        return team;
    }

    static void group(String id, String name, int orderIndex) {
        Pool group = new Pool();
        group.setName(name);
        group.setOrderIndex(orderIndex);
        FirebaseFirestore.getInstance().collection("groups").document(id).set(group);
    }

    /** A game in the group, stored under its id; a negative score leaves it not played. */
    static Game game(String id, Date date, String groupId, String home, String away, int homeScore, int awayScore) {
        Game game = new Game();
        game.setDescription(id);
        game.setDate(date);
        game.setGroup_id(groupId);
        game.setHomeTeam_id(home);
        game.setAwayTeam_id(away);
        if (homeScore >= 0) {
            game.setHomeTeamScore(homeScore);
            game.setAwayTeamScore(awayScore);
            game.setCompleted(true);
        }
        FirebaseFirestore.getInstance().collection("events").document(id).set(game);
        return game;
    }
}
