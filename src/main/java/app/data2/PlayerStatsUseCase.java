/*
 * Queries the Firestore "stats" collection for one player's documents, maps each to a Game and
 * buckets them by calendar day, then emits a single EmptyEvent marked success or error. The
 * cache-only or default source is chosen from the FromNetwork flag; the result is handled in the
 * task's completion listener, which emits exactly one event and then completes. Failures are
 * logged and turned into an error event rather than an Rx error.
 */
package app.data2;

import android.os.Bundle;

import app.core.base.usecase.UseCase;
import app.event.EmptyEvent;
import app.model.Game;
import app.util.Logger;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.pelvaren.core.events.tag.ModelFactory;

import rx.schedulers.Schedulers;
import rx.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerStatsUseCase extends UseCase<EmptyEvent> {

    private static final String TAG = Logger.getTag(PlayerStatsUseCase.class);

    /**
     * Firestore client set once in the constructor and used for every query.
     */
    protected FirebaseFirestore firestore;

    public PlayerStatsUseCase(FirebaseFirestore firestore) {
        super(Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread());
        this.firestore = firestore;
    }

    /**
     * A null Bundle or a missing player id makes buildUseCaseObservable return an error
     * Observable.
     */
    private boolean hasPlayerId(Bundle args) {
        return args != null
                && args.getString("Bundle.Param.PlayerId") != null;
    }

    @Override
    protected Observable<EmptyEvent> buildUseCaseObservable(Bundle args) {
        if (!hasPlayerId(args)) {
            return Observable.error(new IllegalArgumentException(
                    "Error during buildUseCaseObservable Bundle data. There are missing or incorrect parameters!"));
        }

        // An absent flag reads as false, which selects a cache-only read below.
        boolean fromServer = args.getBoolean("Bundle.Param.FromNetwork", false);
        final String playerId = args.getString("Bundle.Param.PlayerId");

        return Observable.create(emitter -> {
            Source source = fromServer ? Source.DEFAULT : Source.CACHE;
            firestore.collection("stats")
                    .whereEqualTo("player_id", playerId)
                    .get(source)
                    .addOnCompleteListener(v -> {
                        EmptyEvent event;
                        if (v.isSuccessful()) {
                            event = ModelFactory.createSuccess(EmptyEvent.class);
                            // Keys are midnight timestamps, so all games on the same local day
                            // share one list.
                            Map<Date, List<Game>> games = new HashMap<>();
                            QuerySnapshot snapshot = v.getResult();
                            if (snapshot != null) {
                                for (QueryDocumentSnapshot ds : snapshot) {
                                    Game game = ds.toObject(Game.class);
                                    game.setId(ds.getId());

                                    // group the games by day
                                    Date date = game.getDate();
                                    // Calendar.getInstance uses the default time zone, so day
                                    // boundaries follow the device setting; a game at 14:35:20.123
                                    // and one at 09:00 on the same day both map to that day's
                                    // 00:00:00.000 key.
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(date);
                                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                                    calendar.set(Calendar.MINUTE, 0);
                                    calendar.set(Calendar.SECOND, 0);
                                    calendar.set(Calendar.MILLISECOND, 0);
                                    date = calendar.getTime();
                                    // The first game of a day creates its list; later games of
                                    // that day append to it.
                                    if (!games.containsKey(date)) {
                                        games.put(date, new ArrayList<>(0));
                                    }
                                    games.get(date).add(game);
                                }
                            }
                        } else {
                            // The exception is only logged; subscribers get an error-flagged
                            // EmptyEvent followed by completion.
                            Logger.e(TAG, v.getException());
                            event = ModelFactory.createError(EmptyEvent.class);
                        }
                        emitter.onNext(event);
                        emitter.onCompleted();
                    });
            // The no-op cancellation leaves the listener attached, so unsubscribing does not stop
            // the query.
            emitter.setCancellation(() -> {
            });
        }, rx.Emitter.BackpressureMode.BUFFER);
    }
}
