/*
 * Relays the outcome of one DescriptionEvent request to EventBus as a SummaryListEvent. A result
 * is posted as received, and a failure is answered with a new SummaryListEvent from
 * EventTagger.create.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.event.DescriptionEvent;
import app.event.SummaryListEvent;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.EventTagger;

class UserLoadObserver extends BaseObserver<SummaryListEvent> {

    final DescriptionEvent target;
    final FirestoreModule owner;

    UserLoadObserver(FirestoreModule owner, DescriptionEvent target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onNext(SummaryListEvent event) {
        super.onNext(event);

        EventTagger.tag(target, event);
        EventBus.post(event);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);

        // A failed load still yields a SummaryListEvent post tagged with the same target, so both
        // paths post the same type.
        final SummaryListEvent event = EventTagger.create(SummaryListEvent.class);
        EventTagger.tag(target, event);
        EventBus.post(event);
    }
}
