// Stand-in for the pre-AndroidX support library's FragmentActivity (not on Maven Central), which
// play-services-basement 16.0.1 tests an activity against when a Task listener is bound to it
// (Task.addOnSuccessListener(Activity, ...)). A jetified build would test for androidx's class;
// here no activity is one of these, so basement binds such listeners through the platform's
// fragments, which likewise drop them when the activity stops.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
