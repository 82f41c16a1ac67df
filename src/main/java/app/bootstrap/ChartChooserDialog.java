/*
 * Inflates a chooser layout offering three chart screens for a game and shows it through the
 * activity's custom dialog. A per-team option is hidden when the game has no id for that team.
 * Each remaining option dismisses the dialog, then starts its activity; the plays variants also
 * pass the chosen team's id.
 */
package app.bootstrap;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import app.activity.BaseActivity;
import app.dialog.CustomDialogFragment;
import app.model.Game;
import app.util.Logger;

import com.dradetor.app.EventChartShootMapActivity;
import com.dradetor.app.EventChartShootMapWithPlaysActivity;

public class ChartChooserDialog {

    private static final String TAG = Logger.getTag(ChartChooserDialog.class);

    /**
     * game must be non-null, since its team ids are read before the dialog is shown.
     */
    public static void showChartChooser(final BaseActivity activity, final Game game) {

        // inflate chart chooser layout and configure dialog
        final View chartChooserLayout = LayoutInflater.from(activity)
                .inflate(LayoutRes.dialog_event_chart_chooser, null);

        // retrieve components
        final View chartTypeShootMap = chartChooserLayout.findViewById(IdRes.dialog_event_chart_chooser_shoot_map);
        final View chartTypeShootMapWithPlaysHomeTeam = chartChooserLayout
                .findViewById(IdRes.dialog_event_chart_chooser_shoot_map_with_plays_team_home);
        final View chartTypeShootMapWithPlaysAwayTeam = chartChooserLayout
                .findViewById(IdRes.dialog_event_chart_chooser_shoot_map_with_plays_team_away);

        // manage inexisting teams
        if (TextUtils.isEmpty(game.getHomeTeam_id())) {
            // TextUtils.isEmpty treats both null and "" as missing. GONE also frees the option's
            // space, so with no home id only the shoot map and away options stay.
            chartTypeShootMapWithPlaysHomeTeam.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(game.getAwayTeam_id())) {
            chartTypeShootMapWithPlaysAwayTeam.setVisibility(View.GONE);
        }

        // show custom dialog
        final CustomDialogFragment chartChooser = activity.showCustomDialog(null, chartChooserLayout,
                null, null, false, true, null);

        // add shot map chart action
        chartTypeShootMap.setOnClickListener((view) -> {
            // Clicks can only arrive after showCustomDialog has returned, so chartChooser is
            // already assigned when this lambda runs.
            chartChooser.dismiss();
            EventChartShootMapActivity.start(activity, game);
        });

        // add shot map chart with plays action
        chartTypeShootMapWithPlaysHomeTeam.setOnClickListener((view) -> {
            chartChooser.dismiss();
            EventChartShootMapWithPlaysActivity.start(activity, game, game.getHomeTeam_id());
        });
        chartTypeShootMapWithPlaysAwayTeam.setOnClickListener((view) -> {
            chartChooser.dismiss();
            EventChartShootMapWithPlaysActivity.start(activity, game, game.getAwayTeam_id());
        });

    }

}
