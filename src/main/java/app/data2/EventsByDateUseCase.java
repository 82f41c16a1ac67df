/*
 * Reads every document of the Firestore "events" collection ordered by "date", turns each into a
 * Game carrying its document id, and groups the games by calendar day into a map wrapped in a
 * DateItemsEvent. The query starts when the observable is subscribed. Its completion listener
 * emits one event, success or error, and then completes. A boolean stored by createBundle chooses
 * between the default source and the local cache.
 */
package app.data2;

import android.os.Bundle;

import app.core.base.usecase.UseCase;
import app.event.DateItemsEvent;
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

public class EventsByDateUseCase extends UseCase<DateItemsEvent> {

    private static final String TAG = Logger.getTag(EventsByDateUseCase.class);
    protected FirebaseFirestore firestore;

    public EventsByDateUseCase(FirebaseFirestore firestore) {
        // The base class receives the I/O scheduler and the Android main-thread scheduler; the
        // Firestore query itself starts inside the create block.
        super(Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread());
        this.firestore = firestore;
    }

    @Override
    protected Observable<DateItemsEvent> buildUseCaseObservable(Bundle data) {
        if (!isValidBundle(data)) {
            return Observable.error(new IllegalArgumentException("Error during buildUseCaseObservable Bundle data. There are missing or incorrect parameters!"));
        }
        // A missing key reads as false, which selects Source.CACHE: only locally cached documents
        // are returned, so an empty cache yields a success event with an empty map rather than a
        // server fetch.
        boolean isNetwork = data.getBoolean("Bundle.Param.FromNetwork", false);
        return Observable.create(
                emitter -> {
                        firestore
                                .collection("events")
                                .orderBy("date")
                                .get(isNetwork ? Source.DEFAULT : Source.CACHE)
                                .addOnCompleteListener(
                                        task -> {
                                            DateItemsEvent dateItemsEvent;
                                            if (task.isSuccessful()) {
                                                dateItemsEvent = ModelFactory.success(DateItemsEvent.class);
                                                // HashMap keeps no key order, so the date order from
                                                // the query survives only inside each day's list,
                                                // where games stay in ascending date order.
                                                Map<Date, List<Game>> datedGames = new HashMap<>();
                                                QuerySnapshot result = task.getResult();
                                                if (result != null) {
                                                    for (QueryDocumentSnapshot doc : result) {
                                                        Game game = doc.toObject(Game.class);
                                                        game.setId(doc.getId());
                                                        Date date = game.getDate();
                                                        // Clearing the time fields uses the default time
                                                        // zone, so for example 19:45:10.500 and 09:00:00.000
                                                        // on the same local day both become the same
                                                        // midnight Date and the two games share one list.
                                                        Calendar cal = Calendar.getInstance();
                                                        cal.setTime(date);
                                                        cal.set(Calendar.HOUR_OF_DAY, 0);
                                                        cal.set(Calendar.MINUTE, 0);
                                                        cal.set(Calendar.SECOND, 0);
                                                        cal.set(Calendar.MILLISECOND, 0);
                                                        date = cal.getTime(); // we got every day at 00:00:00.000h
                                                        // The first game of a day creates its list; later
                                                        // games of that day append to it.
                                                        if (!datedGames.containsKey(date)) {
                                                            datedGames.put(date, new ArrayList<>(0));
                                                        }
                                                        datedGames.get(date).add(game);
                                                    }
                                                }
                                                // A null snapshot still produces a success event,
                                                // carrying an empty map.
                                                dateItemsEvent.setEntries(datedGames);
                                            } else {
                                                Logger.e(TAG, task.getException());
                                                dateItemsEvent = ModelFactory.error(DateItemsEvent.class);
                                            }
                                            // A failed task is reported as an error-typed event
                                            // through onNext, not through onError.
                                            emitter.onNext(dateItemsEvent);
                                            emitter.onCompleted();
                                        });
                        // The cancellation action is empty, so unsubscribing does not detach the
                        // completion listener from the Firestore task.
                        emitter.setCancellation(() -> {});
                },
                rx.Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Builds the one-entry bundle whose flag buildUseCaseObservable reads with a false default.
     */
    public static Bundle createBundle(boolean isNetwork) {
        Bundle data = new Bundle(1);
        data.putBoolean("Bundle.Param.FromNetwork", isNetwork);
        return data;
    }

    /**
     * Returns true for every input, including null.
     */
    private boolean isValidBundle(Bundle data) {
        return true;
    }
}
