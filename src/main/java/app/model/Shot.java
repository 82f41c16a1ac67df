/*
 * Represents a shot as a GameStat with a nullable court position (x, y) and a nullable made flag,
 * plus a point value based on the stat type id. These three values are written to the parcel after
 * GameStat's data, and the parcel constructor reads them back in the same order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Shot extends GameStat {

    private Float x;
    private Float y;
    private Boolean made;

    public Shot() {
    }

    public Boolean getMade() {
        return made;
    }

    /**
     * Maps the stat type id to points: "FTA" gives 1, "2PA" gives 2, "3PA" gives 3, and any other
     * id or null gives 0. The made flag is not considered, so a missed "3PA" still returns 3.
     */
    public int getPointsFromStatType() {
        int points = 0;

        String statType = getStatType_id();
        if ("FTA".equals(statType)) {
            points = 1;
        } else if ("2PA".equals(statType)) {
            points = 2;
        } else if ("3PA".equals(statType)) {
            points = 3;
        }

        return points;
    }

    public Float getX() {
        return x;
    }

    public Float getY() {
        return y;
    }

    public void setMade(Boolean made) {
        this.made = made;
    }

    public void setX(Float x) {
        this.x = x;
    }

    public void setY(Float y) {
        this.y = y;
    }


    //===================
    // Parcelable methods
    //===================

    public static final Parcelable.Creator<Shot> CREATOR = new ShotCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Each value goes through writeValue so nulls survive. The constructor reads x, y and made
        // in this same order after super(in).
        dest.writeValue(this.x);
        dest.writeValue(this.y);
        dest.writeValue(this.made);
    }

    protected Shot(Parcel in) {
        super(in);

        Object tempX = in.readValue(Float.class.getClassLoader());
        if (tempX != null) {
            this.x = (Float) tempX;
        }

        Object tempY = in.readValue(Float.class.getClassLoader());
        if (tempY != null) {
            this.y = (Float) tempY;
        }

        Object tempMade = in.readValue(Boolean.class.getClassLoader());
        if (tempMade != null) {
            this.made = (Boolean) tempMade;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
