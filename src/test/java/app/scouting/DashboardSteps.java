package app.scouting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetor.app.PlayersPickerActivity;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What a user does on a stats dashboard: pick players on court, tap players and the court, save. */
final class DashboardSteps {

    private DashboardSteps() {
    }

    /** Taps the roster switch, checks the given rows in the players picker and hands its answer back. */
    static void pickPlayers(Activity dashboard, int switchId, int... rows) {
        Intent[] pick = new Intent[1];
        TestSupport.waitUntil(() -> {
            dashboard.findViewById(switchId).performClick();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ArrayList<?> offered = next != null ? next.getParcelableArrayListExtra("Extra.Players") : null;
            return offered != null && !offered.isEmpty() && (pick[0] = next) != null;
        });
        PlayersPickerActivity picker = Robolectric.buildActivity(PlayersPickerActivity.class, pick[0]).setup().get();
        RecyclerView list = layOut(picker.findViewById(R.id.activity_players_picker_recycler));
        for (int row : rows) {
            list.getChildAt(row).performClick();
        }
        shadowOf(picker).clickMenuItem(R.id.action_check);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(dashboard).receiveResult(pick[0], Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** Taps a player row of a roster on court. */
    static void tapRosterRow(Activity dashboard, int rosterId, int row) {
        layOut(dashboard.findViewById(rosterId)).getChildAt(row).performClick();
    }

    /** Taps the middle of the court picture. */
    static void tapCourt(Activity dashboard) {
        ImageView court = dashboard.findViewById(R.id.activity_event_dashaboard_court);
        long now = SystemClock.uptimeMillis();
        court.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, court.getWidth() / 2f, court.getHeight() / 2f, 0));
    }

    /** Lays the list out when the looper has not yet (Robolectric draws no frames on its own). */
    static RecyclerView layOut(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        if (list.getChildCount() == 0) {
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 800, 1600);
        }
        return list;
    }
}
