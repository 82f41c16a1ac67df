/*
 * Rebuilds Player objects from a parcel through the protected parcel constructor and allocates
 * Player arrays.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PlayerCreator implements Parcelable.Creator<Player> {
    @Override
    public Player createFromParcel(Parcel source) {
        return new Player(source);
    }

    @Override
    public Player[] newArray(int size) {
        return new Player[size];
    }
}
