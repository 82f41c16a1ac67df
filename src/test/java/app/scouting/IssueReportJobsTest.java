package app.scouting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import app.bootstrap.AppConfig;

import com.dradetor.app.SignInActivity;
import com.dradetor.app.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * J32: a crash reaches the Crashlytics stand-in and is kept; when the app is next in the
 * foreground, it is offered until answered, and reporting it composes the e-mail to the configured address, subject and category.
 */
@RunWith(RobolectricTestRunner.class)
public class IssueReportJobsTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    private static void crash(String message) throws InterruptedException {
        Thread thread = new Thread(() -> {
            throw new IllegalStateException(message);
        });
        thread.start();
        thread.join();
    }

    /** The app started again from its launcher, and the dialog it shows. */
    private static Dialog startAgain() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aCrashIsLoggedThenReportedByMail() throws Exception {
        SettingsJobsTest.installMailAndBrowser();
        crash("court lines gone");
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").stream()
                .anyMatch(log -> log.throwable != null && "court lines gone".equals(log.throwable.getMessage())));

        Dialog unanswered = startAgain();
        assertTrue(unanswered.isShowing());
        // the splash hands on before an answer: the next screen offers the report again
        ActivityController<SignInActivity> signIn = Robolectric.buildActivity(SignInActivity.class,
                TestSupport.nextStartedActivity(SignInActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(unanswered, offer);
        // Home and back while it shows: still the one offer
        int shown = ShadowDialog.getShownDialogs().size();
        signIn.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent mail = TestSupport.nextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + AppConfig.SUPPORT_EMAIL, mail.getDataString());
        assertArrayEquals(new String[] {AppConfig.SUPPORT_EMAIL}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("[" + offer.getContext().getString(R.string.app_name) + "] - Issue Ticket ("
                + AppConfig.issueReportingCategory + ")", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("IllegalStateException: court lines gone"));
    }

    /** A kept report is offered once; without a mail app nothing starts. */
    @Test
    public void aReportIsOfferedOnceAndNeedsAMailApp() throws Exception {
        crash("no score");
        AlertDialog offer = (AlertDialog) startAgain();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_SENDTO, started.getAction());
        }
        assertSame(offer, startAgain());
    }
}
