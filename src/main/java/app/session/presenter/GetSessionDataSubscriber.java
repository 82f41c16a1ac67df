/*
 * Observer for one get request that turns the interactor's result into a
 * GetSessionDataResponseEvent on the event bus. The event is tagged with the original request so
 * the requester can match the reply.
 */
package app.session.presenter;

import app.session.event.GetSessionDataRequestEvent;
import app.session.event.GetSessionDataResponseEvent;
import app.core.observer.BaseObserver;

import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.ResponseTag;

class GetSessionDataSubscriber extends BaseObserver
        <GetSessionDataResponseEvent> {

    final SessionPresenter presenter;

    final GetSessionDataRequestEvent request;

    GetSessionDataSubscriber(SessionPresenter presenter, GetSessionDataRequestEvent request) {
        this.presenter = presenter;
        this.request = request;
    }

    @Override
    public void onNext(GetSessionDataResponseEvent event) {
        super.onNext(event);
        // Binding comes before posting so that listeners see the request's tag as soon as the
        // event arrives.
        ResponseTag.bindRequest(request, event);
        EventBus.post(event);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // On error the posted reply is a GetSessionDataResponseEvent bound to this get request, so
        // GetSessionDataResponseEvent listeners receive it.
        GetSessionDataResponseEvent event = ResponseTag.create(GetSessionDataResponseEvent.class);
        // This error reply never has setData called, so its data field stays null.
        ResponseTag.bindRequest(request, event);
        EventBus.post(event);
    }
}
