/*
 * Wraps an optional name, given directly or taken from a class's simple name, and compares it by
 * exact string equality. The name is the only state written to and read from an Android Parcel.
 */
package com.pelvaren.core.events.tag;

import android.os.Parcel;
import android.os.Parcelable;

public class Tag implements Parcelable {

    public static final Creator<Tag> CREATOR = new TagCreator();
    private String name;

    public Tag(String name) {
        this.name = name;
    }

    public Tag(Class tag) {
        // Uses the simple name only, so classes with the same simple name in different packages
        // give equal tags.
        this.name = tag != null ? tag.getSimpleName() : null;
    }

    public boolean matches(String name) {
        // Two null names match; a null on only one side does not.
        if (this.name == null && name == null) return true;
        if (this.name == null) return false;
        if (name == null) return false;
        return this.name.equals(name);
    }

    public boolean matches(Class tag) {
        return matches(tag != null ? tag.getSimpleName() : null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
    }

    /**
     * Reads the single string written by writeToParcel; TagCreator calls this constructor.
     */
    protected Tag(Parcel in) {
        this.name = in.readString();
    }
}
