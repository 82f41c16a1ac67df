/*
 * Builds an injector that fills an activity's members from one shared ComponentConfig. The builder
 * supplies a default ResourceModule, initialize wraps that module's factory in a caching provider
 * and hands it to the members injector, and register then injects a given activity.
 */
package app.di.component;

import dagger.MembersInjector;
import javax.inject.Provider;

import app.base.BaseActivityMembersInjector;
import app.base.CoreActivity;
import app.di.module.ResourceFactory;
import app.di.module.ResourceModule;
import app.config.ComponentConfig;

public final class ComponentImpl implements Registrar {

    private Provider<ComponentConfig> componentProvider;
    private MembersInjector<CoreActivity> membersInjector;

    public static ComponentBuilder newBuilder() {
        return new ComponentBuilder();
    }

    public static Registrar create() {
        return newBuilder().build();
    }

    private ComponentImpl(ComponentBuilder builder) {
        initialize(builder);
    }

    private void initialize(ComponentBuilder builder) {
        // DoubleCheck caches the first result, so every activity registered through this component
        // receives the same ComponentConfig instance.
        this.componentProvider = dagger.internal.DoubleCheck.provider(ResourceFactory.create(builder.module));
        this.membersInjector = BaseActivityMembersInjector.create(componentProvider);
    }

    @Override
    public void register(CoreActivity activity) {
        membersInjector.injectMembers(activity);
    }

    public static final class ComponentBuilder {

        private ResourceModule module;

        private ComponentBuilder() {
        }

        /**
         * A new ResourceModule is made only when none was set; each call returns a separate
         * component with its own cache.
         */
        public Registrar build() {
            if (null == module) {
                this.module = new ResourceModule();
            }
            return new ComponentImpl(this);
        }
    }
}
