/*
 * Builds a Response stat for one play step by step. Each update method first makes sure a Response
 * exists for the event, then hands the field to the shared StatUpdater helpers and returns itself
 * so calls can be chained. The same Response is kept and filled across calls until clear() in the
 * base class drops it; get returns it, or null if no update has run since construction or the last
 * clear.
 */
package app.stats.update;

import app.model.Event2;
import app.model.Player;
import app.model.Response;
import app.model.StatType;
import app.model.Team;

public final class PlayStatUpdater extends StatUpdater {

    /**
     * The event id is set only when the Response is created, so later calls with a different event
     * do not change it; e.g. updating with event A and then event B leaves the event id of A.
     */
    void _init(Event2 event) {
        if (mStat == null) {
            mStat = new Response();
            mStat.setEvent_id(event.getId());
        }
    }

    public Response get() {
        // The cast holds because _init is the only place here that creates the stat, and it always
        // creates a Response.
        return (Response) mStat;
    }

    public PlayStatUpdater updateId(Event2 event, String id) {
        _init(event);
        _updateId(id);
        return this;
    }

    public PlayStatUpdater updateOppositePlayer(Event2 event, Player player) {
        _init(event);
        _updateOppositePlayer(player);
        return this;
    }

    public PlayStatUpdater updateOppositeTeam(Event2 event, Team team) {
        _init(event);
        _updateOppositeTeam(team);
        return this;
    }

    public PlayStatUpdater updatePlayResult(Event2 event, boolean success) {
        // The success flag is set straight on the Response, since no shared helper covers it.
        _init(event);
        ((Response)mStat).setSuccess(success);
        return this;
    }

    public PlayStatUpdater updatePlayer(Event2 event, Team homeTeam, Team opponentTeam, Player player, boolean unknownPlayer) {
        _init(event);
        _updatePlayer(homeTeam, opponentTeam, player, unknownPlayer);
        return this;
    }

    public PlayStatUpdater updateStatType(Event2 event, StatType statType) {
        _init(event);
        _updateStatType(statType);
        return this;
    }

    public PlayStatUpdater updateTeam(Event2 event, Team team) {
        _init(event);
        _updateTeam(team);
        return this;
    }

    public PlayStatUpdater updateTimeRemaining(Event2 event, Integer period, boolean overtime) {
        _init(event);
        _updateTimeRemaining(period, overtime);
        return this;
    }

}
