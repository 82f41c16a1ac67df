/*
 * Network-typed flag event; create builds one for a class and sets its enabled flag in one call.
 */
package app.event;

import app.event.base.FlagEvent;

import com.pelvaren.core.events.Event;

/**
 * A flag event for network.
 */
@Event(type = Event.Type.NETWORK)
public class EnabledEvent extends FlagEvent {
    /**
     * Package-private, so code outside app.event goes through create.
     */
    EnabledEvent(Class<?> type) {
        super(type);
    }

    public static EnabledEvent create(Class<?> type, boolean enabled) {
        EnabledEvent event = new EnabledEvent(type);
        event.setEnabled(enabled);
        return event;
    }
}
