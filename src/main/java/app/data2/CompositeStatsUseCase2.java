/*
 * Loads the plays of one match that involve one stat and emits them as a single SummaryListEvent.
 * buildUseCaseObservable checks the Bundle made by buildArguments and runs one Firestore query on
 * compositeStats filtered by event_id. It keeps plays whose main or secondary stat id equals the
 * requested stat, sorts them, and emits one success or error event before completing.
 */
package app.data2;

import android.os.Bundle;

import app.event.SummaryListEvent;
import app.model.Play;
import app.util.Logger;
import app.core.domain.UseCase;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.pelvaren.core.events.tag.EventFactory;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CompositeStatsUseCase2 extends UseCase<SummaryListEvent> {

    private static final String TAG = Logger.getTag(CompositeStatsUseCase2.class);

    protected FirebaseFirestore firestore;

    public CompositeStatsUseCase2(FirebaseFirestore firestore) {
        // The base class receives the I/O scheduler and the Android main-thread scheduler; how it
        // uses them is decided in UseCase.
        super(Schedulers.io(), AndroidSchedulers.mainThread());
        this.firestore = firestore;
    }

    /**
     * Both ids are required. FromNetwork is optional and defaults to false, so a Bundle with only
     * the two ids reads from the cache.
     */
    private boolean hasMatchAndStatIds(Bundle data) {
        return (data != null
                && data.getString("Bundle.Param.MatchId") != null
                && data.getString("Bundle.Param.StatId") != null);
    }

    @Override
    protected Flowable<SummaryListEvent> buildUseCaseObservable(Bundle data) {

        if (!hasMatchAndStatIds(data)) {
            // Bad input ends the stream through onError before any query runs, not through an
            // error event.
            return Flowable.error(new IllegalArgumentException("Error during buildUseCaseObservable Bundle data. There are missing or incorrect parameters!"));
        }

        final boolean isFromNetwork = data.getBoolean("Bundle.Param.FromNetwork", false);
        final String matchId = data.getString("Bundle.Param.MatchId");
        final String statId = data.getString("Bundle.Param.StatId");

        return Flowable.create(emitter -> {

            // Source.CACHE answers only from the local Firestore cache, while Source.DEFAULT asks
            // the server and can fall back to cached data when offline.
            Source source = isFromNetwork ? Source.DEFAULT : Source.CACHE;
            firestore.collection("compositeStats")
                    .whereEqualTo("event_id", matchId)
                    .get(source)
                    .addOnCompleteListener(task -> {
                        SummaryListEvent event;
                        if (task.isSuccessful()) {

                            event = EventFactory.createSuccess(SummaryListEvent.class);
                            // The match id is set before the null-result check, so a success event
                            // carries it even when no items are set.
                            event.setSummary(matchId);

                            QuerySnapshot result = task.getResult();
                            if (result != null) {
                                List<Play> plays = new ArrayList<>();
                                for (QueryDocumentSnapshot document : result) {
                                    final Play play = document.toObject(Play.class);
                                    // The document id is not one of the mapped fields, so it is
                                    // copied onto the Play by hand.
                                    play.setId(document.getId());
                                    // statId sits on the left, so a Play with null stat ids is
                                    // simply skipped. For statId "S1", a play with main "S2" and
                                    // secondary "S1" is kept.
                                    if (statId.equals(play.getMainStat_id())
                                            || statId.equals(play.getSecondaryStat_id())) {
                                        plays.add(play);
                                    }
                                }
                                Collections.sort(plays, Play.DATE_COMPARATOR_DESC);
                                event.setItems(plays);
                            }
                        } else {
                            Logger.e(TAG, task.getException());
                            event = EventFactory.createError(SummaryListEvent.class);
                        }

                        // Each completed query emits exactly one event, success or error.
                        // The stream then completes.
                        emitter.onNext(event);
                        emitter.onComplete();
                    });

            emitter.setCancellable(() -> {
            });
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Helper method to create bundle to execute the use case
     */
    public static Bundle buildArguments(String matchId, String statId, boolean fromNetwork) {
        final Bundle bundle = new Bundle(3);
        bundle.putString("Bundle.Param.MatchId", matchId);
        bundle.putString("Bundle.Param.StatId", statId);
        bundle.putBoolean("Bundle.Param.FromNetwork", fromNetwork);
        return bundle;
    }
}
