/*
 * Represents a staff member with a numeric role, first and last names, a photo URL and a team id.
 * getDisplayName combines the names, writeToParcel and the parcel constructor handle the fields in
 * matching order after the base data, and a comparator sorts by last name.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Comparator;

public class Staff extends BaseModel {

    public static final int ROLE_COACH = 100;

    private int role;
    private String firstName;
    private String lastName;
    private String photoUrl;
    private String team_id;

    public Staff() {
    }

    /**
     * Prepends pieces so the result reads "last, first". For example, "Ab" and "Cd" give "Cd, Ab".
     * If only one name is set, the result is just that name, and with neither set it is "".
     */
    public String getDisplayName() {
        StringBuilder staffName = new StringBuilder();

        if (!TextUtils.isEmpty(firstName)) {
            staffName.insert(0, firstName);
        }

        if(!TextUtils.isEmpty(lastName)) {
            if (staffName.length() > 0) {
                staffName.insert(0, ", ");
            }
            staffName.insert(0, lastName);
        }

        return staffName.toString();
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getRole() {
        return role;
    }

    public String getTeam_id() {
        return team_id;
    }


    //===================
    // Parcelable methods
    //===================

    public static final Parcelable.Creator<Staff> CREATOR = new StaffCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Role comes first, then four strings. The parcel constructor reads them in exactly this
        // order.
        dest.writeInt(this.role);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.photoUrl);
        dest.writeString(this.team_id);
    }

    protected Staff(Parcel in) {
        super(in);
        this.role = in.readInt();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.photoUrl = in.readString();
        this.team_id = in.readString();
    }

    /**
     * Counts a null last name as "", so those entries sort first. The comparison is case
     * sensitive.
     */
    public static final Comparator<Staff> LASTNAME_COMPARATOR = (membership1, membership2) -> {
        String lastName1 = membership1.getLastName() == null ? "" : membership1.getLastName();
        String lastName2 = membership2.getLastName() == null ? "" : membership2.getLastName();

        return lastName1.compareTo(lastName2);
    };
}
