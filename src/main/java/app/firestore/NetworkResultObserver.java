/*
 * Relays the result of one UrlBodyEvent request made by RequestDispatcher: a successful
 * NetworkEvent gets the request's tag and is posted to the EventBus, and a failure posts a tagged
 * result built from the NetworkEvent class.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.event.network.NetworkEvent;
import app.event.network.UrlBodyEvent;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.TagFactory;

class NetworkResultObserver extends BaseObserver<NetworkEvent> {
    final RequestDispatcher module;
    final UrlBodyEvent source;

    NetworkResultObserver(RequestDispatcher module, UrlBodyEvent source) {
        this.module = module;
        this.source = source;
    }

    @Override
    public void onNext(NetworkEvent networkEvent) {
        super.onNext(networkEvent);
        TagFactory.attach(this.source, networkEvent);
        EventBus.post(networkEvent);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        // Only the base onError sees the throwable; the bus gets a class-built result carrying the
        // request's tag, with no error details.
        TagFactory create = TagFactory.create(NetworkEvent.class);
        TagFactory.attach(this.source, create);
        EventBus.post(create);
    }
}
