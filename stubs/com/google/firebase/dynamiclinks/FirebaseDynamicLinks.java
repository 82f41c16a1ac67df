// Stand-in for Firebase Dynamic Links (not on Maven Central): the link an Intent was opened with is
// simply its data URI; an Intent without one carries no link (the Task answers null).
package com.google.firebase.dynamiclinks;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {

    private static FirebaseDynamicLinks instance;

    private FirebaseDynamicLinks() {}

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks();
        }
        return instance;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        return Tasks.call(TaskExecutors.MAIN_THREAD, () ->
                intent != null && intent.getData() != null ? new PendingDynamicLinkData(intent.getData()) : null);
    }
}
