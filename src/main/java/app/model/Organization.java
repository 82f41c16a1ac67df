/*
 * Describes an organization by title, description, logo and website URLs, and an integer order
 * index. The fields are written to a parcel after the base class data and read back in the same
 * order by the protected constructor. Two comparators sort organizations, one alphabetically by
 * title and one by order index.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

public class Organization extends BaseModel {

    private String title;
    private String description;
    private String logoUrl;
    private String websiteUrl;

    private int orderIndex;

    public Organization() {
    }

    public String getDescription() {
        return description;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public String getTitle() {
        return title;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }


    //===================
    // Parcelable methods
    //===================

    public static final Parcelable.Creator<Organization> CREATOR = new OrganizationCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in the parcel constructor: the base data comes
        // first, then the four strings, then orderIndex.
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.logoUrl);
        dest.writeString(this.websiteUrl);
        dest.writeInt(this.orderIndex);
    }

    protected Organization(Parcel in) {
        super(in);
        this.title = in.readString();
        this.description = in.readString();
        this.logoUrl = in.readString();
        this.websiteUrl = in.readString();
        this.orderIndex = in.readInt();
    }

    /**
     * Treats a null title as "", so untitled organizations sort before every titled one.
     * String.compareTo is case sensitive and compares character codes, so "Zeta" sorts before
     * "alpha".
     */
    public static final Comparator<Organization> TITLE_COMPARATOR = (sponsor1, sponsor2) -> {
        String name1 = sponsor1.getTitle() == null ? "" : sponsor1.getTitle();
        String name2 = sponsor2.getTitle() == null ? "" : sponsor2.getTitle();

        return name1.compareTo(name2);
    };

    /**
     * Sorts by orderIndex in ascending order, so an index of 1 comes before an index of 5, and
     * equal indexes compare as 0.
     */
    public static final Comparator<Organization> ORDER_INDEX_COMPARATOR = (sponsor1, sponsor2) -> {
        Integer orderIndex1 = sponsor1.getOrderIndex();
        Integer orderIndex2 = sponsor2.getOrderIndex();
        Integer index1 = orderIndex1 == null ? 0 : orderIndex1;
        Integer index2 = orderIndex2 == null ? 0 : orderIndex2;

        return Integer.compare(index1, index2);
    };
}
