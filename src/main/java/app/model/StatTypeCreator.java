package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a StatType through its protected Parcel constructor.
 */
final class StatTypeCreator implements Parcelable.Creator<StatType> {
    @Override
    public StatType createFromParcel(Parcel source) {
        return new StatType(source);
    }

    @Override
    public StatType[] newArray(int size) {
        return new StatType[size];
    }
}
