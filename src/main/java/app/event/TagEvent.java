/*
 * Data-typed result event holding one tag string, replaced on each setTag call.
 */
package app.event;

import com.pelvaren.core.events.Event;
import com.pelvaren.core.events.tag.ResultBaseEvent;

/**
 * Simple data event.
 */
@Event(type = Event.Type.DATA)
public class TagEvent extends ResultBaseEvent {
    private String tag;

    public void setTag(String tag) {
        this.tag = tag;
    }
}
