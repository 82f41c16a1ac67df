/*
 * Turns each outcome of a player-stats request, success or failure, into an EmptyEvent on the bus,
 * so whoever posted the request always gets one reply per outcome.
 */
package app.firestore;

import app.core.observer.BaseObserver;
import app.event.EmptyEvent;
import app.event.PlayerStatsEvent;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.tag.EventTagger;

/**
 * Relays an EmptyEvent result of PlayerStatsUseCase to the bus, tagged with the PlayerStatsEvent
 * that requested it.
 */
class PlayerStatsObserver extends BaseObserver<EmptyEvent> {

    /**
     * The request whose tag every posted event carries, letting listeners match a reply to their
     * own request.
     */
    final PlayerStatsEvent target;
    final FirestoreModule owner;

    PlayerStatsObserver(FirestoreModule owner, PlayerStatsEvent target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onNext(EmptyEvent event) {
        super.onNext(event);

        EventTagger.tag(target, event);
        EventBus.post(event);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);

        // On failure a fresh EmptyEvent is made and tagged the same way, after super has logged
        // the error, so listeners are not left waiting.
        final EmptyEvent event = EventTagger.create(EmptyEvent.class);
        EventTagger.tag(target, event);
        EventBus.post(event);
    }
}
