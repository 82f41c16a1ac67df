/*
 * Holds the standings for one group (a Pool) as a list of per-team records of wins, losses and
 * points scored and conceded. Three shared comparators order team records by points or by score
 * difference and order whole standings by the group's order index. Both classes base equality and
 * hashing on a single reference only, the group or the team, so their counters and lists do not
 * affect set or map lookups.
 */
package app.model.detail;

import app.model.Pool;
import app.model.Team;

import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class Standings {

    /**
     * Negating the comparison puts the highest points first; e.g. a team with 6 points sorts
     * before one with 4.
     */
    public static final Comparator<TeamStanding> POINTS_COMPARATOR = (first, second) -> -Integer.compare(first.getPts(), second.getPts());
    /**
     * Orders by score difference, largest first; e.g. plus 80 and minus 70 (difference 10) sorts
     * before plus 75 and minus 70 (difference 5).
     */
    public static final Comparator<TeamStanding> SCORE_COMPARATOR = (first, second) -> {
        int score_1 = first.getPlusCount() - first.getMinusCount();
        int score_2 = second.getPlusCount() - second.getMinusCount();
        return -Integer.compare(score_1, score_2);
    };
    /**
     * Ascending, so the group with the smaller order index comes first.
     */
    public static final Comparator<Standings> ORDER_INDEX_COMPARATOR = (first, second) -> Integer.compare(first.getGroup().getOrderIndex(), second.getGroup().getOrderIndex());

    private Pool mGroup;
    private List<TeamStanding> mTeams;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Standings.class != o.getClass()) return false;
        Standings that = (Standings) o;
        // Only the group is compared, so two Standings for the same Pool are equal even when their
        // team lists differ; hashCode uses the same field to stay consistent.
        return Objects.equals(mGroup, that.mGroup);
    }

    public Pool getGroup() {
        return mGroup;
    }

    public List<TeamStanding> getTeams() {
        return mTeams;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mGroup);
    }

    public void setGroup(Pool group) {
        this.mGroup = group;
    }

    public void setTeams(List<TeamStanding> teams) {
        this.mTeams = teams;
    }


    /**
     * Counters for one team within a group; points are derived from wins rather than stored.
     */
    public static class TeamStanding {

        private int mLCount;
        private int mMinusCount;
        private int mPlusCount;
        private Team mTeam;
        private int mWCount;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || TeamStanding.class != o.getClass()) return false;
            TeamStanding that = (TeamStanding) o;
            // Identity rests on the team alone, so records for the same team with different counts
            // are equal.
            return Objects.equals(mTeam, that.mTeam);
        }

        public int getLCount() {
            return mLCount;
        }

        public int getMinusCount() {
            return mMinusCount;
        }

        public int getPlusCount() {
            return mPlusCount;
        }

        public int getPts() {
            // Two points per win and none per loss; e.g. 4 wins and 3 losses give 8 points.
            return mWCount * 2;
        }

        public Team getTeam() {
            return mTeam;
        }

        public int getWCount() {
            return mWCount;
        }

        @Override
        public int hashCode() {
            return Objects.hash(mTeam);
        }

        public void setLCount(int LCount) {
            this.mLCount = LCount;
        }

        public void setMinusCount(int minusCount) {
            this.mMinusCount = minusCount;
        }

        public void setPlusCount(int plusCount) {
            this.mPlusCount = plusCount;
        }

        public void setTeam(Team team) {
            this.mTeam = team;
        }

        public void setWCount(int wCount) {
            this.mWCount = wCount;
        }

    }

}
