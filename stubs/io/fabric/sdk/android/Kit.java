// Stand-in for Fabric (not on Maven Central): a library started by Fabric.with().
package io.fabric.sdk.android;

public abstract class Kit {

    /** Called by Fabric.with() once the kit is started. */
    protected void onInitialized() {
    }
}
