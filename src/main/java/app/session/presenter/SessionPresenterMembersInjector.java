/*
 * Assigns a SessionPresenter's two interactor fields from the providers it was created with,
 * asking each provider again on every injectMembers call. With SessionComponent's caching
 * providers, every presenter injected by one component shares the same interactors.
 */
package app.session.presenter;

import app.session.interactor.GetSessionInteractor;
import app.session.interactor.PutSessionInteractor;

public final class SessionPresenterMembersInjector implements dagger.MembersInjector<SessionPresenter> {

    private final javax.inject.Provider<PutSessionInteractor> putInteractorProvider;

    private final javax.inject.Provider<GetSessionInteractor> getInteractorProvider;

    public SessionPresenterMembersInjector(
            javax.inject.Provider<PutSessionInteractor> putInteractorProvider,
            javax.inject.Provider<GetSessionInteractor> getInteractorProvider) {
        this.putInteractorProvider = putInteractorProvider;
        this.getInteractorProvider = getInteractorProvider;
    }

    public static dagger.MembersInjector<SessionPresenter> create(
            javax.inject.Provider<PutSessionInteractor> putInteractorProvider,
            javax.inject.Provider<GetSessionInteractor> getInteractorProvider) {
        return new SessionPresenterMembersInjector(putInteractorProvider, getInteractorProvider);
    }

    @Override
    public void injectMembers(SessionPresenter instance) {
        // A null presenter fails with a NullPointerException before either provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The put interactor is fetched and assigned first, then the get interactor.
        instance.putInteractor = putInteractorProvider.get();
        instance.getInteractor = getInteractorProvider.get();
    }
}
