package app.di.component;

import app.component.PageComponent;
import app.component.PageListener;

/**
 * Holds the component that injects the Firestore module, made on first use and then shared.
 */
public final class ComponentHolder {

    private static PageListener component;

    private ComponentHolder() {
    }

    public static synchronized PageListener getComponent() {
        if (component == null) {
            component = PageComponent.create();
        }
        return component;
    }
}
