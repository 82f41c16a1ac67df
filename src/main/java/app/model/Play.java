/*
 * Records one play of an event: when it happened, the event and group it belongs to, and the ids
 * of a main and a secondary stat together with their stat types. Two comparators sort plays by
 * date in either direction. writeToParcel appends these fields after BaseModel's, and the
 * protected constructor reads them in the same order. PlayCreator drives that constructor for
 * Play.CREATOR.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;
import java.util.Date;

public class Play extends BaseModel {

    /**
     * Both comparators need a non-null date on every play. DESC negates the ascending result.
     * Date.compareTo returns only -1, 0 or 1, so negation simply flips the order: an earlier play
     * that gives -1 ascending gives 1 descending and sorts after the later one.
     */
    public static final Comparator<Play> DATE_COMPARATOR_ASC = (s1, s2) -> s1.getDate().compareTo(s2.getDate());
    public static final Comparator<Play> DATE_COMPARATOR_DESC = (s1, s2) -> -s1.getDate().compareTo(s2.getDate());

    private Date date;
    private String event_id;
    private String group_id;
    private String mainStat_id;
    private String mainStat_statType_id;
    private String secondaryStat_id;
    private String secondaryStat_statType_id;

    public Play() {}

    public Date getDate() {
        return date;
    }
    public String getEvent_id() {
        return event_id;
    }
    public String getGroup_id() {
        return group_id;
    }
    public String getMainStat_id() {
        return mainStat_id;
    }
    public String getMainStat_statType_id() {
        return mainStat_statType_id;
    }
    public String getSecondaryStat_id() {
        return secondaryStat_id;
    }
    public String getSecondaryStat_statType_id() {
        return secondaryStat_statType_id;
    }
    public void setDate(Date date) {
        this.date = date;
    }
    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }
    public void setGroup_id(String group_id) { this.group_id = group_id; }
    public void setMainStat_id(String mainStat_id) { this.mainStat_id = mainStat_id; }
    public void setMainStat_statType_id(String mainStat_statType_id) {this.mainStat_statType_id = mainStat_statType_id;}
    public void setSecondaryStat_id(String secondaryStat_id) {this.secondaryStat_id = secondaryStat_id; }
    public void setSecondaryStat_statType_id(String secondaryStat_statType_id) {this.secondaryStat_statType_id = secondaryStat_statType_id;}

    //----------//
    // PARCELER //
    //----------//

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null date travels as -1 and is restored to null on read. The six id strings follow in
        // a fixed order that the constructor mirrors field for field.
        dest.writeLong(this.date != null ? this.date.getTime() : -1);
        dest.writeString(this.event_id);
        dest.writeString(this.group_id);
        dest.writeString(this.mainStat_id);
        dest.writeString(this.mainStat_statType_id);
        dest.writeString(this.secondaryStat_id);
        dest.writeString(this.secondaryStat_statType_id);
    }

    protected Play(Parcel in) {
        super(in);
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
        this.event_id = in.readString();
        this.group_id = in.readString();
        this.mainStat_id = in.readString();
        this.mainStat_statType_id = in.readString();
        this.secondaryStat_id = in.readString();
        this.secondaryStat_statType_id = in.readString();
    }

    public static final Parcelable.Creator<Play> CREATOR = new PlayCreator();
}
