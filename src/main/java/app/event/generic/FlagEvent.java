package app.event.generic;

import com.pelvaren.core.events.Event;

/**
 * High-priority generic event holding one boolean fixed at construction, with no setter to change
 * it.
 */
@Event(priority = Event.Priority.HIGH, type = Event.Type.GENERIC)
public class FlagEvent {

    private boolean enabled;

    public FlagEvent(boolean enabled) {
        this.enabled = enabled;
    }

}
