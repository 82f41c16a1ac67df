/*
 * Relays the outcome of one ReplyTextEvent request to EventBus as a ValueTypedEvent. A result is
 * posted as received, and a failure is answered with a new ValueTypedEvent from
 * EventTagger.create.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.event.ReplyTextEvent;
import app.event.ValueTypedEvent;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.EventTagger;

class ItemResultObserver extends BaseObserver<ValueTypedEvent> {

    final ReplyTextEvent target;
    final FirestoreModule owner;

    ItemResultObserver(FirestoreModule owner, ReplyTextEvent target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onNext(ValueTypedEvent event) {
        super.onNext(event);

        EventTagger.tag(target, event);
        EventBus.post(event);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);

        // A failure still produces a ValueTypedEvent post for this target, so both paths end in a
        // post of that type.
        final ValueTypedEvent event = EventTagger.create(ValueTypedEvent.class);
        EventTagger.tag(target, event);
        EventBus.post(event);
    }
}
