package com.pelvaren.core.events.tag;

/**
 * Any call to describe ends in an exception instead of a value.
 */
public class TagStub extends TagBase {

    // always throws a NullPointerException
    public String describe() {
        throw null;
    }
}
