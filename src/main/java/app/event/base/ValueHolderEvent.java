package app.event.base;

import app.model.BaseModel;

import com.pelvaren.core.events.Event;
import com.pelvaren.core.events.tag.c_2;

/**
 * Network event for a base model.
 */
@Event(type = Event.Type.NETWORK)
public class ValueHolderEvent<T extends BaseModel> extends c_2 {
    /**
     * Unlike ValueEvent, the payload is set after construction and may stay null.
     */
    private T payload;

    public void setPayload(T payload) {
        this.payload = payload;
    }

    public T getPayload() {
        return payload;
    }

    public T getValue() {
        return payload;
    }
}
