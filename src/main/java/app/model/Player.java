/*
 * Represents a basketball player with a jersey number, names, position code, birthdate, height,
 * weight, photo and stats URLs, two countries and a list of GameStat entries. Display helpers
 * build short text labels from these fields and are marked @Exclude so Firestore does not map
 * them. writeToParcel and the parcel constructor process the fields in the same order, including
 * the nested stat list. The comparators sort players by number or by last name.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.firebase.firestore.Exclude;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class Player extends BaseModel implements Parcelable {

    public static final String POSITION_POINT_GUARD = "PG";
    public static final String POSITION_SHOOTING_GUARD = "SG";
    public static final String POSITION_SMALL_FORWARD = "SF";
    public static final String POSITION_POWER_FORWARD = "PF";
    public static final String POSITION_CENTER = "C";

    private Integer number;
    private String firstName;
    private String lastName;
    private String position;
    private Date birthdate;
    private float height;
    private float weight;
    private String photoUrl;
    private String statsUrl;
    private String countryOfBirth;
    private String countryOfSportivity;

    private List<GameStat> stats;

    public Player() {
    }

    /**
     * Builds a new list on every call, in the order PG, SG, SF, PF, C, so callers can modify it
     * without affecting other callers.
     */
    public static List<String> getAvailablePositions() {
        List<String> positions = new ArrayList<>();
        positions.add(POSITION_POINT_GUARD);
        positions.add(POSITION_SHOOTING_GUARD);
        positions.add(POSITION_SMALL_FORWARD);
        positions.add(POSITION_POWER_FORWARD);
        positions.add(POSITION_CENTER);

        return positions;
    }

    public Date getBirthdate() {
        return birthdate;
    }

    public String getCountryOfBirth() {
        return countryOfBirth;
    }

    public String getCountryOfSportivity() {
        return countryOfSportivity;
    }

    @Exclude
    public String getDisplayInfo() {
        StringBuilder info = new StringBuilder();

        if (!TextUtils.isEmpty(position)) {
            info.insert(0, position);
        }

        if (number != null) {
            if (info.length() > 0) {
                info.insert(0, "    |    ");
            }
            info.insert(0, String.valueOf(number));
            info.insert(0, "#");
        }

        return info.toString();
    }

    @Exclude
    public String getDisplayName() {
        StringBuilder participantName = new StringBuilder();

        if (!TextUtils.isEmpty(firstName)) {
            participantName.insert(0, ".");
            participantName.insert(0, firstName.substring(0, 1));
        }

        if (!TextUtils.isEmpty(lastName)) {
            if (participantName.length() > 0) {
                participantName.insert(0, " ");
            }
            participantName.insert(0, lastName);
        }

        return participantName.toString();
    }

    @Exclude
    public String getDisplayNameFull() {
        StringBuilder participantName = new StringBuilder();

        if (!TextUtils.isEmpty(firstName)) {
            participantName.insert(0, firstName);
        }

        if (!TextUtils.isEmpty(lastName)) {
            if (participantName.length() > 0) {
                participantName.insert(0, ", ");
            }
            participantName.insert(0, lastName);
        }

        return participantName.toString();
    }

    public String getFirstName() {
        return firstName;
    }

    public float getHeight() {
        return height;
    }

    public String getLastName() {
        return lastName;
    }

    public Integer getNumber() {
        return number;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getPosition() {
        return position;
    }

    public List<GameStat> getStats() {
        return stats;
    }

    public String getStatsUrl() {
        return statsUrl;
    }

    public float getWeight() {
        return weight;
    }

    public void setBirthdate(Date birthdate) {
        this.birthdate = birthdate;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setStatsUrl(String statsUrl) {
        this.statsUrl = statsUrl;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    //===================
    // Parcelable methods
    //===================

    public static final Parcelable.Creator<Player> CREATOR = new PlayerCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base data first, then the fields in the order the parcel constructor reads them. Any
        // reordering here needs the same change there.
        super.writeToParcel(dest, flags);
        // writeValue keeps a null jersey number, and the constructor casts the value read back to
        // Integer, which may be null.
        dest.writeValue(this.number);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.position);
        // -1 stands for a missing birthdate and is mapped back to null when reading.
        dest.writeLong(birthdate != null ? birthdate.getTime() : -1);
        dest.writeFloat(this.height);
        dest.writeFloat(this.weight);
        dest.writeString(this.photoUrl);
        dest.writeString(this.statsUrl);
        dest.writeString(this.countryOfBirth);
        dest.writeString(this.countryOfSportivity);
        // Writes each stat's own parcel data after a count, or a null marker for a null list,
        // which createTypedArrayList turns back into null.
        dest.writeTypedList(this.stats);
    }

    protected Player(Parcel in) {
        super(in);
        this.number = (Integer) in.readValue(Integer.class.getClassLoader());
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.position = in.readString();
        long tmpBirthdate = in.readLong();
        this.birthdate = tmpBirthdate == -1 ? null : new Date(tmpBirthdate);
        this.height = in.readFloat();
        this.weight = in.readFloat();
        this.photoUrl = in.readString();
        this.statsUrl = in.readString();
        this.countryOfBirth = in.readString();
        this.countryOfSportivity = in.readString();
        // Rebuilds every list element with GameStat.CREATOR.
        this.stats = in.createTypedArrayList(GameStat.CREATOR);
    }

    /**
     * Counts a null number as 0, so a player without a number ties with number 0 and sorts before
     * positive numbers.
     */
    public static final Comparator<Player> NUMBER_COMPARATOR = (player1, player2) -> {
        Integer number1 = player1.getNumber() == null ? 0 : player1.getNumber();
        Integer number2 = player2.getNumber() == null ? 0 : player2.getNumber();

        return Integer.compare(number1, number2);
    };

    /**
     * Counts a null last name as "", so those players come first. The comparison is case
     * sensitive.
     */
    public static final Comparator<Player> LAST_NAME_COMPARATOR = (player1, player2) -> {
        String displayName1 = player1.getLastName() == null ? "" : player1.getLastName();
        String displayName2 = player2.getLastName() == null ? "" : player2.getLastName();

        return displayName1.compareTo(displayName2);
    };
}
