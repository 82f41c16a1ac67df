/*
 * Runs the first stage of a two-stage load for a NameTextEvent request. The loaded ResultListEvent
 * items go, with the request's name and enabled flag, to the owner's teamRostersUseCase, and a
 * RetryObserver built on this object posts the resulting ItemsBatchEvent.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.data2.TeamRostersUseCase;
import app.event.ItemsBatchEvent;
import app.event.NameTextEvent;
import app.event.ResultListEvent;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.EventTagger;
import java.util.ArrayList;

class SortObserver extends BaseObserver<ResultListEvent> {

    final NameTextEvent source;
    final FirestoreModule owner;

    SortObserver(FirestoreModule owner, NameTextEvent source) {
        this.owner = owner;
        this.source = source;
    }

    @Override
    public void onNext(ResultListEvent event) {
        super.onNext(event);

        // The raw ArrayList cast requires getItems() to return an ArrayList or null; any other
        // List type throws ClassCastException.
        owner.teamRostersUseCase.execute(new RetryObserver(this), TeamRostersUseCase.createArgs(source.getName(), (ArrayList) event.getItems(), source.isEnabled()));
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);

        // This posts the same ItemsBatchEvent type RetryObserver posts, so a failure at either
        // stage reaches that type; this one sets no title.
        final ItemsBatchEvent event = EventTagger.create(ItemsBatchEvent.class);
        EventTagger.tag(source, event);
        EventBus.post(event);
    }
}
