// Stand-in for Firebase Remote Config (not on Maven Central): there is no server to fetch from, so a
// reset and a fetch both succeed and activate nothing new.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfig() {}

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> reset() {
        return Tasks.call(TaskExecutors.MAIN_THREAD, () -> null);
    }

    /** Answers whether fetched values were activated: never, here. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(TaskExecutors.MAIN_THREAD, () -> false);
    }
}
