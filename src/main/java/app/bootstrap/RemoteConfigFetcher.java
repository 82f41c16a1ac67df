/*
 * Resets Firebase Remote Config, then fetches and activates fresh values only after the reset
 * succeeds, logging each outcome. The call returns at once, and all the work happens in the task
 * callbacks.
 */
package app.bootstrap;

import app.util.Logger;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class RemoteConfigFetcher {

    private static final String LOG_TAG = Logger.getTag(RemoteConfigFetcher.class);

    public static void fetchRemoteConfig() {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        if (firebaseRemoteConfig != null) {
            final FirebaseRemoteConfig remoteConfig = firebaseRemoteConfig;
            firebaseRemoteConfig.reset()
                    .addOnSuccessListener(r -> {
                        Logger.i(LOG_TAG, "FirebaseRemoteConfig reset succeeded!");

                        // This call sits inside the reset's success callback, so the fetch starts
                        // only after the reset completes. A failed reset skips the fetch entirely.
                        remoteConfig.fetchAndActivate()
                                .addOnSuccessListener(b -> {
                                    // b is the task's Boolean result, true when the fetched values
                                    // were activated.
                                    Logger.i(LOG_TAG, "FirebaseRemoteConfig fetch succeeded with activation: " + b);
                                })
                                .addOnFailureListener(e -> {
                                    Logger.e(LOG_TAG, "FirebaseRemoteConfig fetch and activate failed!", e);
                                });
                    })
                    .addOnFailureListener(e -> {
                        Logger.e(LOG_TAG, "FirebaseRemoteConfig reset failed!", e);
                    });
        }
    }

}
