package com.pelvaren.core.events.tag;

/**
 * A reply that takes the tag of the request it answers.
 */
public class ResponseTag extends TagFactory {

    public ResponseTag() {
        super((String) null);
    }

    public static void bindRequest(TagHolder request, TagHolder response) {
        attach(request, response);
    }
}
