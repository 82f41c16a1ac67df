package app.base;

import app.component.ComponentConfig;

import c.b_2;

import f.a.a_2;

public final class BaseActivityMembersInjector implements b_2<CoreActivity> {

    private final a_2<ComponentConfig> navigationManagerProvider;

    public BaseActivityMembersInjector(a_2<ComponentConfig> navigationManagerProvider) {
        this.navigationManagerProvider = navigationManagerProvider;
    }

    public static b_2<CoreActivity> create(a_2<ComponentConfig> navigationManagerProvider) {
        return new BaseActivityMembersInjector(navigationManagerProvider);
    }

    @Override
    public void a(CoreActivity instance) {
        // A null target is rejected before the provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get() is called on every injection, so each instance receives the provider's result at
        // that moment.
        instance.mNavigationManager = navigationManagerProvider.get();
    }
}
