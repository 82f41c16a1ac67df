/*
 * Network-typed list result event that adds a summary string, stored by setSummary, beside the
 * inherited items.
 */
package app.event;

import app.event.base.ListTypedEvent;

import com.pelvaren.core.events.Event;

/**
 * List event with a summary.
 */
@Event(type = Event.Type.NETWORK)
public class SummaryListEvent extends ListTypedEvent {
    private String summary;

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
