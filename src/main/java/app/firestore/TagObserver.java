/*
 * Relays the outcome of one StatusEvent request to EventBus as an EmptyEvent. A result is posted
 * as received, and a failure is answered with a new EmptyEvent from EventTagger.create.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.event.EmptyEvent;
import app.event.StatusEvent;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.EventTagger;

class TagObserver extends BaseObserver<EmptyEvent> {

    final StatusEvent target;
    final FirestoreModule owner;

    TagObserver(FirestoreModule owner, StatusEvent target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onNext(EmptyEvent event) {
        super.onNext(event);

        // Tag before post, so the event carries the request when posted.
        EventTagger.tag(target, event);
        EventBus.post(event);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);

        final EmptyEvent event = EventTagger.create(EmptyEvent.class);
        EventTagger.tag(target, event);
        EventBus.post(event);
    }
}
