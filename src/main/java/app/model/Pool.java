/*
 * Describes a pool with a name, a display order, a link, and lists of its teams and games.
 * ORDER_INDEX_COMPARATOR sorts pools by orderIndex ascending. The two lists have getters but no
 * setters here. On parceling they are written after the scalar fields and rebuilt with
 * Team.CREATOR and Game.CREATOR in the same order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;
import java.util.List;

public class Pool extends BaseModel {

    /**
     * getOrderIndex returns a primitive int, which is boxed into an Integer here. A pool with
     * orderIndex 2 therefore sorts after one with 1, and equal indexes compare as 0.
     */
    public static final Comparator<Pool> ORDER_INDEX_COMPARATOR = (y1, y2) -> {
        Integer orderIndex = y1.getOrderIndex();
        if (orderIndex == null) {
            orderIndex = 0;
        }
        Integer orderIndex1 = y2.getOrderIndex();
        if (orderIndex1 == null) {
            orderIndex1 = 0;
        }
        return Integer.compare(orderIndex, orderIndex1);
    };

    private String name;
    private int orderIndex;
    private String url;
    private List<Team> teams;
    private List<Game> games;

    public Pool() {}

    public List<Game> getGames() { return games; }
    public String getName() { return name;
    }
    public int getOrderIndex() {
        return orderIndex;
    }
    public List<Team> getTeams() {
        return teams;
    }
    public String getUrl() {
        return url;
    }

    public void setName(String name) {
        this.name = name;
    }
    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }
    public void setUrl(String url) {
        this.url = url;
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
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeInt(this.orderIndex);
        dest.writeString(this.url);
        // A null list is written as length -1 and read back as null, so teams and games keep null
        // and empty apart. The reads below must stay teams first, then games.
        dest.writeTypedList(this.teams);
        dest.writeTypedList(this.games);
    }

    protected Pool(Parcel in) {
        super(in);
        this.name = in.readString();
        this.orderIndex = in.readInt();
        this.url = in.readString();
        this.teams = in.createTypedArrayList(Team.CREATOR);
        this.games = in.createTypedArrayList(Game.CREATOR);
    }

    public static final Parcelable.Creator<Pool> CREATOR = new PoolCreator();
}
