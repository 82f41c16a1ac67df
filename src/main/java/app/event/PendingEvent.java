/*
 * Network-typed flag event; create builds one for a class and sets its enabled flag before
 * returning it.
 */
package app.event;

import app.event.base.FlagEvent;

import com.pelvaren.core.events.Event;

/**
 * A flag event for network.
 */
@Event(type = Event.Type.NETWORK)
public class PendingEvent extends FlagEvent {
    /**
     * Package-private, so callers outside app.event use create.
     */
    PendingEvent(Class<?> type) {
        super(type);
    }

    public static PendingEvent create(Class<?> type, boolean enabled) {
        PendingEvent event = new PendingEvent(type);
        event.setEnabled(enabled);
        return event;
    }
}
