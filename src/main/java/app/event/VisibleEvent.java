/*
 * Network-typed flag event whose create factory takes a class and an enabled value and returns the
 * set-up instance.
 */
package app.event;

import app.event.base.FlagEvent;

import com.pelvaren.core.events.Event;

/**
 * A flag event for network.
 */
@Event(type = Event.Type.NETWORK)
public class VisibleEvent extends FlagEvent {
    /**
     * Package-private, so outside code goes through create.
     */
    VisibleEvent(Class<?> type) {
        super(type);
    }

    public static VisibleEvent create(Class<?> type, boolean enabled) {
        VisibleEvent event = new VisibleEvent(type);
        event.setEnabled(enabled);
        return event;
    }
}
