/*
 * Network-typed flag event with a protected no-argument constructor that passes a null class to
 * FlagEvent.
 */
package app.event;

import app.event.base.FlagEvent;

import com.pelvaren.core.events.Event;

/**
 * A flag event for network.
 */
@Event(type = Event.Type.NETWORK)
public class FlagBaseEvent extends FlagEvent {
    protected FlagBaseEvent() {
        super((Class<?>) null);
    }
}
