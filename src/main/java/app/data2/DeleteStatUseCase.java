package app.data2;

import android.os.Bundle;
import android.os.Parcelable;

import app.event.ModelEvent;
import app.model.GameStat;
import app.model.Play;
import app.bootstrap.ModelKeys;
import app.usecase.UseCase;
import app.util.Logger;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pelvaren.core.events.tag.EventFactory;

import i.f.a_2;
import i.h_2;
import i.i_2;

import java.util.ArrayList;
import java.util.List;

public class DeleteStatUseCase extends UseCase<ModelEvent> {

    private static final String TAG = Logger.getTag(DeleteStatUseCase.class);
    protected FirebaseFirestore firestore;

    public DeleteStatUseCase(FirebaseFirestore firestore) {
        super(a_2.b(), i.a.b.a_2.a());
        this.firestore = firestore;
    }

    private boolean hasStat(Bundle args) {
        return args != null && args.getParcelable("Bundle.Param.Stat") != null;
    }

    public static Bundle buildArgs(GameStat stat, List<Play> compositeStats) {
        Bundle args = new Bundle(1);
        args.putParcelable("Bundle.Param.Stat", stat);
        args.putParcelableArrayList("Bundle.Param.CompositeStats", (ArrayList<? extends Parcelable>) compositeStats);
        return args;
    }

    @Override
    protected i_2<ModelEvent> buildUseCaseObservable(Bundle args) {
        if (!hasStat(args)) {
            return i_2.a(new IllegalArgumentException(
                    "Error during buildUseCaseObservable Bundle data. There are missing or incorrect parameters!"));
        }

        final GameStat stat = args.getParcelable("Bundle.Param.Stat");
        final List<Play> compositeStats =
                args.getParcelableArrayList("Bundle.Param.CompositeStats");

        return i_2.a(emitter -> {
                    CollectionReference compositeStatsRef =
                            firestore.collection(ModelKeys.getEndpointName(Play.class));

                    for (Play item : compositeStats) {
                        compositeStatsRef.document(item.getId())
                                .delete();
                    }

                    firestore.collection(ModelKeys.getEndpointName(GameStat.class))
                            .document(stat.getId())
                            .delete()
                            .addOnCompleteListener(task -> {
                                ModelEvent data;
                                if (task.isSuccessful()) {
                                    data = EventFactory.success(ModelEvent.class);
                                } else {
                                    Logger.e(TAG, task.getException());
                                    data = EventFactory.error(ModelEvent.class);
                                }

                                data.setModel(stat);
                                data.setItems(compositeStats);
                                emitter.onNext(data);
                            });

                    emitter.a(() -> {});
                }, h_2.a_2.BUFFER);
    }
}
