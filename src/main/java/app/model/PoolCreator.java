/*
 * Rebuilds a Pool from a Parcel through its protected constructor and allocates Pool arrays for
 * Pool.CREATOR.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PoolCreator implements Parcelable.Creator<Pool> {
    @Override
    public Pool createFromParcel(Parcel source) {
        return new Pool(source);
    }
    @Override
    public Pool[] newArray(int size) {
        return new Pool[size];
    }
}
