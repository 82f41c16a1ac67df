/*
 * Network-typed labeled flag event; create stores the value as tag2 through setTag and then sets
 * the enabled flag.
 */
package app.event;

import app.event.base.LabeledEvent;

import com.pelvaren.core.events.Event;

/**
 * A flag event for network.
 */
@Event(type = Event.Type.NETWORK)
public class MessageEvent extends LabeledEvent {
    /**
     * Package-private, so outside code uses create.
     */
    MessageEvent(Class<?> type) {
        super(type);
    }

    public static MessageEvent create(Class<?> type, String value, boolean enabled) {
        MessageEvent event = new MessageEvent(type);
        event.setTag(value);
        event.setEnabled(enabled);
        return event;
    }
}
