package com.pelvaren.core.events.tag;

/**
 * Base of the request events, tagged with their requester at construction.
 */
public class RequestBaseEvent extends BaseEvent {

    public RequestBaseEvent(String tag) {
        super(tag);
    }

    public RequestBaseEvent(Class tag) {
        super(tag);
    }
}
