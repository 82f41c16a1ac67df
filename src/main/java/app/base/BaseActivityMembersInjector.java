/*
 * Fills a CoreActivity's mNavigationManager from a ComponentConfig provider; create and the
 * constructor only store the provider, and injectMembers reads it on each call.
 */
package app.base;

import app.config.ComponentConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivityMembersInjector implements MembersInjector<CoreActivity> {

    private final Provider<ComponentConfig> navigationManagerProvider;

    public BaseActivityMembersInjector(Provider<ComponentConfig> navigationManagerProvider) {
        this.navigationManagerProvider = navigationManagerProvider;
    }

    public static MembersInjector<CoreActivity> create(Provider<ComponentConfig> navigationManagerProvider) {
        return new BaseActivityMembersInjector(navigationManagerProvider);
    }

    @Override
    public void injectMembers(CoreActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get() runs once per injection, so two instances share one ComponentConfig only if the
        // provider returns the same one.
        instance.mNavigationManager = navigationManagerProvider.get();
    }
}
