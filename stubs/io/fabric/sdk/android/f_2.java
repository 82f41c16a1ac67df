// Stand-in for Fabric (not on Maven Central), under the short name the code calls: h() tells
// whether Fabric has been started.
package io.fabric.sdk.android;

public class f_2 {

    public static boolean h() {
        return Fabric.instance != null;
    }
}
