package app.event;

import com.pelvaren.core.events.Event;
import com.pelvaren.core.events.tag.ResultBaseEvent;

/**
 * Empty event of network type.
 */
@Event(type = Event.Type.NETWORK)
public class EmptyEvent extends ResultBaseEvent {
}
