/*
 * Holds session values in a string-keyed map and hands them back as SessionEntry objects,
 * converting numbers to the requested boxed type on read. A write stores only the entry's value
 * under its key. A read rebuilds an entry from the key and the value, converted where needed.
 */
package app.session.cache.data;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class SessionData extends SessionDataBase {

    /**
     * Maps each key to its raw value; null values are allowed and read back as null.
     */
    private Map<String, Object> entries = new HashMap<>(0);

    public Object put(SessionEntry entry) {
        // Entries that are null or have a null or empty key are ignored; otherwise the previous
        // value for that key, or null, is returned.
        if (entry != null && !TextUtils.isEmpty(entry.getKey())) {
            return entries.put(entry.getKey(), entry.getValue());
        } else {
            return null;
        }
    }

    public <T> SessionEntry get(String key, Class<T> classOfT) {
        // A null or empty key gives null, while any other key gives a non-null entry even when
        // nothing is stored under it.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // stays null when the stored value is missing or cannot be converted
        Object value = null;
        Object stored = entries.get(key);
        if (stored != null) {
            try {
                // Numbers go through their string form, so stored strings and any numeric type
                // convert alike. Fractions are truncated: 7.9 read as Long or Integer gives 7. A
                // stored "abc" throws, which leaves the value null.
                if (Long.class.isAssignableFrom(classOfT)) {
                    value = Double.valueOf(String.valueOf(stored)).longValue();
                } else if (Integer.class.isAssignableFrom(classOfT)) {
                    value = Double.valueOf(String.valueOf(stored)).intValue();
                } else if (Float.class.isAssignableFrom(classOfT)) {
                    value = Double.valueOf(String.valueOf(stored)).floatValue();
                } else {
                    // Any other class gets the stored object back unchanged, without a type check.
                    value = stored;
                }
            } catch (Exception e) {
                Log.w("SessionData", "Error during getting value from session with key " + key, e);
            }
        }
        return new SessionEntry<>(key, value);
    }

    public static final class SessionEntry<T> {
        
        private String key;
        
        private T value;

        public SessionEntry() {
        }

        public SessionEntry(String key, T value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public T getValue() {
            return value;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Equality and the hash use only the key, so two entries with the same key and
            // different values are equal.
            if (o == null || SessionEntry.class != o.getClass()) return false;

            SessionEntry that = (SessionEntry) o;

            if (key != null ? !key.equals(that.key) : that.key != null) return false;
            
            return true;
        }

        @Override
        public int hashCode() {
            return key != null ? key.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "SessionEntry{" +
                    "key='" + key + '\'' +
                    ", value=" + value +
                    '}';
        }
    }
}
