/*
 * Orders two objects by the priority value declared in the Event annotation on their classes.
 */
package com.pelvaren.core.events;

public final class PriorityComparator {

    public static int comparePriority(Object o1, Object o2) {
        // Both classes must carry Event; otherwise getAnnotation returns null and this call throws
        // NullPointerException.
        return 	o1.
                getClass().
                getAnnotation(Event.class).
                priority().value
                -
                o2.
                getClass().
                getAnnotation(Event.class).
                priority().value;
    }
}
