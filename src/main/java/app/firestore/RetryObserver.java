/*
 * Runs the second stage for SortObserver. It posts the ItemsBatchEvent from the TeamRostersUseCase
 * step, or a newly created one on failure, after setting its title to the name of the owner's
 * NameTextEvent and passing that source to EventTagger.tag.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.event.ItemsBatchEvent;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.EventTagger;

class RetryObserver extends BaseObserver<ItemsBatchEvent> {

    final SortObserver owner;

    RetryObserver(SortObserver owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(ItemsBatchEvent event) {
        super.onNext(event);

        event.setTitle(owner.source.getName());
        EventTagger.tag(owner.source, event);
        EventBus.post(event);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        final ItemsBatchEvent event = EventTagger.create(ItemsBatchEvent.class);
        EventTagger.tag(owner.source, event);
        event.setTitle(owner.source.getName());
        EventBus.post(event);
    }
}
