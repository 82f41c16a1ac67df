package app.core.dispatcher;

import app.core.module.BaseModule;

/**
 * A module that hands the request events it consumes to its loaders (use cases).
 */
public abstract class BaseDispatcher extends BaseModule {

    @Override
    protected void init() {
        startLoaders();
    }

    /**
     * Puts the loaders in their starting state; runs when the dispatcher starts. Subclasses stop
     * each of their use cases here, so each starts afresh on its next execution.
     */
    public void startLoaders() {
    }

    @Override
    public void release() {
        super.release();
        onReset();
    }

    /**
     * Runs when the dispatcher is released.
     */
    protected abstract void onReset();
}
