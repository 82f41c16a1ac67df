package app.event;

import app.event.base.ListBaseEvent;

import com.pelvaren.core.events.Event;

/**
 * List event for network.
 */
@Event(type = Event.Type.NETWORK)
public class SelectionEvent extends ListBaseEvent {
}
