/*
 * Passes a loaded RecordListEvent for a PendingEvent request on to EventBus after appending
 * DefaultStats.defaultShootTypes to its items. On failure it posts a newly created RecordListEvent
 * instead, and no defaults are added to that one.
 */
package app.firestore;

import app.bootstrap.DefaultStats;
import app.core.observer.BaseObserver;
import app.event.PendingEvent;
import app.event.RecordListEvent;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.EventTagger;
import java.util.ArrayList;
import java.util.List;

class ListMergeObserver extends BaseObserver<RecordListEvent> {

    final PendingEvent target;
    final FirestoreModule owner;

    ListMergeObserver(FirestoreModule owner, PendingEvent target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onNext(RecordListEvent event) {
        super.onNext(event);

        List results = event.getItems();
        // A null list is replaced by a new one and stored back with setItems, so the append always
        // has a list and the posted event holds it. Example: a load of 3 records posts those 3
        // followed by every default, and a null load posts the defaults alone.
        if (results == null) {
            results = new ArrayList<>();
            event.setItems(results);
        }
        // Appends to the list the event holds, changing the event in place. The defaults come
        // after the loaded records.
        results.addAll(DefaultStats.defaultShootTypes);

        EventTagger.tag(target, event);
        EventBus.post(event);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);

        final RecordListEvent event = EventTagger.create(RecordListEvent.class);
        EventTagger.tag(target, event);
        EventBus.post(event);
    }
}
