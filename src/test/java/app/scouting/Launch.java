package app.scouting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Not a test: the host's part of starting the app inside Robolectric's sandbox. It starts the
 * manifest's launcher activity with the manifest's Application, prints its screen, lets the
 * splash's timer run out, then starts and prints the screen that the app hands on to.
 * Run: mvn -q test -Dtest=Launch (its name matches no Surefire pattern, so "mvn test" skips it).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        String name = found.get(0).activityInfo.name;
        System.out.println("application: " + app.getClass().getName());
        Intent next = show(main.setClassName(app, name), app, 10_000);
        if (next != null) {
            show(next, app, 0);
        }
    }

    /** Starts the activity of the intent, prints it and waits for the activity it starts next. */
    static Intent show(Intent intent, Application app, long waitMillis) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("screen: " + cls.getName());
        try (ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(cls, intent).setup()) {
            long end = System.currentTimeMillis() + waitMillis;
            Intent next = null;
            do {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(app).getNextStartedActivity();
                if (next == null && waitMillis > 0) {
                    Thread.sleep(100);
                }
            } while (next == null && System.currentTimeMillis() < end);
            dump(controller.get().getWindow().getDecorView(), 1);
            return next;
        }
    }

    static void dump(View v, int depth) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) line.append("  ");
        line.append(v.getClass().getName());
        if (v.getId() != View.NO_ID) {
            try {
                line.append(" (").append(v.getResources().getResourceName(v.getId())).append(')');
            } catch (Resources.NotFoundException ignored) {
                // ids made in code have no name
            }
        }
        if (v instanceof TextView) {
            line.append(" text=\"").append(((TextView) v).getText()).append('"');
        }
        if (v.getVisibility() == View.VISIBLE) {
            System.out.println(line);
        }
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
