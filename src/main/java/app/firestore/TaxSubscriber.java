/*
 * Relays an ItemBatchEvent to the EventBus tagged with the ToggleEvent it answers, or an empty
 * ItemBatchEvent under that tag on error. Unlike ChargeSubscriber, which also receives
 * ItemBatchEvent, it starts no further use case.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.event.ItemBatchEvent;
import app.event.ToggleEvent;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.TagEvent;

class TaxSubscriber extends BaseObserver<ItemBatchEvent> {
    final ToggleEvent source;
    final FirestoreModule owner;

    TaxSubscriber(FirestoreModule module, ToggleEvent field) {
        super();
        owner = module;
        source = field;
    }

    @Override
    public void onNext(ItemBatchEvent batch) {
        super.onNext(batch);
        TagEvent.attach(source, batch);
        EventBus.post(batch);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        // TagEvent.create supplies the empty batch used as the failure reply.
        TagEvent emptyBatch = TagEvent.create(ItemBatchEvent.class);
        TagEvent.attach(source, emptyBatch);
        EventBus.post(emptyBatch);
    }
};
