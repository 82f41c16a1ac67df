/*
 * Handles failure by posting a new OptionEvent from EventTagger.create in place of a result, so a
 * request that fails still yields an OptionEvent on the bus, tagged like a successful one.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.event.OptionEvent;
import app.event.StringValueEvent;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.EventTagger;

/**
 * Relays an OptionEvent result to the bus, tagged with the StringValueEvent that asked for it.
 */
class ProfileResultObserver extends BaseObserver<OptionEvent> {

    final StringValueEvent target;
    final FirestoreModule owner;

    ProfileResultObserver(FirestoreModule owner, StringValueEvent target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onNext(OptionEvent event) {
        super.onNext(event);

        // Tagging runs before the post, so the tag is set on the event when EventBus.post receives
        // it.
        EventTagger.tag(target, event);
        EventBus.post(event);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        final OptionEvent event = EventTagger.create(OptionEvent.class);
        EventTagger.tag(target, event);
        EventBus.post(event);
    }
}
