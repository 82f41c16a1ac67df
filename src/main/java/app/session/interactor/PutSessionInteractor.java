/*
 * Builds the observable that writes one session value: createParams packs the key and value into a
 * Bundle, and buildUseCaseObservable checks the holder and key, then defers the store into a
 * callable that emits a success event. The constructor hands the io and main-thread schedulers to
 * UseCase.
 */
package app.session.interactor;

import android.os.Bundle;

import app.core.base.usecase.UseCase;
import app.rx.SubscriptionHolder;
import app.session.cache.data.SessionData;
import app.session.event.PutSessionDataResponseEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.Serializable;

/**
 * Stores one session value in the session data holder (code -1) and emits a successful
 * PutSessionDataResponseEvent.
 */
public class PutSessionInteractor extends UseCase<PutSessionDataResponseEvent> {

    public PutSessionInteractor() {
        super(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * The value must be Serializable to travel in the Bundle; valueClass is the class it is read
     * back as, which the store does not need.
     */
    public static Bundle createParams(String key, Object value, Class valueClass) {
        final Bundle bundle = new Bundle(2);
        bundle.putString("Bundle.Param.Key", key);
        // A value that is not Serializable fails this cast with ClassCastException; valueClass is
        // not put in the Bundle.
        bundle.putSerializable("Bundle.Param.Value", (Serializable) value);
        return bundle;
    }

    @Override
    protected Observable<PutSessionDataResponseEvent> buildUseCaseObservable(final Bundle params) {
        final SubscriptionHolder<SessionData.SessionEntry> cache = getSubscriptionHolder(-1);
        if (cache == null) {
            return Observable.error(new IllegalStateException("Error during reading SessionDataCache. It cannot be null!"));
        }
        // Only the key is checked, so a missing value stores an entry whose value is null.
        if (params == null || params.getString("Bundle.Param.Key") == null) {
            return Observable.error(new IllegalArgumentException("Error during buildUseCaseObservable Bundle data. There are missing or incorrect parameters!"));
        }

        // Key and value are read while the observable is built; the store itself runs only when it
        // is subscribed.
        final String key = params.getString("Bundle.Param.Key");
        final Object value = params.getSerializable("Bundle.Param.Value");

        return Observable.fromCallable(() -> {
            cache.store(new SessionData.SessionEntry<>(key, value));

            final PutSessionDataResponseEvent event = new PutSessionDataResponseEvent();
            event.setSuccess(true);
            return event;
        });
    }

    public void unsubscribe() {
        dispose();
    }
}
