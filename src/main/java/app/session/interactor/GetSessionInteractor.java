package app.session.interactor;

import android.os.Bundle;

import app.core.base.usecase.UseCase;
import app.rx.SubscriptionHolder;
import app.session.cache.SessionDataCache;
import app.session.cache.data.SessionData;
import app.session.event.GetSessionDataResponseEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Reads one session value from the session data holder (code -1) and emits it in a
 * GetSessionDataResponseEvent.
 */
public class GetSessionInteractor extends UseCase<GetSessionDataResponseEvent> {

    public GetSessionInteractor() {
        super(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * The key and the class the stored value is read as.
     */
    public static Bundle createParams(String key, Class valueClass) {
        return SessionDataCache.createBundle(key, valueClass);
    }

    @Override
    protected Observable<GetSessionDataResponseEvent> buildUseCaseObservable(final Bundle params) {
        final SubscriptionHolder<SessionData.SessionEntry> cache = getSubscriptionHolder(-1);
        if (cache == null) {
            return Observable.error(new IllegalStateException("Error during reading SessionDataCache. It cannot be null!"));
        }

        return Observable.fromCallable(() -> {
            final SessionData.SessionEntry entry = cache.fromBundle(params);

            final GetSessionDataResponseEvent event = new GetSessionDataResponseEvent();
            // A missing key or value gives a response with null data.
            event.setData(entry != null ? entry.getValue() : null);
            return event;
        });
    }

    public void unsubscribe() {
        dispose();
    }
}
