// Stand-in for Fabric (not on Maven Central), under the short name the code calls: the logger given
// to Fabric in debug builds.
package io.fabric.sdk.android;

public class q implements Logger {
}
