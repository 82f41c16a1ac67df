/*
 * Declares a Context getter that may throw IllegalStateException, plus a free method.
 */
package app.lifecycle;

import android.content.Context;

public interface ContextHolder {

    Context getContext() throws IllegalStateException;

    void free();
}
