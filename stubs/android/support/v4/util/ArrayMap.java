// Stand-in for the pre-AndroidX support library's ArrayMap (not on Maven Central), which
// play-services-basement 16.0.1 keeps an activity's bound Task listeners in: androidx's ArrayMap
// under the old name, as a jetified build would use.
package android.support.v4.util;

public class ArrayMap<K, V> extends androidx.collection.ArrayMap<K, V> {
}
