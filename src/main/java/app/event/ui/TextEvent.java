/*
 * UI-type event carrying one text string fixed at construction and read back through getText.
 */
package app.event.ui;

import com.pelvaren.core.events.Event;

@Event(type = Event.Type.UI)
public class TextEvent {

    private String text;

    public TextEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

}
