/*
 * First link of a two-step chain for a NamedRequest: a DetailEvent arriving here feeds
 * playerStatsUseCase2, and AddressSubscriber, which reads this object's source, posts the
 * resulting LayoutConfig. A failure at this first step posts an empty LayoutConfig tagged with the
 * request, matching AddressSubscriber's failure path.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.data2.PlayerStatsUseCase2;
import app.event.DetailEvent;
import app.event.LayoutConfig;
import app.event.NamedRequest;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.TagEvent;

class CartSubscriber extends BaseObserver<DetailEvent> {
    /**
     * source is read by AddressSubscriber through its owner reference to tag the final reply.
     */
    final NamedRequest source;
    final FirestoreModule owner;

    CartSubscriber(FirestoreModule module, NamedRequest request) {
        super();
        owner = module;
        source = request;
    }

    /**
     * Posts nothing itself; passes the detail items and request fields to playerStatsUseCase2,
     * whose AddressSubscriber posts the result.
     */
    @Override
    public void onNext(DetailEvent detail) {
        super.onNext(detail);
        owner.playerStatsUseCase2.execute(new AddressSubscriber(this), PlayerStatsUseCase2.buildArguments(source.getTag2(),
                source.getName(), source.getDescription(), detail.getItems(), source.isEnabled()));
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        TagEvent event = TagEvent.create(LayoutConfig.class);
        TagEvent.attach(source, event);
        EventBus.post(event);
    }
};
