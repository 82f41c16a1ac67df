/*
 * UI-type event carrying a label string fixed by the constructor; null is stored as given.
 */
package app.event.ui;

import com.pelvaren.core.events.Event;

@Event(type = Event.Type.UI)
public class LabelEvent {

    private String label;

    public LabelEvent(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

}
