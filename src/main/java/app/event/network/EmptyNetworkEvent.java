/*
 * Network-type event with no payload beyond what TagHolder keeps from the Class passed to create.
 */
package app.event.network;

import com.pelvaren.core.events.Event;
import com.pelvaren.core.events.tag.TagHolder;

@Event(type = Event.Type.NETWORK)
public class EmptyNetworkEvent extends TagHolder {

    EmptyNetworkEvent(Class clazz) {
        super(clazz);
    }

    public static EmptyNetworkEvent create(Class clazz) {
        return new EmptyNetworkEvent(clazz);
    }

}
