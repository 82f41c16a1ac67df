/*
 * Emits the entry that the last successful SessionDataCache lookup recorded, which may be null,
 * then completes; it does neither if the subscriber has already unsubscribed.
 */
package app.session.cache;

import app.session.cache.data.SessionData;
import rx.Observable;
import rx.Subscriber;

final class SessionDataOnSubscribe implements Observable.OnSubscribe<SessionData.SessionEntry> {
    @Override
    public void call(Subscriber<? super SessionData.SessionEntry> subscriber) {
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(SessionDataCache.lastEntry);
            subscriber.onCompleted();
        }
    }
}
