/*
 * Relays the outcome of one MessageEvent request to EventBus as a CaptionListEvent. A result is
 * posted as received, and a failure is answered with a new CaptionListEvent from
 * EventTagger.create.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.event.CaptionListEvent;
import app.event.MessageEvent;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.EventTagger;

class UserObserver extends BaseObserver<CaptionListEvent> {

    final MessageEvent target;
    final FirestoreModule owner;

    UserObserver(FirestoreModule owner, MessageEvent target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onNext(CaptionListEvent event) {
        super.onNext(event);

        // Tagging runs first so the posted event already carries the request.
        EventTagger.tag(target, event);
        EventBus.post(event);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);

        final CaptionListEvent event = EventTagger.create(CaptionListEvent.class);
        EventTagger.tag(target, event);
        EventBus.post(event);
    }
}
