/*
 * Models a game as an Event2 plus a number, group, period, overtime flag, the two scores, team ids
 * and placeholder names. Getters marked with Firestore's @Exclude build display text from date,
 * period, overtime and completed, and Firestore mapping leaves them out. Parceling extends
 * Event2's: the parent writes and reads its fields first, then Game appends its own. GameCreator
 * feeds a Parcel back through the protected constructor.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.firestore.Exclude;

import java.text.DateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class Game extends Event2 {

    /**
     * Orders games by date ascending. Both games need a non-null date because getDate().compareTo
     * is called directly.
     */
    public static final Comparator<Game> DATE_COMPARATOR = (w1, w2) -> w1.getDate().compareTo(w2.getDate());

    private String number;
    private String group_id;
    private int period;
    private boolean overtime;
    private int homeTeamScore;
    private int awayTeamScore;
    private String homeTeamPlaceholder;
    private String awayTeamPlaceholder;
    private String homeTeam_id;
    private String awayTeam_id;

    public Game() {}

    public String getAwayTeamPlaceholder() { return awayTeamPlaceholder; }
    public int getAwayTeamScore() {
        return awayTeamScore;
    }
    public String getAwayTeam_id() {
        return awayTeam_id;
    }
    @Exclude
    public String getDisplayDate() {
        // Uses the medium date style in the device's default locale, and an empty string when no
        // date is set.
        return date != null ? DateFormat.getDateInstance(DateFormat.MEDIUM).format(date) : "";
    }
    @Exclude
    public String getDisplayPeriod() {
        // Worked cases: period 2, not overtime and not completed gives "2Q". Period 1 with
        // overtime gives "1OT" whether or not the game is completed. A completed game without
        // overtime, or any period of 0 or below, gives "-".
        if (period > 0) {
            if (overtime) {
                return String.valueOf(period) + "OT";
            } else if (!completed) {
                return String.valueOf(period) + "Q";
            }
        }
        return "-";
    }
    @Exclude
    public String getDisplayTime() {
        // Uses the short time style in the Italian locale, so the output is a 24-hour form such as
        // 18:30 whatever the device locale is. Returns "--:--" when there is no date.
        return date != null ? DateFormat.getTimeInstance(DateFormat.SHORT, Locale.ITALY).format(date) : "--:--";
    }
    public String getGroup_id() {
        return group_id;
    }
    public String getHomeTeamPlaceholder() { return homeTeamPlaceholder; }
    public int getHomeTeamScore() {
        return homeTeamScore;
    }
    public String getHomeTeam_id() {
        return homeTeam_id;
    }
    public String getNumber() {
        return number;
    }
    public int getPeriod() {
        return period;
    }
    public boolean isOvertime() {
        return overtime;
    }
    @Exclude
    public boolean isStarted() {
        Date currentDate = new Date();
        return date != null && currentDate.after(date);
    }

    public void setAwayTeamPlaceholder(String awayTeamPlaceholder) { this.awayTeamPlaceholder = awayTeamPlaceholder; }
    public void setAwayTeamScore(int awayTeamScore) {
        this.awayTeamScore = awayTeamScore;
    }
    public void setAwayTeam_id(String awayTeam_id) {
        this.awayTeam_id = awayTeam_id;
    }
    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }
    public void setHomeTeamPlaceholder(String homeTeamPlaceholder) { this.homeTeamPlaceholder = homeTeamPlaceholder; }
    public void setHomeTeamScore(int homeTeamScore) {
        this.homeTeamScore = homeTeamScore;
    }
    public void setHomeTeam_id(String homeTeam_id) {
        this.homeTeam_id = homeTeam_id;
    }
    public void setNumber(String number) {
        this.number = number;
    }
    public void setOvertime(boolean overtime) {
        this.overtime = overtime;
    }
    public void setPeriod(int period) {
        this.period = period;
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
        // Event2 must write first because the constructor below calls super(in) before reading.
        // group_id goes last here and is read last, so keep the two orders matched.
        super.writeToParcel(dest, flags);
        dest.writeString(this.number);
        dest.writeInt(this.period);
        dest.writeByte(this.overtime ? (byte) 1 : (byte) 0);
        dest.writeInt(this.homeTeamScore);
        dest.writeInt(this.awayTeamScore);
        dest.writeString(this.homeTeamPlaceholder);
        dest.writeString(this.awayTeamPlaceholder);
        dest.writeString(this.homeTeam_id);
        dest.writeString(this.awayTeam_id);
        dest.writeString(this.group_id);
    }

    protected Game(Parcel in) {
        super(in);
        this.number = in.readString();
        this.period = in.readInt();
        this.overtime = in.readByte() != 0;
        this.homeTeamScore = in.readInt();
        this.awayTeamScore = in.readInt();
        this.homeTeamPlaceholder = in.readString();
        this.awayTeamPlaceholder = in.readString();
        this.homeTeam_id = in.readString();
        this.awayTeam_id = in.readString();
        this.group_id = in.readString();
    }

    public static final Parcelable.Creator<Game> CREATOR = new GameCreator();
}
