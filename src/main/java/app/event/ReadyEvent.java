/*
 * Network-typed flag event whose create factory takes a class and an enabled value.
 */
package app.event;

import app.event.base.FlagEvent;

import com.pelvaren.core.events.Event;

/**
 * A flag event for network.
 */
@Event(type = Event.Type.NETWORK)
public class ReadyEvent extends FlagEvent {
    /**
     * Package-private constructor; outside code goes through create.
     */
    ReadyEvent(Class<?> type) {
        super(type);
    }

    public static ReadyEvent create(Class<?> type, boolean enabled) {
        ReadyEvent event = new ReadyEvent(type);
        event.setEnabled(enabled);
        return event;
    }
}
