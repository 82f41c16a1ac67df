/*
 * Rebuilds GameStat objects from a parcel through the protected parcel constructor and allocates
 * GameStat arrays.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

final class GameStatCreator implements Parcelable.Creator<GameStat> {
    @Override
    public GameStat createFromParcel(Parcel source) {
        return new GameStat(source);
    }

    @Override
    public GameStat[] newArray(int size) {
        return new GameStat[size];
    }
}
