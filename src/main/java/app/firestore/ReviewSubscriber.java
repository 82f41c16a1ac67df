/*
 * One-step relay of a ResultListEvent to the EventBus, tagged with the VisibleEvent it answers; an
 * error yields an empty ResultListEvent from TagEvent.create under that tag.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.event.ResultListEvent;
import app.event.VisibleEvent;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.TagEvent;

class ReviewSubscriber extends BaseObserver<ResultListEvent> {
    final VisibleEvent source;
    final FirestoreModule owner;

    ReviewSubscriber(FirestoreModule module, VisibleEvent field) {
        super();
        owner = module;
        source = field;
    }

    @Override
    public void onNext(ResultListEvent list) {
        super.onNext(list);
        TagEvent.attach(source, list);
        EventBus.post(list);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        // The fallback keeps the posted type ResultListEvent on both paths.
        TagEvent emptyList = TagEvent.create(ResultListEvent.class);
        TagEvent.attach(source, emptyList);
        EventBus.post(emptyList);
    }
};
