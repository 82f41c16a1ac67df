/*
 * Runs the first stage of a two-stage load for a GenericValueEvent request. The loaded
 * SummaryListEvent items go, with the GameStat given at construction, to the owner's
 * deleteStatUseCase, and a VoteObserver built on this object posts the resulting ModelEvent.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.data2.DeleteStatUseCase;
import app.event.GenericValueEvent;
import app.event.ModelEvent;
import app.event.SummaryListEvent;
import app.model.GameStat;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.EventTagger;

class VoteLoadObserver extends BaseObserver<SummaryListEvent> {

    final GenericValueEvent target;
    final GameStat user;
    final FirestoreModule owner;

    VoteLoadObserver(FirestoreModule owner, GenericValueEvent target, GameStat user) {
        this.owner = owner;
        this.target = target;
        this.user = user;
    }

    @Override
    public void onNext(SummaryListEvent event) {
        super.onNext(event);
        owner.deleteStatUseCase.execute(new VoteObserver(this), DeleteStatUseCase.buildArgs(user, event.getItems()));
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // A failure here posts the same ModelEvent type VoteObserver posts, tagged with the same
        // target, so a failure at either stage ends in a ModelEvent post for that target.
        final ModelEvent event = EventTagger.create(ModelEvent.class);
        EventTagger.tag(target, event);
        EventBus.post(event);
    }
}
