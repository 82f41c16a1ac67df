/*
 * Opens an event dashboard for a game and draws shot markers onto court bitmaps. openDashboard
 * picks the screen from AppConfig.mode: mode 0 and mode 2 each start one activity directly. Any
 * other mode shows a dialog that offers the two-team view or a single-team view for each side.
 * Marker drawing copies the source bitmap into a new ARGB_8888 bitmap and paints a resource icon
 * centred on the given point. It then sets the copy on the ImageView, so the source bitmap is
 * never drawn on.
 */
package app.bootstrap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.model.Game;
import app.model.Shot;
import app.activity.BaseActivity;
import app.util.Logger;
import app.dialog.CustomDialogFragment;

import com.dradetor.app.EventDashboardAlleyAppActivity;
import com.dradetor.app.EventDashboardPickAndStatsActivity;
import com.dradetor.app.EventDashboardTeamAppManagerActivity;

public class EventDashboardChooser {

    private static final String LOG_TAG = Logger.getTag(EventDashboardChooser.class);

    private static boolean isAlleyMode() {
        return AppConfig.mode == 0;
    }

    private static boolean isTeamManagerMode() {
        return AppConfig.mode == 2;
    }

    public static void openDashboard(final BaseActivity activity, final Game game) {
        if (isAlleyMode()) {
            EventDashboardAlleyAppActivity.start(activity, game);
        } else if (isTeamManagerMode()) {
            EventDashboardTeamAppManagerActivity.start(activity, game);
        } else {
            // The view is inflated with no parent because the dialog fragment hosts it.
            final View dialogView = LayoutInflater.from(activity).inflate(LayoutRes.dialog_event_dashboard_chooser, null);
            final View teamsCompare = dialogView.findViewById(IdRes.dialog_event_dashboard_chooser_teams_compare);
            final View singleTeamHome = dialogView.findViewById(IdRes.dialog_event_dashboard_chooser_single_team_home);
            final View singleTeamAway = dialogView.findViewById(IdRes.dialog_event_dashboard_chooser_single_team_away);

            // A side whose team id is null or empty has its button hidden, so only sides with an
            // id can be picked.
            if (TextUtils.isEmpty(game.getHomeTeam_id())) {
                singleTeamHome.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(game.getAwayTeam_id())) {
                singleTeamAway.setVisibility(View.GONE);
            }

            // The dialog is shown before the listeners are set. Each listener dismisses it first
            // and then starts the chosen activity.
            final CustomDialogFragment dialog = activity.showCustomDialog(null, dialogView, null, null, false, true, null);
            // The compare choice opens the same activity that mode 0 starts directly.
            teamsCompare.setOnClickListener(v -> {
                dialog.dismiss();
                EventDashboardAlleyAppActivity.start(activity, game);
            });
            singleTeamHome.setOnClickListener(v -> {
                dialog.dismiss();
                EventDashboardPickAndStatsActivity.start(activity, game, game.getHomeTeam_id());
            });
            singleTeamAway.setOnClickListener(v -> {
                dialog.dismiss();
                EventDashboardPickAndStatsActivity.start(activity, game, game.getAwayTeam_id());
            });
        }
    }

    public static void drawMarker(final ImageView imageView, final Bitmap bitmap, final float x, final float y, final boolean isMade) {
        // Uses icon size 0, which gives the 8dp icons.
        drawMarker(imageView, bitmap, x, y, isMade, 0);
    }

    // icon_size:
    // - 0: default
    // - 1: smaller
    public static void drawMarker(final ImageView imageView, final Bitmap bitmap, final float x, final float y, final boolean isMade, final int iconSize) {

        Bitmap mutableBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        android.graphics.Canvas canvas = new android.graphics.Canvas(mutableBitmap);

        canvas.drawBitmap(bitmap, 0, 0, null);

        Bitmap marker = BitmapFactory.decodeResource(
                imageView.getResources(),
                getShotIcon(iconSize, isMade));

        Paint color = new Paint();
        // Integer halving centres the icon: a 25-pixel-wide icon gives 12, so at x = 100 its left
        // edge lands at 88.
        canvas.drawBitmap(
                marker,
                x - marker.getWidth() / 2,
                y - marker.getHeight() / 2,
                color);

        // Each call starts again from the bitmap passed in, so earlier markers stay only if the
        // caller passes the previous result back.
        imageView.setImageDrawable(new BitmapDrawable(imageView.getResources(), mutableBitmap));
    }

    public static void drawShotMarker(final ImageView imageView, final Bitmap bitmap, final Shot shot) {
        drawShotMarker(imageView, bitmap, shot, 0);
    }

    public static void drawShotMarker(final ImageView imageView, final Bitmap bitmap, final Shot shot, final int iconSize) {
        // A null shot returns without touching the ImageView.
        if (shot == null) {
            return;
        }
        // shots of stat type "FTA" are not drawn
        if ("FTA".equals(shot.getStatType_id())) {
            return;
        }

        Bitmap mutableBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        android.graphics.Canvas canvas = new android.graphics.Canvas(mutableBitmap);

        canvas.drawBitmap(bitmap, 0, 0, null);

        // A null made flag counts as missed.
        final Bitmap marker = BitmapFactory.decodeResource(
                imageView.getResources(),
                getShotIcon(iconSize, shot.getMade() != null && shot.getMade()));

        Paint color = new Paint();
        // The centre comes from the shot's own x and y, in the pixel space of the passed bitmap.
        canvas.drawBitmap(
                marker,
                shot.getX() - marker.getWidth() / 2,
                shot.getY() - marker.getHeight() / 2,
                color);

        imageView.setImageDrawable(new BitmapDrawable(imageView.getResources(), mutableBitmap));
    }

    private static int getShotIcon(final int iconSize, final boolean isMade) {
        int icon;
        // iconSize 1 picks the 6dp icons; 0 and any other value fall to the 8dp ones.
        switch (iconSize) {
            case 1:
                icon = isMade ? DrawableRes.ic_shoot_made_6dp : DrawableRes.ic_shoot_missed_6dp;
                break;
            default:
                icon = isMade ? DrawableRes.ic_shoot_made_8dp : DrawableRes.ic_shoot_missed_8dp;
                break;
        }
        return icon;
    }
}
