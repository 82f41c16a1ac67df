/*
 * Parcelable creator that rebuilds ParcelItem through its protected Parcel constructor and
 * allocates typed arrays.
 */
package app.parcel.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemCreator implements Parcelable.Creator<ParcelItem> {

    @Override
    public ParcelItem createFromParcel(Parcel source) {
        return new ParcelItem(source);
    }

    @Override
    public ParcelItem[] newArray(int size) {
        // Every slot starts out null.
        return new ParcelItem[size];
    }

}
