package app.bootstrap;

import android.content.Context;

/**
 * Interface declares expected method for common {@link android.app.Application} component.
 */
public interface EventProcessor {

    /**
     * Method executed when the user is authenticated.
     *
     * @param context current context.
     */
    void onUserAuthenticated(Context context);

    /**
     * Method executed when the app's components are ready.
     *
     * @param context current context.
     */
    void onAppReady(Context context);

}
