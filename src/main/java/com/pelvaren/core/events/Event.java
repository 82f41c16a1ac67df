package com.pelvaren.core.events;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class as an event. The bus drops any posted object whose class does not carry it.
 * Runtime retention lets the bus read type and priority by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Event {

    /**
     * UI events go to the UI subject of the bus, every other type to the general one.
     */
    Type type() default Type.GENERIC;

    /**
     * Among events waiting for delivery, the higher priority is delivered first.
     */
    Priority priority() default Priority.NORMAL;

    enum Type {
        GENERIC,
        NETWORK,
        DATA,
        UI
    }

    enum Priority {
        LOW(0),
        NORMAL(1),
        HIGH(2);

        public final int value;

        Priority(int value) {
            this.value = value;
        }
    }
}
