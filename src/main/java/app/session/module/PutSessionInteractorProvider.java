/*
 * Factory that asks SessionModule for a PutSessionInteractor on every get call. If the module
 * returns null, it fails with a NullPointerException carrying the given message. Caching is left
 * to the DoubleCheck wrapper in SessionComponent.
 */
package app.session.module;

import app.session.interactor.PutSessionInteractor;

public final class PutSessionInteractorProvider implements dagger.internal.Factory<PutSessionInteractor> {

    private final SessionModule module;

    public PutSessionInteractorProvider(SessionModule module) {
        this.module = module;
    }

    public static dagger.internal.Factory<PutSessionInteractor> create(SessionModule module) {
        return new PutSessionInteractorProvider(module);
    }

    @Override
    public PutSessionInteractor get() {
        return dagger.internal.Preconditions.checkNotNull(module.providePutSessionInteractor(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
