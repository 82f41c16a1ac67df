/*
 * Posts the observed SelectionEvent on the EventBus tagged with the FlagBaseEvent it answers. The
 * same SelectionEvent type also feeds AccountSubscriber's chain, but here it is a single step with
 * no follow-up use case.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.event.FlagBaseEvent;
import app.event.SelectionEvent;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.TagEvent;

class InvoiceSubscriber extends BaseObserver<SelectionEvent> {
    final FlagBaseEvent source;
    final FirestoreModule owner;

    InvoiceSubscriber(FirestoreModule module, FlagBaseEvent field) {
        super();
        owner = module;
        source = field;
    }

    @Override
    public void onNext(SelectionEvent selectionEvent) {
        super.onNext(selectionEvent);
        TagEvent.attach(source, selectionEvent);
        EventBus.post(selectionEvent);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        // Failure still posts a SelectionEvent, empty and from TagEvent.create, carrying the same
        // tag.
        TagEvent emptySelectionEvent = TagEvent.create(SelectionEvent.class);
        TagEvent.attach(source, emptySelectionEvent);
        EventBus.post(emptySelectionEvent);
    }
}
