package com.pelvaren.core.events.tag;

/**
 * A tagged event; create and attach are those of {@link TagFactory}.
 */
public class TagEvent extends TagFactory {

    public TagEvent(String tag) {
        super(tag);
    }

    public TagEvent(Class tag) {
        super(tag);
    }
}
