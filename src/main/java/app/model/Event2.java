/*
 * Holds the fields shared by scheduled events (type, date, court, texts, live and stats links,
 * per-event stats and a completed flag) and flattens them into an Android Parcel. The class is
 * abstract and has no CREATOR of its own. A subclass such as Game rebuilds it by calling the
 * protected Parcel constructor from its own constructor, then reads its own fields. writeToParcel
 * lets BaseModel write first and then appends these fields, and the constructor reads them back in
 * that same order, so the two lists must change together.
 */
package app.model;

import android.os.Parcel;

import java.util.Date;
import java.util.List;

public abstract class Event2 extends BaseModel {

    /**
     * Values meant for the type field; no setter or constructor here checks that type holds one of
     * them.
     */
    public static final int TYPE_GAME = 0;
    public static final int TYPE_TRAINING = 1;

    protected int type;
    protected Date date;
    protected String courtLocation;
    protected String description;
    protected String note;
    protected boolean liveEvent;
    protected String liveUrl;
    protected String statsUrl;
    private List<GameStat> stats;
    protected boolean completed;

    public Event2() {}

    public String getCourtLocation() {
        return courtLocation;
    }
    public Date getDate() {
        return date;
    }
    public String getDescription() {
        return description;
    }
    public String getLiveUrl() {
        return liveUrl;
    }
    public String getNote() {
        return note;
    }
    public List<GameStat> getStats() {
        return stats;
    }
    public String getStatsUrl() {
        return statsUrl;
    }
    public int getType() {
        return type;
    }
    public boolean isCompleted() {
        return completed;
    }
    public boolean isLiveEvent() {
        return liveEvent;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
    public void setCourtLocation(String courtLocation) {
        this.courtLocation = courtLocation;
    }
    public void setDate(Date date) {
        this.date = date;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public void setLiveEvent(boolean liveEvent) {
        this.liveEvent = liveEvent;
    }
    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }
    public void setNote(String note) {
        this.note = note;
    }
    public void setStats(List<GameStat> stats) {
        this.stats = stats;
    }
    public void setStatsUrl(String statsUrl) {
        this.statsUrl = statsUrl;
    }
    public void setType(int type) {
        this.type = type;
    }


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
        dest.writeInt(this.type);
        // A null date is written as -1 and the constructor turns -1 back into null, so a Date
        // exactly one millisecond before the epoch also reads back as null.
        dest.writeLong(this.date != null ? this.date.getTime() : -1);
        dest.writeString(this.courtLocation);
        dest.writeString(this.description);
        dest.writeString(this.note);
        // Each boolean travels as a single byte, 1 or 0, and the constructor treats any nonzero
        // byte as true.
        dest.writeByte(this.liveEvent ? (byte) 1 : (byte) 0);
        dest.writeString(this.liveUrl);
        dest.writeString(this.statsUrl);
        // writeTypedList records a null list as length -1, and createTypedArrayList below returns
        // null for it, so null and empty stats lists stay distinct after the round trip.
        dest.writeTypedList(this.stats);
        dest.writeByte(this.completed ? (byte) 1 : (byte) 0);
    }

    protected Event2(Parcel in) {
        super(in);
        this.type = in.readInt();
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
        this.courtLocation = in.readString();
        this.description = in.readString();
        this.note = in.readString();
        this.liveEvent = in.readByte() != 0;
        this.liveUrl = in.readString();
        this.statsUrl = in.readString();
        this.stats = in.createTypedArrayList(GameStat.CREATOR);
        this.completed = in.readByte() != 0;
    }
}
