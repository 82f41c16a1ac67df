package app.session.presenter;

import app.session.interactor.GetSessionInteractor;
import app.session.interactor.PutSessionInteractor;

/**
 * Assigns SessionPresenter's package-private interactor fields, so it must stay in the presenter's
 * package.
 */
public final class SessionPresenterMembersInjector implements c.b_2<SessionPresenter> {

    private final f.a.a_2<PutSessionInteractor> putInteractorProvider;

    private final f.a.a_2<GetSessionInteractor> getInteractorProvider;

    public SessionPresenterMembersInjector(
            f.a.a_2<PutSessionInteractor> putInteractorProvider,
            f.a.a_2<GetSessionInteractor> getInteractorProvider) {
        this.putInteractorProvider = putInteractorProvider;
        this.getInteractorProvider = getInteractorProvider;
    }

    public static c.b_2<SessionPresenter> create(
            f.a.a_2<PutSessionInteractor> putInteractorProvider,
            f.a.a_2<GetSessionInteractor> getInteractorProvider) {
        return new SessionPresenterMembersInjector(putInteractorProvider, getInteractorProvider);
    }

    @Override
    public void a(SessionPresenter instance) {
        // Rejects null with an explicit message before any field is assigned.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the providers again; put is filled before get.
        instance.putInteractor = putInteractorProvider.get();
        instance.getInteractor = getInteractorProvider.get();
    }
}
