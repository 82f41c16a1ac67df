/*
 * Network-typed labeled flag event with two create factories, one keyed by class and one by a tag
 * string.
 */
package app.event;

import app.event.base.LabeledEvent;

import com.pelvaren.core.events.Event;

/**
 * A flag event for network.
 */
@Event(type = Event.Type.NETWORK)
public class LabelTextEvent extends LabeledEvent {
    LabelTextEvent(Class<?> type) {
        super(type);
    }

    public static LabelTextEvent create(Class<?> type, String value, boolean enabled) {
        LabelTextEvent event = new LabelTextEvent(type);
        event.setTag(value);
        event.setEnabled(enabled);
        return event;
    }

    /**
     * Package-private, like the class-based constructor, so the factories are the public entry
     * points.
     */
    LabelTextEvent(String tag) {
        super(tag);
    }

    /**
     * The tag goes to the base constructor while value goes to tag2, so create("a", "b", true)
     * yields getTag2() of "b".
     */
    public static LabelTextEvent create(String tag, String value, boolean enabled) {
        LabelTextEvent event = new LabelTextEvent(tag);
        event.setTag(value);
        event.setEnabled(enabled);
        return event;
    }
}
