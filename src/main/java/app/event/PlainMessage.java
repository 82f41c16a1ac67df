package app.event;

import app.event.base.ListBaseEvent;
import com.pelvaren.core.events.Event;

@Event(type = Event.Type.NETWORK)
public class PlainMessage extends ListBaseEvent {
    private String text;

    /**
     * Stores the argument, named username, as text.
     */
    public void setText(String username) {
        this.text = username;
    }
}
