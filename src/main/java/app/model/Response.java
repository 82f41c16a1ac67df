/*
 * Extends GameStat with a nullable success flag. The flag is written to the parcel after all of
 * GameStat's data and read back last.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Response extends GameStat {

    private Boolean success;

    public Response() {
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }


    /**
     * Parcels are rebuilt through ResponseCreator.
     */
    public static final Parcelable.Creator<Response> CREATOR = new ResponseCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue keeps null as a distinct value, and the constructor reads it after super(in)
        // has consumed the GameStat fields.
        dest.writeValue(this.success);
    }

    protected Response(Parcel in) {
        super(in);
        this.success = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
