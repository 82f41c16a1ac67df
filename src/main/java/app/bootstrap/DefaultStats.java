/*
 * Fills two shared static lists once, when the class loads. The first holds three built-in stat
 * types with ids 2PA, 3PA and FTA, each non-custom with odType "O" and tpType "P". The second
 * holds the tag "PLAY". final fixes only the list references.
 */
package app.bootstrap;

import app.model.StatType;

import java.util.ArrayList;
import java.util.List;

public class DefaultStats {

    public static final List<StatType> defaultShootTypes = new ArrayList<>();
    public static final List<String> defaultTags = new ArrayList<>();

    static {
        // The same local is reassigned, but each add stores a new StatType, so the three entries
        // are distinct objects.
        StatType statType = new StatType();
        statType.setId("2PA");
        statType.setCustom(false);
        statType.setOdType("O");
        statType.setTpType("P");
        defaultShootTypes.add(statType);

        statType = new StatType();
        statType.setId("3PA");
        statType.setCustom(false);
        statType.setOdType("O");
        statType.setTpType("P");
        defaultShootTypes.add(statType);

        statType = new StatType();
        statType.setId("FTA");
        statType.setCustom(false);
        statType.setOdType("O");
        statType.setTpType("P");
        defaultShootTypes.add(statType);

        // tags
        defaultTags.add("PLAY");

    }

}
