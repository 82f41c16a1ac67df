package app.scouting;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dradetor.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainScreenProbe {
    @Test
    public void probe() throws Exception {
        TestSupport.reset();
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
            Launch.dump(c.get().getWindow().getDecorView(), 1);
        }
    }
}
