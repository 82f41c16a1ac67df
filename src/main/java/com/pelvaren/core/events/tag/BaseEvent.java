package com.pelvaren.core.events.tag;

/**
 * A tagged event that also tells whether the work it reports succeeded.
 */
public class BaseEvent extends TagEvent {

    /**
     * False unless the event was built by one of the success factories.
     */
    private boolean success;

    public BaseEvent(String tag) {
        super(tag);
    }

    public BaseEvent(Class tag) {
        super(tag);
    }

    /**
     * A new successful event of the given type, not tagged yet.
     */
    @SuppressWarnings("unchecked")
    public static <T extends BaseEvent> T success(Class<? extends BaseEvent> type) {
        final T event = (T) create(type);
        event.setSuccess(true);
        return event;
    }

    /**
     * A new failed event of the given type, not tagged yet.
     */
    @SuppressWarnings("unchecked")
    public static <T extends BaseEvent> T failure(Class<? extends BaseEvent> type) {
        return (T) create(type);
    }

    void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isSuccessful() {
        return success;
    }
}
