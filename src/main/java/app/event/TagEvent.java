package app.event;

import com.pelvaren.core.events.Event;
import com.pelvaren.core.events.tag.c_2;

/**
 * Simple data event.
 */
@Event(type = Event.Type.DATA)
public class TagEvent extends c_2 {
    /**
     * Null until setTag is called. This event is marked DATA.
     */
    private String tag;

    public void setTag(String tag) {
        this.tag = tag;
    }
}
