/*
 * Supplies the two session interactors, creating a new instance on each call; the methods are
 * package-private for the provider factories in this package.
 */
package app.session.module;

import app.session.interactor.GetSessionInteractor;
import app.session.interactor.PutSessionInteractor;

public class SessionModule {
    
    GetSessionInteractor provideGetSessionInteractor() {
        return new GetSessionInteractor();
    }
    
    PutSessionInteractor providePutSessionInteractor() {
        return new PutSessionInteractor();
    }
}
