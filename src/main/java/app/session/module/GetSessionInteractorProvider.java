/*
 * Factory that asks SessionModule for a GetSessionInteractor on every get call. If the module
 * returns null, it fails with a NullPointerException carrying the given message. Caching is left
 * to the DoubleCheck wrapper in SessionComponent.
 */
package app.session.module;

import app.session.interactor.GetSessionInteractor;

public final class GetSessionInteractorProvider implements dagger.internal.Factory<GetSessionInteractor> {

    private final SessionModule module;

    public GetSessionInteractorProvider(SessionModule module) {
        this.module = module;
    }

    public static dagger.internal.Factory<GetSessionInteractor> create(SessionModule module) {
        return new GetSessionInteractorProvider(module);
    }

    @Override
    public GetSessionInteractor get() {
        return dagger.internal.Preconditions.checkNotNull(module.provideGetSessionInteractor(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
