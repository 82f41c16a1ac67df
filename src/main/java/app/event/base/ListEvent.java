/*
 * Abstract result event holding a typed list of BaseModel items plus a title; each is set
 * independently, and items stays null until setItems.
 */
package app.event.base;

import app.model.BaseModel;

import com.pelvaren.core.events.tag.ResultBaseEvent;

import java.util.List;

/**
 * List container with a title.
 */
public abstract class ListEvent<T extends BaseModel> extends ResultBaseEvent {
    private String title;
    private List<T> items;

    public void setItems(List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return this.items;
    }

    /**
     * Only a setter is declared here; the title is stored privately.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
