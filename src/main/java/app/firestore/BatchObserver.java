/*
 * Runs the first stage of a two-stage load for a LabelTextEvent request. The BatchListEvent items
 * go, with the request's tag2 and enabled flag, to the owner's playerRostersUseCase, and a
 * SortResultObserver built on this object posts the final result.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.data2.PlayerRostersUseCase;
import app.event.BatchListEvent;
import app.event.LabelTextEvent;
import java.util.ArrayList;

class BatchObserver extends BaseObserver<BatchListEvent> {

    final LabelTextEvent source;
    final FirestoreModule owner;

    BatchObserver(FirestoreModule owner, LabelTextEvent source) {
        this.owner = owner;
        this.source = source;
    }

    @Override
    public void onNext(BatchListEvent event) {
        super.onNext(event);
        // The items are cast to a raw ArrayList, so getItems() must return an ArrayList or null;
        // any other List type throws ClassCastException here.
        owner.playerRostersUseCase.execute(new SortResultObserver(this), PlayerRostersUseCase.createArgs(source.getTag2(), (ArrayList) event.getItems(), source.isEnabled()));
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Posts nothing on failure. The same source is handed back to owner.onConsume instead.
        owner.onConsume(source);
    }
}
