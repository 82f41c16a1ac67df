package app.data2;

import android.os.Bundle;

import app.event.CaptionListEvent;
import app.model.BaseModel;
import app.model.Play;
import app.usecase.UseCase;
import app.util.Logger;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.pelvaren.core.events.tag.EventFactory;

import i.f.a_2;
import i.h_2;
import i.i_2;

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
        super(a_2.b(), i.a.b.a_2.a());
        this.firestore = firestore;
    }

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
    protected i_2<CaptionListEvent> buildUseCaseObservable(Bundle args) {
        if (!hasMatchId(args)) {
            return i_2
                    .a(new IllegalArgumentException(
                            "Error during buildUseCaseObservable Bundle data. There are missing or incorrect parameters!")
                    );
        }

        final boolean fromNetwork = args.getBoolean("Bundle.Param.FromNetwork", false);
        final String matchId = args.getString("Bundle.Param.MatchId");

        return i_2.a(emitter -> {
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
                            if (result != null) {
                                List<BaseModel> items = new ArrayList<>();

                                for (QueryDocumentSnapshot doc : result) {
                                    Play stat = doc.toObject(Play.class);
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
                    });

            emitter.a(() -> {});
        }, h_2.a_2.BUFFER);
    }
}
