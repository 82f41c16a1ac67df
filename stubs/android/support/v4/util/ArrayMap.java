// Stand-in for the pre-AndroidX support library's ArrayMap (not on Maven Central), which
// play-services-basement 16.0.1 keeps its activity-bound Task listeners in; the Jetifier of an
// Android build would point it at AndroidX's, which this simply is.
package android.support.v4.util;

public class ArrayMap<K, V> extends androidx.collection.ArrayMap<K, V> {
}
