/*
 * Network-typed flag event holding a BaseModel payload set only in the constructor; with no
 * setter, it cannot change afterwards.
 */
package app.event.base;

import app.model.BaseModel;

import com.pelvaren.core.events.Event;

/**
 * A flag event for network.
 */
@Event(type = Event.Type.NETWORK)
public class GenericEvent<T extends BaseModel> extends FlagEvent {
    private T payload;

    public GenericEvent(Class<?> type, T payload) {
        super(type);
        this.payload = payload;
    }

    public T getPayload() {
        return this.payload;
    }
}
