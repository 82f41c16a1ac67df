/*
 * Network-typed flag event whose create factory takes a class and an enabled value and returns the
 * configured instance.
 */
package app.event;

import app.event.base.FlagEvent;

import com.pelvaren.core.events.Event;

/**
 * A flag event for network.
 */
@Event(type = Event.Type.NETWORK)
public class EnabledToggleEvent extends FlagEvent {
    /**
     * Package-private constructor; outside callers use create instead.
     */
    EnabledToggleEvent(Class<?> type) {
        super(type);
    }

    public static EnabledToggleEvent create(Class<?> type, boolean enabled) {
        EnabledToggleEvent event = new EnabledToggleEvent(type);
        event.setEnabled(enabled);
        return event;
    }
}
