/*
 * Contract for injecting dependencies into a FirestoreModule, implemented by PageComponent.
 */
package app.component;

import app.firestore.FirestoreModule;

public interface PageListener {
    void inject(FirestoreModule pageListener);
}
