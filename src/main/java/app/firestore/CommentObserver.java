/*
 * Runs the second stage for CommentLoadObserver. It posts the TextListEvent from the
 * MatchStatsUseCase step, or a newly created one on failure, tagged with the TitledEvent that
 * owner holds rather than one of its own.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.event.TextListEvent;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.EventTagger;

class CommentObserver extends BaseObserver<TextListEvent> {

    final CommentLoadObserver owner;

    CommentObserver(CommentLoadObserver owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(TextListEvent event) {
        super.onNext(event);

        EventTagger.tag(owner.source, event);
        EventBus.post(event);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);

        final TextListEvent event = EventTagger.create(TextListEvent.class);
        EventTagger.tag(owner.source, event);
        EventBus.post(event);
    }
}
