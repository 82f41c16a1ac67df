/*
 * Abstract result event holding one typed list of BaseModel items; setItems replaces the
 * reference, and getItems returns null until set.
 */
package app.event.base;

import app.model.BaseModel;

import com.pelvaren.core.events.tag.ResultBaseEvent;

import java.util.List;

/**
 * List container event.
 */
public abstract class ListTypedEvent<T extends BaseModel> extends ResultBaseEvent {
    private List<T> items;

    public void setItems(List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }
}
