package app.event;

import app.event.base.FlagEvent;

import com.pelvaren.core.events.Event;

/**
 * Asks for one model, answered by an OptionEvent under the same tag.
 */
@Event(type = Event.Type.NETWORK)
public class OptionRequest extends FlagEvent {
    OptionRequest(Class<?> type) {
        super(type);
    }
}
