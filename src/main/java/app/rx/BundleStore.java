package app.rx;

import android.os.Bundle;

/**
 * 从 Bundle 读取状态并保存状态
 */
public interface BundleStore<T> {

    T fromBundle(Bundle b);

    /**
     * Counterpart of fromBundle; receives the state value to keep.
     */
    void store(T s);
}
