/*
 * Adapts ResourceModule to Dagger's Factory interface, asking the module for a ComponentConfig on
 * each get call.
 */
package app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.config.ComponentConfig;

public final class ResourceFactory implements Factory<ComponentConfig> {

    private final ResourceModule module;

    public ResourceFactory(ResourceModule module) {
        this.module = module;
    }

    public static Factory<ComponentConfig> create(ResourceModule module) {
        return new ResourceFactory(module);
    }

    @Override
    public ComponentConfig get() {
        // A null from the module raises a NullPointerException with this message instead of being
        // returned.
        return Preconditions.checkNotNull(module.provideResource(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
