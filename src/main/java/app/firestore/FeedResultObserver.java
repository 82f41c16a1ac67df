/*
 * Relays the outcome of one NoteEvent request to EventBus as a TypedBaseEvent. A result is posted
 * as received, and a failure is answered with a new TypedBaseEvent from EventTagger.create.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.event.NoteEvent;
import app.event.TypedBaseEvent;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.EventTagger;

class FeedResultObserver extends BaseObserver<TypedBaseEvent> {

    final NoteEvent target;
    final FirestoreModule owner;

    FeedResultObserver(FirestoreModule owner, NoteEvent target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onNext(TypedBaseEvent event) {
        super.onNext(event);

        // Tagging precedes posting, so the posted event already carries the request.
        EventTagger.tag(target, event);
        EventBus.post(event);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        final TypedBaseEvent event = EventTagger.create(TypedBaseEvent.class);
        EventTagger.tag(target, event);
        EventBus.post(event);
    }
}
