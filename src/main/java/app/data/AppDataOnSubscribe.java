package app.data;

import i.i_2;
import i.o;

import app.parcel.model.ParcelItem;

/**
 * Source for {@link AppDataRepository}.
 *
 */
final class AppDataOnSubscribe implements i_2.a_2<ParcelItem> {

    @Override
    public void call(o<? super ParcelItem> subscriber) {
        // Emits the shared static instance, which starts null, then completes; does nothing once
        // unsubscribed.
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(AppDataRepository.instance);
            subscriber.onCompleted();
        }
    }
}
