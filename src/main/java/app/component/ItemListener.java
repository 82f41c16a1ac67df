/*
 * Contract for injecting dependencies into a RequestDispatcher, implemented by ItemComponent.
 */
package app.component;

import app.firestore.RequestDispatcher;

public interface ItemListener {
    void inject(RequestDispatcher pageListener);
}
