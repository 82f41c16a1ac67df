/*
 * Relays a PlainMessage result for a StringRequest to EventBus with its text overwritten by the
 * request's name. On failure, a newly created PlainMessage gets the same tag and text, so both
 * paths post a message that carries the request's name.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.event.PlainMessage;
import app.event.StringRequest;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.EventTagger;

class ReplyObserver extends BaseObserver<PlainMessage> {

    final StringRequest source;
    final FirestoreModule owner;

    ReplyObserver(FirestoreModule owner, StringRequest source) {
        this.owner = owner;
        this.source = source;
    }

    @Override
    public void onNext(PlainMessage event) {
        super.onNext(event);

        // Whatever text the result arrived with is replaced here.
        event.setText(source.getName());
        EventTagger.tag(source, event);
        EventBus.post(event);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);

        final PlainMessage event = EventTagger.create(PlainMessage.class);
        EventTagger.tag(source, event);
        event.setText(source.getName());
        EventBus.post(event);
    }
}
