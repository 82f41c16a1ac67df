// Stand-in for Crashlytics (not on Maven Central): nothing is reported anywhere; logged exceptions
// and lines go to android.util.Log. a(Throwable) logs an exception, a(int, String, String) a line.
package com.crashlytics.android.core;

import android.util.Log;

public class CrashlyticsCore {

    private static final String TAG = "Crashlytics";

    private CrashlyticsCore() {}

    public void a(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }

    public void a(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }

    public static class Builder {

        /** Whether reports are sent; the stand-in never sends any. */
        public Builder disabled(boolean disabled) {
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
