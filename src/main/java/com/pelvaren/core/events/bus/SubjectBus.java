package com.pelvaren.core.events.bus;

import com.pelvaren.core.events.bus.annotation.EventDispatcher;

import i.g.d_2;
import i.i_2;
import i.j;
import i.p;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A subject that keeps one subscription per subscriber.
 */
public class SubjectBus<T, R> extends d_2<T, R> {

    /**
     * Weak keys let an entry drop once nothing else holds the subscriber.
     */
    private final Map<j, p> subscriptions = new WeakHashMap<>();

    public SubjectBus() {
        super(i.g.a_2.g());
    }

    public SubjectBus(int queueSize) {
        super(i.g.b_2.a(queueSize));
    }

    /**
     * subscribes the given subscriber to this bus.
     *
     * @param subscriber the subscriber that wants to subscribe in this bus
     */
    public synchronized i_2<R> subscribe(j subscriber) {
        if (subscriber != null) {
            final p subscription = a(subscriber);
            // Subscribing the same subscriber again replaces its entry; the earlier subscription
            // is not unsubscribed here.
            subscriptions.put(subscriber, subscription);
        }
        return this;
    }

    public synchronized i_2<R> unsubscribe(j subscriber) {
        if (subscriber != null) {
            if (subscriptions.containsKey(subscriber)) {
                final p subscription = subscriptions.get(subscriber);
                if (subscription != null) {
                    subscription.unsubscribe();
                    subscriptions.remove(subscriber);
                }
            }
            // Dispatcher cleanup runs even when no subscription was recorded for this subscriber.
            EventDispatcher.unregister(subscriber);
        }
        return this;
    }

    /**
     * Synchronized, so concurrent posters never call onNext at the same time.
     */
    public synchronized void publish(T item) {
        onNext(item);
    }
}
