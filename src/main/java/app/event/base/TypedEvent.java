/*
 * Abstract result event holding one BaseModel subtype, null until setItem.
 */
package app.event.base;

import app.model.BaseModel;

import com.pelvaren.core.events.tag.ResultBaseEvent;

/**
 * Event holding a single model.
 */
public abstract class TypedEvent<T extends BaseModel> extends ResultBaseEvent {
    private T item;

    public void setItem(T item) {
        this.item = item;
    }

    public T getItem() {
        return this.item;
    }

    /**
     * getItem, getModel and getResult all return the same field.
     */
    public T getModel() {
        return this.item;
    }

    public T getResult() {
        return this.item;
    }
}
