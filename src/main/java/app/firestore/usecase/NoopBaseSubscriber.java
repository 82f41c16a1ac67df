/*
 * Subscriber that receives ParcelItem events and ignores them, holding a reference to the
 * BaseSubscribingUseCase that created it.
 */
package app.firestore.usecase;

import app.parcel.model.ParcelItem;
import app.core.observer.BaseObserver;

class NoopBaseSubscriber extends BaseObserver<ParcelItem> {
    final BaseSubscribingUseCase owner;

    NoopBaseSubscriber(BaseSubscribingUseCase owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(ParcelItem event) {
    }
}
