/*
 * Network-typed labeled flag event that subclasses build with a null class.
 */
package app.event;

import app.event.base.LabeledEvent;

import com.pelvaren.core.events.Event;

/**
 * A flag event for network.
 */
@Event(type = Event.Type.NETWORK)
public class DescriptionEvent extends LabeledEvent {

    public String getDescription() {
        throw null;
    }

    protected DescriptionEvent() {
        // The cast picks the Class constructor over the String one.
        super((Class<?>) null);
    }
}
