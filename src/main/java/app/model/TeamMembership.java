/*
 * Links a player id to a team id over a period given by a from date and a to date, either of which
 * may be null. Both dates are written to the parcel as epoch milliseconds, with -1 standing for
 * null, followed by the two ids, and the parcel constructor reads them back in the same order.
 * TO_DATE_COMPARATOR orders memberships by their end date.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;
import java.util.Date;

public class TeamMembership extends BaseModel implements Parcelable {

    private Date fromDate;
    private Date toDate;
    private String team_id;
    private String player_id;

    public TeamMembership() {
    }

    public Date getFromDate() {
        return fromDate;
    }

    public String getPlayer_id() {
        return player_id;
    }

    public String getTeam_id() {
        return team_id;
    }

    public Date getToDate() {
        return toDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public void setPlayer_id(String player_id) {
        this.player_id = player_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    //===================
    // Parcelable methods
    //===================

    public static final Parcelable.Creator<TeamMembership> CREATOR = new TeamMembershipCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Each missing date is written as -1. The constructor turns -1 back into null separately
        // for each date.
        dest.writeLong(fromDate != null ? fromDate.getTime() : -1);
        dest.writeLong(toDate != null ? toDate.getTime() : -1);
        dest.writeString(this.team_id);
        dest.writeString(this.player_id);
    }

    protected TeamMembership(Parcel in) {
        super(in);
        long tmpFromDate = in.readLong();
        this.fromDate = tmpFromDate == -1 ? null : new Date(tmpFromDate);
        long tmpToDate = in.readLong();
        this.toDate = tmpToDate == -1 ? null : new Date(tmpToDate);
        this.team_id = in.readString();
        this.player_id = in.readString();
    }

    /**
     * A null toDate sorts before any dated membership, and two null toDates compare as equal.
     * Otherwise the order is chronological, so an end date in 2019 comes before one in 2021.
     */
    public static final Comparator<TeamMembership> TO_DATE_COMPARATOR = (teamMembership1, teamMembership2) -> {
        Date toDate1 = teamMembership1.getToDate();
        if (toDate1 == null)
            return teamMembership2.getToDate() == null ? 0 : -1;

        Date toDate2 = teamMembership2.getToDate();
        if (toDate2 == null)
            return 1;

        return toDate1.compareTo(toDate2);
    };
}
