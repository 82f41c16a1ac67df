package app.bootstrap;

import android.content.Context;
import android.util.Log;

/**
 * EventDispatcher to propagate events coming from {@link android.app.Application} component.
 */
public final class ApplicationEventDispatcher {

    /**
     * Starts as a no-op processor, so a dispatch made before setProcessor logs an error and drops
     * the event instead of throwing.
     */
    private static EventProcessor processor = NoOpEventProcessor.newInstance();

    /**
     * Sets {@link EventProcessor} processor to process incoming event.
     *
     * @param eventProcessor to process event.
     */
    public static void setProcessor(EventProcessor eventProcessor) {
        // The value is stored as given, and the no-op default is not restored. If null is passed,
        // later dispatch calls throw NullPointerException.
        processor = eventProcessor;
    }

    /**
     * Method to propagate "onUserAuthenticated" event.
     *
     * @param context to pass to processor.
     */
    public static void dispatchUserAuthenticated(Context context) {
        processor.onUserAuthenticated(context);
    }

    /**
     * Method to propagate "onAppReady" event.
     *
     * @param context to pass to processor.
     */
    public static void dispatchAppReady(Context context) {
        processor.onAppReady(context);
    }

    // -------------------------------------------------------------------------
    // Private classes
    // -------------------------------------------------------------------------

    /**
     * An no-op implementation of {@link EventProcessor} interface.
     */
    private static class NoOpEventProcessor implements EventProcessor {

        private static final String TAG = "a";

        /**
         * A new instance per call. It holds no state, and both events only produce an error-level
         * log line.
         */
        public static EventProcessor newInstance() {
            return new NoOpEventProcessor();
        }

        @Override
        public void onUserAuthenticated(Context context) {
            Log.e(TAG, "onUserAuthenticated: No ApplicationTypeEventProcessor declared, you should declare calling " +
                    "ApplicationTypeEventDispatcher.useEventProcessor(...)!");
        }

        @Override
        public void onAppReady(Context context) {
            Log.e(TAG, "onAppReadyAction: No ApplicationTypeEventProcessor declared, you should declare calling " +
                    "ApplicationTypeEventDispatcher.useEventProcessor(...)!");
        }

    }

}
