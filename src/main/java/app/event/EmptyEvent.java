package app.event;

import com.pelvaren.core.events.Event;
import com.pelvaren.core.events.tag.c_2;

/**
 * Empty event of network type.
 */
@Event(type = Event.Type.NETWORK)
public class EmptyEvent extends c_2 {
}
