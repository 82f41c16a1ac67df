/*
 * First of two steps for a TokenRequest: the DetailEvent it receives feeds teamStatsUseCase, and
 * OrderSubscriber, reading this object's source, posts the resulting ViewConfig.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.data2.TeamStatsUseCase;
import app.event.DetailEvent;
import app.event.TokenRequest;
import app.event.ViewConfig;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.TagEvent;

class WishlistSubscriber extends BaseObserver<DetailEvent> {

    final TokenRequest source;
    final FirestoreModule owner;

    WishlistSubscriber(FirestoreModule module, TokenRequest request) {
        super();
        owner = module;
        source = request;
    }

    @Override
    public void onNext(DetailEvent detail) {
        super.onNext(detail);
        // Only the items come from this step; tag2 and the enabled flag come from the request.
        owner.teamStatsUseCase.execute(new OrderSubscriber(this), TeamStatsUseCase.createBundle(source.getTag2(), detail.getItems(),
                source.isEnabled()));
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // A failure here posts the empty ViewConfig directly, skipping teamStatsUseCase.
        TagEvent event = TagEvent.create(ViewConfig.class);
        TagEvent.attach(source, event);
        EventBus.post(event);
    }
};
