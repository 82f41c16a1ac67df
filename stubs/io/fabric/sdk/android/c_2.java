// Stand-in for Fabric (not on Maven Central), under the short name the code calls: the logger given
// to Fabric outside debug builds.
package io.fabric.sdk.android;

public class c_2 implements Logger {
}
