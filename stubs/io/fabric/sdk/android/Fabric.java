// Stand-in for Fabric (not on Maven Central): starts the given kits once per process and reports
// success to the initialization callback. Nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    /** The started Fabric, or null before with(); read by f_2. */
    static volatile Fabric instance;

    private final Kit[] kits;
    private final InitializationCallback<Fabric> callback;

    private Fabric(Kit[] kits, InitializationCallback<Fabric> callback) {
        this.kits = kits;
        this.callback = callback;
    }

    /** Starts the given Fabric unless one is already started; answers the started one. */
    public static synchronized Fabric with(Fabric fabric) {
        if (instance == null) {
            instance = fabric;
            for (Kit kit : fabric.kits) {
                kit.onInitialized();
            }
            if (fabric.callback != null) {
                fabric.callback.success(fabric);
            }
        }
        return instance;
    }

    public static class Builder {

        private Kit[] kits = new Kit[0];
        private InitializationCallback<Fabric> callback;

        public Builder(Context context) {
        }

        public Builder kits(Kit... kits) {
            this.kits = kits;
            return this;
        }

        /** The logger for Fabric's own messages; the stand-in writes none. */
        public Builder logger(Logger logger) {
            return this;
        }

        /** Whether Fabric logs verbosely; the stand-in logs nothing of its own. */
        public Builder debuggable(boolean debuggable) {
            return this;
        }

        public Builder initializationCallback(InitializationCallback<Fabric> callback) {
            this.callback = callback;
            return this;
        }

        public Fabric build() {
            return new Fabric(kits, callback);
        }
    }
}
