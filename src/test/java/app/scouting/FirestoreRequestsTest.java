/*
 * Posts a StringRequest on the event bus and waits until the registered Requester collects a
 * PlainMessage addressed to its class, then checks the reply's success flag and items. setUp
 * resets state, calls AppInitializer.acquire and registers the requester. tearDown unregisters and
 * releases in the reverse order, so acquire and release must stay paired.
 */
package app.scouting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.bootstrap.AppInitializer;
import app.event.PlainMessage;
import app.event.StringRequest;
import app.model.Staff;

import com.google.firebase.firestore.FirebaseFirestore;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.bus.annotation.Produce;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A request posted on the bus runs its use case through the Firestore module as the app wires it
 * (FirestoreModule: StringRequest, StaffSource, ReplyObserver), and the result or the error comes
 * back to the requester as the event that it consumes.
 */
@RunWith(RobolectricTestRunner.class)
public class FirestoreRequestsTest {

    /** Stands for a screen that asks for a team's staff, like TeamDetailActivity. */
    public static class Requester {
        /**
         * Replies addressed to Requester, in the order they arrive; the tests poll this list until
         * it is not empty.
         */
        final List<PlainMessage> replies = new ArrayList<>();

        @Produce
        public void onConsume(PlainMessage event) {
            // Messages for other listeners also pass through the bus, so only those meant for this
            // class are kept.
            if (event.isFor(Requester.class)) {
                replies.add(event);
            }
        }
    }

    private final Requester requester = new Requester();

    @Before
    public void setUp() {
        TestSupport.reset();
        AppInitializer.acquire(2);
        EventBus.register(requester);
    }

    @After
    public void tearDown() {
        EventBus.unregister(requester);
        AppInitializer.release(2);
    }

    @Test
    public void byFieldRequestReadsBackOnlyTheMatchingDocumentsSorted() {
        addStaff("s1", "t1", "Young");
        addStaff("s2", "t2", "Adams");
        addStaff("s3", "t1", "Brown");
        // "t10" starts with "t1", so its absence from the reply shows the match is on the whole
        // value.
        addStaff("s4", "t10", "Clark");

        EventBus.post(StringRequest.create(Requester.class.getSimpleName(), "t1", true));
        TestSupport.waitUntil(() -> !requester.replies.isEmpty());

        PlainMessage reply = requester.replies.get(0);
        assertTrue(reply.isSuccess());
        List<Staff> staff = reply.getItems();
        // Only s1 and s3 have team_id "t1".
        assertEquals(2, staff.size());
        // Brown's s3 comes before Young's s1, although s1 was written first.
        assertEquals("s3", staff.get(0).getId());
        assertEquals("Brown", staff.get(0).getLastName());
        assertEquals("s1", staff.get(1).getId());
        assertEquals("t1", staff.get(1).getTeam_id());
    }

    @Test
    public void requestWithoutFieldValueComesBackAsFailure() {
        addStaff("s1", "t1", "Young");

        // The request names the requester but gives no field value.
        EventBus.post(StringRequest.create(Requester.class.getSimpleName(), null, true));
        TestSupport.waitUntil(() -> !requester.replies.isEmpty());

        // Exactly one reply arrives, and it reports failure.
        assertEquals(1, requester.replies.size());
        assertFalse(requester.replies.get(0).isSuccess());
    }

    private static void addStaff(String id, String teamId, String lastName) {
        // Stored as a plain map without an id field; the reply still gives each item its document
        // id, as the first test checks.
        Map<String, Object> staff = new HashMap<>();
        staff.put("team_id", teamId);
        staff.put("lastName", lastName);
        FirebaseFirestore.getInstance().collection("staff").document(id).set(staff);
    }
}
