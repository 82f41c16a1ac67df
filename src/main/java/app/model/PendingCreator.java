/*
 * Rebuilds StatType objects from a parcel through StatType's parcel constructor and allocates
 * StatType arrays.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PendingCreator implements Parcelable.Creator<StatType> {
    @Override
    public StatType createFromParcel(Parcel source) {
        return new StatType(source);
    }

    @Override
    public StatType[] newArray(int size) {
        return new StatType[size];
    }
}
