package app.event;

import app.event.base.ListEvent;

import com.pelvaren.core.events.Event;

/**
 * List event with a title for network.
 */
@Event(type = Event.Type.NETWORK)
public class DetailEvent extends ListEvent {
}
