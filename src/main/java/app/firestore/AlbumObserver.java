/*
 * Relays the outcome of one ValueEvent request to EventBus as a ValueHolderEvent, on success and
 * on failure alike, each time first passing the request and the posted event to EventTagger.tag.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.event.base.ValueEvent;
import app.event.base.ValueHolderEvent;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.EventTagger;

class AlbumObserver extends BaseObserver<ValueHolderEvent> {

    final ValueEvent target;
    final FirestoreModule owner;

    AlbumObserver(FirestoreModule owner, ValueEvent target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onNext(ValueHolderEvent event) {
        super.onNext(event);

        // Tagging runs before posting, so whatever EventTagger.tag sets on the event is already in
        // place when EventBus.post runs.
        EventTagger.tag(target, event);
        EventBus.post(event);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);

        // On failure there is no result, so a new ValueHolderEvent is built to post in its place.
        final ValueHolderEvent event = EventTagger.create(ValueHolderEvent.class);
        EventTagger.tag(target, event);
        EventBus.post(event);
    }
}
