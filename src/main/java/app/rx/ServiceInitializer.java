package app.rx;

import android.util.SparseArray;

/**
 * Process-wide registry of the {@link SubscriptionHolder} data sources. The registered
 * {@link ItemProvider} maps a code to a holder; each code's holder is made once and then shared,
 * so every use case asking for a code subscribes to the same holder.
 */
public final class ServiceInitializer {

    private static ItemProvider provider;

    private static final SparseArray<SubscriptionHolder> subjects = new SparseArray<>();

    private ServiceInitializer() {
    }

    public static synchronized void register(ItemProvider itemProvider) {
        provider = itemProvider;
    }

    /**
     * Returns the shared holder for code, or null when no provider is registered or it has none.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> SubscriptionHolder<T> getSubject(int code) {
        SubscriptionHolder<T> subject = subjects.get(code);
        if (subject == null && provider != null) {
            subject = provider.getSubject(code);
            if (subject != null) {
                subjects.put(code, subject);
            }
        }
        return subject;
    }

    /**
     * Unsubscribes everything registered with the shared holders and forgets them and the provider.
     */
    public static synchronized void terminate() {
        for (int i = 0; i < subjects.size(); i++) {
            subjects.valueAt(i).unsubscribeAll();
        }
        subjects.clear();
        provider = null;
    }
}
