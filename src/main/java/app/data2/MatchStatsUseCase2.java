/*
 * Builds a shooting summary for both teams of one match from a single Firestore query.
 * buildUseCaseObservable reads the match id and source flag from the Bundle made by buildArguments
 * and fetches every 2PA, 3PA and FTA record of that match from stats. It sorts each shot into
 * per-team, per-type lists while counting attempts and makes. The two team ids are found in the
 * shots themselves, so the first shot decides which team counts as first. Lists, counts and
 * truncated integer percentages all go into one PageResponse, which is emitted once and followed
 * by completion; a failed query emits an error PageResponse instead.
 */
package app.data2;

import android.os.Bundle;

import app.event.PageResponse;
import app.model.Shot;
import app.model.GameStat;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MatchStatsUseCase2 extends UseCase<PageResponse> {

    private static final String TAG = Logger.getTag(MatchStatsUseCase2.class);

    protected FirebaseFirestore firestore;

    public MatchStatsUseCase2(FirebaseFirestore firestore) {
        // The base class receives the I/O scheduler and the Android main-thread scheduler; their
        // use is defined in UseCase.
        super(Schedulers.io(), AndroidSchedulers.mainThread());
        this.firestore = firestore;
    }

    /**
     * Only the match id is required. FromNetwork defaults to false, which reads from the local
     * cache.
     */
    private boolean hasMatchId(Bundle data) {
        return (data != null
                && data.getString("Bundle.Param.MatchId") != null);
    }

    @Override
    protected Flowable<PageResponse> buildUseCaseObservable(Bundle data) {

        if (!hasMatchId(data)) {
            // Missing input ends the stream with onError before any Firestore call is made.
            return Flowable.error(new IllegalArgumentException("Error during buildUseCaseObservable Bundle data. There are missing or incorrect parameters!"));
        }

        final boolean isFromNetwork = data.getBoolean("Bundle.Param.FromNetwork", false);
        final String matchId = data.getString("Bundle.Param.MatchId");

        return Flowable.create(emitter -> {
            // Source.CACHE reads only the local Firestore cache, while Source.DEFAULT asks the
            // server and may fall back to the cache when offline.
            Source source = isFromNetwork ? Source.DEFAULT : Source.CACHE;

            // whereIn limits the query to these stat types. The three branches in the loop compare
            // against the same strings, so a new type must be added in both places.
            final List<String> shotTypes = Arrays.asList("2PA", "3PA", "FTA");
            firestore.collection("stats")
                    .whereEqualTo("event_id", matchId)
                    .whereIn("statType_id", shotTypes)
                    .get(source)
                    .addOnCompleteListener(task -> {
                        PageResponse event;
                        if (task.isSuccessful()) {

                            event = EventFactory.createSuccess(PageResponse.class);
                            // Set before the null-result check, so a success event with no result
                            // still carries the match id.
                            event.setMatchId(matchId);

                            QuerySnapshot result = task.getResult();
                            if (result != null) {
                                // All lists and counters are local to this callback, so each query
                                // starts from zero and nothing is shared between runs.
                                List<Shot> shots = new ArrayList<>();
                                List<Shot> twoPointerFirstTeam = new ArrayList<>();
                                List<Shot> threePointerFirstTeam = new ArrayList<>();
                                List<Shot> freeThrowFirstTeam = new ArrayList<>();
                                List<Shot> twoPointerSecondTeam = new ArrayList<>();
                                List<Shot> threePointerSecondTeam = new ArrayList<>();
                                List<Shot> freeThrowSecondTeam = new ArrayList<>();


                                // Team ids start unknown. The first shot of any type fixes them,
                                // and later shots are bucketed against them, so team discovery is
                                // shared across the 2PA, 3PA and FTA branches.
                                String firstTeamId = null;
                                String secondTeamId = null;
                                int twoMadeFirstTeam = 0;
                                int twoAttemptsFirstTeam = 0;
                                int threeMadeFirstTeam = 0;
                                int threeAttemptsFirstTeam = 0;
                                int freeThrowMadeFirstTeam = 0;
                                int freeThrowAttemptsFirstTeam = 0;

                                int twoMadeSecondTeam = 0;
                                int twoAttemptsSecondTeam = 0;
                                int threeMadeSecondTeam = 0;
                                int threeAttemptsSecondTeam = 0;
                                int freeThrowMadeSecondTeam = 0;
                                int freeThrowAttemptsSecondTeam = 0;

                                // Every shot goes into the overall list whatever its team. A shot
                                // whose team matches neither discovered id stays there but is
                                // added to no per-team list or counter.
                                for (QueryDocumentSnapshot document : result) {
                                    final Shot shot = document.toObject(Shot.class);
                                    // The document id is not one of the mapped fields, so it is
                                    // copied onto the Shot by hand.
                                    shot.setId(document.getId());
                                    shots.add(shot);

                                    final String statTypeId = shot.getStatType_id();
                                    if ("2PA".equals(statTypeId)) {
                                        final String currentTeamId = shot.getTeam_id();
                                        // Example: the first shot has team "A" and opposite "B";
                                        // later shots from "A" feed the first-team counters and
                                        // shots from "B" the second-team ones. A shot with a null
                                        // team leaves firstTeamId null, so the next shot also
                                        // takes this branch and reassigns both ids.
                                        if (firstTeamId == null) {
                                            // Se non sono ancora inizializzati i due teamId utilizzo il
                                            // primo di ogni Shot e imposto l'altro come
                                            // oppositeTeam_id.
                                            firstTeamId = currentTeamId;
                                            // If this shot has no opposing team, secondTeamId
                                            // stays null, and the branch below that rebuilds both
                                            // ids handles the next shot from another team.
                                            secondTeamId = shot.getOppositeTeam_id();

                                            twoPointerFirstTeam.add(shot);
                                            twoAttemptsFirstTeam++;
                                            // getMade is a nullable Boolean. Null counts as a
                                            // miss: it adds an attempt but no make.
                                            if (shot.getMade() != null && shot.getMade()) {
                                                twoMadeFirstTeam++;
                                            }
                                        } else if (firstTeamId.equals(currentTeamId)) {
                                            // Se sono già inizializzati comincio a verificare
                                            // se il teamId corrisponde con il primo che ho impostato
                                            twoPointerFirstTeam.add(shot);
                                            // Once the ids are set, shots from the first team only
                                            // grow its list and counters; the ids themselves stay
                                            // as they are.
                                            twoAttemptsFirstTeam++;
                                            if (shot.getMade() != null && shot.getMade()) {
                                                twoMadeFirstTeam++;
                                            }
                                        } else {
                                            // Se non corrisponde con il primo verifico che la
                                            // variabile secondTeamId sia effettivamente inizializzata
                                            if (secondTeamId != null) {
                                                // Verifico che currentTeamId sia quello oppostoToTeamId
                                                if (secondTeamId.equals(currentTeamId)) {
                                                    // Reached only when the shot's team equals the known
                                                    // second team. Shots from any third team skip every
                                                    // counter.
                                                    twoPointerSecondTeam.add(shot);
                                                    twoAttemptsSecondTeam++;
                                                    if (shot.getMade() != null && shot.getMade()) {
                                                        twoMadeSecondTeam++;
                                                    }
                                                }
                                            } else {
                                                // Se non è inizializzata imposto secondTeamId con il teamId
                                                // corrente e firstTeamId con l'oppositeTeam_id
                                                firstTeamId = shot.getOppositeTeam_id();
                                                // Runs only when the first shot had no opposing
                                                // team. Example: the first shot is team "A" with no
                                                // opposite; a later shot from "B" with opposite "A"
                                                // sets second to "B" and first to "A".
                                                secondTeamId = currentTeamId;
                                                twoPointerSecondTeam.add(shot);
                                                twoAttemptsSecondTeam++;
                                                if (shot.getMade() != null && shot.getMade()) {
                                                    twoMadeSecondTeam++;
                                                }
                                            }
                                        }

                                    } else if ("3PA".equals(shot.getStatType_id())) {
                                        // Uses the same team-resolution rules as the 2PA branch,
                                        // feeding the three-point list and counters. Team ids
                                        // fixed here also govern later 2PA and FTA shots.
                                        final String currentTeamId = shot.getTeam_id();
                                        if (firstTeamId == null) {
                                            // Se non sono ancora inizializzati i due teamId utilizzo il
                                            // primo di ogni Shot e imposto l'altro come
                                            // oppositeTeam_id.
                                            firstTeamId = currentTeamId;
                                            secondTeamId = shot.getOppositeTeam_id();

                                            threePointerFirstTeam.add(shot);
                                            threeAttemptsFirstTeam++;
                                            // A null made flag counts as a missed three: an
                                            // attempt with no make.
                                            if (shot.getMade() != null && shot.getMade()) {
                                                threeMadeFirstTeam++;
                                            }
                                        } else if (firstTeamId.equals(currentTeamId)) {
                                            // Se sono già inizializzati comincio a verificare
                                            // se il teamId corrisponde con il primo che ho impostato
                                            threePointerFirstTeam.add(shot);
                                            threeAttemptsFirstTeam++;
                                            if (shot.getMade() != null && shot.getMade()) {
                                                threeMadeFirstTeam++;
                                            }
                                        } else {
                                            // Se non corrisponde con il primo verifico che la
                                            // variabile secondTeamId sia effettivamente inizializzata
                                            if (secondTeamId != null) {
                                                // Verifico che currentTeamId sia quello oppostoToTeamId
                                                if (secondTeamId.equals(currentTeamId)) {
                                                    threePointerSecondTeam.add(shot);
                                                    threeAttemptsSecondTeam++;
                                                    if (shot.getMade() != null && shot.getMade()) {
                                                        threeMadeSecondTeam++;
                                                    }
                                                }
                                            } else {
                                                // Se non è inizializzata imposto secondTeamId con il teamId
                                                // corrente e firstTeamId con l'oppositeTeam_id
                                                firstTeamId = shot.getOppositeTeam_id();
                                                // As in the 2PA branch, this rebuilds both ids from
                                                // a shot that does not belong to the current first
                                                // team.
                                                secondTeamId = currentTeamId;
                                                threePointerSecondTeam.add(shot);
                                                threeAttemptsSecondTeam++;
                                                if (shot.getMade() != null && shot.getMade()) {
                                                    threeMadeSecondTeam++;
                                                }
                                            }
                                        }
                                    } else if ("FTA".equals(shot.getStatType_id())) {
                                        // Uses the same team-resolution rules again, for free
                                        // throws, so a match whose first returned shot is a free
                                        // throw takes its team order from that shot.
                                        final String currentTeamId = shot.getTeam_id();
                                        if (firstTeamId == null) {
                                            // Se non sono ancora inizializzati i due teamId utilizzo il
                                            // primo di ogni Shot e imposto l'altro come
                                            // oppositeTeam_id.
                                            firstTeamId = currentTeamId;
                                            secondTeamId = shot.getOppositeTeam_id();

                                            freeThrowFirstTeam.add(shot);
                                            freeThrowAttemptsFirstTeam++;
                                            // A null made flag counts as a missed free throw.
                                            if (shot.getMade() != null && shot.getMade()) {
                                                freeThrowMadeFirstTeam++;
                                            }
                                        } else if (firstTeamId.equals(currentTeamId)) {
                                            // Se sono già inizializzati comincio a verificare
                                            // se il teamId corrisponde con il primo che ho impostato
                                            freeThrowFirstTeam.add(shot);
                                            freeThrowAttemptsFirstTeam++;
                                            if (shot.getMade() != null && shot.getMade()) {
                                                freeThrowMadeFirstTeam++;
                                            }
                                        } else {
                                            // Se non corrisponde con il primo verifico che la
                                            // variabile secondTeamId sia effettivamente inizializzata
                                            if (secondTeamId != null) {
                                                // Verifico che currentTeamId sia quello oppostoToTeamId
                                                if (secondTeamId.equals(currentTeamId)) {
                                                    freeThrowSecondTeam.add(shot);
                                                    freeThrowAttemptsSecondTeam++;
                                                    if (shot.getMade() != null && shot.getMade()) {
                                                        freeThrowMadeSecondTeam++;
                                                    }
                                                }
                                            } else {
                                                // Se non è inizializzata imposto secondTeamId con il teamId
                                                // corrente e firstTeamId con l'oppositeTeam_id
                                                firstTeamId = shot.getOppositeTeam_id();
                                                // As in the other branches, the current team becomes
                                                // the second team and its opposing team becomes the
                                                // first.
                                                secondTeamId = currentTeamId;
                                                freeThrowSecondTeam.add(shot);
                                                freeThrowAttemptsSecondTeam++;
                                                if (shot.getMade() != null && shot.getMade()) {
                                                    freeThrowMadeSecondTeam++;
                                                }
                                            }
                                        }
                                    }
                                }
                                // Only the overall list is ordered with
                                // GameStat.DATE_COMPARATOR_DESC; the six per-team lists keep the
                                // order in which the query returned them.
                                Collections.sort(shots, GameStat.DATE_COMPARATOR_DESC);
                                event.setItems(shots);

                                // The discovered team ids are carried in generic fields: nextToken
                                // holds the first team and title the second. Either one is null if
                                // no shot supplied it.
                                event.setNextToken(firstTeamId);
                                event.setTitle(secondTeamId);

                                // Entry 2 PT - First Team
                                event.setOffset(twoAttemptsFirstTeam);
                                // Each pair of setters stores attempts first and makes second, in
                                // generic PageResponse fields. Consumers must read back exactly
                                // these fields for each team and shot type.
                                event.setIndex(twoMadeFirstTeam);

                                // Entry 2 PT - Second Team
                                event.setLimit(twoAttemptsSecondTeam);
                                // Second-team two-point attempts and makes go into limit and
                                // revision.
                                event.setRevision(twoMadeSecondTeam);

                                // Entry FT - First Team
                                event.setSize(freeThrowAttemptsFirstTeam);
                                // First-team free throws go into size and version. This mapping
                                // does not follow the order of the shot types above it.
                                event.setVersion(freeThrowMadeFirstTeam);

                                // Entry 3 PT - First Team
                                event.setWeight(threeAttemptsFirstTeam);
                                event.setHeight(threeMadeFirstTeam);

                                // Entry 3 PT - Second Team
                                event.setScore(threeAttemptsSecondTeam);
                                event.setWidth(threeMadeSecondTeam);

                                // Entry FT - Second Team
                                event.setDepth(freeThrowAttemptsSecondTeam);
                                // Second-team free throws fill depth and startIndex, which
                                // completes the twelve counters.
                                event.setStartIndex(freeThrowMadeSecondTeam);

                                // 2PT Shot - First Team
                                event.setGroups(twoPointerFirstTeam);
                                // Three PT Shot - First Team
                                event.setEntries(threePointerFirstTeam);
                                // Free Throw - First Team
                                event.setItems2(freeThrowFirstTeam);

                                // 2PT Shot - Second Team
                                event.setTags(twoPointerSecondTeam);
                                // Three PT Shot - Second Team
                                event.setSections(threePointerSecondTeam);
                                // Free Throw - Second Team
                                event.setLinks(freeThrowSecondTeam);

                                // Calcolo percents
                                if (twoAttemptsFirstTeam > 0) {
                                    // Integer percentages truncate: 7 makes from 9 attempts gives
                                    // 700 / 9 = 77. The attempts check avoids dividing by zero,
                                    // and with no attempts the field is never set.
                                    event.setPriority(twoMadeFirstTeam * 100 / twoAttemptsFirstTeam);
                                }

                                if (threeAttemptsFirstTeam > 0) {
                                    // Uses the same truncated percentage for first-team threes; 1
                                    // of 3 gives 33.
                                    event.setFlags(threeMadeFirstTeam * 100 / threeAttemptsFirstTeam);
                                }

                                if (freeThrowAttemptsFirstTeam > 0) {
                                    // The first-team free-throw percentage follows the same rule
                                    // and stays unset when there were no free throws.
                                    event.setLevel(freeThrowMadeFirstTeam * 100 / freeThrowAttemptsFirstTeam);
                                }

                                if (twoAttemptsSecondTeam > 0) {
                                    // Second-team percentages follow the same rule; 0 makes from 4
                                    // attempts gives 0, which differs from an unset field.
                                    event.setEndIndex(twoMadeSecondTeam * 100 / twoAttemptsSecondTeam);
                                }

                                if (threeAttemptsSecondTeam > 0) {
                                    event.setTotalCount(threeMadeSecondTeam * 100 / threeAttemptsSecondTeam);
                                }

                                if (freeThrowAttemptsSecondTeam > 0) {
                                    // This is the last percentage, the second team's free throws,
                                    // stored in pageCount.
                                    event.setPageCount(freeThrowMadeSecondTeam * 100 / freeThrowAttemptsSecondTeam);
                                }
                            }
                        } else {
                            // The exception is logged here; the error event is built without it.
                            Logger.e(TAG, task.getException());
                            event = EventFactory.createError(PageResponse.class);
                        }

                        // Exactly one event per query, then completion. Cancelling does
                        // not remove the Firestore listener.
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
    public static Bundle buildArguments(String matchId, boolean fromNetwork) {
        // The keys must match those read in buildUseCaseObservable. The capacity of 2 matches the
        // two entries written.
        final Bundle bundle = new Bundle(2);
        bundle.putString("Bundle.Param.MatchId", matchId);
        bundle.putBoolean("Bundle.Param.FromNetwork", fromNetwork);
        return bundle;
    }
}
