/*
 * Relays the UserEvent result of one EmptyNetworkEvent request for RequestDispatcher: success is
 * tagged with the request and posted to the EventBus, and failure posts a tagged result built from
 * the UserEvent class.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.event.network.EmptyNetworkEvent;
import app.event.network.UserEvent;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.TagFactory;

class UserResultObserver extends BaseObserver<UserEvent> {
    final RequestDispatcher module;
    final EmptyNetworkEvent source;

    UserResultObserver(RequestDispatcher module, EmptyNetworkEvent source) {
        this.module = module;
        this.source = source;
    }

    @Override
    public void onNext(UserEvent userEvent) {
        super.onNext(userEvent);
        TagFactory.attach(this.source, userEvent);
        EventBus.post(userEvent);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        // Error details end at the base onError; the bus sees only the class-built result marked
        // with the request's tag.
        TagFactory create = TagFactory.create(UserEvent.class);
        TagFactory.attach(this.source, create);
        EventBus.post(create);
    }
}
