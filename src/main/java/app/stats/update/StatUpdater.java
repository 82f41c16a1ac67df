/*
 * Base for the play and shot updaters: holds the GameStat being built and copies ids from model
 * objects onto it, storing null whenever the object given is null. Subclasses must create mStat
 * before calling any helper, since each helper uses it directly.
 */
package app.stats.update;

import app.model.GameStat;
import app.model.Player;
import app.model.StatType;
import app.model.Team;

import java.util.Date;

class StatUpdater {

    protected GameStat mStat;


    void _updateId(String id) {
        mStat.setId(id);
    }

    void _updateOppositePlayer(Player player) {
        if (player == null) {
            mStat.setOppositePlayer_id(null);
        } else {
            mStat.setOppositePlayer_id(player.getId());
        }
    }

    void _updateOppositeTeam(Team team) {
        if (team == null) {
            mStat.setOppositeTeam_id(null);
        } else {
            mStat.setOppositeTeam_id(team.getId());
        }
    }

    /**
     * A null player clears the player, team and opposite team together. Otherwise, with
     * unknownPlayer true, the team is homeTeam and the opposite team is opponent; with it false
     * the two are swapped, e.g. homeTeam H and opponent O give team O and opposite team H.
     */
    void _updatePlayer(Team homeTeam, Team opponent, Player player, boolean unknownPlayer) {
        if (player == null) {
            mStat.setPlayer_id(null);
            _updateTeam(null);
            _updateOppositeTeam(null);
        } else {
            mStat.setPlayer_id(player.getId());
            if (unknownPlayer) {
                _updateTeam(homeTeam);
                _updateOppositeTeam(opponent);
            } else {
                _updateTeam(opponent);
                _updateOppositeTeam(homeTeam);
            }
        }
    }

    void _updateStatType(StatType statType) {
        if (statType == null) {
            mStat.setStatType_id(null);
        } else {
            String statTypeId = statType.getId();
            mStat.setStatType_id(statTypeId);
        }
    }

    void _updateTeam(Team team) {
        if (team == null) {
            mStat.setTeam_id(null);
        } else {
            mStat.setTeam_id(team.getId());
        }
    }

    void _updateTimeRemaining(Integer period, boolean overtime) {
        // Each change of period also stamps the stat with the current time.
        mStat.setDate(new Date());
        mStat.setPeriod(period);
        mStat.setOvertime(overtime);
    }

    /**
     * The next update call will then create a new stat instead of changing this one.
     */
    public void clear() {
        mStat = null;
    }

}
