/*
 * Marks SimpleEvent as a generic-type event without adding any fields or behaviour.
 */
package app.event.generic;

import app.event.base.SimpleEvent;
import com.pelvaren.core.events.Event;

@Event(type = Event.Type.GENERIC)
public class GenericEvent extends SimpleEvent {

}
