/*
 * Relays the SyncEvent result of one TitleEvent request for RequestDispatcher: success is tagged
 * with the request and posted to the EventBus, and failure posts a tagged result built from the
 * SyncEvent class instead.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.event.network.SyncEvent;
import app.event.network.TitleEvent;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.TagFactory;

class SyncResultObserver extends BaseObserver<SyncEvent> {
    final RequestDispatcher module;
    final TitleEvent source;

    SyncResultObserver(RequestDispatcher module, TitleEvent source) {
        this.module = module;
        this.source = source;
    }

    @Override
    public void onNext(SyncEvent bookmarksEvent) {
        super.onNext(bookmarksEvent);
        TagFactory.attach(this.source, bookmarksEvent);
        EventBus.post(bookmarksEvent);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        // The throwable goes only to the base onError; subscribers get a class-built result
        // carrying the request's tag.
        TagFactory create = TagFactory.create(SyncEvent.class);
        TagFactory.attach(this.source, create);
        EventBus.post(create);
    }
}
