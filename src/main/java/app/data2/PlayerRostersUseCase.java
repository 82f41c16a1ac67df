/*
 * Loads one player's team memberships from the Firestore "rosters" collection and emits them,
 * together with the player's current teams, as one ResultItemsEvent. buildUseCaseObservable
 * validates the player id, picks a cache-only or default read from the FromNetwork flag and
 * queries by player_id; the completion listener maps each document to a TeamMembership, resolves
 * open memberships against the Bundle's team list through findTeam, sorts both lists and emits.
 * Query failures are logged and emitted as an error event rather than an Rx error. createArgs
 * builds the matching Bundle.
 */
package app.data2;

import android.os.Bundle;
import android.text.TextUtils;

import app.core.base.usecase.UseCase;
import app.event.ResultItemsEvent;
import app.model.Team;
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

public class PlayerRostersUseCase extends UseCase<ResultItemsEvent> {

    private static final String TAG = Logger.getTag(PlayerRostersUseCase.class);

    /**
     * Firestore client supplied by the constructor and used for every query.
     */
    protected FirebaseFirestore firestore;

    public PlayerRostersUseCase(FirebaseFirestore firestore) {
        super(Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread());
        this.firestore = firestore;
    }

    /**
     * Only the player id is validated; the team list and network flag are read without checks.
     */
    private boolean hasPlayerId(Bundle args) {
        return args != null
                && args.getString("Bundle.Param.PlayerId") != null;
    }

    @Override
    protected Observable<ResultItemsEvent> buildUseCaseObservable(Bundle args) {
        if (!hasPlayerId(args)) {
            return Observable.error(new IllegalArgumentException(
                    "Error during buildUseCaseObservable Bundle data. There are missing or incorrect parameters!"));
        }

        // Defaults to false, so a Bundle without the flag reads from the local cache only.
        boolean fromServer = args.getBoolean("Bundle.Param.FromNetwork", false);
        final String playerId = args.getString("Bundle.Param.PlayerId");
        final List<Team> teams = args.getParcelableArrayList("Bundle.Param.Teams");

        return Observable.create(emitter -> {
            // Source.CACHE answers from the local Firestore cache only; Source.DEFAULT tries the
            // server and falls back to the cache when it is unreachable.
            Source source = fromServer ? Source.DEFAULT : Source.CACHE;
            firestore.collection("rosters")
                    .whereEqualTo("player_id", playerId)
                    .get(source)
                    .addOnCompleteListener(v -> {
                        // The listener fires once when the query task finishes and is the only
                        // place this stream emits and completes, after the create body has already
                        // returned.
                        ResultItemsEvent event;
                        if (v.isSuccessful()) {
                            event = ModelFactory.createSuccess(ResultItemsEvent.class);

                            QuerySnapshot snapshot = v.getResult();
                            // A successful task with a null snapshot still emits a success event,
                            // just without items or results set.
                            if (snapshot != null) {
                                List<TeamMembership> rosters = new ArrayList<>();
                                List<Team> relatedTeams = new ArrayList<>();
                                for (QueryDocumentSnapshot ds : snapshot) {
                                    TeamMembership value = ds.toObject(TeamMembership.class);
                                    // Each membership keeps its Firestore document id, taken from
                                    // the snapshot.
                                    value.setId(ds.getId());
                                    rosters.add(value);
                                    // only memberships without an end date are current teams
                                    if (value.getToDate() == null) {
                                        // Teams missing from the Bundle's list are dropped, and
                                        // two open memberships with the same team id add that team
                                        // twice.
                                        Team team = findTeam(teams, value.getTeam_id());
                                        if (team != null) {
                                            relatedTeams.add(team);
                                        }
                                    }
                                }
                                // Items carry every membership, open or closed; results carry only
                                // the resolved teams of open memberships.
                                Collections.sort(rosters, TeamMembership.TO_DATE_COMPARATOR);
                                Collections.sort(relatedTeams, Team.NAME_COMPARATOR);
                                event.setItems(rosters);
                                event.setResults(relatedTeams);
                            }
                        } else {
                            // Subscribers see an error-flagged event followed by normal
                            // completion, never onError.
                            Logger.e(TAG, v.getException());
                            event = ModelFactory.createError(ResultItemsEvent.class);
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

    /**
     * A null or empty team id skips the scan; comparing with teamId.equals means teams whose id is
     * null never match, and the first equal id wins.
     */
    private Team findTeam(List<Team> teams, String teamId) {
        if (!TextUtils.isEmpty(teamId) && CollectionUtils.isNotEmpty(teams)) {
            for (int i = 0; i < teams.size(); i++) {
                Team team = teams.get(i);
                if (teamId.equals(team.getId())) {
                    return team;
                }
            }
        }
        return null;
    }

    /**
     * Stores the three values under the keys buildUseCaseObservable reads; the capacity of 3
     * matches the entry count.
     */
    public static Bundle createArgs(String id, ArrayList<Team> teams, boolean fromServer) {
        Bundle args = new Bundle(3);
        args.putString("Bundle.Param.PlayerId", id);
        args.putParcelableArrayList("Bundle.Param.Teams", teams);
        args.putBoolean("Bundle.Param.FromNetwork", fromServer);
        return args;
    }
}
