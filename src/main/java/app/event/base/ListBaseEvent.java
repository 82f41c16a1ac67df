/*
 * Abstract result event holding one list of BaseModel subtypes; setItems replaces the reference,
 * and the list is null until first set.
 */
package app.event.base;

import app.model.BaseModel;

import com.pelvaren.core.events.tag.ResultBaseEvent;

import java.util.List;

/**
 * List container event.
 */
public abstract class ListBaseEvent<T extends BaseModel> extends ResultBaseEvent {
    private List<T> items;

    public void setItems(List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return this.items;
    }
}
