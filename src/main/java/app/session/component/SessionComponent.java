/*
 * Wires SessionPresenter's two interactors by hand, in the Dagger style. A builder supplies a
 * SessionModule, the component wraps the module's factories in caching providers, and a members
 * injector assigns both interactors when inject is called. Each component therefore hands the same
 * interactor instances to every presenter it injects.
 */
package app.session.component;

import app.session.interactor.GetSessionInteractor;
import app.session.interactor.PutSessionInteractor;
import app.session.module.GetSessionInteractorProvider;
import app.session.module.PutSessionInteractorProvider;
import app.session.module.SessionModule;
import app.session.presenter.SessionPresenter;
import app.session.presenter.SessionPresenterMembersInjector;

public final class SessionComponent implements SessionPresenterInjector {
	private javax.inject.Provider<PutSessionInteractor> putSessionInteractorProvider;
	
	private javax.inject.Provider<GetSessionInteractor> getSessionInteractorProvider;
	
	private dagger.MembersInjector<SessionPresenter> sessionPresenterInjector;
	
	public static SessionComponentBuilder builder() {
		return new SessionComponentBuilder();
	}
	
	public static SessionPresenterInjector create() {
		   return builder().build();
	}
	
	private SessionComponent(SessionComponentBuilder builder) {
		initialize(builder);
	}
	
	private void initialize(final SessionComponentBuilder builder) {
		// DoubleCheck caches the first instance, so the module is asked for each interactor at
		// most once per component.
		this.putSessionInteractorProvider 
				= dagger.internal.DoubleCheck.provider(PutSessionInteractorProvider.create(builder.module));
        this.getSessionInteractorProvider 
				= dagger.internal.DoubleCheck.provider(GetSessionInteractorProvider.create(builder.module));
        // Must come after both providers are set, because the injector keeps references to them.
        this.sessionPresenterInjector 
				= SessionPresenterMembersInjector.create(putSessionInteractorProvider, getSessionInteractorProvider);
	}
	
	@Override
	public void inject(SessionPresenter sessionPresenter) {
		sessionPresenterInjector.injectMembers(sessionPresenter);
	}
	
	public static final class SessionComponentBuilder {
		private SessionModule module;
		
		private SessionComponentBuilder() {
		}
		
		public SessionPresenterInjector build() {
		   // The builder offers no way to set a module, so a default SessionModule is always used.
		   if (module == null) {
		     this.module = new SessionModule();
		   }
		   return new SessionComponent(this);
		}
	}
}
