/*
 * Rebuilds a Play from a Parcel through its protected constructor and allocates Play arrays for
 * Play.CREATOR.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PlayCreator implements Parcelable.Creator<Play> {
    @Override
    public Play createFromParcel(Parcel source) {
        return new Play(source);
    }
    @Override
    public Play[] newArray(int size) {
        return new Play[size];
    }
}
