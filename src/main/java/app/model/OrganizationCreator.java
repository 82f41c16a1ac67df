/*
 * Rebuilds Organization objects from a parcel through the protected parcel constructor and
 * allocates Organization arrays.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

final class OrganizationCreator implements Parcelable.Creator<Organization> {
    @Override
    public Organization createFromParcel(Parcel source) {
        return new Organization(source);
    }

    @Override
    public Organization[] newArray(int size) {
        return new Organization[size];
    }
}
