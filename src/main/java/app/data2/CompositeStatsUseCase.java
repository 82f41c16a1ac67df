/*
 * Loads every compositeStats document whose event_id equals a match id and emits them once as a
 * CaptionListEvent of Play items. buildArgs packs the match id and a network flag.
 * buildUseCaseObservable rejects bundles without a match id, picks the Firestore read source from
 * the flag, maps each document to a Play that carries its document id, sorts them, and emits a
 * success event with the match id as caption. A failed query is logged and emitted as an error
 * event rather than an Rx error, so subscribers get one onNext and then onCompleted.
 */
package app.data2;

import android.os.Bundle;

import app.event.CaptionListEvent;
import app.model.BaseModel;
import app.model.Play;
import app.core.base.usecase.UseCase;
import app.util.Logger;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.pelvaren.core.events.tag.EventFactory;

import rx.schedulers.Schedulers;
import rx.Emitter;
import rx.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Listázza egy mérkőzés adatait is
 */
public class CompositeStatsUseCase extends UseCase<CaptionListEvent> {

    private static final String TAG = Logger.getTag(CompositeStatsUseCase.class);
    protected FirebaseFirestore firestore;

    public CompositeStatsUseCase(FirebaseFirestore firestore) {
        super(Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread());
        this.firestore = firestore;
    }

    /**
     * Only the match id is required. The network flag falls back to false when it is absent.
     */
    private boolean hasMatchId(Bundle args) {
        return args != null && args.getString("Bundle.Param.MatchId") != null;
    }

    public static Bundle buildArgs(String matchId, boolean fromNetwork) {
        Bundle args = new Bundle(2);
        args.putString("Bundle.Param.MatchId", matchId);
        args.putBoolean("Bundle.Param.FromNetwork", fromNetwork);
        return args;
    }

    @Override
    protected Observable<CaptionListEvent> buildUseCaseObservable(Bundle args) {
        if (!hasMatchId(args)) {
            return Observable
                    .error(new IllegalArgumentException(
                            "Error during buildUseCaseObservable Bundle data. There are missing or incorrect parameters!")
                    );
        }

        // A missing flag reads false, which means a cache-only read, so such a bundle never
        // reaches the server.
        final boolean fromNetwork = args.getBoolean("Bundle.Param.FromNetwork", false);
        final String matchId = args.getString("Bundle.Param.MatchId");

        return Observable.create(emitter -> {
            // Source.DEFAULT tries the server and can fall back to the cache. Source.CACHE reads
            // only locally stored data.
            Source source = fromNetwork ? Source.DEFAULT : Source.CACHE;
            firestore.collection("compositeStats")
                    .whereEqualTo("event_id", matchId)
                    .get(source)
                    .addOnCompleteListener(task -> {
                        CaptionListEvent data;
                        if (task.isSuccessful()) {
                            data = EventFactory.success(CaptionListEvent.class);
                            data.setCaption(matchId);

                            QuerySnapshot result = task.getResult();
                            // When the result is null, the success event is emitted with no items
                            // set.
                            if (result != null) {
                                List<Play> items = new ArrayList<>();

                                for (QueryDocumentSnapshot doc : result) {
                                    Play stat = doc.toObject(Play.class);
                                    // The Firestore document id is set explicitly so that later
                                    // calls, such as the per-Play deletes in DeleteStatUseCase,
                                    // can address the document.
                                    stat.setId(doc.getId());
                                    items.add(stat);
                                }

                                //DÁTUM SZERINT CSÖKKENŐBEN
                                Collections.sort(items, Play.DATE_COMPARATOR_DESC);
                                data.setItems(items);
                            }

                        } else {
                            Logger.e(TAG, task.getException());
                            data = EventFactory.error(CaptionListEvent.class);
                        }

                        emitter.onNext(data);
                        emitter.onCompleted();
                    });

            // The cancellation action is empty, so unsubscribing does not detach the query
            // listener.
            emitter.setCancellation(() -> {});
        }, Emitter.BackpressureMode.BUFFER);
    }
}
