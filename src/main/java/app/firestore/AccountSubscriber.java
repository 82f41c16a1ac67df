/*
 * Second link of the chain SessionSubscriber starts: holds step one's BatchListEvent and, on a
 * SelectionEvent, runs groupSource with a ChargeSubscriber carrying both.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.firestore.usecase.GetCollectionUseCase;
import app.event.BatchListEvent;
import app.event.SelectionEvent;

class AccountSubscriber extends BaseObserver<SelectionEvent> {
    final BatchListEvent source;
    final SessionSubscriber owner;

    AccountSubscriber(SessionSubscriber field, BatchListEvent source) {
        super();
        owner = field;
        this.source = source;
    }

    @Override
    public void onNext(SelectionEvent selectionEvent) {
        super.onNext(selectionEvent);
        owner.owner.groupSource.execute(new ChargeSubscriber(this, selectionEvent), GetCollectionUseCase
                .createBundle(owner.source.isEnabled()));
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        // Failure ends the chain here and passes the original FlaggedEvent to the module's
        // onConsume.
        owner.owner.onConsume(owner.source);
    }
}
