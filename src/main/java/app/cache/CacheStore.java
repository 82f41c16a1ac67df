package app.cache;

import app.lifecycle.ContextHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide cache of values by key, for the lifetime of the application. It is enabled by init
 * with the application's lifecycle scope and disabled again when that scope is freed.
 */
public final class CacheStore {

    private static ContextHolder lifecycle;

    private static final Map<String, Object> values = new HashMap<>();

    private CacheStore() {
    }

    public static synchronized void init(ContextHolder applicationLifecycle) {
        lifecycle = applicationLifecycle;
    }

    /**
     * True after init while the application's lifecycle scope is alive; a disabled store forgets
     * its values.
     */
    public static synchronized boolean isEnabled() {
        if (lifecycle != null) {
            try {
                lifecycle.getContext();
                return true;
            } catch (IllegalStateException e) {
                lifecycle = null;
            }
        }
        values.clear();
        return false;
    }

    public static synchronized boolean contains(String key) {
        return isEnabled() && values.containsKey(key);
    }

    public static synchronized void put(String key, Object value) {
        if (isEnabled()) {
            values.put(key, value);
        }
    }

    /**
     * The value kept under key, or null when there is none or it is not of the given class.
     */
    public static synchronized <T> T get(String key, Class<T> valueClass) {
        if (!isEnabled()) {
            return null;
        }
        final Object value = values.get(key);
        return valueClass.isInstance(value) ? valueClass.cast(value) : null;
    }
}
