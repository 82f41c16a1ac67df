/*
 * Loads the stats documents of one match and emits them once as a TextListEvent of GameStat
 * objects, sorted with the descending date comparator. Each document is typed by its statType_id:
 * three fixed ids become Shot objects, ids whose StatType in the passed list has category PLAY
 * become Response objects, and anything else is dropped. buildArgs packs the match id, the
 * StatType list and a network flag. buildUseCaseObservable validates the match id, queries
 * Firestore from the server or the cache, classifies and sorts the documents, and emits a success
 * event with the match id as text. Query failures are logged and emitted as an error event, always
 * followed by onCompleted.
 */
package app.data2;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import app.event.TextListEvent;
import app.model.BaseModel;
import app.model.GameStat;
import app.model.Response;
import app.model.Shot;
import app.model.StatType;
import app.core.base.usecase.UseCase;
import app.util.CollectionUtils;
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
public class MatchStatsUseCase extends UseCase<TextListEvent> {

    private static final String TAG = Logger.getTag(MatchStatsUseCase.class);
    protected FirebaseFirestore firestore;

    public MatchStatsUseCase(FirebaseFirestore firestore) {
        super(Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread());
        this.firestore = firestore;
    }

    private boolean hasMatchId(Bundle args) {
        return args != null && args.getString("Bundle.Param.MatchId") != null;
    }

    /**
     * statTypes is cast to ArrayList, so callers pass an ArrayList. If the list is left out, every
     * non-shot document is dropped.
     */
    public static Bundle buildArgs(String matchId, List<StatType> statTypes, boolean fromNetwork) {
        Bundle args = new Bundle(3);
        args.putString("Bundle.Param.MatchId", matchId);
        args.putParcelableArrayList("Bundle.Param.StatTypes", (ArrayList<? extends Parcelable>) statTypes);
        args.putBoolean("Bundle.Param.FromNetwork", fromNetwork);
        return args;
    }

    @Override
    protected Observable<TextListEvent> buildUseCaseObservable(Bundle args) {
        if (!hasMatchId(args)) {
            return Observable
                    .error(new IllegalArgumentException(
                            "Error during buildUseCaseObservable Bundle data. There are missing or incorrect parameters!")
                    );
        }

        final boolean fromNetwork = args.getBoolean("Bundle.Param.FromNetwork", false);
        final String matchId = args.getString("Bundle.Param.MatchId");
        // This list is optional here; without it only the three shot ids produce items.
        final List<StatType> statTypes = args.getParcelableArrayList("Bundle.Param.StatTypes");

        return Observable.create(emitter -> {
            Source source = fromNetwork ? Source.DEFAULT : Source.CACHE;
            firestore.collection("stats")
                    .whereEqualTo("event_id", matchId)
                    .get(source)
                    .addOnCompleteListener(task -> {
                        TextListEvent data;
                        if (task.isSuccessful()) {
                            data = EventFactory.success(TextListEvent.class);
                            data.setText(matchId);

                            QuerySnapshot result = task.getResult();
                            if (result != null) {
                                ArrayList<GameStat> items = new ArrayList<>();

                                for (QueryDocumentSnapshot doc : result) {
                                    // Documents without a statType_id are skipped rather than
                                    // failing the whole query.
                                    Object value = doc.get("statType_id");
                                    if (value == null)
                                        continue;

                                    String statTypeId = (String) value;
                                    // Shot ids are checked first, so a shot id that is also listed
                                    // in statTypes with category PLAY still becomes a Shot, not a
                                    // Response.
                                    if (isShotStatType(statTypeId)) {
                                        Shot stat = doc.toObject(Shot.class);
                                        stat.setId(doc.getId());
                                        items.add(stat);

                                    } else if (isPlayStat(statTypeId, statTypes)) {
                                        Response stat = doc.toObject(Response.class);
                                        stat.setId(doc.getId());
                                        items.add(stat);
                                    }
                                }

                                //LEGÚJABB DÁTUM SZERINT CSÖKKENŐ SORRENDBEN!
                                Collections.sort(items, GameStat.DATE_COMPARATOR_DESC);
                                // If no document matches, the event still succeeds with an empty
                                // list. If the result is null, no list is set.
                                data.setItems(items);
                            }

                        } else {
                            Logger.e(TAG, task.getException());
                            data = EventFactory.error(TextListEvent.class);
                        }

                        emitter.onNext(data);
                        emitter.onCompleted();
                    });

                    emitter.setCancellation(() -> {});
                }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Matches are exact and case-sensitive, so "2pa" is not treated as a shot.
     */
    private boolean isShotStatType(String statTypeId) {
        return "2PA".equals(statTypeId) ||
                "3PA".equals(statTypeId) ||
                "FTA".equals(statTypeId);
    }

    /**
     * Scans statTypes in order and returns true at the first entry whose id matches and whose
     * category is exactly "PLAY". It returns false for an empty id, an empty list or no match.
     */
    private boolean isPlayStat(String statTypeId, List<StatType> statTypes) {
        if (TextUtils.isEmpty(statTypeId))
            return false;

        if (CollectionUtils.isEmpty(statTypes))
            return false;

        for (StatType st : statTypes) {
            if (statTypeId.equals(st.getId())) {
                if ("PLAY".equals(st.getCategory())) {
                    return true;
                }
            }
        }

        return false;
    }
}
