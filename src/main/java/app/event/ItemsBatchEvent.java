/*
 * Network-typed titled list event that also carries a batch of Player objects, held apart from the
 * inherited items list.
 */
package app.event;

import app.event.base.ListEvent;
import app.model.Player;

import com.pelvaren.core.events.Event;

import java.util.List;

/**
 * Batch container for event across network.
 */
@Event(type = Event.Type.NETWORK)
public class ItemsBatchEvent extends ListEvent {
    private List<Player> batch;

    /**
     * Replaces only the batch; the inherited items list is untouched.
     */
    public void setBatch(List<Player> batch) {
        this.batch = batch;
    }

    public List<Player> getBatch() {
        return this.batch;
    }
}
