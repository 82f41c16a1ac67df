/*
 * Rebuilds a Response from a Parcel by calling its Parcel constructor, and allocates Response
 * arrays of the requested size.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ResponseCreator implements Parcelable.Creator<Response> {
    @Override
    public Response createFromParcel(Parcel source) {
        return new Response(source);
    }
    @Override
    public Response[] newArray(int size) {
        return new Response[size];
    }
}
