package com.pelvaren.core.events.bus.annotation;

import android.util.Log;

import com.pelvaren.core.events.Event;
import com.pelvaren.core.events.PriorityComparator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Hands an event to the handler methods of a subscriber.
 * <p>
 * A handler is a public instance method with one parameter that carries {@link Produce},
 * {@link Consume} or {@link Subscribe}, or whose name starts with "onConsume" (an override of an
 * annotated handler does not inherit the annotation). Every handler whose parameter type accepts
 * the event is called.
 * <p>
 * Deliveries that arrive on a thread while that thread is already delivering wait in a queue and
 * go out after the running handler returns, the highest {@link Event#priority()} first and, at the
 * same priority, in arrival order.
 */
public final class EventDispatcher {

    private static final String TAG = "EventDispatcher";

    private static final Map<Class<?>, List<Method>> handlers = new ConcurrentHashMap<>();

    private static final AtomicLong sequence = new AtomicLong();

    private static final Comparator<Delivery> ORDER = new Comparator<Delivery>() {
        @Override
        public int compare(Delivery d1, Delivery d2) {
            // higher priority first, then first come first served
            int byPriority = priorityOrder(d2.event, d1.event);
            return byPriority != 0 ? byPriority : Long.compare(d1.sequence, d2.sequence);
        }
    };

    private static final ThreadLocal<PerThread> state = new ThreadLocal<PerThread>() {
        @Override
        protected PerThread initialValue() {
            return new PerThread();
        }
    };

    private EventDispatcher() {
    }

    public static void dispatch(Object subscriber, Object event) {
        if (subscriber == null || event == null) {
            return;
        }
        final PerThread current = state.get();
        current.queue.add(new Delivery(subscriber, event, sequence.getAndIncrement()));
        if (current.dispatching) {
            // delivered by the loop below, once the running handler returns
            return;
        }
        current.dispatching = true;
        try {
            Delivery next;
            while ((next = current.queue.poll()) != null) {
                deliver(next.subscriber, next.event);
            }
        } finally {
            current.dispatching = false;
        }
    }

    /**
     * Drops the deliveries still waiting on this thread for the given subscriber.
     */
    public static void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        final Iterator<Delivery> waiting = state.get().queue.iterator();
        while (waiting.hasNext()) {
            if (waiting.next().subscriber == subscriber) {
                waiting.remove();
            }
        }
    }

    private static void deliver(Object subscriber, Object event) {
        for (Method handler : handlersOf(subscriber.getClass())) {
            if (handler.getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.invoke(subscriber, event);
                } catch (InvocationTargetException e) {
                    Log.e(TAG, "handler " + handler + " failed on " + event.getClass().getSimpleName(), e.getCause());
                } catch (IllegalAccessException e) {
                    Log.e(TAG, "handler " + handler + " is not accessible", e);
                }
            }
        }
    }

    private static List<Method> handlersOf(Class<?> type) {
        List<Method> found = handlers.get(type);
        if (found == null) {
            found = new ArrayList<>();
            for (Method method : type.getMethods()) {
                if (isHandler(method)) {
                    // public methods of non-public classes need this to be invoked from here
                    method.setAccessible(true);
                    found.add(method);
                }
            }
            handlers.put(type, found);
        }
        return found;
    }

    private static boolean isHandler(Method method) {
        if (Modifier.isStatic(method.getModifiers()) || method.isBridge() || method.isSynthetic()
                || method.getParameterTypes().length != 1) {
            return false;
        }
        return method.isAnnotationPresent(Produce.class)
                || method.isAnnotationPresent(Consume.class)
                || method.isAnnotationPresent(Subscribe.class)
                || method.getName().startsWith("onConsume");
    }

    private static int priorityOrder(Object event1, Object event2) {
        if (event1.getClass().isAnnotationPresent(Event.class) && event2.getClass().isAnnotationPresent(Event.class)) {
            return PriorityComparator.comparePriority(event1, event2);
        }
        return 0;
    }

    private static final class PerThread {
        private final PriorityQueue<Delivery> queue = new PriorityQueue<>(11, ORDER);
        private boolean dispatching;
    }

    private static final class Delivery {
        private final Object subscriber;
        private final Object event;
        private final long sequence;

        private Delivery(Object subscriber, Object event, long sequence) {
            this.subscriber = subscriber;
            this.event = event;
            this.sequence = sequence;
        }
    }
}
