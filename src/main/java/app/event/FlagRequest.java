/*
 * Event marked as network type and keyed by a name, whose create factory fills a label and an
 * enabled flag in one call.
 */
package app.event;

import app.event.base.StringEvent;
import com.pelvaren.core.events.Event;

@Event(type = Event.Type.NETWORK)
public class FlagRequest extends StringEvent {
    /**
     * Package-private, so code in other packages must go through create.
     */
    FlagRequest(String name) {
        super(name);
    }

    public static FlagRequest create(String name, String value, boolean select) {
        FlagRequest request = new FlagRequest(name);
        request.setLabel(value);
        request.setEnabled(select);
        return request;
    }
}
