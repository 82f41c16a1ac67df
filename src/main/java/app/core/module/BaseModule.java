package app.core.module;

import com.pelvaren.core.events.EventBus;

/**
 * A module of the app: an object living on the event bus that turns the request events it consumes
 * into work. ModuleRegistry makes modules through a ModuleProvider, starts them while someone holds
 * them and stops them when the last holder gives them back.
 */
public abstract class BaseModule {

    /**
     * Prepares the module, then registers it on the event bus so it gets events.
     */
    public final void start() {
        init();
        EventBus.register(this);
    }

    /**
     * Unregisters the module from the event bus, then releases what it holds.
     */
    public final void stop() {
        EventBus.unregister(this);
        release();
    }

    /**
     * Runs once, before the module is registered on the event bus.
     */
    protected abstract void init();

    /**
     * Runs once, after the module is unregistered from the event bus.
     */
    public void release() {
    }
}
