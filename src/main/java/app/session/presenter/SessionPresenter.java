/*
 * Handles session get and put request events by running the matching interactor with a subscriber
 * that posts the response event. Each presenter builds its own SessionComponent in the
 * constructor, so both interactors are set before any event is handled. destroy unsubscribes both
 * interactors.
 */
package app.session.presenter;

import android.util.Log;

import app.presenter.BasePresenter;
import app.session.component.SessionComponent;
import app.session.component.SessionPresenterInjector;
import app.session.event.GetSessionDataRequestEvent;
import app.session.event.PutSessionDataRequestEvent;
import app.session.interactor.GetSessionInteractor;
import app.session.interactor.PutSessionInteractor;

import com.pelvaren.core.events.bus.annotation.Produce;

public class SessionPresenter extends BasePresenter {
    
    /**
     * Package-private so SessionPresenterMembersInjector can assign it during construction.
     */
    PutSessionInteractor putInteractor;
    
    GetSessionInteractor getInteractor;
    
    public SessionPresenter() {
        final SessionPresenterInjector injector = SessionComponent.create();
        injector.inject(this);
    }

    @Override
    protected void onInit() {
    }

    @Override
    public void destroy() {
        super.destroy();
        // Both interactors are non-null here once the constructor's injection has run.
        putInteractor.unsubscribe();
        getInteractor.unsubscribe();
    }

    @Produce
    public void onConsumeEvent(PutSessionDataRequestEvent event) {
        Log.d("SessionPresenter", "received PutSessionDataRequestEvent");
        // Key, value and value class are copied from the event into the interactor's parameters,
        // while the subscriber keeps the event so it can tag the reply.
        putInteractor.execute(
                new PutSessionDataSubscriber(this, event),
                PutSessionInteractor.createParams(event.getKey(), event.getValue(), event.getValueClass())
        );
    }

    @Produce
    public void onConsumeEvent(GetSessionDataRequestEvent event) {
        Log.d("SessionPresenter", "received GetSessionDataRequestEvent");
        // Only the key and value class go into the parameters; the subscriber keeps the event so
        // it can tag the reply.
        getInteractor.execute(
                new GetSessionDataSubscriber(this, event),
                GetSessionInteractor.createParams(event.getKey(), event.getValueClass())
        );
    }
}
