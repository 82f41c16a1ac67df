/*
 * Defines a kind of statistic: a category, team-or-player and offensive-or-defensive codes, a
 * label, creation and deletion dates, an owning team id and a custom flag. The string constants
 * give code values for those fields plus three further codes; no setter checks input against them.
 * ABBREVIATION_COMPARATOR sorts stat types by id. Parceling follows the same pattern as the other
 * models: write in order, read back in the same order, with null dates carried as -1.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;
import java.util.Date;

public class StatType extends BaseModel {

    /**
     * Null ids compare as empty strings and so sort first. Otherwise String.compareTo orders by
     * character code, so "2PA" sorts before "3PA", and both come before "FTA" because digits
     * precede capital letters.
     */
    public static final Comparator<StatType> ABBREVIATION_COMPARATOR = (o, o1) -> {
        String id = o.getId();
        if (id == null) {
            id = "";
        }
        String id1 = o1.getId();
        if (id1 == null) {
            id1 = "";
        }
        return id.compareTo(id1);
    };

    public static final String CATEGORY_PLAY = "PLAY";
    public static final String TP_TYPE_TEAM = "T";
    public static final String TP_TYPE_PLAYER = "P";
    public static final String OD_TYPE_OFFENSIVE = "O";
    public static final String OD_TYPE_DEFENSIVE = "D";
    public static final String FTA = "FTA";
    public static final String TWO_PA = "2PA";
    public static final String THREE_PA = "3PA";

    private boolean custom;
    private String odType;
    private String tpType;
    private String category;
    private String label;
    private Date creationDate;
    private Date deletionDate;
    private String team_id;

    public StatType() {}

    public String getCategory() {
        return category;
    }
    public Date getCreationDate() {
        return creationDate;
    }
    public Date getDeletionDate() {
        return deletionDate;
    }
    /**
     * This override and the setId override only delegate to BaseModel, so id handling is
     * unchanged.
     */
    @Override
    public String getId() {
        return super.getId();
    }
    public String getLabel() {
        return label;
    }
    public String getOdType() {
        return odType;
    }
    public String getTeam_id() {
        return team_id;
    }
    public String getTpType() {
        return tpType;
    }
    public boolean isCustom() {
        return custom;
    }
    public void setCategory(String category) {
        this.category = category;
    }
    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }
    public void setCustom(boolean custom) {
        this.custom = custom;
    }
    public void setDeletionDate(Date deletionDate) {
        this.deletionDate = deletionDate;
    }
    @Override
    public void setId(String id) {
        super.setId(id);
    }
    public void setLabel(String label) {
        this.label = label;
    }
    public void setOdType(String odType) { this.odType = odType; }
    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }
    public void setTpType(String tpType) {this.tpType = tpType; }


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
        // custom goes out as one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.custom ? (byte) 1 : (byte) 0);
        dest.writeString(this.odType);
        dest.writeString(this.tpType);
        dest.writeString(this.category);
        dest.writeString(this.label);
        // Each date becomes its millisecond time, or -1 when it is null. The constructor reads
        // creationDate and then deletionDate and maps -1 back to null, so these two writes must
        // stay in this order.
        dest.writeLong(this.creationDate != null ? this.creationDate.getTime() : -1);
        dest.writeLong(this.deletionDate != null ? this.deletionDate.getTime() : -1);
        dest.writeString(this.team_id);
    }

    protected StatType(Parcel in) {
        super(in);
        this.custom = in.readByte() != 0;
        this.odType = in.readString();
        this.tpType = in.readString();
        this.category = in.readString();
        this.label = in.readString();
        long tmpCreationDate = in.readLong();
        this.creationDate = tmpCreationDate == -1 ? null : new Date(tmpCreationDate);
        long tmpDeletionDate = in.readLong();
        this.deletionDate = tmpDeletionDate == -1 ? null : new Date(tmpDeletionDate);
        this.team_id = in.readString();
    }

    public static final Parcelable.Creator<StatType> CREATOR = new StatTypeCreator();
}
