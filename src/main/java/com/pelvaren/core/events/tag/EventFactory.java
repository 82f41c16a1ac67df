package com.pelvaren.core.events.tag;

/**
 * Builds the result events of the use cases, successful or not; the observer that posts one tags
 * it for the requester.
 */
public class EventFactory {

    protected EventFactory() {
    }

    public static <T extends BaseEvent> T success(Class<T> type) {
        return BaseEvent.success(type);
    }

    public static <T extends BaseEvent> T error(Class<T> type) {
        return BaseEvent.failure(type);
    }

    public static <T extends BaseEvent> T createSuccess(Class<T> type) {
        return success(type);
    }

    public static <T extends BaseEvent> T createError(Class<T> type) {
        return error(type);
    }
}
