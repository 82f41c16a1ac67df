/*
 * Parcelable.Creator for CheckableStatType: it rebuilds instances through their Parcel constructor
 * and makes correctly sized arrays for Parcel array reads.
 */
package com.dradetor.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class StatTypeCreator implements Parcelable.Creator<CheckableStatTypeItemView.CheckableStatType> {
    @Override
    public CheckableStatTypeItemView.CheckableStatType createFromParcel(Parcel source) {
        return new CheckableStatTypeItemView.CheckableStatType(source);
    }

    @Override
    public CheckableStatTypeItemView.CheckableStatType[] newArray(int size) {
        return new CheckableStatTypeItemView.CheckableStatType[size];
    }
}
