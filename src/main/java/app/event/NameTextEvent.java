/*
 * Network-typed named flag event with two create factories, keyed by class or by a tag string.
 */
package app.event;

import app.event.base.NamedEvent;

import com.pelvaren.core.events.Event;

/**
 * A flag event for network.
 */
@Event(type = Event.Type.NETWORK)
public class NameTextEvent extends NamedEvent {
    NameTextEvent(Class<?> type) {
        super(type);
    }

    public static NameTextEvent create(Class<?> type, String name, boolean enabled) {
        NameTextEvent event = new NameTextEvent(type);
        event.setName(name);
        event.setEnabled(enabled);
        return event;
    }

    /**
     * Package-private, leaving the create factories as the public way in.
     */
    NameTextEvent(String tag) {
        super(tag);
    }

    /**
     * The tag reaches the base constructor and name goes to the separate name field, so
     * create("t", "n", false) gives getName() of "n".
     */
    public static NameTextEvent create(String tag, String name, boolean enabled) {
        NameTextEvent event = new NameTextEvent(tag);
        event.setName(name);
        event.setEnabled(enabled);
        return event;
    }
}
