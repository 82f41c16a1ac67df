package app.event.base;

import com.pelvaren.core.events.Event;
import com.pelvaren.core.events.tag.ResultBaseEvent;

/**
 * Empty event of network type.
 */
@Event(type = Event.Type.NETWORK)
public class NetworkEvent extends ResultBaseEvent {
}
