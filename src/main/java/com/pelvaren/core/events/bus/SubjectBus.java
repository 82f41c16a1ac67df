package com.pelvaren.core.events.bus;

import com.pelvaren.core.events.bus.annotation.EventDispatcher;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A subject that keeps one subscription per subscriber.
 */
public class SubjectBus<T, R> extends SerializedSubject<T, R> {

    /**
     * Weak keys let an entry drop once nothing else holds the subscriber.
     */
    private final Map<Observer, Subscription> subscriptions = new WeakHashMap<>();

    public SubjectBus() {
        super((Subject) rx.subjects.PublishSubject.create());
    }

    public SubjectBus(int queueSize) {
        super((Subject) rx.subjects.ReplaySubject.createWithSize(queueSize));
    }

    /**
     * subscribes the given subscriber to this bus.
     *
     * @param subscriber the subscriber that wants to subscribe in this bus
     */
    public synchronized Observable<R> register(Observer subscriber) {
        if (subscriber != null) {
            final Subscription subscription = subscribe(subscriber);
            // Subscribing the same subscriber again replaces its entry; the earlier subscription
            // is unsubscribed here.
            final Subscription previous = subscriptions.put(subscriber, subscription);
            if (previous != null) {
                previous.unsubscribe();
            }
        }
        return this;
    }

    public synchronized Observable<R> unregister(Observer subscriber) {
        if (subscriber != null) {
            if (subscriptions.containsKey(subscriber)) {
                final Subscription subscription = subscriptions.get(subscriber);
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
