/*
 * Network-typed string flag event with two create factories, keyed by class or by a tag string,
 * each storing the label before setting enabled.
 */
package app.event;

import app.event.base.StringEvent;

import com.pelvaren.core.events.Event;

/**
 * A string event for network.
 */
@Event(type = Event.Type.NETWORK)
public class StringValueEvent extends StringEvent {
    StringValueEvent(Class<?> type) {
        super(type);
    }

    public static StringValueEvent create(Class<?> type, String label, boolean enabled) {
        StringValueEvent event = new StringValueEvent(type);
        event.setLabel(label);
        event.setEnabled(enabled);
        return event;
    }

    /**
     * Public, unlike the class-based constructor, so code outside the package can build one from a
     * tag.
     */
    public StringValueEvent(String tag) {
        super(tag);
    }

    /**
     * With create("t", "x", true), "t" goes to the base constructor and "x" becomes the label.
     */
    public static StringValueEvent create(String tag, String label, boolean enabled) {
        StringValueEvent event = new StringValueEvent(tag);
        event.setLabel(label);
        event.setEnabled(enabled);
        return event;
    }
}
