/*
 * Robolectric tests of app start, e-mail sign-in with remembered credentials, guest sign-in, and
 * the field checks before sign-in. Before each test, two accounts are supplied through the
 * "auth.accounts" system property, shared state is reset, and stored credentials are cleared. The
 * start test checks the application's setup and then follows the launcher activity to sign-in or
 * main, depending on whether someone is signed in. Helper methods fill and submit the form and
 * read or dismiss the dialog shown under the "SimpleDialogBuilder" tag.
 */
package app.scouting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.bootstrap.CredentialsStore;
import app.bootstrap.MainApplication;
import app.config.ComponentConfig;
import app.nav.MainTab;

import com.dradetor.app.MainActivity;
import com.dradetor.app.SignInActivity;
import com.dradetor.app.SplashActivity;
import com.dradetor.widget.EnhancedTextInputLayout;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/** J1 (start), J2 (e-mail sign-in, remembered credentials), J3 (guest) and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    /**
     * Account e-mails used by the tests. Their passwords are set in the accounts property.
     */
    static final String COACH = "coach@club.example";
    static final String SCOUT = "scout@club.example";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        twoAccountsNothingRemembered();
    }

    /** The accounts of COACH and SCOUT, nobody signed in, no credentials remembered. */
    static void twoAccountsNothingRemembered() {
        // The property lists email:password pairs separated by commas. It is set before
        // TestSupport.reset runs.
        System.setProperty("auth.accounts", COACH + ":tip-off," + SCOUT + ":rebound");
        TestSupport.reset();
        // the preferences outlive a test's application: start without remembered credentials
        CredentialsStore.clearLastUsername();
        CredentialsStore.clearLastPassword();
    }

    @Test
    public void startShowsSplashThenSignInOrMainScreen() {
        // MainApplication ran AppInitializer.initAll whole
        assertTrue(app instanceof MainApplication);
        // The component config holds every MainTab in declaration order, with EMPTY as the
        // default.
        assertEquals(Arrays.asList(MainTab.values()), ComponentConfig.getInstance().getItems());
        assertEquals(MainTab.EMPTY, ComponentConfig.getInstance().getDefaultItem());
        assertNotNull(com.crashlytics.android.a_2.o());
        // Calligraphy's default font path is the regular-font string resource.
        assertEquals(app.getString(R.string.font_regular), CalligraphyConfig.get().getFontPath());
        // Waits for the log line of a successful Remote Config fetch.
        TestSupport.waitUntil(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("FirebaseRemoteConfig fetch succeeded")));

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolves the launcher activity from the package manager, so the check follows the
        // manifest rather than a hard-coded class.
        String launcherClass = app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        assertEquals(SplashActivity.class.getName(), launcherClass);
        launcher.setClassName(app, launcherClass);

        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        // Nobody is signed in yet, so the splash starts the sign-in screen.
        assertEquals(SignInActivity.class.getName(), TestSupport.nextStartedActivity().getComponent().getClassName());

        // someone signed in: the splash hands on to the main screen
        FirebaseAuth.getInstance().signInWithEmailAndPassword(SCOUT, "rebound");
        // Waits for the sign-in to finish before the second splash launch reads the current user.
        TestSupport.waitUntil(() -> FirebaseAuth.getInstance().getCurrentUser() != null);
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        assertEquals(MainActivity.class.getName(), TestSupport.nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInWithEmailRemembersCredentials() {
        SignInActivity activity = startSignIn();
        CheckBox remember = activity.findViewById(R.id.sign_in_activity_remember_credentials_button);
        // Credentials were cleared in setUp, so the remember box starts unchecked.
        assertFalse(remember.isChecked());

        // a wrong password is refused with the generic error
        signIn(activity, COACH, "jump-ball");
        // The wrong password produces a dialog with the common error, and no user is signed in.
        TestSupport.waitUntil(() -> shownDialogMessage(activity) != null);
        assertEquals(app.getString(R.string.common_error), shownDialogMessage(activity));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        dismissDialog(activity);

        // The box is checked before the correct sign-in, so these credentials are the ones
        // remembered.
        remember.performClick();
        signIn(activity, COACH, "tip-off");
        assertEquals(MainActivity.class.getName(), TestSupport.nextStartedActivity().getComponent().getClassName());
        assertEquals(COACH, FirebaseAuth.getInstance().getCurrentUser().getEmail());
        // After handing on to the main screen, the sign-in activity finishes.
        assertTrue(activity.isFinishing());

        // the next start fills the fields
        SignInActivity next = startSignIn();
        EditText email = next.findViewById(R.id.sign_in_activity_email_input);
        // Polls because the remembered values fill the fields after setup.
        TestSupport.waitUntil(() -> email.getText().length() > 0);
        assertEquals(COACH, email.getText().toString());
        assertEquals("tip-off", ((EditText) next.findViewById(R.id.sign_in_activity_password_input)).getText().toString());
        assertTrue(((CheckBox) next.findViewById(R.id.sign_in_activity_remember_credentials_button)).isChecked());
    }

    @Test
    public void signInAsGuest() {
        SignInActivity activity = startSignIn();
        // The guest button signs in a user with no e-mail and opens the main screen.
        activity.findViewById(R.id.sign_in_activity_guest_button).performClick();
        assertEquals(MainActivity.class.getName(), TestSupport.nextStartedActivity().getComponent().getClassName());
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyOrMalformedFieldsAreRefused() {
        SignInActivity activity = startSignIn();
        EnhancedTextInputLayout emailLayout = activity.findViewById(R.id.sign_in_activity_email_input_layout);
        EnhancedTextInputLayout passwordLayout = activity.findViewById(R.id.sign_in_activity_password_input_layout);

        // The checks run in order: an empty e-mail, then a malformed one, then an empty password
        // with a valid e-mail, which also clears the e-mail error.
        signIn(activity, "", "tip-off");
        assertEquals(app.getString(R.string.login_error_email_empty), String.valueOf(emailLayout.getError()));

        signIn(activity, "coach-at-club", "tip-off");
        assertEquals(app.getString(R.string.login_error_email_invalid), String.valueOf(emailLayout.getError()));

        signIn(activity, SCOUT, "");
        assertNull(emailLayout.getError());
        assertEquals(app.getString(R.string.login_error_password_empty), String.valueOf(passwordLayout.getError()));

        // A wait that passes at once, placed before checking that no sign-in happened and no
        // dialog is shown.
        TestSupport.waitUntil(() -> true);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shownDialogMessage(activity));
    }

    // -------------------------------------------------------------------------

    private SignInActivity startSignIn() {
        // as AppEventProcessor opens it when nobody is signed in
        Intent intent = new Intent(app, SignInActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The clear-task flags mark this as a fresh task, as when nobody is signed in.
        return Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
    }

    /**
     * Fills both fields and taps the sign-in button, so validation or sign-in runs on that click.
     */
    private static void signIn(SignInActivity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.sign_in_activity_email_input)).setText(email);
        ((EditText) activity.findViewById(R.id.sign_in_activity_password_input)).setText(password);
        activity.findViewById(R.id.sign_in_activity_signin_button).performClick();
    }

    /**
     * Returns null when the tagged dialog fragment is absent, has no dialog yet, or is not
     * showing. It also returns null when the dialog has no standard message view.
     */
    static String shownDialogMessage(FragmentActivity activity) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SimpleDialogBuilder");
        if (dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing()) {
            return null;
        }
        TextView message = dialog.getDialog().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Taps the shown dialog's OK button. */
    static void dismissDialog(FragmentActivity activity) {
        // Expects a tagged dialog to exist. After the tap, it waits until the message is no longer
        // shown.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SimpleDialogBuilder");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> shownDialogMessage(activity) == null);
    }
}
