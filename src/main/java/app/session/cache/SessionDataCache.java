/*
 * Keeps one process-wide map of session entries, saved as a whole through CacheStore under the key
 * "Cache.SessionData", and serves lookups described by a Bundle. Writers call store, which adds
 * the entry, saves the map and notifies subscribers. Readers build a Bundle with createBundle and
 * pass it to fromBundle, which loads the map lazily and records the found entry in lastEntry.
 * SessionDataOnSubscribe then emits lastEntry, so a lookup has to run before that source is
 * subscribed to if it is to emit the current entry.
 */
package app.session.cache;

import android.os.Bundle;

import app.cache.CacheStore;
import app.lifecycle.LifecycleInitializer;
import app.rx.SubscriptionHolder;
import app.session.cache.data.SessionData;
import rx.Observable;

public class SessionDataCache extends SubscriptionHolder<SessionData.SessionEntry> {

    public static final Observable.OnSubscribe<SessionData.SessionEntry> source = new SessionDataOnSubscribe();

    /**
     * Static, so every SessionDataCache instance, including each one SessionErrorMapper creates,
     * reads and writes the same map.
     */
    private static SessionData sessionData;
    
    /**
     * Package-private so SessionDataOnSubscribe can read it; only fromBundle updates it, and only
     * when a lookup returns an entry.
     */
    static SessionData.SessionEntry lastEntry;

    /**
     * Initializes the cache store if it is not enabled yet.
     */
    public SessionDataCache(Observable.OnSubscribe<SessionData.SessionEntry> subjectObservable) {
        super(subjectObservable);
        if (!CacheStore.isEnabled()) {
            CacheStore.init(LifecycleInitializer.getLifecycle());
        }
    }

    @Override
    public void store(SessionData.SessionEntry value) {
        // A null entry is dropped without saving or notifying subscribers.
        if (value == null) {
            return;
        }
        // Unlike fromBundle, this does not read the persisted copy first, so a store before any
        // lookup starts from an empty map and then replaces the saved one.
        if (sessionData == null) {
            sessionData = new SessionData();
        }
        sessionData.put(value);
        if (CacheStore.isEnabled()) {
            // The whole map is written again on every store, not just the new entry.
            CacheStore.put("Cache.SessionData", sessionData);
        }
        notifySubscribers();
    }

    @Override
    public SessionData.SessionEntry fromBundle(Bundle bundle) {
        
        // The first lookup prefers the persisted map and falls back to an empty one when
        // CacheStore is disabled, lacks the key or returns null.
        if (sessionData == null) {
            if (CacheStore.isEnabled() && CacheStore.contains("Cache.SessionData")) {
                sessionData = CacheStore.get("Cache.SessionData", SessionData.class);
            }
            if (sessionData == null) {
                sessionData = new SessionData();
            }
        }
        
        SessionData.SessionEntry sessionEntry = null;
        // A null bundle, or one without the key, yields null and leaves lastEntry unchanged.
        if (bundle != null) {
            if (bundle.containsKey("SessionDataRepository.Filter.SessionEntryKey")) {
                String key = bundle.getString("SessionDataRepository.Filter.SessionEntryKey");
                Class valueClass = (Class) bundle.getSerializable("SessionDataRepository.Filter.SessionEntryValueClass");
                // Example: a bundle from createBundle("count", Long.class) over a stored 7.9 gives
                // an entry with key "count" and value 7L.
                sessionEntry = sessionData.get(key, valueClass);
                if (sessionEntry != null) {
                    lastEntry = sessionEntry;
                }
            }
        }
        return sessionEntry;
    }

    /**
     * Builds the two-key bundle that fromBundle reads; the value class is stored as a
     * Serializable.
     */
    public static Bundle createBundle(String key, Class valueClass) {
        Bundle bundle = new Bundle(2);
        bundle.putString("SessionDataRepository.Filter.SessionEntryKey", key);
        bundle.putSerializable("SessionDataRepository.Filter.SessionEntryValueClass", valueClass);
        return bundle;
    }
}
