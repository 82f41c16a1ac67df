/*
 * Single-method contract for filling a SessionPresenter's dependencies, implemented by
 * SessionComponent.
 */
package app.session.component;

import app.session.presenter.SessionPresenter;

public interface SessionPresenterInjector {
    void inject(SessionPresenter presenter);
}
