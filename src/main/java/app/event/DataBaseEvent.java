package app.event;

import com.pelvaren.core.events.Event;
import com.pelvaren.core.events.tag.b_2;

/**
 * A data event.
 */
@Event(type = Event.Type.DATA)
public class DataBaseEvent extends b_2 {
    /**
     * Protected, with a null type. The cast selects the Class constructor overload.
     */
    protected DataBaseEvent() {
        super((Class<?>) null);
    }
}
