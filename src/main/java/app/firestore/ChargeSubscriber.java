/*
 * Third link of the chain SessionSubscriber starts: given the ItemBatchEvent from groupSource, it
 * runs a standings use case whose RefundSubscriber posts the final DetailListEvent. The
 * FlaggedEvent is owner.owner.source, the module owner.owner.owner, and owner.source holds step
 * one's BatchListEvent.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.data2.MatchStandingsUseCase;
import app.event.ItemBatchEvent;
import app.event.SelectionEvent;

class ChargeSubscriber extends BaseObserver<ItemBatchEvent> {
    final AccountSubscriber owner;
    final SelectionEvent source;

    ChargeSubscriber(AccountSubscriber field, SelectionEvent source) {
        super();
        owner = field;
        this.source = source;
    }

    /**
     * Third step: the source flag chooses matchStandingsUseCase over groupStandingsUseCase, fed items from all
     * three earlier results and the home setting.
     */
    @Override
    public void onNext(ItemBatchEvent batch) {
        // Both use cases get the same MatchStandingsUseCase.createArgs bundle, with items in step
        // order: BatchListEvent, SelectionEvent, then this batch.
        super.onNext(batch);
        (owner.owner.source.isFlag() ?
                owner.owner.owner.matchStandingsUseCase : owner.owner.owner.groupStandingsUseCase)
                .execute(new RefundSubscriber(this), MatchStandingsUseCase.createArgs(owner.owner.source.isEnabled(),
                owner.source.getItems(), (source).getItems(), (batch).getItems()));
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        owner.owner.owner.onConsume(owner.owner.source);
    }
}
