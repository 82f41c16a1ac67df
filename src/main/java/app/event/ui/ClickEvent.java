/*
 * UI-type event with no fields; only its type is carried.
 */
package app.event.ui;

import com.pelvaren.core.events.Event;

@Event(type = Event.Type.UI)
public class ClickEvent {

    public ClickEvent() {
        super();
    }

}
