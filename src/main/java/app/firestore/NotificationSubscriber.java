/*
 * Single-step relay: the DateItemsEvent it observes is tagged with the ActiveEvent it answers and
 * posted on the EventBus; any error posts an empty DateItemsEvent under that tag instead.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.event.ActiveEvent;
import app.event.DateItemsEvent;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.TagEvent;

class NotificationSubscriber extends BaseObserver<DateItemsEvent> {
    final ActiveEvent source;
    final FirestoreModule owner;

    NotificationSubscriber(FirestoreModule module, ActiveEvent field) {
        super();
        owner = module;
        source = field;
    }

    @Override
    public void onNext(DateItemsEvent dateItems) {
        super.onNext(dateItems);
        // Tagging happens before posting, so the event is already marked when it reaches the bus.
        TagEvent.attach(source, dateItems);
        EventBus.post(dateItems);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        TagEvent emptyDateItems = TagEvent.create(DateItemsEvent.class);
        TagEvent.attach(source, emptyDateItems);
        EventBus.post(emptyDateItems);
    }
}
