/*
 * Subscriber that takes PairItem events and drops them, keeping the SubscribingUseCase that
 * created it.
 */
package app.firestore.usecase;

import app.parcel.model.PairItem;
import app.core.observer.BaseObserver;

class NoopSubscriber extends BaseObserver<PairItem> {
    final SubscribingUseCase owner;

    NoopSubscriber(SubscribingUseCase owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(PairItem event) {
    }
}
