/*
 * Network-typed result event carrying games grouped by date, as a map from Date to a list of Game.
 */
package app.event;

import app.model.Game;

import com.pelvaren.core.events.Event;
import com.pelvaren.core.events.tag.ResultBaseEvent;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Network event with games keyed by date.
 */
@Event(type = Event.Type.NETWORK)
public class DateItemsEvent extends ResultBaseEvent {
    private Map<Date, List<Game>> entries;

    /**
     * Stores the caller's map reference itself, so later changes to that map show through
     * getEntries.
     */
    public void setEntries(Map<Date, List<Game>> entries) {
        this.entries = entries;
    }

    public Map<Date, List<Game>> getEntries() {
        return entries;
    }
}
