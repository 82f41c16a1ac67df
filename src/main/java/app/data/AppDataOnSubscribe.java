/*
 * Emits the AppDataRepository's static cached instance to a subscriber that is still subscribed,
 * then completes; an unsubscribed subscriber receives nothing.
 */
package app.data;

import rx.Observable;
import rx.Subscriber;

import app.parcel.model.ParcelItem;

/**
 * Source for {@link AppDataRepository}.
 *
 */
final class AppDataOnSubscribe implements Observable.OnSubscribe<ParcelItem> {

    @Override
    public void call(Subscriber<? super ParcelItem> subscriber) {
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(AppDataRepository.instance);
            subscriber.onCompleted();
        }
    }
}
