/*
 * Network-typed list result event that adds a caption string, stored by setCaption, beside the
 * inherited items.
 */
package app.event;

import app.event.base.ListTypedEvent;

import com.pelvaren.core.events.Event;

/**
 * List event with a caption.
 */
@Event(type = Event.Type.NETWORK)
public class CaptionListEvent extends ListTypedEvent {
    private String caption;

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
