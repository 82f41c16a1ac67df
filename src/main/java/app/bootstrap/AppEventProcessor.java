package app.bootstrap;

import android.content.Context;
import android.content.Intent;

import com.dradetor.app.MainActivity;
import com.dradetor.app.SignInActivity;
import com.google.firebase.auth.FirebaseAuth;

/**
 * The app's {@link EventProcessor}: opens the screen that comes next. When the app is ready the
 * sign-in screen opens if nobody is signed in, the main screen otherwise; after sign-in the main
 * screen opens.
 */
public class AppEventProcessor implements EventProcessor {

    @Override
    public void onUserAuthenticated(Context context) {
        startMainActivity(context);
    }

    @Override
    public void onAppReady(Context context) {
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            SignInActivity.start(context);
        } else {
            startMainActivity(context);
        }
    }

    private static void startMainActivity(Context context) {
        final Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

}
