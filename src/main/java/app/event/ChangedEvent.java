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
public class ChangedEvent extends FlagEvent {
    /**
     * Package-private, leaving create as the way in for outside code.
     */
    ChangedEvent(Class<?> type) {
        super(type);
    }

    public static ChangedEvent create(Class<?> type, boolean enabled) {
        ChangedEvent event = new ChangedEvent(type);
        event.setEnabled(enabled);
        return event;
    }
}
