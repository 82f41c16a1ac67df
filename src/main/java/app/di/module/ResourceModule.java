/*
 * Supplies the ComponentConfig returned by its static getInstance accessor for injection.
 */
package app.di.module;

import app.config.ComponentConfig;

public class ResourceModule {

    ComponentConfig provideResource() {
        return ComponentConfig.getInstance();
    }

}
