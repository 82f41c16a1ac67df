/*
 * Application subclass that runs AppInitializer.initAll after the base onCreate. It sets a static
 * flag when a FlagEvent reaches onConsumeEvent.
 */
package app.bootstrap;

import app.event.generic.FlagEvent;
import app.lifecycle.BaseApplication;
import app.util.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

public class MainApplication extends BaseApplication {

    private static final String TAG = Logger.getTag(MainApplication.class);

    private static AtomicBoolean fabricInitialized = new AtomicBoolean(false);

    public void onConsumeEvent(FlagEvent event) {
        Logger.i(TAG, "GenericFabricInitializationEvent received by MainApplication!");
        fabricInitialized.set(true);
    }

    @Override
    public void onCreate() {
        // Base setup runs before initAll, which then installs the event bus and libraries.
        super.onCreate();

        // initialize application
        AppInitializer.initAll(this);
    }

}
