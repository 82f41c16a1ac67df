/*
 * Network-typed list result event that adds a text string, stored by setText, beside the inherited
 * items.
 */
package app.event;

import app.event.base.ListTypedEvent;

import com.pelvaren.core.events.Event;

/**
 * List event with a text.
 */
@Event(type = Event.Type.NETWORK)
public class TextListEvent extends ListTypedEvent {
    private String text;

    public void setText(String text) {
        this.text = text;
    }
}
