/*
 * Relays a SyncListEvent result to the EventBus, tagged with the EnabledToggleEvent it answers; on
 * failure it posts an empty SyncListEvent from TagEvent.create under the same tag, so both paths
 * post the same event type.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.event.EnabledToggleEvent;
import app.event.SyncListEvent;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.TagEvent;

class CheckoutSubscriber extends BaseObserver<SyncListEvent> {
    final EnabledToggleEvent source;
    final FirestoreModule owner;

    CheckoutSubscriber(FirestoreModule module, EnabledToggleEvent field) {
        super();
        owner = module;
        source = field;
    }

    @Override
    public void onNext(SyncListEvent syncLabelList) {
        super.onNext(syncLabelList);
        // The tag is attached before posting so the posted event already carries it.
        TagEvent.attach(source, syncLabelList);
        EventBus.post(syncLabelList);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        TagEvent emptySyncLabelList = TagEvent.create(SyncListEvent.class);
        TagEvent.attach(source, emptySyncLabelList);
        EventBus.post(emptySyncLabelList);
    }
};
