/*
 * Network-typed list result event carrying a second list, Team results, next to the inherited
 * items.
 */
package app.event;

import app.event.base.ListTypedEvent;
import app.model.Team;

import com.pelvaren.core.events.Event;

import java.util.List;

/**
 * List event with an additional list of teams.
 */
@Event(type = Event.Type.NETWORK)
public class ResultItemsEvent extends ListTypedEvent {
    private List<Team> results;

    /**
     * Replaces only the results list; setItems handles the inherited one separately.
     */
    public void setResults(List<Team> results) {
        this.results = results;
    }

    public List<Team> getResults() {
        return results;
    }
}
