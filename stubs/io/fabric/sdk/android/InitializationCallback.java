// Stand-in for Fabric (not on Maven Central): told how starting Fabric went.
package io.fabric.sdk.android;

public interface InitializationCallback<T> {

    void success(T result);

    void failure(Exception exception);
}
