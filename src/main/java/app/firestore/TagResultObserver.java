package app.firestore;

import app.core.observer.BaseObserver;
import app.event.DataBaseEvent;
import app.event.TagEvent;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.TagFactory;

/**
 * Unlike most observers in this package, this one belongs to DetailDispatcher. It relays TagEvent
 * results tagged with the DataBaseEvent request.
 */
class TagResultObserver extends BaseObserver<TagEvent> {
    final DetailDispatcher module;
    final DataBaseEvent source;

    TagResultObserver(DetailDispatcher module, DataBaseEvent source) {
        this.module = module;
        this.source = source;
    }

    @Override
    public void onNext(TagEvent tagEvent) {
        super.onNext(tagEvent);
        TagFactory.attach(this.source, tagEvent);
        EventBus.post(tagEvent);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        // An error still posts a TagEvent tag bound to that request.
        TagFactory create = TagFactory.create(TagEvent.class);
        TagFactory.attach(this.source, create);
        EventBus.post(create);
    }
}
