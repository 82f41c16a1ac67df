/*
 * Network-typed flag event whose create factory builds an instance for a class and sets its
 * enabled flag in one step.
 */
package app.event;

import app.event.base.FlagEvent;

import com.pelvaren.core.events.Event;

/**
 * A flag event for network.
 */
@Event(type = Event.Type.NETWORK)
public class ActionEvent extends FlagEvent {
    /**
     * Package-private, so code outside app.event obtains instances only through create.
     */
    ActionEvent(Class<?> type) {
        super(type);
    }

    public static ActionEvent create(Class<?> type, boolean enabled) {
        ActionEvent event = new ActionEvent(type);
        event.setEnabled(enabled);
        return event;
    }
}
