// Stand-in for Fabric (not on Maven Central), under the short name the code calls: the logger given
// to Fabric in debug builds. The code holds it as an app.util.Logger.
package io.fabric.sdk.android;

public class q extends app.util.Logger {
}
