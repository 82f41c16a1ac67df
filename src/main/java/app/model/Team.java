/*
 * Models a team with a name, images, a court, a stats link, league type and category, colors, a
 * company id, and lists of staff, players and stats. Static comparators order teams either by name
 * or by league type, then league category, then name. The rank of a type or category is its
 * position in the lists returned by getAvailableLeagueTypes and getAvailableLeagueCategories.
 * getDisplayLeagueInfo joins type and category for display, and @Exclude keeps it out of Firestore
 * mapping. Parceling writes BaseModel's fields, then the ten strings, then the three lists, and
 * the protected constructor reads them back in the same order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.firebase.firestore.Exclude;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Team extends BaseModel {

    /**
     * Null names compare as empty strings, so unnamed teams sort first. Otherwise the order is
     * String.compareTo, which is case-sensitive: "Zeta" sorts before "alpha".
     */
    public static final Comparator<Team> NAME_COMPARATOR = (q, q1) -> {
        String name = q.getName();
        if (name == null) {
            name = "";
        }
        String name1 = q1.getName();
        if (name1 == null) {
            name1 = "";
        }
        return name.compareTo(name1);
    };
    /**
     * Ranks a team by the index of its type in [M, F, MF], so M is 0, F is 1 and MF is 2. A null
     * or unlisted type gets index -1 and sorts before every listed one. The list is rebuilt on
     * every comparison.
     */
    private static final Comparator<Team> LEAGUE_TYPE_COMPARATOR = (q, q1) -> {
        String leagueType = q.getLeagueType();
        if (leagueType == null) {
            leagueType = "";
        }
        String leagueType1 = q1.getLeagueType();
        if (leagueType1 == null) {
            leagueType1 = "";
        }

        List<String> availableLeagueTypes = Team.getAvailableLeagueTypes();
        return Integer.compare(availableLeagueTypes.indexOf(leagueType), availableLeagueTypes.indexOf(leagueType1));
    };
    /**
     * Uses the same scheme over [SENIOR, UNDER, MINIBASKET], giving ranks 0, 1 and 2. Null or
     * unknown categories rank -1 and come first.
     */
    private static final Comparator<Team> LEAGUE_CATEGORY_COMPARATOR = (q, q1) -> {
        String leagueCategory = q.getLeagueCategory();
        if (leagueCategory == null) {
            leagueCategory = "";
        }
        String leagueCategory1 = q1.getLeagueCategory();
        if (leagueCategory1 == null) {
            leagueCategory1 = "";
        }

        List<String> availableLeagueCategories = Team.getAvailableLeagueCategories();
        return Integer.compare(availableLeagueCategories.indexOf(leagueCategory), availableLeagueCategories.indexOf(leagueCategory1));
    };
    /**
     * Tries the three comparators in turn and returns the first nonzero result. For example, two M
     * teams, one SENIOR and one UNDER, are ordered by category (0 before 1), and their names are
     * never compared. Only teams equal on all three keys compare as 0.
     */
    public static final Comparator<Team> LEAGUE_MULTI_COMPARATOR = (q, q1) -> {
        List<Comparator<Team>> comparators = new ArrayList<>(3);
        comparators.add(LEAGUE_TYPE_COMPARATOR);
        comparators.add(LEAGUE_CATEGORY_COMPARATOR);
        comparators.add(NAME_COMPARATOR);
        for (Comparator<Team> comparator : comparators) {
            int compare = comparator.compare(q, q1);
            if (compare != 0) {
                return compare;
            }
        }
        return 0;
    };

    public static final String LEAGUE_TYPE_MALE_FEMALE = "MF";
    public static final String LEAGUE_TYPE_MALE = "M";
    public static final String LEAGUE_TYPE_FEMALE = "F";
    public static final String LEAGUE_CATEGORY_SENIOR = "SENIOR";
    public static final String LEAGUE_CATEGORY_UNDER = "UNDER";
    public static final String LEAGUE_CATEGORY_MINIBASKET = "MINIBASKET";
    /**
     * Returns a fresh mutable list on each call, so a caller can change it without affecting later
     * calls. The element order here sets the sort ranks used by the comparators above.
     */
    public static List<String> getAvailableLeagueTypes() {
        List<String> availableLeagueTypes = new ArrayList<>();
        availableLeagueTypes.add(LEAGUE_TYPE_MALE);
        availableLeagueTypes.add(LEAGUE_TYPE_FEMALE);
        availableLeagueTypes.add(LEAGUE_TYPE_MALE_FEMALE);
        return availableLeagueTypes;
    }
    public static List<String> getAvailableLeagueCategories() {
        List<String> availableLeagueTypes = new ArrayList<>();
        availableLeagueTypes.add(LEAGUE_CATEGORY_SENIOR);
        availableLeagueTypes.add(LEAGUE_CATEGORY_UNDER);
        availableLeagueTypes.add(LEAGUE_CATEGORY_MINIBASKET);
        return availableLeagueTypes;
    }

    private String name;
    private String logoUrl;
    private String photoUrl;
    private String courtLocation;
    private String statsUrl;
    private String leagueType;
    private String leagueCategory;
    private String colorPrimary;
    private String colorSecondary;
    private String company_id;
    private List<Staff> staff;
    private List<Player> players;
    private List<GameStat> stats;

    public Team() {}

    public String getColorPrimary() { return colorPrimary; }
    public String getColorSecondary() {
        return colorSecondary;
    }
    public String getCompany_id() { return company_id; }
    public String getCourtLocation() {
        return courtLocation;
    }
    @Exclude
    public String getDisplayLeagueInfo() {
        // Builds the text by inserting at the front: category first, then the separator if the
        // builder already holds something, then the type before it. Type "F" with category "UNDER"
        // gives "F    |    UNDER". With only one of them set the result is that value alone, and
        // with neither it is an empty string.
        StringBuilder displayLeagueInfoBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(leagueCategory)) {
            displayLeagueInfoBuilder.insert(0, leagueCategory);
        }
        if (!TextUtils.isEmpty(leagueType)) {
            if (displayLeagueInfoBuilder.length() > 0) {
                displayLeagueInfoBuilder.insert(0, "    |    ");
            }
            displayLeagueInfoBuilder.insert(0, leagueType);
        }
        return displayLeagueInfoBuilder.toString();
    }
    public String getLeagueCategory() {
        return leagueCategory;
    }
    public String getLeagueType() {
        return leagueType;
    }
    public String getLogoUrl() {
        return logoUrl;
    }
    public String getName() {
        return name;
    }
    public String getPhotoUrl() {
        return photoUrl;
    }
    public List<Player> getPlayers() {
        return players;
    }
    public List<Staff> getStaff() {
        return staff;
    }
    public List<GameStat> getStats() {
        return stats;
    }
    public String getStatsUrl() {
        return statsUrl;
    }

    public void setCourtLocation(String courtLocation) {
        this.courtLocation = courtLocation;
    }
    public void setLeagueCategory(String leagueCategory) {
        this.leagueCategory = leagueCategory;
    }
    public void setLeagueType(String leagueType) {
        this.leagueType = leagueType;
    }
    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setStatsUrl(String statsUrl) {
        this.statsUrl = statsUrl;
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
        dest.writeString(this.logoUrl);
        dest.writeString(this.photoUrl);
        dest.writeString(this.courtLocation);
        dest.writeString(this.statsUrl);
        dest.writeString(this.leagueType);
        dest.writeString(this.leagueCategory);
        dest.writeString(this.colorPrimary);
        dest.writeString(this.colorSecondary);
        dest.writeString(this.company_id);
        // A null list is written as length -1 and createTypedArrayList returns null for it, so
        // null and empty lists stay distinct. The constructor's reading order (staff, players,
        // stats) must match this one.
        dest.writeTypedList(this.staff);
        dest.writeTypedList(this.players);
        dest.writeTypedList(this.stats);
    }

    protected Team(Parcel in) {
        super(in);
        this.name = in.readString();
        this.logoUrl = in.readString();
        this.photoUrl = in.readString();
        this.courtLocation = in.readString();
        this.statsUrl = in.readString();
        this.leagueType = in.readString();
        this.leagueCategory = in.readString();
        this.colorPrimary = in.readString();
        this.colorSecondary = in.readString();
        this.company_id = in.readString();
        this.staff = in.createTypedArrayList(Staff.CREATOR);
        this.players = in.createTypedArrayList(Player.CREATOR);
        this.stats = in.createTypedArrayList(GameStat.CREATOR);
    }

    public static final Parcelable.Creator<Team> CREATOR = new TeamCreator();
}
