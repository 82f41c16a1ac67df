/*
 * Robolectric tests of the coach board: strokes are drawn with synthetic touch events, and the
 * number of paths the drawing view paints shows what undo, redo, clear and a court change leave.
 * Saving writes a JPEG into the app's files directory and, when an app can receive an image/jpeg
 * ACTION_SEND, shares it through the file provider; without such an app nothing is started.
 */
package app.scouting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dradetor.app.CoachBoardActivity;
import com.dradetor.app.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/** J30: the coach board from the tools tab: draw, undo, redo, clear, save as an image and share it. */
@RunWith(RobolectricTestRunner.class)
public class CoachBoardJobsTest {

    @Before
    public void setUp() {
        // Clears shared test state so that intents and files from another test do not reach the
        // assertions here.
        TestSupport.reset();
    }

    @Test
    public void drawUndoRedoThenSaveAndShareTheBoard() throws Exception {
        // Registers a receiver for shared JPEG images so that saving has a share target and starts
        // an intent.
        IntentFilter share = new IntentFilter(Intent.ACTION_SEND);
        share.addDataType("image/jpeg");
        SettingsJobsTest.installApp("share", share);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.activity_main_tabs)).getTabAt(5).select();
        // Idling lets the tools tab's fragment load its list before its first row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) main.findViewById(R.id.fragment_tools_list)).getChildAt(0).performClick();
        // Robolectric records the started intent without launching anything, so the board is built
        // from it by hand.
        Intent intent = TestSupport.nextStartedActivity(CoachBoardActivity.class);
        CoachBoardActivity board = Robolectric.buildActivity(CoachBoardActivity.class, intent).setup().get();

        View drawView = board.findViewById(R.id.activity_coach_board_freedrawview);
        stroke(drawView, 10, 10, 100, 100);
        stroke(drawView, 20, 80, 120, 30);
        // Each stroke is one path, so two strokes paint two; undo removes the last and redo brings
        // it back.
        assertEquals(2, drawnPaths(drawView));
        board.findViewById(R.id.activity_coach_board_undo_button).performClick();
        assertEquals(1, drawnPaths(drawView));
        board.findViewById(R.id.activity_coach_board_redo_button).performClick();
        assertEquals(2, drawnPaths(drawView));

        // The saved file's name is taken from the shared URI and looked up in the files directory,
        // proving the file was written there.
        board.findViewById(R.id.activity_coach_board_save_button).performClick();
        Intent sent = TestSupport.nextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("app.scouting.fileprovider", uri.getAuthority());
        File saved = new File(board.getFilesDir(), uri.getLastPathSegment());
        assertTrue(saved.getName(), saved.getName().endsWith("_coach_board.jpg"));
        assertEquals(saved.getName(), sent.getStringExtra(Intent.EXTRA_SUBJECT));
        try (InputStream in = new FileInputStream(saved)) {
            // 0xFF then 0xD8 is the JPEG start-of-image marker, so the file holds JPEG data.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }

        // Clearing removes every path, leaving zero.
        board.findViewById(R.id.activity_coach_board_clear_button).performClick();
        assertEquals(0, drawnPaths(drawView));
    }

    /** Another court clears the drawing; with no app to share, the image is saved and nothing starts. */
    @Test
    public void anotherCourtClearsTheDrawingAndSavingNeedsNoShareApp() {
        // Built without an intent and with no share receiver installed.
        CoachBoardActivity board = Robolectric.buildActivity(CoachBoardActivity.class).setup().get();
        View drawView = board.findViewById(R.id.activity_coach_board_freedrawview);
        stroke(drawView, 10, 10, 100, 100);
        // Choosing the half court drops the stroke and swaps the court picture.
        board.findViewById(R.id.activity_coach_board_court_type_half_button).performClick();
        assertEquals(0, drawnPaths(drawView));
        ImageView court = board.findViewById(R.id.activity_coach_board_court_imageview);
        assertEquals(R.drawable.nodpi_court_half_bds, shadowOf(court.getDrawable()).getCreatedFromResId());
        // Redo after the court change brings nothing back.
        board.findViewById(R.id.activity_coach_board_redo_button).performClick();
        assertEquals(0, drawnPaths(drawView));

        board.findViewById(R.id.activity_coach_board_save_button).performClick();
        // No app takes the image, so no activity starts.
        assertNull(shadowOf(board).getNextStartedActivity());
        File[] files = board.getFilesDir().listFiles((dir, name) -> name.endsWith("_coach_board.jpg"));
        // The save still happens: exactly one non-empty board image exists.
        assertEquals(1, files.length);
        assertTrue(files[0].length() > 0);
    }

    /**
     * A down, one move to the midpoint and an up, at 0, 10 and 20 ms, make one complete stroke.
     */
    private static void stroke(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** The paths the view draws. */
    private static int drawnPaths(View view) {
        // A fresh 200 by 200 canvas each call, so the count covers only this draw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas).getPathPaintHistoryCount();
    }
}
