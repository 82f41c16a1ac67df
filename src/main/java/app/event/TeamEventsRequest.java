package app.event;

import app.event.base.LabeledEvent;

import com.pelvaren.core.events.Event;

/**
 * Asks for the games of one team; the payload is the team id and the flag chooses the network.
 */
@Event(type = Event.Type.NETWORK)
public class TeamEventsRequest extends LabeledEvent {
    TeamEventsRequest(Class<?> type) {
        super(type);
    }
}
