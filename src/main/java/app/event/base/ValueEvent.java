/*
 * Network-typed flag event holding a BaseModel payload fixed in the constructor, built from either
 * a tag string or a class.
 */
package app.event.base;

import app.model.BaseModel;

import com.pelvaren.core.events.Event;

/**
 * A flag event for network.
 */
@Event(type = Event.Type.NETWORK)
public class ValueEvent<T extends BaseModel> extends FlagEvent {
    private T payload;

    public ValueEvent(String tag, T payload) {
        super(tag);
        this.payload = payload;
    }

    /**
     * With no setter, the value passed to either constructor is what this always returns.
     */
    public T getPayload() {
        return this.payload;
    }

    public ValueEvent(Class<?> type, T payload) {
        super(type);
        this.payload = payload;
    }
}
