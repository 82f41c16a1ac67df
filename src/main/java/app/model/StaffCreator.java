/*
 * Rebuilds Staff objects from a parcel through the protected parcel constructor and allocates
 * Staff arrays.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

final class StaffCreator implements Parcelable.Creator<Staff> {
    @Override
    public Staff createFromParcel(Parcel source) {
        return new Staff(source);
    }

    @Override
    public Staff[] newArray(int size) {
        return new Staff[size];
    }
}
