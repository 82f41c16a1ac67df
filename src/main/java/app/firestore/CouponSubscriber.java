/*
 * Answers a ChangedEvent with the RowListEvent it observes, tagged with that ChangedEvent and
 * posted on the EventBus; an error swaps in an empty RowListEvent from TagEvent.create under the
 * same tag.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.event.ChangedEvent;
import app.event.RowListEvent;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.TagEvent;

class CouponSubscriber extends BaseObserver<RowListEvent> {
    final ChangedEvent source;
    final FirestoreModule owner;

    CouponSubscriber(FirestoreModule module, ChangedEvent field) {
        super();
        owner = module;
        source = field;
    }

    @Override
    public void onNext(RowListEvent list) {
        super.onNext(list);
        TagEvent.attach(source, list);
        EventBus.post(list);;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // The empty list keeps the reply type the same on success and failure.
        TagEvent emptyList = TagEvent.create(RowListEvent.class);
        TagEvent.attach(source, emptyList);
        EventBus.post(emptyList);
    }
}
