/*
 * Relays the outcome of one GenericEvent request to EventBus as a NetworkEvent. A result is posted
 * as received, and a failure is answered with a new NetworkEvent from EventTagger.create.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.event.base.GenericEvent;
import app.event.base.NetworkEvent;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.EventTagger;

class PhotoObserver extends BaseObserver<NetworkEvent> {

    final GenericEvent target;
    final FirestoreModule owner;

    PhotoObserver(FirestoreModule owner, GenericEvent target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onNext(NetworkEvent event) {
        super.onNext(event);

        EventTagger.tag(target, event);
        EventBus.post(event);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);

        // There is no result on failure, so a fresh NetworkEvent stands in for it and is tagged
        // and posted the same way.
        final NetworkEvent event = EventTagger.create(NetworkEvent.class);
        EventTagger.tag(target, event);
        EventBus.post(event);
    }
}
