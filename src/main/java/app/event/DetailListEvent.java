/*
 * Network-typed result event carrying a list of Standings; setDetails stores the list reference
 * and getDetails returns it, null until set.
 */
package app.event;

import app.model.detail.Standings;

import com.pelvaren.core.events.Event;
import com.pelvaren.core.events.tag.ResultBaseEvent;

import java.util.List;

/**
 * List of standings for network.
 */
@Event(type = Event.Type.NETWORK)
public class DetailListEvent extends ResultBaseEvent {
    private List<Standings> details;

    public void setDetails(List<Standings> details) {
        this.details = details;
    }

    public List<Standings> getDetails() {
        return this.details;
    }
}
