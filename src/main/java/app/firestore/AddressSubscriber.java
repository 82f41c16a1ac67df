/*
 * Final link after CartSubscriber: posts the LayoutConfig from playerStatsUseCase2 on the
 * EventBus, tagged with the NamedRequest that CartSubscriber holds.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.event.LayoutConfig;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.TagEvent;

class AddressSubscriber extends BaseObserver<LayoutConfig> {

    final CartSubscriber owner;

    AddressSubscriber(CartSubscriber field) {
        super();
        owner = field;
    }

    @Override
    public void onNext(LayoutConfig encodingConfig) {
        super.onNext(encodingConfig);
        TagEvent.attach(owner.source, encodingConfig);
        EventBus.post(encodingConfig);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        // On failure a fresh LayoutConfig from TagEvent.create is tagged with the same request and
        // posted, so the request gets a LayoutConfig either way.
        TagEvent emptySearchEngine = TagEvent.create(LayoutConfig.class);
        TagEvent.attach(owner.source, emptySearchEngine);
        EventBus.post(emptySearchEngine);
    }

}
