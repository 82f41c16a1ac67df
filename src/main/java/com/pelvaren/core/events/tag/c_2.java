package com.pelvaren.core.events.tag;

/**
 * Base of the result events; they are built untagged and take the tag of their request.
 */
public class c_2 extends BaseEvent {

    public c_2() {
        super((String) null);
    }
}
