/*
 * Network-typed string flag event with two create factories, keyed by class or by a tag string.
 */
package app.event;

import app.event.base.StringEvent;

import com.pelvaren.core.events.Event;

/**
 * A flag event for network.
 */
@Event(type = Event.Type.NETWORK)
public class ReplyTextEvent extends StringEvent {
    ReplyTextEvent(Class<?> type) {
        super(type);
    }

    public static ReplyTextEvent create(Class<?> type, String label, boolean enabled) {
        ReplyTextEvent event = new ReplyTextEvent(type);
        event.setLabel(label);
        event.setEnabled(enabled);
        return event;
    }

    /**
     * Package-private, like the class-based constructor.
     */
    ReplyTextEvent(String tag) {
        super(tag);
    }

    /**
     * The tag reaches the base constructor and label the label field, so create("t", "x", true)
     * gives getLabel() and getPayload() of "x".
     */
    public static ReplyTextEvent create(String tag, String label, boolean enabled) {
        ReplyTextEvent event = new ReplyTextEvent(tag);
        event.setLabel(label);
        event.setEnabled(enabled);
        return event;
    }
}
