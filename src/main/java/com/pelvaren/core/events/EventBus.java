package com.pelvaren.core.events;

/**
 * Static access to the one bus of the application, set once at start with setBus.
 * Until a bus is set, posting and (un)registering do nothing.
 */
public final class EventBus {

    private static volatile EventBus2 bus;

    private EventBus() {
    }

    public static void setBus(EventBus2 eventBus) {
        bus = eventBus;
    }

    public static void post(Object event) {
        final EventBus2 current = bus;
        if (current != null) {
            current.post(event);
        }
    }

    public static void register(Object instance) {
        final EventBus2 current = bus;
        if (current != null) {
            current.register(instance);
        }
    }

    public static void unregister(Object instance) {
        final EventBus2 current = bus;
        if (current != null) {
            current.unregister(instance);
        }
    }
}
