/*
 * Parcelable creator for PlayerCheckableState, exposed as its CREATOR field. It rebuilds a state
 * through the Parcel constructor and allocates typed arrays.
 */
package com.dradetor.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class PlayerStateCreator implements Parcelable.Creator<PlayerCheckableView.PlayerCheckableState> {
    @Override
    public PlayerCheckableView.PlayerCheckableState createFromParcel(Parcel in) {
        return new PlayerCheckableView.PlayerCheckableState(in);
    }

    @Override
    public PlayerCheckableView.PlayerCheckableState[] newArray(int size) {
        return new PlayerCheckableView.PlayerCheckableState[size];
    }
}
