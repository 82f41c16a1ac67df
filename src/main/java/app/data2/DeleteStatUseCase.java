/*
 * Deletes a GameStat document together with the Play documents passed with it, and reports the
 * result as one ModelEvent. buildArgs packs the stat and its plays. buildUseCaseObservable issues
 * one Firestore delete per Play plus one for the stat, waits for all of them with Tasks.whenAll,
 * and emits an event carrying the stat and the play list whether the batch succeeded or not.
 * Collection names come from ModelKeys.getEndpointName for each model class.
 */
package app.data2;

import android.os.Bundle;
import android.os.Parcelable;

import app.event.ModelEvent;
import app.model.GameStat;
import app.model.Play;
import app.bootstrap.ModelKeys;
import app.core.base.usecase.UseCase;
import app.util.Logger;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pelvaren.core.events.tag.EventFactory;

import rx.schedulers.Schedulers;
import rx.Emitter;
import rx.Observable;

import java.util.ArrayList;
import java.util.List;

public class DeleteStatUseCase extends UseCase<ModelEvent> {

    private static final String TAG = Logger.getTag(DeleteStatUseCase.class);
    protected FirebaseFirestore firestore;

    public DeleteStatUseCase(FirebaseFirestore firestore) {
        super(Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread());
        this.firestore = firestore;
    }

    private boolean hasStat(Bundle args) {
        return args != null && args.getParcelable("Bundle.Param.Stat") != null;
    }

    /**
     * compositeStats is cast to ArrayList, so callers pass an ArrayList of Play items. hasStat
     * checks only the stat, so the list must also be present for the delete loop.
     */
    public static Bundle buildArgs(GameStat stat, List<Play> compositeStats) {
        Bundle args = new Bundle(1);
        args.putParcelable("Bundle.Param.Stat", stat);
        args.putParcelableArrayList("Bundle.Param.CompositeStats", (ArrayList<? extends Parcelable>) compositeStats);
        return args;
    }

    @Override
    protected Observable<ModelEvent> buildUseCaseObservable(Bundle args) {
        if (!hasStat(args)) {
            return Observable.error(new IllegalArgumentException(
                    "Error during buildUseCaseObservable Bundle data. There are missing or incorrect parameters!"));
        }

        final GameStat stat = args.getParcelable("Bundle.Param.Stat");
        final List<Play> compositeStats =
                args.getParcelableArrayList("Bundle.Param.CompositeStats");

        return Observable.create(emitter -> {
                    CollectionReference compositeStatsRef =
                            firestore.collection(ModelKeys.getEndpointName(Play.class));

                    List<Task<Void>> deletes = new ArrayList<>();
                    // Each Play needs a non-null id, which CompositeStatsUseCase sets from the
                    // document id. These are separate writes, not one transaction, so some can
                    // succeed while others fail.
                    for (Play item : compositeStats) {
                        deletes.add(compositeStatsRef.document(item.getId())
                                .delete());
                    }

                    deletes.add(firestore.collection(ModelKeys.getEndpointName(GameStat.class))
                            .document(stat.getId())
                            .delete());
                    // whenAll fails if any single delete fails. With two plays, three deletes run;
                    // one failure turns the whole event into an error, though the other deletes
                    // may already have been applied.
                    Tasks.whenAll(deletes)
                            .addOnCompleteListener(task -> {
                                ModelEvent data;
                                if (task.isSuccessful()) {
                                    data = EventFactory.success(ModelEvent.class);
                                } else {
                                    Logger.e(TAG, task.getException());
                                    data = EventFactory.error(ModelEvent.class);
                                }

                                // Model and items are set on both success and error, so the
                                // receiver can tell which stat the result concerns.
                                data.setModel(stat);
                                data.setItems(compositeStats);
                                emitter.onNext(data);
                                emitter.onCompleted();
                            });

                    emitter.setCancellation(() -> {});
                }, Emitter.BackpressureMode.BUFFER);
    }
}
