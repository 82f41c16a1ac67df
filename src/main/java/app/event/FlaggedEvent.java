/*
 * Network-typed flag event carrying a second boolean, flagged, next to the inherited enabled flag.
 */
package app.event;

import app.event.base.FlagEvent;

import com.pelvaren.core.events.Event;

/**
 * A flagged event for network.
 */
@Event(type = Event.Type.NETWORK)
public class FlaggedEvent extends FlagEvent {
    private boolean flagged;

    FlaggedEvent(Class<?> type) {
        super(type);
    }

    /**
     * Sets both flags independently, so create(t, true, false) gives isFlag() true and isEnabled()
     * false.
     */
    public static FlaggedEvent create(Class<?> type, boolean flag, boolean enabled) {
        FlaggedEvent event = new FlaggedEvent(type);
        event.setEnabled(enabled);
        event.setFlag(flag);
        return event;
    }

    /**
     * Package-private, so outside callers set it only through create.
     */
    void setFlag(boolean flagged) {
        this.flagged = flagged;
    }

    public boolean isFlag() {
        return this.flagged;
    }
}
