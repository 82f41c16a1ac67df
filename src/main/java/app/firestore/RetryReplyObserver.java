/*
 * Relays a DetailEvent result for a TitleEvent request with its title set to the request's name,
 * overwriting any title it came with. On failure, a newly created DetailEvent receives the same
 * title and tag, so both paths post a DetailEvent named after the request.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.event.DetailEvent;
import app.event.TitleEvent;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.EventTagger;

class RetryReplyObserver extends BaseObserver<DetailEvent> {

    final TitleEvent source;
    final FirestoreModule owner;

    RetryReplyObserver(FirestoreModule owner, TitleEvent source) {
        this.owner = owner;
        this.source = source;
    }

    @Override
    public void onNext(DetailEvent event) {
        super.onNext(event);

        event.setTitle(source.getName());
        EventTagger.tag(source, event);
        EventBus.post(event);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        final DetailEvent event = EventTagger.create(DetailEvent.class);
        EventTagger.tag(source, event);
        event.setTitle(source.getName());
        EventBus.post(event);
    }
}
