/*
 * Runs the second stage for BatchObserver. It posts the ResultItemsEvent from the
 * PlayerRostersUseCase step, or a newly created one on failure, tagged with the LabelTextEvent
 * that the BatchObserver holds rather than a target of its own.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.event.ResultItemsEvent;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.EventTagger;

class SortResultObserver extends BaseObserver<ResultItemsEvent> {

    final BatchObserver owner;

    SortResultObserver(BatchObserver owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(ResultItemsEvent event) {
        super.onNext(event);

        EventTagger.tag(owner.source, event);
        EventBus.post(event);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        final ResultItemsEvent event = EventTagger.create(ResultItemsEvent.class);
        EventTagger.tag(owner.source, event);
        EventBus.post(event);
    }
}
