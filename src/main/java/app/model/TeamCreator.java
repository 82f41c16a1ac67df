/*
 * Rebuilds a Team from a Parcel through its protected constructor and allocates Team arrays for
 * Team.CREATOR.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TeamCreator implements Parcelable.Creator<Team> {
    @Override
    public Team createFromParcel(Parcel source) {
        return new Team(source);
    }
    @Override
    public Team[] newArray(int size) {
        return new Team[size];
    }
}
