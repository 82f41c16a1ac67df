/*
 * Network-typed flag event; create takes a class and an enabled value and returns a ready
 * instance.
 */
package app.event;

import app.event.base.FlagEvent;

import com.pelvaren.core.events.Event;

/**
 * A flag event for network.
 */
@Event(type = Event.Type.NETWORK)
public class ActiveEvent extends FlagEvent {
    /**
     * Package-private constructor, so callers outside app.event must use the static create
     * factory.
     */
    ActiveEvent(Class<?> type) {
        super(type);
    }

    public static ActiveEvent create(Class<?> type, boolean enabled) {
        ActiveEvent event = new ActiveEvent(type);
        event.setEnabled(enabled);
        return event;
    }
}
