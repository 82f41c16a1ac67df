// Stand-in for Crashlytics (not on Maven Central): the kit given to Fabric; see a_2.
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

public class Crashlytics extends a_2 {

    private Crashlytics(CrashlyticsCore core) {
        super(core);
    }

    public static class Builder {

        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core != null ? core : new CrashlyticsCore.Builder().build());
        }
    }
}
