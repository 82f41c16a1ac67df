/*
 * Network-typed flag event; create builds one for a class and sets its enabled flag in one step.
 */
package app.event;

import app.event.base.FlagEvent;

import com.pelvaren.core.events.Event;

/**
 * A flag event for network.
 */
@Event(type = Event.Type.NETWORK)
public class ToggleEvent extends FlagEvent {
    /**
     * Package-private, so callers outside app.event use create.
     */
    ToggleEvent(Class<?> type) {
        super(type);
    }

    public static ToggleEvent create(Class<?> type, boolean enabled) {
        ToggleEvent event = new ToggleEvent(type);
        event.setEnabled(enabled);
        return event;
    }
}
