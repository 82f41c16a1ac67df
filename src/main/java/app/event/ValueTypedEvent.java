/*
 * Network-typed TypedEvent adding no members to the held model.
 */
package app.event;

import app.event.base.TypedEvent;

import com.pelvaren.core.events.Event;

@Event(type = Event.Type.NETWORK)
public class ValueTypedEvent extends TypedEvent {
}
