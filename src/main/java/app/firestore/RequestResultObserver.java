/*
 * Relays the RequestEvent result of one network MessageEvent request for RequestDispatcher:
 * success is tagged with the request and posted to the EventBus, and failure posts a tagged result
 * built from the RequestEvent class.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.event.network.MessageEvent;
import app.event.network.RequestEvent;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.TagFactory;

class RequestResultObserver extends BaseObserver<RequestEvent> {
    final RequestDispatcher module;
    final MessageEvent source;

    RequestResultObserver(RequestDispatcher module, MessageEvent source) {
        this.module = module;
        this.source = source;
    }

    @Override
    public void onNext(RequestEvent requestEvent) {
        super.onNext(requestEvent);
        TagFactory.attach(this.source, requestEvent);
        EventBus.post(requestEvent);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        // The throwable stops at the base onError; subscribers receive only a result created from
        // the class, marked with the request's tag.
        TagFactory create = TagFactory.create(RequestEvent.class);
        TagFactory.attach(this.source, create);
        EventBus.post(create);
    }
}
