/*
 * Observer for one put request that turns the interactor's result into a
 * PutSessionDataResponseEvent on the event bus. The event is tagged with the original request so
 * the requester can match the reply.
 */
package app.session.presenter;

import app.session.event.PutSessionDataRequestEvent;
import app.session.event.PutSessionDataResponseEvent;
import app.core.observer.BaseObserver;

import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.ResponseTag;

class PutSessionDataSubscriber extends BaseObserver
        <PutSessionDataResponseEvent> {

    final SessionPresenter presenter;

    final PutSessionDataRequestEvent request;

    PutSessionDataSubscriber(SessionPresenter presenter, PutSessionDataRequestEvent request) {
        this.presenter = presenter;
        this.request = request;
    }

    @Override
    public void onNext(PutSessionDataResponseEvent event) {
        super.onNext(event);
        // Binding comes before posting so that listeners see the request's tag as soon as the
        // event arrives.
        ResponseTag.bindRequest(request, event);
        EventBus.post(event);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // On failure an empty reply is still built, bound and posted, with its success flag never
        // set here, so the requester gets an answer for this request too.
        PutSessionDataResponseEvent event = ResponseTag.create(PutSessionDataResponseEvent.class);
        ResponseTag.bindRequest(request, event);
        EventBus.post(event);
    }
}
