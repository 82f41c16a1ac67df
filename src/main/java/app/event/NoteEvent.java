/*
 * Network-typed string flag event; create stores the label, returned by getLabel and getPayload
 * alike, then sets the enabled flag.
 */
package app.event;

import app.event.base.StringEvent;

import com.pelvaren.core.events.Event;

/**
 * A flag event for network.
 */
@Event(type = Event.Type.NETWORK)
public class NoteEvent extends StringEvent {
    /**
     * Package-private, so outside code uses create.
     */
    NoteEvent(Class<?> type) {
        super(type);
    }

    public static NoteEvent create(Class<?> type, String label, boolean enabled) {
        NoteEvent event = new NoteEvent(type);
        event.setLabel(label);
        event.setEnabled(enabled);
        return event;
    }
}
