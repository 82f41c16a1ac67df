/*
 * Data-typed request event whose public constructor hands the given class straight to
 * RequestBaseEvent.
 */
package app.event;

import com.pelvaren.core.events.Event;
import com.pelvaren.core.events.tag.RequestBaseEvent;

/**
 * A simple data event
 */
@Event(type = Event.Type.DATA)
public class DataEvent extends RequestBaseEvent {

    public DataEvent(Class<?> type) {
        super(type);
    }
}
