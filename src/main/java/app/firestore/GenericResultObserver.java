/*
 * Relays the result of one FileEvent request: a successful GenericEvent is tagged with the request
 * and posted to the EventBus, and a failure posts a tagged result built from the GenericEvent
 * class, so the requester hears back either way.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.event.generic.FileEvent;
import app.event.generic.GenericEvent;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.TagFactory;

/**
 * This GenericEvent is app.event.generic.GenericEvent, not the app.event.base type that
 * FirestoreModule consumes. The observer belongs to DetailDispatcher.
 */
class GenericResultObserver extends BaseObserver<GenericEvent> {
    final DetailDispatcher module;
    final FileEvent source;

    GenericResultObserver(DetailDispatcher module, FileEvent source) {
        this.module = module;
        this.source = source;
    }

    @Override
    public void onNext(GenericEvent genericEvent) {
        super.onNext(genericEvent);
        // The tag is attached before posting, so the posted object already identifies its
        // FileEvent request when subscribers receive it.
        TagFactory.attach(this.source, genericEvent);
        EventBus.post(genericEvent);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        TagFactory create = TagFactory.create(GenericEvent.class);
        TagFactory.attach(this.source, create);
        EventBus.post(create);
    }
}
