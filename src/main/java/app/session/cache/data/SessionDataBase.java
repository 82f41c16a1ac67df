/*
 * Abstract base of SessionData holding a private counter that starts at zero.
 */
package app.session.cache.data;

public abstract class SessionDataBase {

    private int counter = 0;
}
