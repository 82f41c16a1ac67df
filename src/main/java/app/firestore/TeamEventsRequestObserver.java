package app.firestore;

import app.core.observer.BaseObserver;
import app.event.DetailEvent;
import app.event.TeamEventsRequest;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.EventTagger;

/**
 * Relays a DetailEvent result (the team's games) to the bus, tagged with the TeamEventsRequest that
 * asked for it.
 */
class TeamEventsRequestObserver extends BaseObserver<DetailEvent> {

    final TeamEventsRequest target;
    final FirestoreModule owner;

    TeamEventsRequestObserver(FirestoreModule owner, TeamEventsRequest target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onNext(DetailEvent event) {
        super.onNext(event);

        EventTagger.tag(target, event);
        EventBus.post(event);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);

        // On failure, an empty DetailEvent is posted under the same tag, so listeners still get a
        // reply.
        final DetailEvent event = EventTagger.create(DetailEvent.class);
        EventTagger.tag(target, event);
        EventBus.post(event);
    }
}
