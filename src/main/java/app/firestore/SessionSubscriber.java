/*
 * First link of the standings chain for a FlaggedEvent: the BatchListEvent it receives is passed
 * to AccountSubscriber while eventRepository runs, and its failure hands the FlaggedEvent to the
 * module's onConsume.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.firestore.usecase.GetCollectionUseCase;
import app.event.BatchListEvent;
import app.event.FlaggedEvent;

class SessionSubscriber extends BaseObserver<BatchListEvent> {
    final FlaggedEvent source;
    final FirestoreModule owner;

    SessionSubscriber(FirestoreModule module, FlaggedEvent field) {
        super();
        owner = module;
        source = field;
    }

    @Override
    public void onNext(BatchListEvent list) {
        super.onNext(list);
        // The same isEnabled value builds this bundle and the one AccountSubscriber builds for
        // groupSource.
        owner.eventRepository.execute(new AccountSubscriber(this, list), GetCollectionUseCase
                .createBundle(source.isEnabled()));
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        owner.onConsume(source);
    }
}
