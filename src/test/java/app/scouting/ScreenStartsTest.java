package app.scouting;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.dradetor.app.PasswordRecoveryActivity;
import com.dradetor.app.SignInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Screens reached through a shared-element launch open with what their caller hands on. */
@RunWith(RobolectricTestRunner.class)
public class ScreenStartsTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void forgottenPasswordOpensRecoveryWithTheTypedEmail() {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) signIn.findViewById(R.id.sign_in_activity_email_input)).setText("coach@club.example");
        // the sign-in logo is the shared element of this launch: it needs a transition name
        signIn.findViewById(R.id.sign_in_activity_password_forgotten_button).performClick();

        Intent next = TestSupport.nextStartedActivity(PasswordRecoveryActivity.class);
        PasswordRecoveryActivity recovery = Robolectric.buildActivity(PasswordRecoveryActivity.class, next).setup().get();
        assertEquals("coach@club.example",
                ((EditText) recovery.findViewById(R.id.password_recovery_activity_email_input)).getText().toString());
    }
}
