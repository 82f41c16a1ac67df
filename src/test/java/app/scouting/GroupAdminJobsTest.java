/*
 * Drives the group form from the standings tab with write access. The tab's add button starts
 * GroupAdminActivity, and save clicks the form's save button, waits for it to finish with
 * RESULT_OK, hands that result to the main screen and lays the standings list out so its rows can
 * be read by child index. The first test adds two groups, edits one through a header's long-press
 * menu, then opens a group without a link; the second checks the order index rules. Stored state
 * is read back from the "groups" collection.
 */
package app.scouting;

import static app.scouting.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.AppConfig;
import app.model.Pool;

import com.dradetor.app.GroupAdminActivity;
import com.dradetor.app.MainActivity;
import com.dradetor.widget.EnhancedTextInputLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.DocumentSnapshot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** J27: add and edit a group from the standings tab, with the write access mode. */
@RunWith(RobolectricTestRunner.class)
public class GroupAdminJobsTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        // Set before any screen is built; with it the standings tab's add button is visible, as
        // the first test asserts.
        AppConfig.ACCESS_MODE = "write";
    }

    @Test
    public void addTwoGroupsThenEditOneFromTheStandingsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.activity_main_tabs)).getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        View fab = main.findViewById(R.id.standings_fragment_add_group_fab);
        assertEquals(View.VISIBLE, fab.getVisibility());

        // a first try without a name is refused and stores nothing
        fab.performClick();
        // The intent is kept, since receiveResult needs the request it answers.
        Intent intent = shadowOf(main).getNextStartedActivity();
        GroupAdminActivity admin = Robolectric.buildActivity(GroupAdminActivity.class, intent).setup().get();
        admin.findViewById(R.id.activity_group_admin_save_button).performClick();
        assertEquals(admin.getString(R.string.error_field_mandatory), String.valueOf(
                ((EnhancedTextInputLayout) admin.findViewById(R.id.activity_group_admin_name_input_layout)).getError()));
        // The error is shown and the form stays open.
        assertFalse(admin.isFinishing());
        fill(admin, "Group A", "2");
        save(main, intent, admin);
        // Group B gets order index 1, below Group A's 2.
        addGroup(main, fab, "Group B", "1");

        // both are stored and listed, by their order index
        assertEquals(2, groups().size());
        RecyclerView list = main.findViewById(R.id.standings_fragment_recycler);
        // Ordered by index, not by insertion: B (1) before A (2).
        assertEquals("Group B", groupName(list, 0));
        assertEquals("Group A", groupName(list, 1));

        // long press on a group's header, then "Edit": the form shows the stored group
        list.getChildAt(1).findViewById(R.id.group_standings_header).performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView()).performItemClick(null, 0, 0);
        intent = TestSupport.nextStartedActivity(GroupAdminActivity.class);
        admin = Robolectric.buildActivity(GroupAdminActivity.class, intent).setup().get();
        assertEquals("Group A", text(admin, R.id.activity_group_admin_name_input));
        assertEquals("2", text(admin, R.id.activity_group_admin_order_index_input));
        // The link that fill wrote for order index 2.
        assertEquals("example.org/2", text(admin, R.id.activity_group_admin_url_input));
        fill(admin, "Group C", "3");
        save(main, intent, admin);

        // stored in place under its id, and shown again
        List<DocumentSnapshot> stored = groups();
        // Still two documents: the edit replaced Group A rather than adding a third.
        assertEquals(2, stored.size());
        // Still at index 1, because 3 also sorts after B's 1.
        assertEquals("Group C", stored.get(1).get("name"));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Group C", groupName(list, 1));

        // a group without a link (stored elsewhere): the form's link field stays empty
        Pool bare = new Pool();
        bare.setName("Group Z");
        // Started directly with a Pool whose link was never set.
        GroupAdminActivity.startForResult(main, bare);
        admin = Robolectric.buildActivity(GroupAdminActivity.class, TestSupport.nextStartedActivity(GroupAdminActivity.class)).setup().get();
        assertEquals("", text(admin, R.id.activity_group_admin_url_input));
    }

    /** The form's rules: digits only in the order index, within the int range, an empty one stored as 0. */
    @Test
    public void orderIndexTakesDigitsOnlyAndEmptyIsZero() {
        GroupAdminActivity admin = Robolectric.buildActivity(GroupAdminActivity.class).setup().get();
        // "1.5" has a non-digit, and 12345678901 exceeds the int maximum of 2147483647.
        for (String orderIndex : new String[] {"1.5", "12345678901"}) { // the second is past the int range
            fill(admin, "Group A", orderIndex);
            admin.findViewById(R.id.activity_group_admin_save_button).performClick();
            assertEquals(admin.getString(R.string.error_field_digits_only), String.valueOf(
                    ((EnhancedTextInputLayout) admin.findViewById(R.id.activity_group_admin_order_index_input_layout)).getError()));
            assertFalse(admin.isFinishing());
        }

        fill(admin, "Group A", "");
        admin.findViewById(R.id.activity_group_admin_save_button).performClick();
        // An empty index raises no error, and the form saves.
        assertNull(((EnhancedTextInputLayout) admin.findViewById(R.id.activity_group_admin_order_index_input_layout)).getError());
        TestSupport.waitUntil(admin::isFinishing);
        // Firestore returns whole numbers as Long; reading through Number keeps the check
        // independent of the boxed type.
        assertEquals(0L, ((Number) groups().get(0).get("orderIndex")).longValue());
    }

    /**
     * The same steps as the first add in the test: open the form from the button, fill it and
     * save.
     */
    private static void addGroup(MainActivity main, View fab, String name, String orderIndex) {
        fab.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        GroupAdminActivity admin = Robolectric.buildActivity(GroupAdminActivity.class, intent).setup().get();
        fill(admin, name, orderIndex);
        save(main, intent, admin);
    }

    /**
     * The link is built from the order index, so after an edit the link field shows which index
     * was filled last.
     */
    private static void fill(GroupAdminActivity admin, String name, String orderIndex) {
        ((EditText) admin.findViewById(R.id.activity_group_admin_name_input)).setText(name);
        ((EditText) admin.findViewById(R.id.activity_group_admin_order_index_input)).setText(orderIndex);
        ((EditText) admin.findViewById(R.id.activity_group_admin_url_input)).setText("example.org/" + orderIndex);
    }

    /** Saves the form and hands its result back to the main screen, as the system does. */
    private static void save(MainActivity main, Intent intent, GroupAdminActivity admin) {
        admin.findViewById(R.id.activity_group_admin_save_button).performClick();
        // Saving is asynchronous, so the result is read only once the form is finishing.
        TestSupport.waitUntil(admin::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(admin).getResultCode());
        // Robolectric does not pass results between activities by itself, so the form's result is
        // handed to the main screen here for the intent that started it.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(admin).getResultIntent());
        // Runs the work that the delivered result queued on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.standings_fragment_recycler);
        // An exact 480 by 2000 pass lays out the rows, so getChildAt can find them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    private static String groupName(RecyclerView list, int position) {
        // Takes the child at the position, which equals the adapter position only while every row
        // fits in the unscrolled list.
        return String.valueOf(((TextView) list.getChildAt(position)
                .findViewById(R.id.standings_header_group_name)).getText());
    }

    private static List<DocumentSnapshot> groups() {
        // The stored group documents, which the assertions index in order-index order.
        return TestSupport.byOrderIndex("groups");
    }
}
