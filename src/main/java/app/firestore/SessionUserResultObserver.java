/*
 * Relays the SessionUserEvent result of one NameValueFlagEvent request for RequestDispatcher: the
 * result is tagged with the request and posted to the EventBus, and on failure a tagged result
 * built from the SessionUserEvent class is posted instead.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.event.network.NameValueFlagEvent;
import app.event.network.SessionUserEvent;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.TagFactory;

class SessionUserResultObserver extends BaseObserver<SessionUserEvent> {
    final RequestDispatcher module;
    final NameValueFlagEvent source;

    SessionUserResultObserver(RequestDispatcher module, NameValueFlagEvent source) {
        this.module = module;
        this.source = source;
    }

    @Override
    public void onNext(SessionUserEvent sessionUserEvent) {
        super.onNext(sessionUserEvent);
        TagFactory.attach(this.source, sessionUserEvent);
        EventBus.post(sessionUserEvent);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        // No error details reach the bus; the throwable ends at the base onError and only the
        // tagged class-built result is posted.
        TagFactory create = TagFactory.create(SessionUserEvent.class);
        TagFactory.attach(this.source, create);
        EventBus.post(create);
    }
}
