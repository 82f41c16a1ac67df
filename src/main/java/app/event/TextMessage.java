/*
 * Event marked as network type that holds one text string, stored by setText and returned
 * unchanged by getText.
 */
package app.event;

import app.event.base.ListBaseEvent;
import com.pelvaren.core.events.Event;

@Event(type = Event.Type.NETWORK)
public class TextMessage extends ListBaseEvent {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String username) {
        this.text = username;
    }
}
