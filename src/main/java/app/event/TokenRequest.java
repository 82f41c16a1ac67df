/*
 * Event marked as network type, built from a class with a tag and an enabled flag, both filled by
 * create through inherited setters.
 */
package app.event;

import app.event.base.LabeledEvent;
import com.pelvaren.core.events.Event;

@Event(type = Event.Type.NETWORK)
public class TokenRequest extends LabeledEvent {

    TokenRequest(Class clazz) {
        super(clazz);
    }

    public static TokenRequest create(Class className, String id, boolean select) {
        TokenRequest request = new TokenRequest(className);
        request.setTag(id);
        request.setEnabled(select);
        return request;
    }
}
