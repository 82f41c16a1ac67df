/*
 * UI-type event carrying one int count, fixed at construction and read through getCount.
 */
package app.event.ui;

import com.pelvaren.core.events.Event;

@Event(type = Event.Type.UI)
public class CountEvent {

    private int count;

    public CountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

}
