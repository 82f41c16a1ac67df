/*
 * Routes posted objects whose class carries Event to registered instances through two RxJava
 * subjects: UI-typed events go to a subject that replays the last ten, and every other type goes
 * to a plain publish subject. Each registered instance is wrapped once in a Subscriber, kept in a
 * weak map, and that wrapper is subscribed to both subjects. On delivery the Subscriber drops
 * events posted before its registration time and hands the instance and event to
 * EventDispatcher.dispatch. createKey records a time under a key, so a later register(instance,
 * key) can move the registration time back to it.
 */
package com.pelvaren.core.events.bus;

import android.util.Log;

import com.pelvaren.core.events.Event;
import com.pelvaren.core.events.EventBus2;
import com.pelvaren.core.events.bus.annotation.EventDispatcher;

import rx.Observer;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

/**
 * Default implementation of {@link EventBus2}.
 */
public final class DefaultEventBus implements EventBus2 {
    private static boolean debug = false;
    private final static String TAG = "c";
    /**
     * Maps each key from createKey to the millisecond time it was stored; only register(instance,
     * identifier) reads it.
     */
    private final Map<String, Long> timestamps;
    private final SubjectBus busSubject;

    private final SubjectBus uiSubject;

    /**
     * Weak keys let an entry go once its instance is otherwise unreachable; the Subscriber value
     * holds only a weak reference back to that instance.
     */
    private final Map<Object, Subscriber> subscribers;

    private DefaultEventBus() {
        timestamps = new HashMap<>();
        busSubject = new SubjectBus();
        // ReplaySubject of size ten: a newly subscribed Subscriber is first handed up to the last
        // ten UI events, which onNext then filters by registration time.
        uiSubject = new SubjectBus(10);
        subscribers = new WeakHashMap<>();
        busSubject.observeOn(rx.schedulers.Schedulers.newThread()).
                subscribeOn(rx.schedulers.Schedulers.newThread()).subscribe();

        uiSubject.observeOn(rx.schedulers.Schedulers.newThread()).
                subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe();
    }

    private static void logPost(Object source, boolean UI) {
        String where = UI ? "UI_BUS" : "BUS";
        if (debug)
            Log.i(TAG, "posting " +
                    source.
                            getClass().
                            getSimpleName() +
                    " of type " +
                    source.
                            getClass().
                            getAnnotation(Event.class).
                            type() +
                    " on " + where);
    }

    /**
     * Keeps one Subscriber per instance, created on first use, so both register overloads and
     * unregister work on the same registeredAt.
     */
    private Subscriber subscriberFor(Object subscriber) {
        if (!subscribers.containsKey(subscriber)) {
            subscribers.put(subscriber, new Subscriber(subscriber));
        }
        return subscribers.get(subscriber);
    }

    private Subscriber removeSubscriber(Object subscriber) {
        return subscribers.remove(subscriber);
    }

    public static EventBus2 newInstance() {
        return new DefaultEventBus();
    }

    @Override
    public void post(final Object event) {
        if (debug) {
            Log.i(TAG, "received new object to post: " + event.getClass().getSimpleName());
        }
        // Null objects and objects whose class lacks Event are ignored without error.
        if (event != null && event.getClass().isAnnotationPresent(Event.class)) {
            final Event.Type type = event.getClass().
                    getAnnotation(Event.class).
                    type();
            if (debug) {
                Log.i(TAG, "object " + event.getClass().getSimpleName() + " is an event of type " + type);
            }
            // Only the UI type uses the replaying subject; every other type goes to busSubject.
            switch (type) {
                case UI:
                    uiSubject.publish(new PostedEvent(event, now(), type));
                    break;
                default:
                    busSubject.publish(new PostedEvent(event, now(), type));
                    break;
            }
        }
    }

    @Override
    public String createKey(Object context) {
        String key = null;
        if (context != null) {
            final long timeStamp = now();
            final String base = context.getClass().getName() + '$' + context.hashCode();
            // Appends a random value from 0 to 999999 and the time: class com.x.Foo, hash 77,
            // random 4521 and time 1000 give com.x.Foo$7745211000.
            key = base  + (((long) (new Random().nextDouble() * (1000000)))) + timeStamp;
            // The stored time is read again here, so it can differ slightly from the time inside
            // the key.
            timestamps.put(key, new Date().getTime());
        }
        return key;
    }

    private long now() {
        return new Date().getTime();
    }

    /**
     * Passes the registered instance and the event object to EventDispatcher.dispatch.
     */
    private final static void sortByPriority(Object reference, Object target) {
        EventDispatcher.dispatch(reference, target);
    }

    /**
     * subscribes the object instance to listen to all events coming in this bus
     *
     * @param object any object
     */
    @Override
    public void register(Object object) {
        if (object != null) {
            Subscriber subscriber = subscriberFor(object);
            // A time already set, by an earlier register or by register(instance, identifier), is
            // kept rather than overwritten.
            if (subscriber.registeredAt <= 0) {
                subscriber.registeredAt = now();
            }
            // SubjectBus replaces an earlier subscription of the same Subscriber, so registering
            // twice does not double deliveries.
            busSubject.register(subscriber);
            uiSubject.register(subscriber);
        }
    }

    @Override
    public void unregister(Object object) {
        if (object != null) {
            Subscriber subscriber = removeSubscriber(object);
            if (subscriber != null) {
                busSubject.unregister(subscriber);
                uiSubject.unregister(subscriber);
                // Clearing the weak reference makes onNext ignore anything that still reaches this
                // Subscriber.
                subscriber.clear();
                // deliveries already queued for it are dropped as well
                EventDispatcher.unregister(object);
            }
        }
    }

    @Override
    public void register(Object instance, String identifier) {
        // Only sets the registration time; the instance receives nothing until register(instance)
        // subscribes it, and an unknown key leaves the time unchanged.
        if (instance != null && identifier != null && !identifier.isEmpty()) {
            Long timeStamp = timestamps.get(identifier);
            Subscriber subscriber = subscriberFor(instance);
            if (subscriber != null && timeStamp != null) {
                subscriber.registeredAt = timeStamp;
            }
        }
    }

    private final static class Subscriber implements Observer {
        private final WeakReference target;
        private long registeredAt;

        public Subscriber(Object instance) {
            this.target = new WeakReference(instance);
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(Object o) {
            if (target == null) return;
            Object subscriber = target.get();
            if (subscriber != null && o instanceof PostedEvent) {
                PostedEvent event = (PostedEvent) o;
                // Example: with registeredAt 500, an event posted at 499 is skipped and one posted
                // at 500 passes; a source that has already been collected is skipped too.
                long timestamp = event.postedAt;
                Object source = event.source.get();
                Event.Type type = event.type;
                // events posted before the subscriber registered are skipped
                if ((registeredAt <= 0 || timestamp >= registeredAt) && source != null) {
                    logPost(source, type == Event.Type.UI);
                    sortByPriority(subscriber, source);
                }
            }
        }

        public void clear() {
            if (target != null) {
                target.clear();
            }
        }
    }


    private final static class PostedEvent {
        /**
         * Holds the event weakly, so an event collected before delivery reaches onNext as null and
         * is dropped.
         */
        private final WeakReference source;
        private final long postedAt;
        private final Event.Type type;

        public PostedEvent(Object source, long postedAt, Event.Type type) {
            this.source = new WeakReference(source);
            this.postedAt = postedAt;
            this.type = type;
        }
    }
}
