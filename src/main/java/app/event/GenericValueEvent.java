/*
 * Network-typed GenericEvent taking a class and a BaseModel payload that is fixed at construction
 * and read back through getPayload.
 */
package app.event;

import app.event.base.GenericEvent;
import app.model.BaseModel;

import com.pelvaren.core.events.Event;

/**
 * A flag event for network.
 */
@Event(type = Event.Type.NETWORK)
public class GenericValueEvent extends GenericEvent {
    public GenericValueEvent(Class<?> type, BaseModel payload) {
        super(type, payload);
    }
}
