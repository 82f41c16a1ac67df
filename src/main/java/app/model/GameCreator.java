/*
 * Rebuilds a Game from a Parcel through its protected constructor and allocates Game arrays for
 * Game.CREATOR.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

final class GameCreator implements Parcelable.Creator<Game> {
    @Override
    public Game createFromParcel(Parcel source) {
        return new Game(source);
    }
    @Override
    public Game[] newArray(int size) {
        return new Game[size];
    }
}
