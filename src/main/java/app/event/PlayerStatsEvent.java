package app.event;

import app.event.base.LabeledEvent;

import com.pelvaren.core.events.Event;

/**
 * Asks for the stats of one player; the payload is the player id.
 */
@Event(type = Event.Type.NETWORK)
public class PlayerStatsEvent extends LabeledEvent {
    PlayerStatsEvent(Class<?> type) {
        super(type);
    }
}
