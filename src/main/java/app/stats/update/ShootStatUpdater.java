/*
 * Builds a Shot stat step by step, in the same way as the play updater but for shots. Each update
 * method first creates the Shot for the event if there is none, then fills one field and returns
 * itself for chaining. Besides the shared fields it records the shot's position on the court and
 * whether it was made. Choosing the "FTA" stat type clears any stored position, so the order of
 * calls matters: a position set after that type is kept.
 */
package app.stats.update;

import app.model.Event2;
import app.model.Player;
import app.model.Shot;
import app.model.StatType;
import app.model.Team;

public final class ShootStatUpdater extends StatUpdater {

    /**
     * The Shot and its event id are created only on the first update after construction or clear;
     * later events passed in are ignored.
     */
    void _init(Event2 event) {
        if (mStat == null) {
            mStat = new Shot();
            mStat.setEvent_id(event.getId());
        }
    }

    public Shot get() {
        return (Shot) mStat;
    }

    public ShootStatUpdater updateId(Event2 event, String id) {
        _init(event);
        _updateId(id);
        return this;
    }

    public ShootStatUpdater updateOppositePlayer(Event2 event, Player player) {
        _init(event);
        _updateOppositePlayer(player);
        return this;
    }

    public ShootStatUpdater updateOppositeTeam(Event2 event, Team team) {
        _init(event);
        _updateOppositeTeam(team);
        return this;
    }

    public ShootStatUpdater updatePlayer(Event2 event, Team homeTeam, Team opponentTeam, Player player, boolean unknownPlayer) {
        _init(event);
        _updatePlayer(homeTeam, opponentTeam, player, unknownPlayer);
        return this;
    }

    /**
     * The first element is x and the second is y; e.g. {0.3f, 0.7f} sets x 0.3 and y 0.7, while
     * null or {0.3f} sets both to null, and any extra elements are ignored.
     */
    public ShootStatUpdater updateShootPoint(Event2 event, float[] point) {
        _init(event);
        if (point == null || point.length < 2) {
            ((Shot) mStat).setX(null);
            ((Shot) mStat).setY(null);
        } else {
            ((Shot) mStat).setX(point[0]);
            ((Shot) mStat).setY(point[1]);
        }
        return this;
    }

    public ShootStatUpdater updateShootResult(Event2 event, boolean made) {
        // The made flag lives only on Shot, so it is set through the cast rather than a shared
        // helper.
        _init(event);
        ((Shot) mStat).setMade(made);
        return this;
    }

    public ShootStatUpdater updateStatType(Event2 event, StatType statType) {
        _init(event);
        _updateStatType(statType);
        // free throws have no shoot point
        if (statType != null && "FTA".equals(statType.getId())) {
            // Passing null reuses the clearing branch of updateShootPoint, setting both x and y to
            // null.
            updateShootPoint(event, null);
        }
        return this;
    }

    public ShootStatUpdater updateTeam(Event2 event, Team team) {
        _init(event);
        _updateTeam(team);
        return this;
    }

    public ShootStatUpdater updateTimeRemaining(Event2 event, Integer period, boolean overtime) {
        _init(event);
        _updateTimeRemaining(period, overtime);
        return this;
    }

}
