package app.core;

/**
 * Holds the global logging mode.
 */

public class LogConfig {

    /**
     * Logging is on from the start.
     */
    private static int mode = 1;

    /**
     * It returns true if logging is enabled
     */
    public static boolean isEnabled() {
        // Only 1 enables logging; any other value, including 0, disables it.
        return mode == 1;
    }

    public static void setMode(int mode) {
        LogConfig.mode = mode;
    }
}
