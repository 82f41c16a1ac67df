/*
 * Parcelable item carrying a text string; writeToParcel writes it, and the Parcel constructor,
 * reached through CREATOR, reads it back.
 */
package app.parcel.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelItem extends BaseItem implements Parcelable {
    public static final Parcelable.Creator<ParcelItem> CREATOR = new ItemCreator();
    private String text;

    public ParcelItem() {}

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    @Override
    public int describeContents() {
        // Zero sets no content flags, such as the one for file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel reads in sequence, so any field added here must be read in the same order in the
        // Parcel constructor.
        dest.writeString(text);
    }

    protected ParcelItem(Parcel in) {
        this.text = in.readString();
    }
}
