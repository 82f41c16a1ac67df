/*
 * Relays the outcome of one EnabledEvent request to EventBus as an ItemListEvent. A result is
 * posted as received, and a failure is answered with a new ItemListEvent from EventTagger.create.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.event.EnabledEvent;
import app.event.ItemListEvent;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.EventTagger;

class DeleteResultObserver extends BaseObserver<ItemListEvent> {

    final EnabledEvent target;
    final FirestoreModule owner;

    DeleteResultObserver(FirestoreModule owner, EnabledEvent target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onNext(ItemListEvent event) {
        super.onNext(event);

        // Tag first, then post, so the event carries the request when subscribers get it.
        EventTagger.tag(target, event);
        EventBus.post(event);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        final ItemListEvent event = EventTagger.create(ItemListEvent.class);
        EventTagger.tag(target, event);
        EventBus.post(event);
    }
}
