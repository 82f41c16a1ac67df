/*
 * Event marked as network type, with no fields of its own, extending TypedEvent.
 */
package app.event;

import app.event.base.TypedEvent;
import com.pelvaren.core.events.Event;

@Event(type = Event.Type.NETWORK)
public class EmptyMessage extends TypedEvent {

}
