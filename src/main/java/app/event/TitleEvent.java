/*
 * Network-typed named flag event; create stores the name through setName and then sets the enabled
 * flag.
 */
package app.event;

import app.event.base.NamedEvent;

import com.pelvaren.core.events.Event;

/**
 * A flag event for network.
 */
@Event(type = Event.Type.NETWORK)
public class TitleEvent extends NamedEvent {
    /**
     * Package-private, so outside code uses create.
     */
    TitleEvent(Class<?> type) {
        super(type);
    }

    public static TitleEvent create(Class<?> type, String name, boolean enabled) {
        TitleEvent event = new TitleEvent(type);
        event.setName(name);
        event.setEnabled(enabled);
        return event;
    }
}
