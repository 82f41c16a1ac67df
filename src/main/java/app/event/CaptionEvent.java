/*
 * Network-typed labeled flag event whose create factory stores the value through setTag, which
 * fills tag2, and then sets enabled.
 */
package app.event;

import app.event.base.LabeledEvent;

import com.pelvaren.core.events.Event;

/**
 * A flag event for network.
 */
@Event(type = Event.Type.NETWORK)
public class CaptionEvent extends LabeledEvent {
    /**
     * Package-private, so outside code builds instances only through create.
     */
    CaptionEvent(Class<?> type) {
        super(type);
    }

    public static CaptionEvent create(Class<?> type, String value, boolean enabled) {
        CaptionEvent event = new CaptionEvent(type);
        event.setTag(value);
        event.setEnabled(enabled);
        return event;
    }
}
