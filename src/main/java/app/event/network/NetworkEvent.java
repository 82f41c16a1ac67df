/*
 * Marks SimpleEvent as a network-type event, adding no fields or behaviour.
 */
package app.event.network;

import app.event.base.SimpleEvent;
import com.pelvaren.core.events.Event;

@Event(type = Event.Type.NETWORK)
public class NetworkEvent extends SimpleEvent {

}
