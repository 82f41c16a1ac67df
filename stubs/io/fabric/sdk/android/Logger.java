// Stand-in for Fabric (not on Maven Central): the type of the logger that Fabric.Builder takes.
package io.fabric.sdk.android;

public interface Logger {
}
