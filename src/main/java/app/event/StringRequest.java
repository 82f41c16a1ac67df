/*
 * Event marked as network type, named by a class name. Its two create factories store the duration
 * argument through setName and set the enabled flag.
 */
package app.event;

import app.event.base.NamedEvent;
import com.pelvaren.core.events.Event;

@Event(type = Event.Type.NETWORK)
public class StringRequest extends NamedEvent {
    StringRequest(String className) {
        super(className);
    }

    /**
     * Same as the three-argument overload with select passed as false.
     */
    public static StringRequest create(String className, String duration) {
        StringRequest request = new StringRequest(className);
        request.setName(duration);
        request.setEnabled(false);
        return request;
    }

    public static StringRequest create(String className, String duration, boolean select) {
        StringRequest request = new StringRequest(className);
        request.setName(duration);
        request.setEnabled(select);
        return request;
    }
}
