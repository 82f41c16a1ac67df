/*
 * Second link after WishlistSubscriber: posts the ViewConfig produced by teamStatsUseCase, tagged
 * with the TokenRequest held by WishlistSubscriber.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.event.ViewConfig;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.TagEvent;

class OrderSubscriber extends BaseObserver<ViewConfig> {

    final WishlistSubscriber owner;

    OrderSubscriber(WishlistSubscriber field) {
        super();
        owner = field;
    }

    @Override
    public void onNext(ViewConfig encodableConfig) {
        super.onNext(encodableConfig);
        TagEvent.attach(owner.source, encodableConfig);
        EventBus.post(encodableConfig);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        // On failure an empty ViewConfig is posted under the same TokenRequest, as
        // WishlistSubscriber does when its own step fails, so both steps fail the same way.
        TagEvent delayedConfig = TagEvent.create(ViewConfig.class);
        TagEvent.attach(owner.source, delayedConfig);
        EventBus.post(delayedConfig);
    }

}
