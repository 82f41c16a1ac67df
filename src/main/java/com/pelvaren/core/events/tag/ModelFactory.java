package com.pelvaren.core.events.tag;

/**
 * Builds the result events that carry models, successful or not; same factories as
 * {@link EventFactory}.
 */
public final class ModelFactory extends EventFactory {

    private ModelFactory() {
    }
}
