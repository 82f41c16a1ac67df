package app.event.base;

import com.pelvaren.core.events.tag.ResultBaseEvent;

/**
 * Event without own fields.
 */
public class SimpleEvent extends ResultBaseEvent {
}
