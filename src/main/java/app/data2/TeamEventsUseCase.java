/*
 * Lists the games that involve any of a set of team ids. buildUseCaseObservable reads the ids and
 * source flag from a Bundle built by either buildArguments overload and fetches the whole events
 * collection in one query. It keeps games whose home or away team is in the list, sorts them with
 * Game.DATE_COMPARATOR, and emits one DetailEvent followed by completion, or an error event if the
 * query fails.
 */
package app.data2;

import android.os.Bundle;

import app.event.DetailEvent;
import app.model.Game;
import app.util.CollectionUtils;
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

public class TeamEventsUseCase extends UseCase<DetailEvent> {

    private static final String TAG = Logger.getTag(TeamEventsUseCase.class);

    protected FirebaseFirestore firestore;

    public TeamEventsUseCase(FirebaseFirestore firestore) {
        super(Schedulers.io(), AndroidSchedulers.mainThread());
        this.firestore = firestore;
    }

    /**
     * An empty id list is rejected as well as a missing one, because no game could match it.
     */
    private boolean hasTeamIds(Bundle data) {
        return (data != null
                && data.getStringArrayList("Bundle.Param.TeamsIds") != null
                && !data.getStringArrayList("Bundle.Param.TeamsIds").isEmpty());
    }

    @Override
    protected Flowable<DetailEvent> buildUseCaseObservable(Bundle data) {

        if (!hasTeamIds(data)) {
            return Flowable.error(new IllegalArgumentException("Error during buildUseCaseObservable Bundle data. There are missing or incorrect parameters!"));
        }

        final boolean isFromNetwork = data.getBoolean("Bundle.Param.FromNetwork", false);
        final List<String> teamsIds = data.getStringArrayList("Bundle.Param.TeamsIds");

        return Flowable.create(emitter -> {
            // Source.CACHE reads only the local cache, while Source.DEFAULT asks the server and
            // may fall back to cached data.
            Source source = isFromNetwork ? Source.DEFAULT : Source.CACHE;

            // No server-side filter is applied. Every event document is read and filtered here, so
            // the work grows with the size of the collection.
            firestore.collection("events")
                    .get(source)
                    .addOnCompleteListener(task -> {
                        DetailEvent event;
                        if (task.isSuccessful()) {

                            event = EventFactory.createSuccess(DetailEvent.class);

                            QuerySnapshot result = task.getResult();
                            if (result != null) {
                                List<Game> games = new ArrayList<>();
                                for (QueryDocumentSnapshot document : result) {
                                    final Game game = document.toObject(Game.class);
                                    // A game is kept when either side is in the list, and a null
                                    // side is skipped rather than looked up. Example: for ids
                                    // ["T1"], a game with home "T2" and away "T1" is kept.
                                    final String homeTeamId = game.getHomeTeam_id();
                                    final String awayTeamId = game.getAwayTeam_id();
                                    final boolean isInCurrentTeam =
                                            (homeTeamId != null && teamsIds.contains(homeTeamId))
                                                    || (awayTeamId != null && teamsIds.contains(awayTeamId));

                                    if (isInCurrentTeam) {
                                        // Only kept games get their document id, which is not one
                                        // of the mapped fields.
                                        game.setId(document.getId());
                                        games.add(game);
                                    }
                                }
                                Collections.sort(games, Game.DATE_COMPARATOR);
                                event.setItems(games);
                            }
                        } else {
                            Logger.e(TAG, task.getException());
                            event = EventFactory.createError(DetailEvent.class);
                        }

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
    public static Bundle buildArguments(String teamId, boolean fromNetwork) {
        final Bundle bundle = new Bundle(2);
        // Wraps the single id in a one-element list so both overloads write the same key that
        // hasTeamIds checks.
        bundle.putStringArrayList("Bundle.Param.TeamsIds", (ArrayList<String>) CollectionUtils.asList(new String[]{teamId}));
        bundle.putBoolean("Bundle.Param.FromNetwork", fromNetwork);
        return bundle;
    }

    /**
     * Helper method to create bundle to execute the use case
     */
    public static Bundle buildArguments(List<String> teamsIds, boolean fromNetwork) {
        final Bundle bundle = new Bundle(2);
        // The cast requires an ArrayList; any other List type throws ClassCastException here.
        bundle.putStringArrayList("Bundle.Param.TeamsIds", (ArrayList<String>) teamsIds);
        bundle.putBoolean("Bundle.Param.FromNetwork", fromNetwork);
        return bundle;
    }
}
