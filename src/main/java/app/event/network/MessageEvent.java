/*
 * Network-type event carrying one message string; create is the public way to build it, since the
 * constructor and setter are package-private. A null message is stored as given.
 */
package app.event.network;

import com.pelvaren.core.events.Event;
import com.pelvaren.core.events.tag.TagHolder;

@Event(type = Event.Type.NETWORK)
public class MessageEvent extends TagHolder {

    private String message;

    MessageEvent(Class clazz) {
        super(clazz);
    }

    public static MessageEvent create(Class clazz, String message) {
        MessageEvent event = new MessageEvent(clazz);
        event.setMessage(message);
        return event;
    }

    public String getMessage() {
        return message;
    }

    void setMessage(String message) {
        this.message = message;
    }

}
