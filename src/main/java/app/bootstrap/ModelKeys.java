/*
 * Maps model classes to backend collection names, and those names to the field used for sorting.
 * The two lookups chain: getEndpointName(Player.class) gives "players", and
 * getSortField("players") gives "lastName". Unknown classes and unknown names both give null, and
 * a null passed on from the first lookup also gives null from the second.
 */
package app.bootstrap;

import app.model.BaseModel;
import app.model.Game;
import app.model.GameStat;
import app.model.Organization;
import app.model.Play;
import app.model.Player;
import app.model.Pool;
import app.model.Response;
import app.model.Shot;
import app.model.Staff;
import app.model.StatType;
import app.model.Team;
import app.model.TeamMembership;
import app.util.Logger;

public class ModelKeys {

    private static final String LOG_TAG = Logger.getTag(ModelKeys.class);

    public static String getEndpointName(Class<? extends BaseModel> clazz) {
        if (Game.class.equals(clazz)) {
            return "events";
        } else if (Team.class.equals(clazz)) {
            return "teams";
        } else if (Player.class.equals(clazz)) {
            return "players";
        } else if (Pool.class.equals(clazz)) {
            return "groups";
        } else if (GameStat.class.equals(clazz)) {
            // GameStat, Shot and Response all map to "stats", so they share one collection and one
            // sort field, "date".
            return "stats";
        } else if (Shot.class.equals(clazz)) {
            return "stats";
        } else if (Response.class.equals(clazz)) {
            return "stats";
        } else if (StatType.class.equals(clazz)) {
            return "statTypes";
        } else if (Staff.class.equals(clazz)) {
            return "staff";
        } else if (Organization.class.equals(clazz)) {
            return "sponsors";
        } else if (TeamMembership.class.equals(clazz)) {
            return "rosters";
        } else if (Play.class.equals(clazz)) {
            return "compositeStats";
        } else {
            // Matching uses equals on the exact class, so a subclass of a listed model also lands
            // here and gets null.
            return null;
        }
    }

    public static String getSortField(String endpointName) {
        // The constant is the receiver of equals, so a null name falls through to null without
        // throwing.
        if ("events".equals(endpointName)) {
            return "date";
        } else if ("teams".equals(endpointName)) {
            return "name";
        } else if ("players".equals(endpointName)) {
            return "lastName";
        } else if ("groups".equals(endpointName)) {
            return "orderIndex";
        } else if ("stats".equals(endpointName)) {
            return "date";
        } else if ("statTypes".equals(endpointName)) {
            return "category";
        } else if ("staff".equals(endpointName)) {
            return "lastName";
        } else if ("sponsors".equals(endpointName)) {
            return "orderIndex";
        } else if ("rosters".equals(endpointName)) {
            return "toDate";
        } else if ("compositeStats".equals(endpointName)) {
            return "event_id";
        } else {
            return null;
        }
    }

}
