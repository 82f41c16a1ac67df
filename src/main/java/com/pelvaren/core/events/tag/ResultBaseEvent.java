package com.pelvaren.core.events.tag;

/**
 * Base of the result events; they are built untagged and take the tag of their request.
 */
public class ResultBaseEvent extends BaseEvent {

    public ResultBaseEvent() {
        super((String) null);
    }
}
