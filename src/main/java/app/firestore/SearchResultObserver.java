/*
 * Relays the outcome of one FlagRequest to EventBus as an EmptyMessage. A result is posted as
 * received, and a failure is answered with a new EmptyMessage from EventTagger.create.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.event.EmptyMessage;
import app.event.FlagRequest;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.EventTagger;

class SearchResultObserver extends BaseObserver<EmptyMessage> {

    final FirestoreModule owner;
    final FlagRequest target;

    SearchResultObserver(FirestoreModule owner, FlagRequest target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onNext(EmptyMessage event) {
        super.onNext(event);

        // The request is passed to EventTagger.tag before posting, so the tag is in place when
        // subscribers receive the message.
        EventTagger.tag(target, event);
        EventBus.post(event);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);

        final EmptyMessage event = EventTagger.create(EmptyMessage.class);
        EventTagger.tag(target, event);
        EventBus.post(event);
    }
}
