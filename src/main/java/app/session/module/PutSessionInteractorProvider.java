package app.session.module;

import app.session.interactor.PutSessionInteractor;

/**
 * Asks the module for a new PutSessionInteractor on every get call; the module is fixed at
 * construction.
 */
public final class PutSessionInteractorProvider implements c.a.b_2<PutSessionInteractor> {

    private final SessionModule module;

    public PutSessionInteractorProvider(SessionModule module) {
        this.module = module;
    }

    public static c.a.b_2<PutSessionInteractor> create(SessionModule module) {
        return new PutSessionInteractorProvider(module);
    }

    @Override
    public PutSessionInteractor get() {
        // The message covers a module that returns null.
        return c.a.c_2.a(module.providePutSessionInteractor(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
