/*
 * Rebuilds Shot objects from a parcel through the protected parcel constructor and allocates Shot
 * arrays.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ShotCreator implements Parcelable.Creator<Shot> {
    @Override
    public Shot createFromParcel(Parcel source) {
        return new Shot(source);
    }

    @Override
    public Shot[] newArray(int size) {
        return new Shot[size];
    }
}
