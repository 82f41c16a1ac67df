package app.data;

import i.i_2;
import i.o;

import app.parcel.model.PairItem;

/**
 * Source for {@link UserDataProvider}.
 *
 */
final class UserDataOnSubscribe implements i_2.a_2<PairItem> {

    @Override
    public void call(o<? super PairItem> subscriber) {
        // Emits the shared static PairItem, which starts null, then completes, unless already
        // unsubscribed.
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(UserDataProvider.instance);
            subscriber.onCompleted();
        }
    }
}
