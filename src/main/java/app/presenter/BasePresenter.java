package app.presenter;

import app.core.module.BaseModule;

/**
 * A module that serves the requests of the screens through its interactors.
 */
public abstract class BasePresenter extends BaseModule {

    @Override
    protected void init() {
        onInit();
    }

    protected abstract void onInit();

    @Override
    public void release() {
        super.release();
        destroy();
    }

    /**
     * Runs when the presenter is released; subclasses stop their running work here.
     */
    public void destroy() {
    }
}
