/*
 * Posts the TextMessage it observes on the EventBus after setting its text to the TitledRequest's
 * title and tagging it with that request; failure posts an empty TextMessage set up the same way.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.event.TextMessage;
import app.event.TitledRequest;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.TagEvent;

class ShippingSubscriber extends BaseObserver<TextMessage> {

    final TitledRequest source;
    final FirestoreModule owner;

    ShippingSubscriber(FirestoreModule module, TitledRequest request) {
        super();
        owner = module;
        source = request;
    }

    @Override
    public void onNext(TextMessage message) {
        super.onNext(message);
        // The title replaces whatever text the use case put in the message.
        message.setText(source.getTitle());
        TagEvent.attach(source, message);
        EventBus.post(message);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        TextMessage emptyMessage = TagEvent.create(TextMessage.class);
        TagEvent.attach(source, emptyMessage);
        emptyMessage.setText(source.getTitle());
        EventBus.post(emptyMessage);
    }

};
