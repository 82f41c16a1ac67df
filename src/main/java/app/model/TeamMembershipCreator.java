/*
 * Rebuilds TeamMembership objects from a parcel through the protected parcel constructor and
 * allocates TeamMembership arrays.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TeamMembershipCreator implements Parcelable.Creator<TeamMembership> {
    @Override
    public TeamMembership createFromParcel(Parcel source) {
        return new TeamMembership(source);
    }

    @Override
    public TeamMembership[] newArray(int size) {
        return new TeamMembership[size];
    }
}
