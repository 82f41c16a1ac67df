/*
 * Exercises custom stat type editing under the write access mode. StatTypeAdminActivity is opened
 * the way a dashboard opens it, filled through fill and saved; then its returned stat type and the
 * statTypes collection are checked. One test adds two types and edits one, and one checks the
 * form's refusals. The third starts a pick-and-stats dashboard, deletes a type through its
 * confirmation dialog and edits the other, handing the editor's result back to the dashboard. Test
 * data goes in through TestSupport and the Firestore instance held in db.
 */
package app.scouting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import app.bootstrap.AppConfig;
import app.model.StatType;

import app.dialog.SimpleDialogFragment;

import com.dradetor.app.EventDashboardPickAndStatsActivity;
import com.dradetor.app.StatTypeAdminActivity;
import com.dradetor.widget.CustomStatTypeItemView;
import com.dradetor.widget.CustomStatTypesRecyclerView;
import com.dradetor.widget.EnhancedTextInputLayout;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pelvaren.core.events.EventBus;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** J14: custom stat types added and edited through StatTypeAdminActivity, deleted and edited from a dashboard (write role). */
@RunWith(RobolectricTestRunner.class)
public class StatTypeJobsTest {

    /**
     * Used only to write the teams and the event document that the dashboard test reads.
     */
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();

    @Before
    public void setUp() {
        TestSupport.reset();
        AppConfig.ACCESS_MODE = "write";
    }

    /** The editor's intent as the dashboards build it (a null stat type for a new one). */
    private StatTypeAdminActivity openEditor(StatType statType, String teamId) {
        // A bare activity launches the editor, so the intent is exactly what startForResult
        // builds. The recorded request must carry the create-or-update code, and the editor is
        // built from that recorded intent.
        Activity dashboard = Robolectric.buildActivity(Activity.class).setup().get();
        StatTypeAdminActivity.startForResult(dashboard, statType, teamId);
        ShadowActivity.IntentForResult started = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(StatTypeAdminActivity.REQUEST_CODE_STAT_TYPE_CREATE_OR_UPDATE, started.requestCode);
        return Robolectric.buildActivity(StatTypeAdminActivity.class, started.intent).setup().get();
    }

    /**
     * od and tp must be offered entries such as "(O) Offensive"; the letter in the parentheses is
     * what gets stored, so "(O) Offensive" becomes O and "(T) Team" becomes T.
     */
    private static void fill(Activity editor, String name, String category, String od, String tp) {
        ((TextView) editor.findViewById(R.id.activity_stat_type_admin_name_input)).setText(name);
        ((TextView) editor.findViewById(R.id.activity_stat_type_admin_category_input)).setText(category);
        ((TextView) editor.findViewById(R.id.activity_stat_type_admin_odtype_input)).setText(od);
        ((TextView) editor.findViewById(R.id.activity_stat_type_admin_tptype_input)).setText(tp);
    }

