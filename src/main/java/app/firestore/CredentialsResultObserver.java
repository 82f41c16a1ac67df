/*
 * Relays one DataEvent request's credentials result for RequestDispatcher: a successful
 * CredentialsEvent is tagged with the request and posted to the EventBus, and a failure posts a
 * tagged result built from the CredentialsEvent class, so the requester gets a reply either way.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.event.CredentialsEvent;
import app.event.DataEvent;

import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.TagFactory;

class CredentialsResultObserver extends BaseObserver<CredentialsEvent> {
    final RequestDispatcher module;
    final DataEvent source;

    CredentialsResultObserver(RequestDispatcher module, DataEvent source) {
        this.module = module;
        this.source = source;
    }

    @Override
    public void onNext(CredentialsEvent credentialsEvent) {
        super.onNext(credentialsEvent);
        TagFactory.attach(this.source, credentialsEvent);
        EventBus.post(credentialsEvent);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        // The throwable goes only to the base onError; the bus receives just a result object
        // created from the class, with the request's tag and no error details.
        TagFactory create = TagFactory.create(CredentialsEvent.class);
        TagFactory.attach(this.source, create);
        EventBus.post(create);
    }
}
