package app.firestore;

import app.core.observer.BaseObserver;
import app.event.DetailListEvent;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.TagEvent;

/**
 * Last step of the chain begun by SessionSubscriber, reached through owner.owner.owner.
 */
class RefundSubscriber extends BaseObserver<DetailListEvent> {
    final ChargeSubscriber owner;

    RefundSubscriber(ChargeSubscriber field) {
        super();
        owner = field;
    }

    @Override
    public void onNext(DetailListEvent detailListEvent) {
        super.onNext(detailListEvent);
        TagEvent.attach(owner.owner.owner.source, detailListEvent);
        EventBus.post(detailListEvent);
    }

    /**
     * Failure (the standings use case refuses missing or empty lists) posts an empty reply under
     * the same tag, so the requester is answered instead of the chain restarting for ever.
     */
    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        final DetailListEvent detailListEvent = TagEvent.create(DetailListEvent.class);
        TagEvent.attach(owner.owner.owner.source, detailListEvent);
        EventBus.post(detailListEvent);
    }
}
