/*
 * Network-typed result event pairing one GameStat with a list of Play entries; each setter
 * overwrites only its own field.
 */
package app.event;

import app.event.base.NetworkEvent;
import app.model.GameStat;
import app.model.Play;

import com.pelvaren.core.events.Event;

import java.util.List;

/**
 * Container for game stats and a list of plays.
 */
@Event(type = Event.Type.NETWORK)
public class ModelEvent extends NetworkEvent {
    private GameStat model;
    private List<Play> items;

    public void setModel(GameStat model) {
        this.model = model;
    }

    public void setItems(List<Play> items) {
        this.items = items;
    }

    /**
     * Returns the stored GameStat, null until setModel has been called.
     */
    public GameStat getModel() {
        return model;
    }
}
