package app.di.component;

import app.base.CoreActivity;

/**
 * Injects dependencies into an activity.
 */
public interface Registrar {

    /**
     * Fills the activity's injected members; ComponentImpl implements this with a members
     * injector.
     */
    void register(CoreActivity activity);
}
