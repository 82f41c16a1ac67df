// Stand-in for Fabric (not on Maven Central), under the short name the code calls: the logger given
// to Fabric outside debug builds. The code holds it as an app.util.Logger.
package io.fabric.sdk.android;

public class c_2 extends app.util.Logger {
}
