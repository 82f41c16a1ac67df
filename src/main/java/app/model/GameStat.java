/*
 * Holds one recorded game statistic. It stores when in the game the stat happened (date, period,
 * overtime flag, minutes and seconds remaining) and the ids linking it to a stat type, event,
 * group, team, opposing team, player and opposing player. writeToParcel and the parcel constructor
 * must handle the fields in exactly the same order after the base class data, and subclasses
 * append their own fields after these. The two comparators order stats by date.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.firestore.Exclude;

import java.util.Comparator;
import java.util.Date;

public class GameStat extends BaseModel {

    private Date date;
    private Integer period;
    private boolean overtime;
    private int minRemaining;
    private int secRemaining;

    private String statType_id;
    private String event_id;
    private String group_id;
    private String team_id;
    private String oppositeTeam_id;
    private String player_id;
    private String oppositePlayer_id;

    public GameStat() {
    }

    public Date getDate() {
        return date;
    }

    @Exclude
    public String getDisplayPeriod() {
        if (period != null && period > 0) {
            if (overtime) {
                return "" + period + "OT";
            } else {
                return "" + period + "Q";
            }
        } else {
            return "";
        }
    }

    public String getEvent_id() {
        return event_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public int getMinRemaining() {
        return minRemaining;
    }

    public String getOppositePlayer_id() {
        return oppositePlayer_id;
    }

    public String getOppositeTeam_id() {
        return oppositeTeam_id;
    }

    public Integer getPeriod() {
        return period;
    }

    public String getPlayer_id() {
        return player_id;
    }

    public int getSecRemaining() {
        return secRemaining;
    }

    public String getStatType_id() {
        return statType_id;
    }

    public String getTeam_id() {
        return team_id;
    }

    public boolean isOvertime() {
        return overtime;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setMinRemaining(int minRemaining) {
        this.minRemaining = minRemaining;
    }

    public void setOppositePlayer_id(String oppositePlayer_id) {
        this.oppositePlayer_id = oppositePlayer_id;
    }

    public void setOppositeTeam_id(String oppositeTeam_id) {
        this.oppositeTeam_id = oppositeTeam_id;
    }

    public void setOvertime(boolean overtime) {
        this.overtime = overtime;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public void setPlayer_id(String player_id) {
        this.player_id = player_id;
    }

    public void setSecRemaining(int secRemaining) {
        this.secRemaining = secRemaining;
    }

    public void setStatType_id(String statType_id) {
        this.statType_id = statType_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }


    //===================
    // Parcelable methods
    //===================

    public static final Parcelable.Creator<GameStat> CREATOR = new GameStatCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base class fields go first, and the parcel constructor reads them back through super(in)
        // in the same position.
        super.writeToParcel(dest, flags);
        // A null date is written as -1 and the constructor turns -1 back into null.
        dest.writeLong(date != null ? date.getTime() : -1);
        // writeValue records a type tag, so a null period survives the round trip, unlike
        // writeInt.
        dest.writeValue(this.period);
        // The boolean is stored as a byte of 1 or 0, and reading treats any nonzero byte as true.
        dest.writeByte(this.overtime ? (byte) 1 : (byte) 0);
        dest.writeInt(this.minRemaining);
        dest.writeInt(this.secRemaining);
        dest.writeString(this.statType_id);
        dest.writeString(this.event_id);
        dest.writeString(this.group_id);
        dest.writeString(this.team_id);
        dest.writeString(this.oppositeTeam_id);
        dest.writeString(this.player_id);
        dest.writeString(this.oppositePlayer_id);
    }

    protected GameStat(Parcel in) {
        super(in);
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);

        // readValue yields null for a null that was written, in which case period keeps its
        // default of null.
        Object tmpPeriod = in.readValue(Integer.class.getClassLoader());
        if (tmpPeriod != null) {
            this.period = (Integer) tmpPeriod;
        }

        this.overtime = in.readByte() != 0;
        this.minRemaining = in.readInt();
        this.secRemaining = in.readInt();
        this.statType_id = in.readString();
        this.event_id = in.readString();
        this.group_id = in.readString();
        this.team_id = in.readString();
        this.oppositeTeam_id = in.readString();
        this.player_id = in.readString();
        this.oppositePlayer_id = in.readString();
    }

    /**
     * Calls compareTo on the first stat's date, so every stat sorted with these comparators needs
     * a non-null date.
     */
    public static final Comparator<GameStat> DATE_COMPARATOR_ASC = (stat1, stat2) -> stat1.getDate().compareTo(stat2.getDate());

    /**
     * Negates the ascending comparison so the newest dates come first.
     */
    public static final Comparator<GameStat> DATE_COMPARATOR_DESC = (stat1, stat2) -> -stat1.getDate().compareTo(stat2.getDate());
}
