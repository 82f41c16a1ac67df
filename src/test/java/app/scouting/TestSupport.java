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
     * as it is set now (with their first passwords), the read access mode.
     */
    public static void reset() {
        FirebaseFirestore.reset();
        FirebaseAuth.reset();
        AppConfig.ACCESS_MODE = "read";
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
