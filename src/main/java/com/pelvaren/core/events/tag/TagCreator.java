/*
 * Parcelable creator for Tag: it rebuilds a Tag from a parcel through Tag's protected constructor
 * and allocates Tag arrays.
 */
package com.pelvaren.core.events.tag;

import android.os.Parcel;
import android.os.Parcelable;

final class TagCreator implements Parcelable.Creator<Tag> {
    @Override
    public Tag createFromParcel(Parcel source) {
        return new Tag(source);
    }

    @Override
    public Tag[] newArray(int size) {
        return new Tag[size];
    }
}
