/*
 * Maps the integer code -1 to a new SessionDataCache on the shared source and to the label
 * "SESSION"; any other code yields null and "*** UNKNOWN ***".
 */
package app.session.cache;

import app.rx.ItemProvider;
import app.rx.SubscriptionHolder;

public class SessionErrorMapper implements ItemProvider {
    
    @Override
    public SubscriptionHolder getSubject(int code) {
        // Each call builds a new cache, but all of them share the static map in SessionDataCache.
        switch (code) {
            case -1:
                return new SessionDataCache(SessionDataCache.source);
        }
        return null;
    }

    @Override
    public String getLabel(int code) {
        switch (code) {
            case -1:
                return "SESSION";
        }
        return "*** UNKNOWN ***";
    }
}
