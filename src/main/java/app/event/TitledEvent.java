/*
 * Network-typed labeled flag event whose create factory stores the value as tag2 through setTag,
 * then sets enabled.
 */
package app.event;

import app.event.base.LabeledEvent;

import com.pelvaren.core.events.Event;

/**
 * A flag event for network.
 */
@Event(type = Event.Type.NETWORK)
public class TitledEvent extends LabeledEvent {
    /**
     * Package-private, leaving create as the public way in.
     */
    TitledEvent(Class<?> type) {
        super(type);
    }

    public static TitledEvent create(Class<?> type, String value, boolean enabled) {
        TitledEvent event = new TitledEvent(type);
        event.setTag(value);
        event.setEnabled(enabled);
        return event;
    }
}
