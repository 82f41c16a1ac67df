package app.lifecycle;

import android.app.Application;

import app.bootstrap.AppInitializer;
import app.rx.ServiceInitializer;

/**
 * Base application that releases shared state when it is terminated.
 */
public abstract class BaseApplication extends Application {

    @Override
    public void onTerminate() {
        // Shared initializer state is released before the framework's own termination, so super
        // runs last.
        AppInitializer.terminate();
        ServiceInitializer.terminate();
        LifecycleInitializer.terminate();
        super.onTerminate();
    }
}
