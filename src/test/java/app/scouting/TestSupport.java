package app.scouting;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.bootstrap.AppConfig;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Shared test steps: a clean start, and waiting for the app's background work to land. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * An empty database, nobody signed in, the accounts of the system property "auth.accounts"
     * as it is set now (with their first passwords), the read access mode, dashboard mode 1.
     */
    public static void reset() {
        FirebaseFirestore.reset();
        FirebaseAuth.reset();
        AppConfig.ACCESS_MODE = "read";
        AppConfig.mode = 1;
        forgetFileProviderRoots();
    }

    /**
     * The FileProvider keeps the folders of its paths for the life of the process, but every test
     * has a data folder of its own: it is made to read them again.
     */
    private static void forgetFileProviderRoots() {
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            synchronized (cache.get(null)) {
                ((java.util.Map<?, ?>) cache.get(null)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds: use cases work on RxJava's io threads and
     * hand their results to the main thread, and the Firestore stand-in answers on it.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Ends the shared-element enter transition of the activity, as the framework does once the
     * animation is over (Robolectric runs no window transitions): its listeners get onTransitionEnd.
     */
    @SuppressWarnings("unchecked")
    public static void endEnterTransition(Activity activity) {
        android.transition.Transition transition = activity.getWindow().getSharedElementEnterTransition();
        try {
            java.lang.reflect.Field field = android.transition.Transition.class.getDeclaredField("mListeners");
            field.setAccessible(true);
            java.util.List<android.transition.Transition.TransitionListener> listeners =
                    (java.util.List<android.transition.Transition.TransitionListener>) field.get(transition);
            for (android.transition.Transition.TransitionListener l : new java.util.ArrayList<>(listeners)) {
                l.onTransitionEnd(transition);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the activity's TextView (or EditText) of the id. */
    public static String text(Activity activity, int id) {
        return String.valueOf(((android.widget.TextView) activity.findViewById(id)).getText());
    }

    /** The text of the TextView valueId inside the view layoutId of root. */
    public static String text(android.view.View root, int layoutId, int valueId) {
        return String.valueOf(((android.widget.TextView) root.findViewById(layoutId).findViewById(valueId)).getText());
    }

    /** The stored documents of a collection, by order index. */
    public static java.util.List<com.google.firebase.firestore.DocumentSnapshot> byOrderIndex(String collection) {
        final com.google.firebase.firestore.QuerySnapshot[] result = new com.google.firebase.firestore.QuerySnapshot[1];
        FirebaseFirestore.getInstance().collection(collection).orderBy("orderIndex").get()
                .addOnSuccessListener(snapshot -> result[0] = snapshot);
        waitUntil(() -> result[0] != null);
        java.util.List<com.google.firebase.firestore.DocumentSnapshot> documents = new java.util.ArrayList<>();
        result[0].forEach(documents::add);
        return documents;
    }

    /** Stores a team's custom stat type of the PLAY category under the id. */
    public static void playType(String id, String teamId, String label) {
        app.model.StatType type = new app.model.StatType();
        type.setTeam_id(teamId);
        type.setCategory("PLAY");
        type.setCustom(true);
        type.setLabel(label);
        FirebaseFirestore.getInstance().collection("statTypes").document(id).set(type);
    }

    /** The stored documents of a collection, as models of the class, each with its id. */
    public static <T> java.util.List<T> all(String collection, Class<T> type) {
        final java.util.List<T> found = new java.util.ArrayList<>();
        final boolean[] done = new boolean[1];
        FirebaseFirestore.getInstance().collection(collection).get().addOnSuccessListener(q -> {
            for (com.google.firebase.firestore.QueryDocumentSnapshot d : q) {
                T model = d.toObject(type);
                ((app.model.BaseModel) model).setId(d.getId());
                found.add(model);
            }
            done[0] = true;
        });
        waitUntil(() -> done[0]);
        return found;
    }

    /** One stored document as a model of the class, or null when there is none. */
    public static <T> T read(String collection, String id, Class<T> type) {
        com.google.android.gms.tasks.Task<com.google.firebase.firestore.DocumentSnapshot> task =
                FirebaseFirestore.getInstance().collection(collection).document(id).get();
        waitUntil(task::isComplete);
        return task.getResult().exists() ? task.getResult().toObject(type) : null;
    }

    /** The next activity that the app started, after waiting for it. */
    public static Intent nextStartedActivity() {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Whether the app started an activity of the class, after waiting for it. */
    public static Intent nextStartedActivity(Class<? extends Activity> cls) {
        Intent next = nextStartedActivity();
        while (!cls.getName().equals(next.getComponent().getClassName())) {
            next = nextStartedActivity();
        }
        return next;
    }
}
