/*
 * Posts the PageListEvent it observes on the EventBus, tagged with the ReadyEvent it answers; if
 * the source fails, an empty PageListEvent takes its place under the same tag.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.event.PageListEvent;
import app.event.ReadyEvent;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.TagEvent;

class ReceiptSubscriber extends BaseObserver<PageListEvent> {
    final ReadyEvent source;
    final FirestoreModule owner;

    ReceiptSubscriber(FirestoreModule module, ReadyEvent field) {
        super();
        owner = module;
        source = field;
    }

    @Override
    public void onNext(PageListEvent encodingConfigs) {
        super.onNext(encodingConfigs);
        // The tag must be attached before post, since the event is handed off at that call.
        TagEvent.attach(source, encodingConfigs);
        EventBus.post(encodingConfigs);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        TagEvent emptyEncodeConfigs = TagEvent.create(PageListEvent.class);
        TagEvent.attach(source, emptyEncodeConfigs);
        EventBus.post(emptyEncodeConfigs);
    }
};