    /**
     * Waits for the background save to finish the editor, then requires RESULT_OK and returns the
     * stat type put in the result.
     */
    private static StatType savedAndReturned(Activity editor) {
        TestSupport.waitUntil(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        return shadowOf(editor).getResultIntent().getParcelableExtra(StatTypeAdminActivity.EXTRA_STAT_TYPE);
    }

    /**
     * Every document in statTypes as TestSupport.all returns them; deleted types are included,
     * which the dashboard test relies on.
     */
    private List<StatType> stored() {
        return TestSupport.all("statTypes", StatType.class);
    }

    @Test
    public void addThenEditCustomStatTypes() {
        StatTypeAdminActivity editor = openEditor(null, "t1");
        fill(editor, "Pick and roll", "PLAY", "(O) Offensive", "(T) Team");
        editor.findViewById(R.id.activity_stat_type_admin_save_button).performClick();
        // The returned type carries the new document's id, used below to tell the two stored types
        // apart and to reopen this one.
        StatType pick = savedAndReturned(editor);
        editor = openEditor(null, "t1");
        fill(editor, "Box out", "PLAY", "(D) Defensive", "(P) Player");
        editor.findViewById(R.id.activity_stat_type_admin_save_button).performClick();
        savedAndReturned(editor);

        List<StatType> all = stored();
        assertEquals(2, all.size());
        // Matched by id, since the order of the stored list is not relied on.
        StatType stored = all.get(0).getId().equals(pick.getId()) ? all.get(0) : all.get(1);
        assertEquals("Pick and roll", stored.getLabel());
        // The team id given to openEditor is stored with a new type.
        assertEquals("t1", stored.getTeam_id());
        assertEquals("O", stored.getOdType());
        assertEquals("T", stored.getTpType());
        // Types made through this form are flagged custom.
        assertTrue(stored.isCustom());

        // edit: the form shows the stored values, the new label is saved under the same id
        editor = openEditor(pick, "t2");
        TextView name = editor.findViewById(R.id.activity_stat_type_admin_name_input);
        assertEquals("Pick and roll", name.getText().toString());
        // The stored O is shown back as the full offered entry, "(O) Offensive".
        assertEquals("(O) Offensive",
                ((TextView) editor.findViewById(R.id.activity_stat_type_admin_odtype_input)).getText().toString());
        name.setText("Pick and pop");
        editor.findViewById(R.id.activity_stat_type_admin_save_button).performClick();
        // Same id as before: the edit updated the existing document, and the count below stays at
        // 2.
        assertEquals(pick.getId(), savedAndReturned(editor).getId());
        all = stored();
        assertEquals(2, all.size());
        stored = all.get(0).getId().equals(pick.getId()) ? all.get(0) : all.get(1);
        assertEquals("Pick and pop", stored.getLabel());
        // The editor was opened with t2, yet the stored team id stays t1, so an edit keeps the
        // type's team.
        assertEquals("t1", stored.getTeam_id());
    }

    @Test
    public void formRefusesAnEmptyNameAndValuesNotOffered() {
        StatTypeAdminActivity editor = openEditor(null, "t1");
        EnhancedTextInputLayout nameLayout = editor.findViewById(R.id.activity_stat_type_admin_name_input_layout);
        EnhancedTextInputLayout categoryLayout = editor.findViewById(R.id.activity_stat_type_admin_category_input_layout);
        EnhancedTextInputLayout odLayout = editor.findViewById(R.id.activity_stat_type_admin_odtype_input_layout);

        fill(editor, "", "PLAY", "(O) Offensive", "(T) Team");
        editor.findViewById(R.id.activity_stat_type_admin_save_button).performClick();
        // An empty name gets the mandatory-field error on its layout.
        assertEquals("This field is mandatory", String.valueOf(nameLayout.getError()));

        fill(editor, "Pick", "DEFENSE", "(O) Offensive", "(T) Team");
        editor.findViewById(R.id.activity_stat_type_admin_save_button).performClick();
        // With the name filled, its error is cleared on the next save, while the unoffered
        // category DEFENSE gets the generic "Error" message.
        assertEquals(null, nameLayout.getError());
        assertEquals("Error", String.valueOf(categoryLayout.getError()));

        // "(X) " is not one of the offered od entries and is refused the same way.
        fill(editor, "Pick", "PLAY", "(X) ", "(T) Team");
        editor.findViewById(R.id.activity_stat_type_admin_save_button).performClick();
        assertEquals("Error", String.valueOf(odLayout.getError()));

        // Idling the main looper lets queued work run before checking that none of the three saves
        // finished the form or stored anything.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(editor.isFinishing());
        assertTrue(stored().isEmpty());
    }

    @Test
    public void deleteFromTheDashboardMarksTheStatTypeDeleted() {
        // Two custom types of team t1, so the dashboard for t1 should list both.
        TestSupport.playType("pick", "t1", "Pick and roll");
        TestSupport.playType("box", "t1", "Box out");
        // Both teams of the game are stored, each named by its id.
        for (String team : new String[]{"t1", "t2"}) {
            app.model.Team value = new app.model.Team();
            value.setName(team);
            db.collection("teams").document(team).set(value);
        }
        app.model.Game game = new app.model.Game();
        game.setHomeTeam_id("t1");
        game.setAwayTeam_id("t2");
        game.setDate(new java.util.Date(1000));
        db.collection("events").document("m1").set(game);
        // The id is set on the object after it is written and before it goes into the intent, so
        // the dashboard receives the game as m1.
        game.setId("m1");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EventDashboardPickAndStatsActivity.class);
        intent.putExtra("Extra.Match", game);
        // The dashboard is opened for team t1 of game m1 through these two extras.
        intent.putExtra("Extra.TeamId", "t1");
        EventDashboardPickAndStatsActivity dashboard =
                Robolectric.buildActivity(EventDashboardPickAndStatsActivity.class, intent).setup().get();
        CustomStatTypesRecyclerView plays = dashboard.findViewById(R.id.activity_event_dashboard_plays_recycler);
        // Both rows must be loaded before the adapter is read; the pick row is then found by id
        // rather than by position.
        TestSupport.waitUntil(() -> plays.getAdapter() != null && plays.getAdapter().getItemCount() == 2);
        StatType pick = plays.getStatType(0).getId().equals("pick") ? plays.getStatType(0) : plays.getStatType(1);

        // the row's menu "delete" item, then the confirmation
        EventBus.post(CustomStatTypeItemView.ItemEditEvent.of(pick));
        // The bus event is handled through the main looper, so idling it lets the confirmation
        // fragment appear.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        SimpleDialogFragment confirm = null;
        // If there were several SimpleDialogFragments, the last one in the manager's list would be
        // taken.
        for (androidx.fragment.app.Fragment f : dashboard.getSupportFragmentManager().getFragments()) {
            if (f instanceof SimpleDialogFragment) {
                confirm = (SimpleDialogFragment) f;
            }
        }
        assertNotNull(confirm);
        ((androidx.appcompat.app.AlertDialog) confirm.getDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        // The deleted row leaves the list and the other row remains.
        TestSupport.waitUntil(() -> plays.getAdapter().getItemCount() == 1);
        assertEquals("box", plays.getStatType(0).getId());
        StatType stored = null;
        for (StatType type : stored()) {
            if (type.getId().equals("pick")) {
                stored = type;
            }
        }
        // The document still exists: deleting sets a deletion date and keeps the label.
        assertNotNull(stored.getDeletionDate());
        assertEquals("Pick and roll", stored.getLabel());

        // the other row's menu "edit" item: the edited type takes its row's place
        EventBus.post(CustomStatTypeItemView.ItemOverflowEvent.of(plays.getStatType(0)));
        Intent edit = TestSupport.nextStartedActivity(StatTypeAdminActivity.class);
        StatTypeAdminActivity editor = Robolectric.buildActivity(StatTypeAdminActivity.class, edit).setup().get();
        fill(editor, "Box out hard", "PLAY", "(D) Defensive", "(P) Player");
        editor.findViewById(R.id.activity_stat_type_admin_save_button).performClick();
        savedAndReturned(editor);
        // Robolectric does not pass the editor's result back by itself, so the test delivers it to
        // the dashboard, matched to the request through the same intent.
        shadowOf(dashboard).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // Checked at once, without waiting: the edited type replaces its row, so the count stays
        // at 1.
        assertEquals(1, plays.getAdapter().getItemCount());
        assertEquals("Box out hard", plays.getStatType(0).getLabel());
    }
}
