/*
 * Relays the outcome of one ActionEvent request to EventBus as a BatchListEvent. A result is
 * posted as received, and a failure is answered with a new BatchListEvent from EventTagger.create.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.event.ActionEvent;
import app.event.BatchListEvent;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.EventTagger;

class ListResultObserver extends BaseObserver<BatchListEvent> {

    final ActionEvent target;
    final FirestoreModule owner;

    ListResultObserver(FirestoreModule owner, ActionEvent target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onNext(BatchListEvent event) {
        super.onNext(event);

        // The tag is applied before the post so it is present when the event goes out.
        EventTagger.tag(target, event);
        EventBus.post(event);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);

        final BatchListEvent event = EventTagger.create(BatchListEvent.class);
        EventTagger.tag(target, event);
        EventBus.post(event);
    }
}
