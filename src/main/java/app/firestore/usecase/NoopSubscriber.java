package app.firestore.usecase;

import app.parcel.model.PairItem;
import app.core.base.subscribe.Subscriber;

/**
 * Observer whose onNext ignores every PairItem; it only keeps its owning use case.
 */
class NoopSubscriber extends Subscriber<PairItem> {
    final SubscribingUseCase owner;

    NoopSubscriber(SubscribingUseCase owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(PairItem event) {
    }
}
