/*
 * Runs the second stage for VoteLoadObserver. It posts the ModelEvent from the DeleteStatUseCase
 * step, or a newly created one on failure, tagged with the GenericValueEvent that the
 * VoteLoadObserver holds.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.event.ModelEvent;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.EventTagger;

class VoteObserver extends BaseObserver<ModelEvent> {

    final VoteLoadObserver owner;

    VoteObserver(VoteLoadObserver owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(ModelEvent event) {
        super.onNext(event);

        EventTagger.tag(owner.target, event);
        EventBus.post(event);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);

        final ModelEvent event = EventTagger.create(ModelEvent.class);
        EventTagger.tag(owner.target, event);
        EventBus.post(event);
    }
}
