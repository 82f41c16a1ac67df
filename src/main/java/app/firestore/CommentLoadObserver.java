/*
 * Runs the first stage of a two-stage load for a TitledEvent request. Loaded records go, with the
 * request's tag2 and enabled flag, to the owner's matchStatsUseCase, and a CommentObserver built
 * on this object posts the resulting TextListEvent.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.data2.MatchStatsUseCase;
import app.event.RecordListEvent;
import app.event.TextListEvent;
import app.event.TitledEvent;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.EventTagger;

class CommentLoadObserver extends BaseObserver<RecordListEvent> {

    final TitledEvent source;
    final FirestoreModule owner;

    CommentLoadObserver(FirestoreModule owner, TitledEvent source) {
        this.owner = owner;
        this.source = source;
    }

    @Override
    public void onNext(RecordListEvent event) {
        super.onNext(event);
        owner.matchStatsUseCase.execute(new CommentObserver(this), MatchStatsUseCase.buildArgs(source.getTag2(), event.getItems(), source.isEnabled()));
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // A failure here also posts a TextListEvent tagged with the same source, so a failure at
        // either stage ends in a post of that type.
        final TextListEvent event = EventTagger.create(TextListEvent.class);
        EventTagger.tag(source, event);
        EventBus.post(event);
    }
}
