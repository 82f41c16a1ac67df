/*
 * Network-typed flag event that subclasses build through a protected constructor passing a null
 * class.
 */
package app.event;

import app.event.base.FlagEvent;

import com.pelvaren.core.events.Event;

/**
 * A flag event for network.
 */
@Event(type = Event.Type.NETWORK)
public class StatusEvent extends FlagEvent {

    public String getStatus() {
        throw null;
    }

    protected StatusEvent() {
        super((Class<?>) null);
    }
}
