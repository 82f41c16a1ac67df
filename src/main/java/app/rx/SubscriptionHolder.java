/*
 * Extends an RxJava Observable with a list of subscribers that can be added, removed and notified
 * again. The OnSubscribe function is kept as callback so notifySubscribers can run it once more
 * for each live subscriber, while removeSubscription and unsubscribeAll unsubscribe entries before
 * dropping them.
 */
package app.rx;

import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * Observable that keeps track of its registered subscribers.
 */
public abstract class SubscriptionHolder<T> extends Observable<T> implements BundleStore<T> {

    protected Observable.OnSubscribe<T> callback;

    protected List<Subscriber<T>> subscriptions = new ArrayList<Subscriber<T>>();

    protected SubscriptionHolder(Observable.OnSubscribe<T> f) {
        super(f);
        callback = f;
    }

    public void addSubscription(Subscriber<T> s) {
        // Duplicates are skipped by equals, so a subscriber appears at most once.
        if (subscriptions != null && !subscriptions.contains(s)) {
            subscriptions.add(s);
        }
    }

    public void removeSubscription(Subscriber<T> s) {
        if (subscriptions != null && subscriptions.contains(s)) {
            int index = subscriptions.indexOf(s);
            if (index >= 0) {
                Subscriber<T> sub = subscriptions.get(index);
                // The entry is unsubscribed and removed only while it is still subscribed.
                if (sub != null && !sub.isUnsubscribed()) {
                    sub.unsubscribe();
                    subscriptions.remove(index);
                }
            }
        }
    }

    protected void notifySubscribers() {
        if (subscriptions != null && callback != null) {
            for (Subscriber<T> s : subscriptions) {
                if (s != null && !s.isUnsubscribed()) {
                    callback.call(s);
                }
            }
        }
    }

    public void unsubscribeAll() {
        if (subscriptions != null && !subscriptions.isEmpty() && callback != null) {
            // 从集合尾部向集合头部遍历
            for (int i = subscriptions.size() - 1; i >= 0; i--) {
                // Going backward keeps the indices of unvisited entries valid as
                // removeSubscription deletes by index.
                removeSubscription(subscriptions.get(i));
            }
        }
    }

}
