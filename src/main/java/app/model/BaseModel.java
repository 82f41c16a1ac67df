package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.firestore.Exclude;

/**
 * Base of every stored model: the document id, parcelled first so subclasses write and read their
 * own fields after it.
 */
public abstract class BaseModel implements Parcelable {

    /**
     * The id of the model's document; it is not stored as a field of the document itself.
     */
    private String id;

    public BaseModel() {}

    @Exclude
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Two models of the same class with the same id are the same document (the filters find a
     * model by a copy built from its id alone); a model without an id equals only itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass() || getId() == null) return false;
        return getId().equals(((BaseModel) o).getId());
    }

    @Override
    public int hashCode() {
        return getId() != null ? getId().hashCode() : System.identityHashCode(this);
    }

    //----------//
    // PARCELER //
    //----------//

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
    }

    protected BaseModel(Parcel in) {
        this.id = in.readString();
    }
}
