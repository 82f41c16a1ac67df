/*
 * Data-typed request event that subclasses construct through a protected constructor passing a
 * null class.
 */
package app.event;

import com.pelvaren.core.events.Event;
import com.pelvaren.core.events.tag.RequestBaseEvent;

/**
 * A data event.
 */
@Event(type = Event.Type.DATA)
public class DataBaseEvent extends RequestBaseEvent {
    protected DataBaseEvent() {
        super((Class<?>) null);
    }
}
