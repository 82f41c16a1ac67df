/*
 * Computes per-group standings tables (wins, losses, scores for and against) from team, match and
 * group lists passed in a Bundle, and emits them once as a DetailListEvent. buildUseCaseObservable
 * validates the Bundle, seeds a table for every group, then walks the matches: findGroup and
 * findGroupStanding pick the table, findTeam resolves both sides, and findTeamStanding reuses or
 * adds each team's row before completed results are tallied. Rows are then sorted inside each
 * table and the tables themselves are reordered. The whole pass runs inside Observable.create, so
 * nothing is computed until subscription.
 */
package app.data2;

import android.os.Bundle;

import app.core.base.usecase.UseCase;
import app.event.DetailListEvent;
import app.model.Game;
import app.model.Pool;
import app.model.Team;
import app.model.detail.Standings;
import app.util.CollectionUtils;
import app.util.Logger;

import com.pelvaren.core.events.tag.ModelFactory;

import rx.schedulers.Schedulers;
import rx.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupStandingsUseCase extends UseCase<DetailListEvent> {

    private static final String TAG = Logger.getTag(GroupStandingsUseCase.class);

    /**
     * Keeps no fields of its own; every input arrives through the Bundle given to
     * buildUseCaseObservable, and the base UseCase receives the RxJava I/O and Android main-thread
     * schedulers.
     */
    public GroupStandingsUseCase() {
        super(Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Linear scan for the table whose group id equals groupId; tables with no group or a null
     * group id are skipped, and a null id or empty list yields null.
     */
    private Standings findGroupStanding(List<Standings> list, String groupId) {
        if (groupId != null
                && CollectionUtils.isNotEmpty(list)) {
            for (Standings v : list) {
                if (v.getGroup() != null
                        && v.getGroup().getId() != null
                        && v.getGroup().getId().equals(groupId)) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first team whose id equals teamId, or null when teamId is null, the list is
     * empty or nothing matches; the caller then leaves that side of the match without a row.
     */
    private Team findTeam(List<Team> teams, String teamId) {
        if (teamId != null
                && CollectionUtils.isNotEmpty(teams)) {
            for (Team v : teams) {
                if (v.getId().equals(teamId)) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Looks only at one group's rows, skipping rows without a team or team id; because rows are
     * added only when this returns null, each team has at most one row per group.
     */
    private Standings.TeamStanding findTeamStanding(List<Standings.TeamStanding> teams, String teamId) {
        if (teamId != null
                && CollectionUtils.isNotEmpty(teams)) {
            for (Standings.TeamStanding v : teams) {
                if (v.getTeam() != null
                        && v.getTeam().getId() != null
                        && v.getTeam().getId().equals(teamId)) {
                    return v;
                }
            }
        }
        return null;
    }

    @Override
    protected Observable<DetailListEvent> buildUseCaseObservable(Bundle args) {
        // Missing or empty lists fail fast with an error Observable instead of a partly filled
        // table; even an empty match list is rejected, so groups without any fixtures produce an
        // error rather than empty tables.
        if (!hasRequiredParams(args)) {
            return Observable.error(new IllegalArgumentException(
                    "Error during buildUseCaseObservable Bundle data. There are missing or incorrect parameters!"));
        }

        // The lists are read from the Bundle at build time and captured by the lambda below.
        final List<Team> teams = args.getParcelableArrayList("Bundle.Param.Teams");
        final List<Game> matches = args.getParcelableArrayList("Bundle.Param.Matches");
        final List<Pool> groups = args.getParcelableArrayList("Bundle.Param.Groups");
        // The create body runs once per subscription, so each subscriber gets freshly built
        // Standings and TeamStanding objects; BUFFER keeps the single emitted event if downstream
        // is not yet requesting.
        return Observable.create(emitter -> {
            // every group gets a standing, even without matches
            List<Standings> list = new ArrayList<>(0);
            for (Pool group : groups) {
                Standings standings = new Standings();
                standings.setGroup(group);
                list.add(standings);
            }

            for (Game match : matches) {
                // Matches whose group id is null or not among the given groups are ignored
                // entirely, contributing neither rows nor results.
                Pool group = findGroup(groups, match.getGroup_id());
                if (group == null) {
                    continue;
                }
                Standings standings = findGroupStanding(list, group.getId());
                if (standings == null) {
                    standings = new Standings();
                    standings.setGroup(group);
                    list.add(standings);
                }

                // A side whose team id is unknown gets no row; the other side still gets one and
                // stays at zero counts unless a later match resolves both of its teams.
                Team homeTeam = findTeam(teams, match.getHomeTeam_id());
                Team awayTeam = findTeam(teams, match.getAwayTeam_id());
                // A seeded table starts with whatever getTeams returns for a new Standings; a list
                // is attached here when that is null, so rows added below land in the group's
                // table.
                List<Standings.TeamStanding> teamStandings = standings.getTeams();
                if (teamStandings == null) {
                    teamStandings = new ArrayList<>(0);
                    standings.setTeams(teamStandings);
                }

                Standings.TeamStanding homeTeamStanding = null;
                Standings.TeamStanding awayTeamStanding = null;
                if (homeTeam != null) {
                    homeTeamStanding = findTeamStanding(teamStandings, homeTeam.getId());
                    if (homeTeamStanding == null) {
                        homeTeamStanding = new Standings.TeamStanding();
                        homeTeamStanding.setTeam(homeTeam);
                        teamStandings.add(homeTeamStanding);
                    }
                }
                if (awayTeam != null) {
                    awayTeamStanding = findTeamStanding(teamStandings, awayTeam.getId());
                    if (awayTeamStanding == null) {
                        awayTeamStanding = new Standings.TeamStanding();
                        awayTeamStanding.setTeam(awayTeam);
                        teamStandings.add(awayTeamStanding);
                    }
                }

                // Unplayed fixtures still created rows above, so every scheduled team appears;
                // only completed matches with both sides resolved change the counts.
                if (match.isCompleted()) {
                    if (homeTeamStanding != null
                            && awayTeamStanding != null) {
                        int eventHomeTeamScore = match.getHomeTeamScore();
                        int eventAwayTeamScore = match.getAwayTeamScore();

                        // Example: 3-1 gives the home team W+1 and the away team L+1; a 2-2 draw
                        // matches neither branch, so no W or L is counted.
                        boolean isHomeTeamWinner = eventHomeTeamScore > eventAwayTeamScore;
                        if (isHomeTeamWinner) {
                            homeTeamStanding.setWCount(homeTeamStanding.getWCount() + 1);
                            awayTeamStanding.setLCount(awayTeamStanding.getLCount() + 1);
                        } else if (eventAwayTeamScore > eventHomeTeamScore) {
                            homeTeamStanding.setLCount(homeTeamStanding.getLCount() + 1);
                            awayTeamStanding.setWCount(awayTeamStanding.getWCount() + 1);
                        }
                        // Scores for and against accumulate on every completed match, draw
                        // included: 3-1 adds 3 to the home plus count and 1 to its minus count,
                        // and the mirror to the away team; 2-2 adds 2 to all four.
                        homeTeamStanding.setPlusCount(homeTeamStanding.getPlusCount() + eventHomeTeamScore);
                        homeTeamStanding.setMinusCount(homeTeamStanding.getMinusCount() + eventAwayTeamScore);
                        awayTeamStanding.setPlusCount(awayTeamStanding.getPlusCount() + eventAwayTeamScore);
                        awayTeamStanding.setMinusCount(awayTeamStanding.getMinusCount() + eventHomeTeamScore);
                    }
                }
            }

            // Seeded groups that never saw a resolvable match may still have no team list, hence
            // the null check; single-row lists need no sorting.
            for (Standings standings : list) {
                List<Standings.TeamStanding> teamStandings = standings.getTeams();
                if (teamStandings != null) {
                    if (teamStandings.size() > 1) {
                        // Collections.sort is stable, so sorting by SCORE_COMPARATOR first and
                        // POINTS_COMPARATOR second makes points the primary order and score the
                        // tie-break among equal points.
                        Collections.sort(teamStandings, Standings.SCORE_COMPARATOR);
                        Collections.sort(teamStandings, Standings.POINTS_COMPARATOR);
                    }
                }
            }
            // The table list is reordered by ORDER_INDEX_COMPARATOR instead of keeping the order
            // of the input group list.
            Collections.sort(list, Standings.ORDER_INDEX_COMPARATOR);

            // Exactly one success event is emitted, then completion; the cancellation hook does
            // nothing because all work has finished synchronously by this point.
            DetailListEvent event = ModelFactory.createSuccess(DetailListEvent.class);
            event.setDetails(list);
            emitter.onNext(event);
            emitter.onCompleted();
            emitter.setCancellation(() -> {
            });
        }, rx.Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Requires a non-null Bundle and non-empty team, match and group lists; any failure makes
     * buildUseCaseObservable return an error Observable.
     */
    private boolean hasRequiredParams(Bundle bundle) {
        return bundle != null
                && CollectionUtils.isNotEmpty(bundle.getParcelableArrayList("Bundle.Param.Teams"))
                && CollectionUtils.isNotEmpty(bundle.getParcelableArrayList("Bundle.Param.Matches"))
                && CollectionUtils.isNotEmpty(bundle.getParcelableArrayList("Bundle.Param.Groups"));
    }

    /**
     * Returns the first pool whose id equals groupId, or null when groupId is null, the list is
     * empty or nothing matches; the caller skips the match in that case.
     */
    private Pool findGroup(List<Pool> groups, String groupId) {
        if (groupId != null
                && CollectionUtils.isNotEmpty(groups)) {
            for (Pool pool : groups) {
                if (pool.getId().equals(groupId)) {
                    return pool;
                }
            }
        }
        return null;
    }

}
