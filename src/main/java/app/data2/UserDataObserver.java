/*
 * UserDataLoadUseCase subscribes this observer to its provider; each new PairItem only writes an
 * info log line under that class's tag.
 */
package app.data2;

import app.core.observer.BaseObserver;
import app.parcel.model.PairItem;
import app.util.Logger;

class UserDataObserver extends BaseObserver<PairItem> {

    final UserDataLoadUseCase owner;
    UserDataObserver(UserDataLoadUseCase owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(PairItem data) {
        Logger.i(UserDataLoadUseCase.TAG, "UserDataHolder has changed");
    }
}
