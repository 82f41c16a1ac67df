/*
 * Robolectric tests of browsing on the main screen's matches, teams and players tabs. Each test
 * writes documents through Firestore with the shared helpers, starts the main activity and then
 * polls with TestSupport.waitUntil until the recycler rows show the expected texts, because
 * loading finishes after the calls that start it return. Assertions on titles, button visibility
 * and the no-data view follow once the rows match. The tab helpers and the row reader come from
 * MainScreenSupport.
 */
package app.scouting;

import static app.scouting.MainScreenSupport.at;
import static app.scouting.MainScreenSupport.game;
import static app.scouting.MainScreenSupport.noDataShown;
import static app.scouting.MainScreenSupport.rows;
import static app.scouting.MainScreenSupport.selectTab;
import static app.scouting.MainScreenSupport.startMain;
import static app.scouting.MainScreenSupport.team;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import app.model.Player;

import com.dradetor.app.MainActivity;
import com.dradetor.app.PlayerAdminActivity;
import com.dradetor.app.players.PlayersFragment;
import com.dradetor.app.teams.TeamsFragment;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Browsing from the main screen: matches by day (J8), teams and their sort (J18), players (J22). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class BrowseJobsTest {

    @Before
    public void setUp() {
        // Runs before every test so that each one starts from the state TestSupport.reset sets up;
        // documents left by an earlier test would otherwise add rows to the lists asserted here.
        TestSupport.reset();
    }

    /** J8: the last day that has begun shows first; its neighbours are reached with prev and next, also after a refresh. */
    @Test
    public void matchesOfTheChosenDay() {
        // The month argument counts from zero here, as the variable name and the later January
        // date with month 0 show: 2 is March, so this game is on March 3 at 18:00.
        Date lateMarch3 = at(2024, 2, 3, 18);
        // Four days are stored: March 3 with two games at 9:00 and 18:00, March 10, and a day in
        // 2099. The "late" game is written before the "early" one so the day's list must sort by
        // time, not by insertion.
        game("late", lateMarch3, "g1", "ta", "tb", 70, 60);
        game("early", at(2024, 2, 3, 9), "g1", "tb", "ta", 50, 55);
        game("next week", at(2024, 2, 10, 9), "g1", "ta", "tb", 40, 41);
        game("future", at(2099, 0, 1, 20), "g1", "ta", "tb", -1, -1);
        // The 2099 day has not begun, so the last day that has is March 10; that is why the first
        // list holds only "next week".
        MainActivity main = startMain().get();
        ViewGroup list = main.findViewById(R.id.matches_fragment_recycler);
        TextView title = main.findViewById(R.id.matches_controller_title);
        DateFormat full = DateFormat.getDateInstance(DateFormat.FULL);

        TestSupport.waitUntil(() -> rows(list, R.id.match_item_description).equals(Arrays.asList("next week")));
        assertEquals(full.format(at(2024, 2, 10, 9)), title.getText().toString());
        assertFalse(noDataShown(main));

        // One step back from March 10 reaches March 3, shown as "early" then "late" by kick-off
        // time. No day lies before it, so the prev button is gone.
        main.findViewById(R.id.matches_controller_prev_button).performClick();
        TestSupport.waitUntil(() -> rows(list, R.id.match_item_description).equals(Arrays.asList("early", "late")));
        assertEquals(full.format(lateMarch3), title.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.matches_controller_prev_button).getVisibility());

        // Two steps forward from March 3: March 10, then the 2099 day, which is the last one, so
        // the next button is gone.
        main.findViewById(R.id.matches_controller_next_button).performClick();
        main.findViewById(R.id.matches_controller_next_button).performClick();
        TestSupport.waitUntil(() -> rows(list, R.id.match_item_description).equals(Arrays.asList("future")));
        assertEquals(View.GONE, main.findViewById(R.id.matches_controller_next_button).getVisibility());

        // a day added before the shown one: after a refresh, prev and next act from the shown day
        game("added", at(2024, 2, 17, 9), "g1", "ta", "tb", 30, 31);
        // The refresh is sent through the options menu handler, as a tap on the toolbar item would
        // be.
        main.onOptionsItemSelected(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_refresh));
        com.dradetor.widget.MatchesControllerLayout days = main.findViewById(R.id.matches_fragment_controller);
        // After the refresh the days are March 3, March 10, March 17 and 2099, so the still shown
        // 2099 day has moved from index 2 to index 3; reaching 3 proves the shown day, not the
        // index, was kept.
        TestSupport.waitUntil(() -> days.getCurrentDateIndex() == 3);
        assertEquals(full.format(at(2099, 0, 1, 20)), title.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.matches_controller_next_button).getVisibility());
        // Prev now acts from 2099 and lands on the new March 17 day with its single game.
        main.findViewById(R.id.matches_controller_prev_button).performClick();
        TestSupport.waitUntil(() -> rows(list, R.id.match_item_description).equals(Arrays.asList("added")));
    }

    /** J18: teams by name under one header, then, as chosen in the sort dialog, by league. */
    @Test
    public void teamsListedAndSortedAsChosen() {
        // Written out of name order (Zebras first) so the default listing has to sort; the last
        // two fields make up the league headers seen after the league sort.
        team("ta", "Zebras", "M", "SENIOR");
        team("tb", "Ants", "F", "UNDER");
        team("tc", "Lions", "M", "UNDER");
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        // Tab index 1 is the teams tab; the helper waits for a TeamsFragment there.
        selectTab(main, 1, TeamsFragment.class);
        ViewGroup list = main.findViewById(R.id.teams_fragment_recycler);
        // By name, one "All teams" header comes first and the teams follow alphabetically: Ants,
        // Lions, Zebras.
        TestSupport.waitUntil(() -> rows(list, R.id.recycler_item_title_textView)
                .equals(Arrays.asList("All teams", "Ants", "Lions", "Zebras")));

        // Row 1 is "League category". Each group then gets a header built from the two league
        // fields, with its teams beneath it.
        chooseSort(main, 1);
        TestSupport.waitUntil(() -> rows(list, R.id.recycler_item_title_textView).equals(Arrays.asList(
                "M    |    SENIOR", "Zebras", "M    |    UNDER", "Lions", "F    |    UNDER", "Ants")));

        // Back to row 0, "Name"; chooseSort expects row 1 to be checked now, since the league
        // order is current.
        chooseSort(main, 0);
        TestSupport.waitUntil(() -> rows(list, R.id.recycler_item_title_textView)
                .equals(Arrays.asList("All teams", "Ants", "Lions", "Zebras")));

        // a sort dialog open when the screen is recreated (a rotation) closes with the old screen
        main.onOptionsItemSelected(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_sort_by));
        // Idling runs the pending fragment transaction so the dialog really exists before the
        // activity is recreated.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Stands in for a rotation; the controller now holds a new activity instance.
        controller.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The lookup is on the new activity's fragment manager, where no sort dialog may be
        // restored.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("SortOptionsDialogFragment"));
    }

    /** Opens the sort dialog from the options menu, checks it marks the current order, taps a row. */
    private static void chooseSort(MainActivity main, int row) {
        // Expects exactly two sort options and that the current order is the one not being chosen.
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        main.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.action_sort_by));
        // A one-slot array lets the polling lambda keep the fragment it found, since lambdas may
        // only capture effectively final locals.
        DialogFragment[] shown = new DialogFragment[1];
        // Both the fragment and its dialog are awaited, because the fragment is found before its
        // dialog is created.
        TestSupport.waitUntil(() -> (shown[0] = (DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("SortOptionsDialogFragment")) != null && shown[0].getDialog() != null);
        AlertDialog dialog = (AlertDialog) shown[0].getDialog();
        assertEquals(Arrays.asList("Name", "League category"), Arrays.asList(
                dialog.getListView().getAdapter().getItem(0).toString(),
                dialog.getListView().getAdapter().getItem(1).toString()));
        // With two options, the checked row must be the other one: choosing row 1 expects row 0
        // checked, choosing row 0 expects row 1. Calling this twice with the same row would fail
        // here.
        assertEquals(1 - row, dialog.getListView().getCheckedItemPosition());
        // Clicks the list row by position (the view is null and the id is the position), as a tap
        // on that option would.
        dialog.getListView().performItemClick(null, row, row);
        // Waiting for the dialog to leave makes sure the choice was handled before the caller
        // checks the rows.
        TestSupport.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("SortOptionsDialogFragment") == null);
    }

    /** J22: the players listed, and narrowed by a name searched from the main menu. */
    @Test
    public void playersListed() {
        // Two players with different last names; rows show "Last, First", ordered by last name.
        player("p1", "Anna", "Rossi", 7);
        player("p2", "Bruno", "Verdi", 9);
        MainActivity main = startMain().get();
        selectTab(main, 2, PlayersFragment.class);
        ViewGroup list = main.findViewById(R.id.players_fragment_recycler);
        // Rossi sorts before Verdi, so the second child is Bruno Verdi.
        TestSupport.waitUntil(() -> rows(list, R.id.recycler_item_title_textView)
                .equals(Arrays.asList("Rossi, Anna", "Verdi, Bruno")));
        // The value column shows the shirt number with a leading "#", so 9 becomes "#9".
        assertEquals("#9", ((TextView) list.getChildAt(1).findViewById(R.id.recycler_item_value_textView)).getText().toString());
        assertFalse(noDataShown(main));

        // the main menu's search, shown on this tab: a text, a submitted one, then closed
        MenuItem item = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        // The search item must be visible while the players tab is selected.
        assertTrue(item.isVisible());
        SearchView search = (SearchView) item.getActionView();
        assertEquals(main.getString(R.string.search_hint), String.valueOf(search.getQueryHint()));
        // Expanding the view first, as a tap on the search icon would, before text is typed.
        search.setIconified(false);
        // Not submitted: the list narrows while typing. "ro" appears in "Rossi" but in neither
        // "Verdi" nor "Bruno", so one row remains.
        search.setQuery("ro", false);
        TestSupport.waitUntil(() -> rows(list, R.id.recycler_item_title_textView).equals(Arrays.asList("Rossi, Anna")));
        // Submitted and in capitals: matching ignores case, so "VER" finds only Verdi.
        search.setQuery("VER", true);
        TestSupport.waitUntil(() -> rows(list, R.id.recycler_item_title_textView).equals(Arrays.asList("Verdi, Bruno")));
        // Collapsing the search restores the full list of two.
        search.setIconified(true);
        TestSupport.waitUntil(() -> rows(list, R.id.recycler_item_title_textView).size() == 2);

        // after that search, a player added and one renamed: the next search finds both
        Player ferro = player("p3", "Paola", "Ferro", 5);
        // Same id as Anna Rossi, so this replaces her under the new last name rather than adding a
        // fourth player.
        Player russo = player("p1", "Anna", "Russo", 7);
        // Each saved player is handed to the fragment in the container as the player form's result
        // would be, so the list takes them in without a reload.
        for (Player saved : Arrays.asList(ferro, russo)) {
            main.getSupportFragmentManager().findFragmentById(R.id.container).onActivityResult(
                    PlayerAdminActivity.REQUEST_CODE_PLAYER_CREATE_OR_UPDATE, Activity.RESULT_OK,
                    new Intent().putExtra("Extra.Player", saved));
        }
        search.setIconified(false);
        // "r" appears in Ferro, Russo and Verdi, so all three show, again ordered by last name;
        // Rossi is gone because p1 was renamed.
        search.setQuery("r", false);
        TestSupport.waitUntil(() -> rows(list, R.id.recycler_item_title_textView)
                .equals(Arrays.asList("Ferro, Paola", "Russo, Anna", "Verdi, Bruno")));
        search.setQuery("ferr", false);
        TestSupport.waitUntil(() -> rows(list, R.id.recycler_item_title_textView).equals(Arrays.asList("Ferro, Paola")));
        search.setIconified(true);
        // Three rows, not four: the renamed player replaced the old entry.
        TestSupport.waitUntil(() -> rows(list, R.id.recycler_item_title_textView).size() == 3);
    }

    /** With nothing stored, the matches, teams and players tabs show the no-data view and no rows. */
    @Test
    public void emptyListsShowTheNoDataView() {
        // Nothing is written after the reset, so every tab should find no data.
        MainActivity main = startMain().get();
        TestSupport.waitUntil(() -> noDataShown(main));
        // With no days there is nothing to step through, so the day controller is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.matches_fragment_controller).getVisibility());
        // No rows at all: rows returns an empty list when the recycler has no children.
        assertEquals(Collections.emptyList(), rows(main.findViewById(R.id.matches_fragment_recycler), 0));

        selectTab(main, 1, TeamsFragment.class);
        TestSupport.waitUntil(() -> noDataShown(main));
        // The teams recycler must have no child views at all, not even a header.
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.teams_fragment_recycler)).getChildCount());

        selectTab(main, 2, PlayersFragment.class);
        TestSupport.waitUntil(() -> noDataShown(main));
        assertTrue(((ViewGroup) main.findViewById(R.id.players_fragment_recycler)).getChildCount() == 0);
    }

    /**
     * Writes the player under its id, so reusing an id overwrites the stored one, and returns it
     * for use as a result extra. The write is not awaited; callers poll afterwards.
     */
    private static Player player(String id, String firstName, String lastName, int number) {
        Player player = new Player();
        player.setId(id);
        player.setFirstName(firstName);
        player.setLastName(lastName);
        player.setNumber(number);
        FirebaseFirestore.getInstance().collection("players").document(id).set(player);
        return player;
    }
}
