/*
 * Network-typed result event with a settable BaseModel payload, null until setPayload is called.
 */
package app.event.base;

import app.model.BaseModel;

import com.pelvaren.core.events.Event;
import com.pelvaren.core.events.tag.ResultBaseEvent;

/**
 * Network event for a base model.
 */
@Event(type = Event.Type.NETWORK)
public class ValueHolderEvent<T extends BaseModel> extends ResultBaseEvent {
    private T payload;

    public void setPayload(T payload) {
        this.payload = payload;
    }

    public T getPayload() {
        return payload;
    }

    /**
     * Returns the same field as getPayload.
     */
    public T getValue() {
        return payload;
    }
}
