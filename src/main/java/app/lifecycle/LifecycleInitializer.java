package app.lifecycle;

import android.content.Context;

/**
 * Holds the application context for the classes that outlive any screen (preferences, caches),
 * from application start until it terminates.
 */
public final class LifecycleInitializer {

    private static app.lifecycle.ContextHolder holder;

    private LifecycleInitializer() {
    }

    public static synchronized void initialize(app.lifecycle.ContextHolder contextHolder) {
        holder = contextHolder;
    }

    /**
     * The holder given to initialize, the application's lifecycle scope.
     *
     * @throws IllegalStateException before initialize or after terminate
     */
    public static synchronized app.lifecycle.ContextHolder getLifecycle() {
        if (holder == null) {
            throw new IllegalStateException("LifecycleInitializer is not initialized");
        }
        return holder;
    }

    /**
     * The application context.
     *
     * @throws IllegalStateException before initialize or after terminate
     */
    public static Context getAppContext() {
        return getLifecycle().getContext();
    }

    /**
     * Frees the held context and forgets the holder.
     */
    public static synchronized void terminate() {
        if (holder != null) {
            holder.free();
            holder = null;
        }
    }

    /**
     * Holds a context until it is freed.
     */
    public static class ContextHolder implements app.lifecycle.ContextHolder {

        private Context context;

        public ContextHolder(Context context) {
            this.context = context;
        }

        @Override
        public synchronized Context getContext() throws IllegalStateException {
            if (context == null) {
                throw new IllegalStateException("The context has been freed");
            }
            return context;
        }

        @Override
        public synchronized void free() {
            context = null;
        }
    }
}
