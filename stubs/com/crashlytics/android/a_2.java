// Stand-in for Crashlytics (not on Maven Central), under the short name the code calls: the crash
// reporting kit. o() answers the kit once Fabric has started it (else null); its core i logs.
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

public class a_2 extends Kit {

    private static volatile a_2 started;

    public final CrashlyticsCore i;

    a_2(CrashlyticsCore core) {
        this.i = core;
    }

    public static a_2 o() {
        return started;
    }

    @Override
    protected void onInitialized() {
        started = this;
    }
}
