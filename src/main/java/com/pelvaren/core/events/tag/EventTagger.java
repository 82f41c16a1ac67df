package com.pelvaren.core.events.tag;

/**
 * Builds reply events and tags them for the requester of a source event.
 */
public final class EventTagger {

    private EventTagger() {
    }

    /**
     * A new, not successful event of the given type.
     */
    public static <T extends TagHolder> T create(Class<T> type) {
        return TagFactory.create(type);
    }

    public static void tag(TagHolder source, TagHolder event) {
        TagFactory.attach(source, event);
    }
}
