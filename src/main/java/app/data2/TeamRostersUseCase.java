/*
 * Loads all memberships of one team from the Firestore "rosters" collection and pairs them with
 * the matching players from a list passed in the Bundle, emitting both in one ItemsBatchEvent.
 * buildUseCaseObservable checks the team id, picks the read source from the FromNetwork flag and
 * queries by team_id; the completion listener maps documents, resolves each membership's player
 * through findPlayer, sorts both lists and emits once. Query failures are logged and reported as
 * an error event rather than an Rx error.
 */
package app.data2;

import android.os.Bundle;
import android.text.TextUtils;

import app.core.base.usecase.UseCase;
import app.event.ItemsBatchEvent;
import app.model.Player;
import app.model.TeamMembership;
import app.util.CollectionUtils;
import app.util.Logger;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.pelvaren.core.events.tag.ModelFactory;

import rx.schedulers.Schedulers;
import rx.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TeamRostersUseCase extends UseCase<ItemsBatchEvent> {

    private static final String TAG = Logger.getTag(TeamRostersUseCase.class);

    /**
     * Firestore client from the constructor; every build queries through it.
     */
    protected FirebaseFirestore firestore;

    public TeamRostersUseCase(FirebaseFirestore firestore) {
        super(Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread());
        this.firestore = firestore;
    }

    /**
     * Only the team id is required for a valid build; the player list and network flag are read
     * without checks.
     */
    private boolean hasTeamId(Bundle args) {
        return args != null
                && args.getString("Bundle.Param.TeamId") != null;
    }

    @Override
    protected Observable<ItemsBatchEvent> buildUseCaseObservable(Bundle args) {
        if (!hasTeamId(args)) {
            return Observable.error(new IllegalArgumentException(
                    "Error during buildUseCaseObservable Bundle data. There are missing or incorrect parameters!"));
        }

        // A missing flag reads as false, which selects the cache-only source below.
        boolean fromServer = args.getBoolean("Bundle.Param.FromNetwork", false);
        final String teamId = args.getString("Bundle.Param.TeamId");
        final List<Player> players = args.getParcelableArrayList("Bundle.Param.Players");

        return Observable.create(emitter -> {
            // Source.DEFAULT goes to the server when reachable and falls back to the cache;
            // Source.CACHE never contacts the server.
            Source source = fromServer ? Source.DEFAULT : Source.CACHE;
            firestore.collection("rosters")
                    .whereEqualTo("team_id", teamId)
                    .get(source)
                    .addOnCompleteListener(v -> {
                        // The listener runs once when the query finishes and is the only place the
                        // stream emits and completes.
                        ItemsBatchEvent event;
                        if (v.isSuccessful()) {
                            event = ModelFactory.createSuccess(ItemsBatchEvent.class);

                            QuerySnapshot snapshot = v.getResult();
                            // A null snapshot still yields a success event, just without items or
                            // batch.
                            if (snapshot != null) {
                                List<TeamMembership> rosters = new ArrayList<>();
                                List<Player> filteredPlayers = new ArrayList<>();
                                for (QueryDocumentSnapshot ds : snapshot) {
                                    TeamMembership value = ds.toObject(TeamMembership.class);
                                    value.setId(ds.getId());
                                    rosters.add(value);
                                    // Every membership, past or current, contributes its player; a
                                    // player with two memberships in this team is added twice, and
                                    // players absent from the Bundle's list are dropped.
                                    Player player = findPlayer(players, value.getPlayer_id());
                                    if (player != null) {
                                        filteredPlayers.add(player);
                                    }
                                }
                                // Memberships are ordered by TO_DATE_COMPARATOR and players by
                                // NUMBER_COMPARATOR; items carry the memberships and batch carries
                                // the players.
                                Collections.sort(rosters, TeamMembership.TO_DATE_COMPARATOR);
                                Collections.sort(filteredPlayers, Player.NUMBER_COMPARATOR);
                                event.setItems(rosters);
                                event.setBatch(filteredPlayers);
                            }
                        } else {
                            // Errors surface as an error-flagged event plus completion, not
                            // through onError.
                            Logger.e(TAG, v.getException());
                            event = ModelFactory.createError(ItemsBatchEvent.class);
                        }
                        emitter.onNext(event);
                        emitter.onCompleted();
                    });
            // Cancellation is a no-op, so unsubscribing does not stop the pending query.
            emitter.setCancellation(() -> {
            });
        }, rx.Emitter.BackpressureMode.BUFFER);
    }

    /**
     * A null or empty player id skips the scan; comparing with playerId.equals means players whose
     * id is null never match, and the first equal id wins.
     */
    private Player findPlayer(List<Player> players, String playerId) {
        if (!TextUtils.isEmpty(playerId) && CollectionUtils.isNotEmpty(players)) {
            for (int i = 0; i < players.size(); i++) {
                Player player = players.get(i);
                if (playerId.equals(player.getId())) {
                    return player;
                }
            }
        }
        return null;
    }

    /**
     * Writes the three keys buildUseCaseObservable reads; the player list is stored as given.
     */
    public static Bundle createArgs(String id, ArrayList<Player> players, boolean fromServer) {
        Bundle args = new Bundle(3);
        args.putString("Bundle.Param.TeamId", id);
        args.putParcelableArrayList("Bundle.Param.Players", players);
        args.putBoolean("Bundle.Param.FromNetwork", fromServer);
        return args;
    }
}
