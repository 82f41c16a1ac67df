/*
 * Declares the operations a bus offers: registering and unregistering instances, posting objects
 * and creating string keys.
 */
package com.pelvaren.core.events;

public interface EventBus2 {
    void register(final Object instance);

    void register(final Object instance, final String identifier);

    void unregister(final Object instance);

    void post(final Object instance);

    String createKey(final Object instance);
}
