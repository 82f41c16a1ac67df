/*
 * Builds a ViewConfig of team statistics from two inputs: a list of games passed in the bundle,
 * and the 2PA, 3PA and FTA shot records read from the Firestore "stats" collection. Match counts
 * and scores come from the completed games alone. Shot counts, home and away splits and made
 * percentages come from stats whose event is one of those completed games and whose team is the
 * given team. The read starts on subscription, and its completion listener emits one success or
 * error ViewConfig and then completes; createBundle packs the team id, the games and the source
 * flag.
 */
package app.data2;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import app.core.base.usecase.UseCase;
import app.event.ViewConfig;
import app.model.Game;
import app.model.GameStat;
import app.model.Shot;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TeamStatsUseCase extends UseCase<ViewConfig> {

  private static final String TAG = Logger.getTag(TeamStatsUseCase.class);
  protected FirebaseFirestore firestore;

  public TeamStatsUseCase(FirebaseFirestore firestore) {
    super(Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread());
    this.firestore = firestore;
  }

  /**
   * Only the team id is required; the games list and the network flag may be absent, in which case
   * the games read as null and the flag as false.
   */
  private boolean hasTeamId(Bundle bundle) {
    return bundle != null && bundle.getString("Bundle.Param.TeamId") != null;
  }

  @Override
  protected Observable<ViewConfig> buildUseCaseObservable(Bundle data) {
    if (!hasTeamId(data)) {
      return Observable.error(new IllegalArgumentException("Error during buildUseCaseObservable Bundle data. There are missing or incorrect parameters!"));
    }
    boolean isNetwork = data.getBoolean("Bundle.Param.FromNetwork", false);
    String teamId = data.getString("Bundle.Param.TeamId");
    // Null when the bundle has no list; every later use goes through an emptiness check or through
    // matchIds, which is never null. Ids are copied as they are, duplicates and nulls included.
    List<Game> games = data.getParcelableArrayList("Bundle.Param.Matches");
    List<String> matchIds = new ArrayList<>();
    if (CollectionUtils.isNotEmpty(games)) {
      for (Game game : games) {
        matchIds.add(game.getId());
      }
    }
    return Observable.create(
        emitter -> {
          // The query filters by type only, not by team or event, so it returns these three shot
          // types for every team and match, and all narrowing happens in memory below. A false
          // flag means Source.CACHE, cached documents only.
          firestore
              .collection("stats")
              .whereIn("statType_id", Arrays.asList("2PA", "3PA", "FTA"))
              .get(isNetwork ? Source.DEFAULT : Source.CACHE)
              .addOnCompleteListener(
                  task -> {
                    ViewConfig viewConfig;
                    if (task.isSuccessful()) {
                      viewConfig = ModelFactory.success(ViewConfig.class);
                      viewConfig.setTeamId(teamId);
                      // Matches
                      int totalMatches = 0;
                      int totalHomeMatches = 0;
                      int totalAwayMatches = 0;
                      int totalScore = 0;
                      int totalHomeScore = 0;
                      int totalAwayScore = 0;
                      int totalConcedesScore = 0;
                      int totalConcedesHomeScore = 0;
                      int totalConcedesAwayScore = 0;
                      if (CollectionUtils.isNotEmpty(games)) {
                        for (Game game : games) {
                          // Games that are not completed add nothing. A completed game where
                          // teamId is the home team counts on the home side; every other completed
                          // game counts on the away side, whatever its away team id. For a home
                          // game ending 80 to 72, totalScore and totalHomeScore gain 80 and both
                          // conceded totals gain 72.
                          if (isMatchCompleted(game)) {
                            totalMatches++;
                            if (teamId.equals(game.getHomeTeam_id())) {
                              totalHomeMatches++;
                              totalScore += game.getHomeTeamScore();
                              totalHomeScore += game.getHomeTeamScore();
                              totalConcedesScore += game.getAwayTeamScore();
                              totalConcedesHomeScore += game.getAwayTeamScore();
                            } else {
                              totalAwayMatches++;
                              totalScore += game.getAwayTeamScore();
                              totalAwayScore += game.getAwayTeamScore();
                              totalConcedesScore += game.getHomeTeamScore();
                              totalConcedesAwayScore += game.getHomeTeamScore();
                            }
                          }
                        }
                      }
                      // These match totals are set before the snapshot is examined, so a success
                      // with a null snapshot still carries them while every shot field keeps its
                      // default.
                      viewConfig.setTotalMatches(totalMatches);
                      viewConfig.setTotalHomeMatches(totalHomeMatches);
                      viewConfig.setTotalAwayMatches(totalAwayMatches);
                      viewConfig.setTotalScore(totalScore);
                      viewConfig.setTotalHomeScore(totalHomeScore);
                      viewConfig.setTotalAwayScore(totalAwayScore);
                      viewConfig.setTotalConcedesScore(totalConcedesScore);
                      viewConfig.setTotalConcedesHomeScore(totalConcedesHomeScore);
                      viewConfig.setTotalConcedesAwayScore(totalConcedesAwayScore);
                      QuerySnapshot result = task.getResult();
                      if (result != null) {
                        int total2Shoots = 0;
                        int total2ShootsMade = 0;
                        int total2ShootsHome = 0;
                        int total2ShootsMadeHome = 0;
                        int total2ShootsAway = 0;
                        int total2ShootsMadeAway = 0;
                        // Three
                        int total3Shoots = 0;
                        int total3ShootsMade = 0;
                        int total3ShootsHome = 0;
                        int total3ShootsMadeHome = 0;
                        int total3ShootsAway = 0;
                        int total3ShootsMadeAway = 0;
                        // Free shots
                        int totalFreeShoots = 0;
                        int totalFreeShootsMade = 0;
                        int totalFreeShootsHome = 0;
                        int totalFreeShootsMadeHome = 0;
                        int totalFreeShootsAway = 0;
                        int totalFreeShootsMadeAway = 0;
                        // shots collects this team's records of all three types together; the
                        // other three lists split them by type.
                        List<Shot> shots = new ArrayList<>();
                        List<Shot> twoPointers = new ArrayList<>();
                        List<Shot> threePointers = new ArrayList<>();
                        List<Shot> freeShots = new ArrayList<>();
                        for (QueryDocumentSnapshot document : result) {
                          Shot stat = document.toObject(Shot.class);
                          stat.setId(document.getId());
                          // The stat's event id is matched against the Game ids taken from the
                          // bundle.
                          String eventId = stat.getEvent_id();
                          // Filter only played matches
                          if (matchIds.contains(eventId)
                              && hasCompletedMatch(games, eventId)) {
                            // Filter team
                            if (teamId.equals(stat.getTeam_id())) {
                              // Reached only for stats of this team in a completed game from the
                              // bundle; with no games, this list stays empty and every shot count
                              // stays zero.
                              shots.add(stat);
                              // A null made flag counts as a miss.
                              boolean isMade = stat.getMade() != null && stat.getMade();
                              // isHome is true only when teamId is the home team of the matching
                              // game, so stats from any other game go to the away counters.
                              boolean isHome = isTeamInMatch(games, eventId, teamId);
                              // The query admits only these three type ids, so exactly one branch
                              // runs per stat. Each attempt raises the overall counter and the
                              // home or away counter, and a made shot does the same for the made
                              // counters.
                              if ("2PA".equals(stat.getStatType_id())) {
                                twoPointers.add(stat);
                                total2Shoots++;
                                if (isHome) {
                                  total2ShootsHome++;
                                } else {
                                  total2ShootsAway++;
                                }
                                if (isMade) {
                                  total2ShootsMade++;
                                  if (isHome) {
                                    total2ShootsMadeHome++;
                                  } else {
                                    total2ShootsMadeAway++;
                                  }
                                }
                              } else if ("3PA".equals(stat.getStatType_id())) {
                                threePointers.add(stat);
                                total3Shoots++;
                                if (isHome) {
                                  total3ShootsHome++;
                                } else {
                                  total3ShootsAway++;
                                }
                                if (isMade) {
                                  total3ShootsMade++;
                                  if (isHome) {
                                    total3ShootsMadeHome++;
                                  } else {
                                    total3ShootsMadeAway++;
                                  }
                                }
                              } else if ("FTA".equals(stat.getStatType_id())) {
                                freeShots.add(stat);
                                totalFreeShoots++;
                                if (isHome) {
                                  totalFreeShootsHome++;
                                } else {
                                  totalFreeShootsAway++;
                                }
                                if (isMade) {
                                  totalFreeShootsMade++;
                                  if (isHome) {
                                    totalFreeShootsMadeHome++;
                                  } else {
                                    totalFreeShootsMadeAway++;
                                  }
                                }
                              }
                            }
                          }
                        }
                        // The combined list is sorted ascending with GameStat.DATE_COMPARATOR_ASC
                        // before it is stored.
                        Collections.sort(shots, GameStat.DATE_COMPARATOR_ASC);
                        viewConfig.setItems(shots);
                        viewConfig.setTotal2Shoots(total2Shoots);
                        viewConfig.setTotal2ShootsMade(total2ShootsMade);
                        viewConfig.setTotal2ShootsHome(total2ShootsHome);
                        viewConfig.setTotal2ShootsMadeHome(total2ShootsMadeHome);
                        viewConfig.setTotal2ShootsAway(total2ShootsAway);
                        viewConfig.setTotal2ShootsMadeAway(total2ShootsMadeAway);
                        viewConfig.setTotal3Shoots(total3Shoots);
                        viewConfig.setTotal3ShootsMade(total3ShootsMade);
                        viewConfig.setTotal3ShootsHome(total3ShootsHome);
                        viewConfig.setTotal3ShootsMadeHome(total3ShootsMadeHome);
                        viewConfig.setTotal3ShootsAway(total3ShootsAway);
                        viewConfig.setTotal3ShootsMadeAway(total3ShootsMadeAway);
                        viewConfig.setTotalFreeShoots(totalFreeShoots);
                        viewConfig.setTotalFreeShootsMade(totalFreeShootsMade);
                        viewConfig.setTotalFreeShootsHome(totalFreeShootsHome);
                        viewConfig.setTotalFreeShootsMadeHome(totalFreeShootsMadeHome);
                        viewConfig.setTotalFreeShootsAway(totalFreeShootsAway);
                        viewConfig.setTotalFreeShootsMadeAway(totalFreeShootsMadeAway);
                        // Percentages of made shots
                        if (total2Shoots > 0) {
                          viewConfig.set2ShootsPercentage(total2ShootsMade * 100 / total2Shoots);
                        }
                        if (total2ShootsHome > 0) {
                          viewConfig.set2ShootsHomePercentage(total2ShootsMadeHome * 100 / total2ShootsHome);
                        }
                        if (total2ShootsAway > 0) {
                          viewConfig.set2ShootsAwayPercentage(total2ShootsMadeAway * 100 / total2ShootsAway);
                        }
                        if (total3Shoots > 0) {
                          viewConfig.set3ShootsPercentage(total3ShootsMade * 100 / total3Shoots);
                        }
                        if (total3ShootsHome > 0) {
                          viewConfig.set3ShootsHomePercentage(total3ShootsMadeHome * 100 / total3ShootsHome);
                        }
                        if (total3ShootsAway > 0) {
                          viewConfig.set3ShootsAwayPercentage(total3ShootsMadeAway * 100 / total3ShootsAway);
                        }
                        if (totalFreeShoots > 0) {
                          viewConfig.setFreeShootsPercentage(totalFreeShootsMade * 100 / totalFreeShoots);
                        }
                        if (totalFreeShootsHome > 0) {
                          viewConfig.setFreeShootsHomePercentage(totalFreeShootsMadeHome * 100 / totalFreeShootsHome);
                        }
                        if (totalFreeShootsAway > 0) {
                          viewConfig.setFreeShootsAwayPercentage(totalFreeShootsMadeAway * 100 / totalFreeShootsAway);
                        }
                      }
                    } else {
                      // The exception is logged and replaced by an error ViewConfig, so
                      // subscribers get onNext rather than onError for a failed query.
                      Logger.e(TAG, task.getException());
                      viewConfig = ModelFactory.error(ViewConfig.class);
                    }
                    // One event per subscription, followed by completion.
                    emitter.onNext(viewConfig);
                    emitter.onCompleted();
                  });
          // The empty cancellation leaves the Firestore listener attached after unsubscribing.
          emitter.setCancellation(() -> {});
        },
        rx.Emitter.BackpressureMode.BUFFER);
  }

  /**
   * A null teamId gives false; otherwise teamId is compared with the game's home team id.
   */
  private boolean isHomeTeam(Game match, String teamId) {
    if (teamId == null) {
      return false;
    }
    return teamId.equals(match.getHomeTeam_id());
  }

  /**
   * Returns true only when some game has id eventId and teamId as its home team. An empty list or
   * id, a missing game or an away game gives false. Each call scans the whole list, so every stat
   * costs one pass over the games.
   */
  private boolean isTeamInMatch(List<Game> games, String eventId, String teamId) {
    if (teamId == null) {
      return false;
    }
    if (CollectionUtils.isEmpty(games)) {
      return false;
    }
    if (TextUtils.isEmpty(eventId)) {
      return false;
    }
    for (Game game : games) {
      if (eventId.equals(game.getId()) && isHomeTeam(game, teamId)) {
        return true;
      }
    }
    return false;
  }

  /**
   * A null game counts as not completed.
   */
  private boolean isMatchCompleted(Game match) {
    return match != null && match.isCompleted();
  }

  /**
   * Returns false for an empty list or id. Otherwise scans for a game with that id that is
   * completed; with duplicate ids, one completed copy is enough.
   */
  private boolean hasCompletedMatch(List<Game> games, String eventId) {
    if (CollectionUtils.isEmpty(games)) {
      return false;
    }
    if (TextUtils.isEmpty(eventId)) {
      return false;
    }
    for (Game game : games) {
      if (eventId.equals(game.getId()) && isMatchCompleted(game)) {
        return true;
      }
    }
    return false;
  }

  /**
   * games must be an ArrayList or null for the cast to succeed; any other List implementation
   * throws ClassCastException here. The bundle is sized for its three entries.
   */
  public static Bundle createBundle(String teamId, List<Game> games, boolean isNetwork) {
    Bundle data = new Bundle(3);
    data.putString("Bundle.Param.TeamId", teamId);
    data.putParcelableArrayList("Bundle.Param.Matches", (ArrayList<? extends Parcelable>) games);
    data.putBoolean("Bundle.Param.FromNetwork", isNetwork);
    return data;
  }
}
