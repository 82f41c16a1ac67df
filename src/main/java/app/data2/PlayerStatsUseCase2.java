/*
 * Computes a player's shooting and scoring summary over the completed matches passed in the
 * Bundle. buildUseCaseObservable fetches the player's 2PA, 3PA and FTA records from stats. It
 * drops shots whose match is not in the list or not completed, and splits the rest by shot type
 * and by whether the match's home team is one of the player's two team ids. The match list is also
 * walked to count completed matches on each side, which gives points-per-match averages. All
 * results go into one LayoutConfig, emitted once with completion, or an error LayoutConfig if the
 * query fails.
 */
package app.data2;

import android.os.Bundle;
import android.text.TextUtils;

import app.event.LayoutConfig;
import app.model.Shot;
import app.model.GameStat;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PlayerStatsUseCase2 extends UseCase<LayoutConfig> {

    private static final String TAG = Logger.getTag(PlayerStatsUseCase2.class);

    protected FirebaseFirestore firestore;

    public PlayerStatsUseCase2(FirebaseFirestore firestore) {
        // The base class receives the I/O scheduler and the Android main-thread scheduler; UseCase
        // decides how they are used.
        super(Schedulers.io(), AndroidSchedulers.mainThread());
        this.firestore = firestore;
    }

    /**
     * Only the player id is checked. The team ids and match list may be missing and still change
     * the result: with both team ids null, every kept shot lands on the second side.
     */
    private boolean hasPlayerId(Bundle data) {
        return (data != null && data.getString("Bundle.Param.PlayerId") != null);
    }

    @Override
    protected Flowable<LayoutConfig> buildUseCaseObservable(Bundle data) {

        if (!hasPlayerId(data)) {
            // Missing input ends the stream with onError before any query is made.
            return Flowable.error(new IllegalArgumentException("Error during buildUseCaseObservable Bundle data. There are missing or incorrect parameters!"));
        }

        final boolean isFromNetwork = data.getBoolean("Bundle.Param.FromNetwork", false);
        final String playerId = data.getString("Bundle.Param.PlayerId");
        final String firstTeamId = data.getString("Bundle.Param.PlayerFirstTeamId");
        final String secondTeamId = data.getString("Bundle.Param.PlayerSecondTeamId");
        // The match list drives the completed-match filter, the first/second split and the match
        // counts. It is read once here and captured by the callback.
        final List<Game> matches = data.getParcelableArrayList("Bundle.Param.Matches");

        return Flowable.create(emitter -> {
            // Source.CACHE reads only the local Firestore cache, while Source.DEFAULT asks the
            // server and can fall back to the cache.
            Source source = isFromNetwork ? Source.DEFAULT : Source.CACHE;

            final List<String> shotTypes = Arrays.asList("2PA", "3PA", "FTA");
            // The filter is on player_id, not on match, so shots from every match come back and
            // are narrowed in the loop.
            firestore.collection("stats")
                    .whereEqualTo("player_id", playerId)
                    .whereIn("statType_id", shotTypes)
                    .get(source)
                    .addOnCompleteListener(task -> {
                        LayoutConfig event;
                        if (task.isSuccessful()) {

                            event = EventFactory.createSuccess(LayoutConfig.class);
                            // The player id is set before the null-result check, so even an empty
                            // success event identifies the player.
                            event.setLabel(playerId);

                            QuerySnapshot result = task.getResult();
                            if (result != null) {
                                List<Shot> shots = new ArrayList<>();
                                List<Shot> twoPointer = new ArrayList<>();
                                List<Shot> threePointer = new ArrayList<>();
                                List<Shot> freeThrow = new ArrayList<>();

                                int pointsFirstTeam = 0;
                                int pointsSecondTeam = 0;
                                int points = 0;

                                int twoMade = 0;
                                int twoAttempts = 0;
                                int twoMadeFirstTeam = 0;
                                int twoAttemptsFirstTeam = 0;
                                int twoMadeSecondTeam = 0;
                                int twoAttemptsSecondTeam = 0;

                                int threeMade = 0;
                                int threeAttempts = 0;
                                int threeMadeFirstTeam = 0;
                                int threeAttemptsFirstTeam = 0;
                                int threeMadeSecondTeam = 0;
                                int threeAttemptsSecondTeam = 0;

                                int freeThrowMade = 0;
                                int freeThrowAttempts = 0;
                                int freeThrowMadeFirstTeam = 0;
                                int freeThrowAttemptsFirstTeam = 0;
                                int freeThrowMadeSecondTeam = 0;
                                int freeThrowAttemptsSecondTeam = 0;

                                for (QueryDocumentSnapshot document : result) {
                                    final Shot shot = document.toObject(Shot.class);
                                    // The document id is not one of the mapped fields, so it is
                                    // copied onto the Shot by hand.
                                    shot.setId(document.getId());

                                    final String eventId = shot.getEvent_id();
                                    // A shot whose match is missing from the list or not completed
                                    // is skipped entirely: it appears in no list, count or point
                                    // total.
                                    if (!hasCompletedMatch(matches, eventId)) {
                                        continue;
                                    }
                                    shots.add(shot);

                                    // getMade is a nullable Boolean, and null is treated as a
                                    // miss.
                                    final int made;
                                    if (shot.getMade() != null && shot.getMade()) {
                                        made = 1;
                                    } else {
                                        made = 0;
                                    }

                                    // True only when the shot's match is in the list and its home
                                    // team equals firstTeamId or secondTeamId; every other kept
                                    // shot goes to the second-side counters. Example: with
                                    // firstTeamId "A", a match whose home team is "A" counts as
                                    // first and one whose home team is "C" counts as second.
                                    final boolean isMatchFromFirstTeam = isPlayerMatchInList(matches, eventId, firstTeamId, secondTeamId);

                                    // Points come from the Shot itself. They are added only for
                                    // makes, once to the overall total and once to exactly one
                                    // side's total.
                                    final int pointsFromStatType = shot.getPointsFromStatType();
                                    if ("2PA".equals(shot.getStatType_id())) {
                                        twoPointer.add(shot);
                                        twoAttempts++;
                                        // Attempts are counted twice: in the overall total and on
                                        // one side. The two side counts therefore always add up to
                                        // the overall count.
                                        if (isMatchFromFirstTeam) {
                                            twoAttemptsFirstTeam++;
                                        } else {
                                            twoAttemptsSecondTeam++;
                                        }
                                        if (made == 1) {
                                            twoMade++;
                                            points += pointsFromStatType;
                                            if (isMatchFromFirstTeam) {
                                                twoMadeFirstTeam++;
                                                pointsFirstTeam += pointsFromStatType;
                                            } else {
                                                twoMadeSecondTeam++;
                                                pointsSecondTeam += pointsFromStatType;
                                            }
                                        }
                                    } else if ("3PA".equals(shot.getStatType_id())) {
                                        // Three-point attempts follow the same pattern as
                                        // two-pointers: the overall count, one side's count, and
                                        // points only on a make.
                                        threePointer.add(shot);
                                        threeAttempts++;
                                        if (isMatchFromFirstTeam) {
                                            threeAttemptsFirstTeam++;
                                        } else {
                                            threeAttemptsSecondTeam++;
                                        }
                                        if (made == 1) {
                                            threeMade++;
                                            points += pointsFromStatType;
                                            if (isMatchFromFirstTeam) {
                                                threeMadeFirstTeam++;
                                                pointsFirstTeam += pointsFromStatType;
                                            } else {
                                                threeMadeSecondTeam++;
                                                pointsSecondTeam += pointsFromStatType;
                                            }
                                        }
                                    } else if ("FTA".equals(shot.getStatType_id())) {
                                        // Free throws follow the same pattern. Their points also
                                        // come from getPointsFromStatType rather than from a fixed
                                        // value.
                                        freeThrow.add(shot);
                                        freeThrowAttempts++;
                                        if (isMatchFromFirstTeam) {
                                            freeThrowAttemptsFirstTeam++;
                                        } else {
                                            freeThrowAttemptsSecondTeam++;
                                        }
                                        if (made == 1) {
                                            freeThrowMade++;
                                            points += pointsFromStatType;
                                            if (isMatchFromFirstTeam) {
                                                freeThrowMadeFirstTeam++;
                                                pointsFirstTeam += pointsFromStatType;
                                            } else {
                                                freeThrowMadeSecondTeam++;
                                                pointsSecondTeam += pointsFromStatType;
                                            }
                                        }
                                    }
                                }
                                // The kept shots are ordered with GameStat.DATE_COMPARATOR_ASC;
                                // only this combined list is set on the event.
                                Collections.sort(shots, GameStat.DATE_COMPARATOR_ASC);
                                event.setItems(shots);

                                // Entry 2 PT
                                event.setMode(twoAttempts);
                                // Each block writes total attempts, total makes, first-side
                                // attempts, first-side makes, second-side attempts and second-side
                                // makes into generic LayoutConfig fields. Consumers must read them
                                // back in the same pairing.
                                event.setTotal(twoMade);
                                event.setStatus(twoAttemptsFirstTeam);
                                event.setHint(twoMadeFirstTeam);
                                event.setLimit(twoAttemptsSecondTeam);
                                event.setStep(twoMadeSecondTeam);

                                // Entry 3 PT
                                event.setStyle(threeAttempts);
                                event.setFirst(threeMade);
                                event.setCode(threeAttemptsFirstTeam);
                                event.setSequence(threeMadeFirstTeam);
                                event.setMinValue(threeAttemptsSecondTeam);
                                event.setSpan(threeMadeSecondTeam);

                                // Entry FT
                                event.setKind(freeThrowAttempts);
                                event.setLast(freeThrowMade);
                                event.setCount(freeThrowAttemptsFirstTeam);
                                event.setExtra(freeThrowMadeFirstTeam);
                                event.setMaxValue(freeThrowAttemptsSecondTeam);
                                event.setTick(freeThrowMadeSecondTeam);

                                // Completed matches and points
                                int totalMatches = 0;
                                // Match counts come from the whole list, not from the shots. A
                                // completed match in which the player took no shot still counts
                                // and lowers the averages.
                                int matchesAsFirstTeam = 0;
                                int matchesAsSecondTeam = 0;
                                // The side is decided by isHomeTeamMatch, the same home-team test
                                // used for shots, so shot totals and match counts divide the same
                                // way.
                                for (Game match : matches) {
                                    // Null entries and matches not completed are both skipped
                                    // here.
                                    if (!isMatchCompleted(match)) continue;
                                    totalMatches++;
                                    if (isHomeTeamMatch(match, firstTeamId, secondTeamId)) {
                                        matchesAsFirstTeam++;
                                    } else {
                                        matchesAsSecondTeam++;
                                    }
                                }

                                // Match counts and point totals go into inset and outer fields,
                                // overall first, then first side, then second side.
                                event.setInsetLeft(totalMatches);
                                event.setInsetRight(matchesAsFirstTeam);
                                event.setInsetTop(matchesAsSecondTeam);
                                event.setInsetBottom(points);
                                event.setOuterWidth(pointsFirstTeam);
                                event.setOuterHeight(pointsSecondTeam);
                                // The averages are floats: 45 points over 3 completed matches
                                // gives 15.0. With no matches or no points the value is 0, so
                                // there is no division by zero.
                                event.setScaleX(points > 0 && totalMatches > 0 ? points / (totalMatches * 1.0f) : 0);
                                // The first-side average divides first-side points by first-side
                                // completed matches, for example 20 points over 2 matches gives
                                // 10.0.
                                event.setScaleY(matchesAsFirstTeam > 0 ? pointsFirstTeam / (matchesAsFirstTeam * 1.0f) : 0);
                                event.setRotation(matchesAsSecondTeam > 0 ? pointsSecondTeam / (matchesAsSecondTeam * 1.0f) : 0);

                                // Calcolo percents
                                if (twoAttempts > 0) {
                                    // Integer percentages truncate: 5 makes from 8 attempts gives
                                    // 500 / 8 = 62. A field stays unset when its attempt count is
                                    // zero.
                                    event.setUnit(twoMade * 100 / twoAttempts);
                                }

                                if (twoAttemptsFirstTeam > 0) {
                                    event.setDepth(twoMadeFirstTeam * 100 / twoAttemptsFirstTeam);
                                }

                                if (twoAttemptsSecondTeam > 0) {
                                    event.setBoundsLeft(twoMadeSecondTeam * 100 / twoAttemptsSecondTeam);
                                }

                                if (threeAttempts > 0) {
                                    event.setWidth(threeMade * 100 / threeAttempts);
                                }

                                if (threeAttemptsFirstTeam > 0) {
                                    event.setOriginX(threeMadeFirstTeam * 100 / threeAttemptsFirstTeam);
                                }

                                if (threeAttemptsSecondTeam > 0) {
                                    event.setBoundsTop(threeMadeSecondTeam * 100 / threeAttemptsSecondTeam);
                                }

                                if (freeThrowAttempts > 0) {
                                    event.setHeight(freeThrowMade * 100 / freeThrowAttempts);
                                }

                                if (freeThrowAttemptsFirstTeam > 0) {
                                    event.setOriginY(freeThrowMadeFirstTeam * 100 / freeThrowAttemptsFirstTeam);
                                }

                                if (freeThrowAttemptsSecondTeam > 0) {
                                    event.setSpacing(freeThrowMadeSecondTeam * 100 / freeThrowAttemptsSecondTeam);
                                }
                            }
                        } else {
                            Logger.e(TAG, task.getException());
                            event = EventFactory.createError(LayoutConfig.class);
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
     * True when the match's home team equals either team id. A null home team gives false, and so
     * do two null ids, which places the match on the second side.
     */
    private boolean isHomeTeamMatch(Game match, String firstTeamId, String secondTeamId) {
        if (firstTeamId == null && secondTeamId == null) {
            return false;
        }

        final String homeTeamId = match.getHomeTeam_id();

        return (firstTeamId != null && firstTeamId.equals(homeTeamId))
                || (secondTeamId != null && secondTeamId.equals(homeTeamId));
    }

    /**
     * Looks up the match by id in the list and applies the home-team test to it. Null ids, an
     * empty list or a blank match id all give false.
     */
    private boolean isPlayerMatchInList(List<Game> matches, String matchId, String firstTeamId, String secondTeamId) {
        if (firstTeamId == null && secondTeamId == null) {
            return false;
        }
        if (CollectionUtils.isEmpty(matches)) {
            return false;
        }
        if (TextUtils.isEmpty(matchId)) {
            return false;
        }

        for (Game match : matches) {
            if (matchId.equals(match.getId()) && isHomeTeamMatch(match, firstTeamId, secondTeamId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null-tolerant, so a null entry in the match list is treated as not completed.
     */
    private boolean isMatchCompleted(Game match) {
        return match != null && match.isCompleted();
    }

    /**
     * True when any entry with this id is completed. Duplicate ids are allowed, and a blank or
     * missing id gives false.
     */
    private boolean hasCompletedMatch(List<Game> matches, String matchId) {
        if (CollectionUtils.isEmpty(matches)) {
            return false;
        }
        if (TextUtils.isEmpty(matchId)) {
            return false;
        }

        for (Game match : matches) {
            if (matchId.equals(match.getId()) && isMatchCompleted(match)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Helper method to create bundle to execute the use case
     */
    public static Bundle buildArguments(String playerId,
                                        String firstTeamId,
                                        String secondTeamId,
                                        List<Game> matches,
                                        boolean fromNetwork) {
        // The keys must match those read in buildUseCaseObservable. The cast requires an
        // ArrayList, so any other List type throws ClassCastException here.
        final Bundle bundle = new Bundle(5);
        bundle.putString("Bundle.Param.PlayerId", playerId);
        bundle.putString("Bundle.Param.PlayerFirstTeamId", firstTeamId);
        bundle.putString("Bundle.Param.PlayerSecondTeamId", secondTeamId);
        bundle.putParcelableArrayList("Bundle.Param.Matches", (ArrayList<Game>) matches);
        bundle.putBoolean("Bundle.Param.FromNetwork", fromNetwork);
        return bundle;
    }
}
