/*
 * Contract for injecting dependencies into a DetailDispatcher; SessionInjector implements it.
 */
package app.component;

import app.firestore.DetailDispatcher;

public interface Injector {
    void inject(DetailDispatcher pageListener);
}
