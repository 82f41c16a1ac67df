/*
 * Relays the observed PageResponse to the EventBus tagged with the CaptionEvent that requested it,
 * in one step.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.event.CaptionEvent;
import app.event.PageResponse;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.TagEvent;

class ProfileSubscriber extends BaseObserver<PageResponse> {

    final FirestoreModule owner;
    final CaptionEvent source;

    ProfileSubscriber(FirestoreModule module, CaptionEvent field) {
        super();
        owner = module;
        source = field;
    }

    @Override
    public void onNext(PageResponse paginator) {
        super.onNext(paginator);
        TagEvent.attach(source, paginator);
        EventBus.post(paginator);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        // Errors are not passed on as they are: an empty PageResponse from TagEvent.create goes
        // out under the CaptionEvent's tag, so a PageResponse is posted on both paths.
        TagEvent emptyPagination = TagEvent.create(PageResponse.class);
        TagEvent.attach(source, emptyPagination);
        EventBus.post(emptyPagination);
    }

}
