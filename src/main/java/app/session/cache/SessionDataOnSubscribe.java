package app.session.cache;

import app.session.cache.data.SessionData;
import i.i_2;
import i.o;

final class SessionDataOnSubscribe implements i_2.a_2<SessionData.SessionEntry> {
    @Override
    public void call(o<? super SessionData.SessionEntry> subscriber) {
        if (!subscriber.isUnsubscribed()) {
            // Emits the entry the cache last read, which is null before any lookup succeeds.
            subscriber.onNext(SessionDataCache.lastEntry);
            subscriber.onCompleted();
        }
    }
}
