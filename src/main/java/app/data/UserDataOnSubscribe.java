/*
 * Emits UserDataProvider's static cached PairItem to a still-subscribed subscriber and then
 * completes; if the subscriber has already unsubscribed, nothing is emitted.
 */
package app.data;

import rx.Observable;
import rx.Subscriber;

import app.parcel.model.PairItem;

/**
 * Source for {@link UserDataProvider}.
 *
 */
final class UserDataOnSubscribe implements Observable.OnSubscribe<PairItem> {

    @Override
    public void call(Subscriber<? super PairItem> subscriber) {
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(UserDataProvider.instance);
            subscriber.onCompleted();
        }
    }
}
