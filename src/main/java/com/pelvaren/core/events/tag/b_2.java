package com.pelvaren.core.events.tag;

/**
 * Base of the request events, tagged with their requester at construction.
 */
public class b_2 extends BaseEvent {

    public b_2(String tag) {
        super(tag);
    }

    public b_2(Class tag) {
        super(tag);
    }
}
