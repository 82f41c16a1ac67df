/*
 * Writes a game's statistics to CSV files in the app's private files directory, and builds a score
 * label for the game. Each export method splits a column table of name and SuperCsv cell processor
 * pairs into a header array and a processor array. It writes the header, then writes one map per
 * stat or play through a CsvMapWriter, which formats each value with the processor at the same
 * position. The file name comes from the game's date, team names and score, cleaned by
 * TextSanitizer. Write errors are logged, not thrown, and the File is returned either way.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import app.model.Game;
import app.model.GameStat;
import app.model.Play;
import app.model.Player;
import app.model.Response;
import app.model.Shot;
import app.model.StatType;
import app.model.Team;

import org.supercsv.cellprocessor.constraint.NotNull;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.cellprocessor.FmtBool;
import org.supercsv.cellprocessor.FmtDate;
import org.supercsv.cellprocessor.FmtNumber;
import org.supercsv.cellprocessor.Optional;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CsvExport {
    private static final String TAG = Logger.getTag(CsvExport.class);

    //constants
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy HH:mm");

    /**
     * Column table for the player export. Each pair's position is fixed because exportPlayerStats
     * fills rows by index into the derived name array, so inserting or reordering a pair here
     * means changing those indices too. Optional writes a null value as an empty cell and
     * otherwise hands it to the wrapped processor; FmtBool writes true as Y and false as N.
     */
    private static Pair<String, CellProcessor>[] playerStatColumns = new Pair[] {
            new Pair<>("id", new NotNull()),
            new Pair<>("date", new Optional(new FmtDate("dd/MM/yyyy HH:mm:ss.SSS"))),
            new Pair<>("event_id", new Optional()),
            new Pair<>("team", new Optional()),
            new Pair<>("team_opposite", new Optional()),
            new Pair<>("period", new Optional()),
            new Pair<>("player_id", new Optional()),
            new Pair<>("player_display_name", new Optional()),
            new Pair<>("statType_id", new Optional()),
            new Pair<>("statType_custom", new Optional(new FmtBool("Y", "N"))),
            new Pair<>("statType_category", new Optional()),
            new Pair<>("statType_label", new Optional()),
            new Pair<>("made", new Optional(new Optional(new FmtBool("Y", "N")))),
            new Pair<>("x", new Optional(new FmtNumber(new DecimalFormat() {
                {
                    // Rounds toward negative infinity and keeps no decimals, so a coordinate of
                    // 12.7 is written as 12 and -0.5 as -1.
                    setRoundingMode(RoundingMode.FLOOR);
                    setMinimumFractionDigits(0);
                    setMaximumFractionDigits(0);
                }
            }))),
            new Pair<>("y", new Optional(new FmtNumber(new DecimalFormat() {
                {
                    setRoundingMode(RoundingMode.FLOOR);
                    setMinimumFractionDigits(0);
                    setMaximumFractionDigits(0);
                }
            }))),
            new Pair<>("success", new Optional(new Optional(new FmtBool("Y", "N")))),
    };
    /**
     * Column table for the composite export; its order matches the indices used in
     * exportCompositeStats, and only the date has a formatting processor.
     */
    private static Pair<String, CellProcessor>[] compositeStatColumns= new Pair[] {
            new Pair<>("id", new NotNull()),
            new Pair<>("date", new Optional(new FmtDate("dd/MM/yyyy HH:mm:ss.SSS"))),
            new Pair<>("event_id", new Optional()),
            new Pair<>("mainStat_id", new Optional()),
            new Pair<>("mainStat_statType_id", new Optional()),
            new Pair<>("secondaryStat_id", new Optional()),
            new Pair<>("secondaryStat_statType_id", new Optional())
    };

    /**
     * Writes one row per GameStat, joining each stat with its player and stat type from the lists
     * passed in. The game must be non-null, because the file name is built from it before the try
     * block, so a null game throws instead of being logged. The teams and lists may be null. A
     * stats list rejected by CollectionUtils.isNotEmpty still gives a header-only file.
     */
    public static File exportPlayerStats(Context context, Game game, Team homeTeam, Team awayTeam, List<Player> homeTeamPlayers, List<Player> opponentTeamPlayers, List<GameStat> stats, List<StatType> statTypes) {
        final File detailsFile = new File(context.getFilesDir(), statsFileName(game, homeTeam, awayTeam) + ".csv");

        org.supercsv.io.CsvMapWriter csvWriter = null;
        try {
            // The FileWriter replaces any earlier file of the same name. Closing the CsvMapWriter
            // in the finally block also closes the FileWriter.
            csvWriter = new org.supercsv.io.CsvMapWriter(new FileWriter(detailsFile), org.supercsv.prefs.CsvPreference.STANDARD_PREFERENCE);

            //create columns
            String[] dataFields = new String[playerStatColumns.length];
            CellProcessor[] dataProcessors = new CellProcessor[playerStatColumns.length];
            // Builds the parallel arrays that writeHeader and write take; index i in both arrays
            // refers to the same column.
            for (int i=0; i<playerStatColumns.length; i++) {
                dataFields[i] = playerStatColumns[i].first;
                dataProcessors[i] = playerStatColumns[i].second;
            }

            //write header
            csvWriter.writeHeader(dataFields);

            //write stats
            if (CollectionUtils.isNotEmpty(stats)) {
                for (GameStat st : stats) {
                    // Either lookup returns null when no id matches; the branches below then write
                    // empty text or false instead of failing.
                    Player player = findPlayer(homeTeamPlayers, opponentTeamPlayers, st.getPlayer_id());
                    StatType statType = findStatType(statTypes, st.getStatType_id());
                    Map<String, Object> csvLine = new HashMap<>();
                    // The id column uses NotNull, so a stat with a null id makes write throw. The
                    // catch below logs it, and no later rows are written.
                    csvLine.put(dataFields[0], st.getId());
                    csvLine.put(dataFields[1], st.getDate());
                    csvLine.put(dataFields[2], game != null ? game.getId() : "");
                    csvLine.put(dataFields[3], homeTeam != null ? homeTeam.getName() : "");
                    csvLine.put(dataFields[4], awayTeam != null ? awayTeam.getName() : "");
                    csvLine.put(dataFields[5], game != null ? game.getDisplayPeriod() : "");
                    csvLine.put(dataFields[6], player != null ? player.getId() : "");
                    csvLine.put(dataFields[7], player != null ? player.getDisplayNameFull() : "");
                    // Category and label are filled only for custom stat types. A built-in type
                    // exports its id with statType_custom N and two empty cells.
                    if (statType == null) {
                        csvLine.put(dataFields[8], "");
                        csvLine.put(dataFields[9], false);
                        csvLine.put(dataFields[10], "");
                        csvLine.put(dataFields[11], "");
                    } else {
                        csvLine.put(dataFields[8], statType.getId());
                        if (statType.isCustom()) {
                            csvLine.put(dataFields[9], true);
                            csvLine.put(dataFields[10], statType.getCategory());
                            csvLine.put(dataFields[11], statType.getLabel());
                        } else {
                            csvLine.put(dataFields[9], false);
                            csvLine.put(dataFields[10], "");
                            csvLine.put(dataFields[11], "");
                        }
                    }
                    // Only one type-specific group is filled per row. Shots give made and
                    // coordinates, responses give success, and any other stat leaves all four
                    // cells empty. A null made or success value is written as N.
                    if (st instanceof Shot) {
                        csvLine.put(dataFields[12], ((Shot) st).getMade() != null ? ((Shot) st).getMade() : false);
                        csvLine.put(dataFields[13], ((Shot) st).getX());
                        csvLine.put(dataFields[14], ((Shot) st).getY());
                        csvLine.put(dataFields[15], null);
                    } else if (st instanceof Response) {
                        csvLine.put(dataFields[12], null);
                        csvLine.put(dataFields[13], null);
                        csvLine.put(dataFields[14], null);
                        csvLine.put(dataFields[15], ((Response) st).getSuccess() != null ? ((Response) st).getSuccess() : false);
                    } else {
                        csvLine.put(dataFields[12], null);
                        csvLine.put(dataFields[13], null);
                        csvLine.put(dataFields[14], null);
                        csvLine.put(dataFields[15], null);
                    }
                    csvWriter.write(csvLine, dataFields, dataProcessors);
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        } finally {
            if (csvWriter != null) {
                try {
                    csvWriter.close();
                } catch (IOException e) {}
            }
        }

        return detailsFile;
    }
    /**
     * Writes one row per Play with its ids and date, with no lookups. As in the player export, the
     * game must be non-null for the file name, and a rejected plays list gives a header-only file.
     */
    public static File exportCompositeStats(Context context, Game game, Team homeTeam, Team awayTeam, List<Play> plays) {
        final File detailsFile = new File(context.getFilesDir(), compositeFileName(game, homeTeam, awayTeam) + ".csv");

        org.supercsv.io.CsvMapWriter csvWriter = null;
        try {
            csvWriter = new org.supercsv.io.CsvMapWriter(new FileWriter(detailsFile), org.supercsv.prefs.CsvPreference.STANDARD_PREFERENCE);

            //create columns
            String[] dataFields = new String[compositeStatColumns.length];
            CellProcessor[] dataProcessors = new CellProcessor[compositeStatColumns.length];
            for (int i=0; i<compositeStatColumns.length; i++) {
                dataFields[i] = compositeStatColumns[i].first;
                dataProcessors[i] = compositeStatColumns[i].second;
            }

            //write header
            csvWriter.writeHeader(dataFields);

            //write stats
            if (CollectionUtils.isNotEmpty(plays)) {
                for (Play play : plays) {
                    Map<String, Object> csvLine = new HashMap<>();
                    // A null play id fails the NotNull check and ends the export at this row.
                    csvLine.put(dataFields[0], play.getId());
                    csvLine.put(dataFields[1], play.getDate());
                    csvLine.put(dataFields[2], play.getEvent_id());
                    csvLine.put(dataFields[3], play.getMainStat_id());
                    csvLine.put(dataFields[4], play.getMainStat_statType_id());
                    csvLine.put(dataFields[5], play.getSecondaryStat_id());
                    csvLine.put(dataFields[6], play.getSecondaryStat_statType_id());
                    csvWriter.write(csvLine, dataFields, dataProcessors);
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        } finally {
            if (csvWriter != null) {
                try {
                    csvWriter.close();
                } catch (IOException e) {}
            }
        }

        return detailsFile;
    }

    /**
     * Turns free text into a file name. Accents go first, so an accented letter keeps its base
     * letter instead of being dropped whole by stripSymbols, which keeps only ASCII letters,
     * digits, underscore, hyphen and whitespace. Newlines are then removed, spaces become
     * underscores and the result is lowercased, so Lions FC-Tigers 3-2 STATS becomes
     * lions_fc-tigers_3-2_stats. Empty input, or input with nothing left after stripping, gives
     * null.
     */
    private static String toFileName(String s) {
        if (!TextUtils.isEmpty(s)) {
            s = TextSanitizer.stripAccents(s);
        }
        if (!TextUtils.isEmpty(s)) {
            s = TextSanitizer.stripSymbols(s);
        }
        if (!TextUtils.isEmpty(s)) {
            s = s.replace("\n", "").replace(" ", "_").toLowerCase();
        } else {
            s = null;
        }
        return s;
    }
    /**
     * Joins date, team names, score and a STATS suffix; toFileName then strips the slashes and
     * colons of the date pattern. A null Team falls back to the game's placeholder name. The
     * suffix survives stripping, so the result is never null.
     */
    private static String statsFileName(Game game, Team localTeam, Team opponentTeam) {
        Date date = game.getDate();
        String hometeamname = game.getHomeTeamPlaceholder();
        if (localTeam != null) {
            hometeamname = localTeam.getName();
        }
        String awayteamname = game.getAwayTeamPlaceholder();
        if (opponentTeam != null) {
            awayteamname = opponentTeam.getName();
        }
        int homescore = game.getHomeTeamScore();
        int awayscore = game.getAwayTeamScore();
        StringBuilder sb = new StringBuilder();
        sb.append(DATE_FORMAT.format(date)).append(" ").append(hometeamname).append("-").append(awayteamname).append(" ").append(homescore).append("-").append(awayscore).append(" ").append("STATS");
        return toFileName(sb.toString());
    }
    /**
     * Differs from statsFileName only in the COMPOSITE_STATS suffix, which keeps a game's two
     * exports from sharing a file name.
     */
    private static String compositeFileName(Game game, Team localTeam, Team opponentTeam) {
        Date date = game.getDate();
        String hometeamname = game.getHomeTeamPlaceholder();
        if (localTeam != null) {
            hometeamname = localTeam.getName();
        }
        String awayteamname = game.getAwayTeamPlaceholder();
        if (opponentTeam != null) {
            awayteamname = opponentTeam.getName();
        }
        int homescore = game.getHomeTeamScore();
        int awayscore = game.getAwayTeamScore();
        StringBuilder sb = new StringBuilder();
        sb.append(DATE_FORMAT.format(date)).append(" ").append(hometeamname).append("-").append(awayteamname).append(" ").append(homescore).append("-").append(awayscore).append(" ").append("COMPOSITE_STATS");
        return toFileName(sb.toString());
    }
    /**
     * Searches the home list first and stops at the first id match, so an id present in both lists
     * resolves to the home player. The opponent list is searched only when the home list has no
     * match. A null playerId matches nothing, while a listed player with a null id throws.
     */
    private static Player findPlayer(List<Player> homeTeamPlayers, List<Player> opponentTeamPlayers, String playerId) {
        Player result = null;

        if (CollectionUtils.isNotEmpty(homeTeamPlayers)) {
            for (Player player : homeTeamPlayers) {
                if (player.getId().equals(playerId)) {
                    result = player;
                    break;
                }
            }
        }
        if (result == null && CollectionUtils.isNotEmpty(opponentTeamPlayers)) {
            for (Player player : opponentTeamPlayers) {
                if (player.getId().equals(playerId)) {
                    result = player;
                    break;
                }
            }
        }

        return result;
    }
    /**
     * Returns the first stat type whose id equals statTypeId, or null when none matches or the
     * list is rejected by CollectionUtils.isNotEmpty.
     */
    private static StatType findStatType(List<StatType> statTypes, String statTypeId) {
        StatType result = null;

        if (CollectionUtils.isNotEmpty(statTypes)) {
            for (StatType st : statTypes) {
                if (st.getId().equals(statTypeId)) {
                    result = st;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Builds text such as Lions 3 - 2 Tigers, with each score next to its own team. A null team is
     * shown as ND with no score, and an empty team name falls back to the game's placeholder. A
     * null game gives null.
     */
    public static String buildScoreLabel(Game game, Team homeTeam, Team awayTeam) {
        if (game == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        if (homeTeam != null) {
            String homeTeamName = homeTeam.getName();
            if (TextUtils.isEmpty(homeTeamName)) {
                homeTeamName = game.getHomeTeamPlaceholder();
            }
            int homeScore = game.getHomeTeamScore();
            sb.append(homeTeamName).append(" ").append(homeScore);
        } else {
            sb.append("ND");
        }
        sb.append(" - ");
        if (awayTeam != null) {
            String awayTeamName = awayTeam.getName();
            if (TextUtils.isEmpty(awayTeamName)) {
                awayTeamName = game.getAwayTeamPlaceholder();
            }
            int awayScore = game.getAwayTeamScore();
            sb.append(awayScore).append(" ").append(awayTeamName);
        } else {
            sb.append("ND");
        }

        return sb.toString();
    }
}
