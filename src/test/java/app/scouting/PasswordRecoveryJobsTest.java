/*
 * Tests the three password recovery screens: asking for a reset e-mail, checking the code it
 * carries, and setting a new password from that code or from a link. setUp uses SignInJobsTest to
 * prepare the COACH and SCOUT accounts. requestResetCode goes through the request screen and
 * returns the code read from FirebaseAuth.lastResetCode, which later steps type in or put into a
 * link. Each successful change is proven by assertSignsIn, which signs out and signs in again
 * through the sign-in screen.
 */
package app.scouting;

import static app.scouting.SignInJobsTest.dismissDialog;
import static app.scouting.SignInJobsTest.shownDialogMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;


import com.dradetor.app.MainActivity;
import com.dradetor.app.PasswordRecoveryActivity;
import com.dradetor.app.PasswordRecoveryCodeActivity;
import com.dradetor.app.PasswordRecoveryConfirmActivity;
import com.dradetor.app.SignInActivity;
import com.dradetor.widget.EnhancedTextInputLayout;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J4 (ask for the reset e-mail), J5 (verify the code), J6 (new password from the reset link). */
@RunWith(RobolectricTestRunner.class)
public class PasswordRecoveryJobsTest {

    /**
     * Account e-mails shared with SignInJobsTest, so they match the accounts that setUp prepares.
     */
    private static final String COACH = SignInJobsTest.COACH;
    private static final String SCOUT = SignInJobsTest.SCOUT;

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before each test; resetLinkWithAnotherModeIsIgnored relies on SCOUT's password from
        // here still signing in.
        SignInJobsTest.twoAccountsNothingRemembered();
    }

    @Test
    public void askForResetEmailFromSignIn() {
        // The e-mail typed on the sign-in screen is carried over to the recovery screen, which
        // shows it prefilled.
        SignInActivity signIn = start(SignInActivity.class, new Intent(app, SignInActivity.class));
        ((EditText) signIn.findViewById(R.id.sign_in_activity_email_input)).setText(SCOUT);
        signIn.findViewById(R.id.sign_in_activity_password_forgotten_button).performClick();

        PasswordRecoveryActivity recovery = start(PasswordRecoveryActivity.class, TestSupport.nextStartedActivity(PasswordRecoveryActivity.class));
        EditText email = recovery.findViewById(R.id.password_recovery_activity_email_input);
        assertEquals(SCOUT, email.getText().toString());
        recovery.findViewById(R.id.password_recovery_activity_proceed_button).performClick();

        // The request is answered asynchronously with a dialog. On success a reset code is
        // recorded, and OK on the dialog finishes the screen.
        TestSupport.waitUntil(() -> shownDialogMessage(recovery) != null);
        assertEquals(app.getString(R.string.login_recovery_password_successfuly_sent), shownDialogMessage(recovery));
        assertNotNull(FirebaseAuth.lastResetCode());
        dismissDialog(recovery);
        assertTrue(recovery.isFinishing());
    }

    @Test
    public void resetRequestRefusesEmptyEmailAndUnknownAccount() {
        PasswordRecoveryActivity recovery = start(PasswordRecoveryActivity.class, new Intent(app, PasswordRecoveryActivity.class));
        EditText email = recovery.findViewById(R.id.password_recovery_activity_email_input);
        EnhancedTextInputLayout layout = recovery.findViewById(R.id.password_recovery_activity_email_input_layout);

        recovery.findViewById(R.id.password_recovery_activity_proceed_button).performClick();
        // An empty e-mail is refused at once with a field error.
        assertEquals(app.getString(R.string.login_error_email_empty), String.valueOf(layout.getError()));

        // An unknown address gets the common error dialog and no reset code, so lastResetCode
        // stays null.
        email.setText("nobody@club.example");
        recovery.findViewById(R.id.password_recovery_activity_proceed_button).performClick();
        TestSupport.waitUntil(() -> shownDialogMessage(recovery) != null);
        assertEquals(app.getString(R.string.common_error), shownDialogMessage(recovery));
        assertNull(FirebaseAuth.lastResetCode());
    }

    @Test
    public void verifyResetCodeThenSetPassword() {
        // requestResetCode has already tapped OK, so the next started activity is the code screen.
        String code = requestResetCode(COACH);

        // OK on the "e-mail sent" dialog opens the code screen
        PasswordRecoveryCodeActivity verify = start(PasswordRecoveryCodeActivity.class, TestSupport.nextStartedActivity(PasswordRecoveryCodeActivity.class));
        EditText codeView = verify.findViewById(R.id.password_recovery_code_activity_code_input);
        EnhancedTextInputLayout codeLayout = verify.findViewById(R.id.password_recovery_code_activity_code_input_layout);

        // an empty code is refused, a wrong one answered with the error
        verify.findViewById(R.id.password_recovery_code_activity_proceed_button).performClick();
        // An empty code gives a field error; a wrong code gives the common error dialog, which is
        // dismissed before the next try.
        assertEquals(app.getString(R.string.login_recovery_password_error_mandatory_field), String.valueOf(codeLayout.getError()));
        codeView.setText("not-a-code");
        verify.findViewById(R.id.password_recovery_code_activity_proceed_button).performClick();
        TestSupport.waitUntil(() -> shownDialogMessage(verify) != null);
        assertEquals(app.getString(R.string.common_error), shownDialogMessage(verify));
        dismissDialog(verify);

        // The right code starts the confirm screen, which takes the code from the intent's extra.
        codeView.setText(code);
        verify.findViewById(R.id.password_recovery_code_activity_proceed_button).performClick();
        Intent next = TestSupport.nextStartedActivity(PasswordRecoveryConfirmActivity.class);

        // the confirm screen takes the code from its extra
        PasswordRecoveryConfirmActivity confirm = start(PasswordRecoveryConfirmActivity.class, next);
        // Matching passwords finish the screen, and the coach then signs in with the new password.
        setNewPassword(confirm, "fast-break", "fast-break");
        TestSupport.waitUntil(confirm::isFinishing);
        assertSignsIn(COACH, "fast-break");
    }

    @Test
    public void newPasswordFromResetLink() {
        String code = requestResetCode(SCOUT);
        // A view link limited to this package must resolve through the manifest to the confirm
        // activity. get(0) would throw if nothing matched.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app-host.example/verify?mode=resetPassword&oobCode=" + code))
                .setPackage(app.getPackageName());
        String opens = app.getPackageManager().queryIntentActivities(link, 0).get(0).activityInfo.name;
        assertEquals(PasswordRecoveryConfirmActivity.class.getName(), opens);

        // Sets the resolved class on the link, so the confirm screen reads the code from the
        // link's query.
        PasswordRecoveryConfirmActivity confirm = start(PasswordRecoveryConfirmActivity.class, link.setClassName(app, opens));
        EnhancedTextInputLayout confirmLayout = confirm.findViewById(R.id.password_recovery_confirm_activity_confirm_password_input_layout);
        // An empty confirmation and a differing one each put their own error on the confirm field.
        setNewPassword(confirm, "alley-oop", "");
        assertEquals(app.getString(R.string.login_recovery_password_error_mandatory_field), String.valueOf(confirmLayout.getError()));
        setNewPassword(confirm, "alley-oop", "alley-oops");
        assertEquals(app.getString(R.string.login_recovery_password_error_password_not_match), String.valueOf(confirmLayout.getError()));

        setNewPassword(confirm, "alley-oop", "alley-oop");
        TestSupport.waitUntil(confirm::isFinishing);
        assertSignsIn(SCOUT, "alley-oop");
    }

    @Test
    public void resetLinkWithAnotherModeIsIgnored() {
        String code = requestResetCode(SCOUT);
        // The link holds a valid code but a mode other than resetPassword. The screen answers with
        // the common error, and the old password still signs in.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app-host.example/verify?mode=verifyEmail&oobCode=" + code))
                .setClassName(app, PasswordRecoveryConfirmActivity.class.getName());

        PasswordRecoveryConfirmActivity confirm = start(PasswordRecoveryConfirmActivity.class, link);
        setNewPassword(confirm, "alley-oop", "alley-oop");
        TestSupport.waitUntil(() -> shownDialogMessage(confirm) != null);
        assertEquals(app.getString(R.string.common_error), shownDialogMessage(confirm));
        assertSignsIn(SCOUT, "rebound");
    }

    // -------------------------------------------------------------------------

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup drives the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Asks for a reset e-mail on the recovery screen, taps OK and answers the code that the e-mail holds. */
    private String requestResetCode(String email) {
        // Dismissing the dialog taps its OK. In verifyResetCodeThenSetPassword that starts the
        // code screen the test picks up next.
        PasswordRecoveryActivity recovery = start(PasswordRecoveryActivity.class, new Intent(app, PasswordRecoveryActivity.class));
        ((EditText) recovery.findViewById(R.id.password_recovery_activity_email_input)).setText(email);
        recovery.findViewById(R.id.password_recovery_activity_proceed_button).performClick();
        TestSupport.waitUntil(() -> shownDialogMessage(recovery) != null);
        dismissDialog(recovery);
        // The code recorded for the last reset request, which stays null when none was sent.
        return FirebaseAuth.lastResetCode();
    }

    private static void setNewPassword(PasswordRecoveryConfirmActivity confirm, String password, String again) {
        ((EditText) confirm.findViewById(R.id.password_recovery_confirm_activity_password_input)).setText(password);
        ((EditText) confirm.findViewById(R.id.password_recovery_confirm_activity_confirm_password_input)).setText(again);
        // Sets both fields before each tap, so every call fully replaces the previous entries.
        confirm.findViewById(R.id.password_recovery_confirm_activity_proceed_button).performClick();
    }

    /** Signs in on the sign-in screen and checks that the main screen follows. */
    private void assertSignsIn(String email, String password) {
        // Signing out first makes the current-user check below prove this sign-in and not an
        // earlier one.
        FirebaseAuth.getInstance().signOut();
        SignInActivity signIn = start(SignInActivity.class, new Intent(app, SignInActivity.class));
        ((EditText) signIn.findViewById(R.id.sign_in_activity_email_input)).setText(email);
        ((EditText) signIn.findViewById(R.id.sign_in_activity_password_input)).setText(password);
        signIn.findViewById(R.id.sign_in_activity_signin_button).performClick();
        // A successful sign-in starts the main activity as the next activity.
        assertEquals(MainActivity.class.getName(), TestSupport.nextStartedActivity().getComponent().getClassName());
        assertEquals(email, FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }
}
