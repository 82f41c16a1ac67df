// Stand-in for the pre-AndroidX support library's FragmentActivity (not on Maven Central), whose name
// play-services-basement 16.0.1 asks about when a Task listener is bound to an activity (the Jetifier
// of an Android build would point it at AndroidX). The app's activities are AndroidX ones, none is
// an instance of this class, so such listeners are bound through the framework's own fragments and
// dropped when the activity stops, as documented.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
