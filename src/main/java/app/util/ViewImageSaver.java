/*
 * Renders a View into a JPEG in the app's private files directory. The file is named after the
 * current time, a chart type and an optional description. Errors are logged, and the File is
 * returned anyway, so it may be missing or incomplete.
 */
package app.util;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ViewImageSaver {
    //logging
    private static final String TAG = Logger.getTag(ViewImageSaver.class);

    //constants
    private static final DateFormat DATE_FORMAT_MINUTES = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    private static final DateFormat DATE_FORMAT_SECONDS = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

    public static File saveViewAsJpeg(View viewToSave, String description, int type) {
        final File outputFile = new File(viewToSave.getContext().getFilesDir(), buildImageFileName(description, type) + ".jpg");
        Bitmap bitmap;
        FileOutputStream fos = null;
        try {
            // The drawing cache is enabled only long enough to take a bitmap from it. A view with
            // no size gives no cache, and createBitmap then throws, which the catch logs.
            viewToSave.setDrawingCacheEnabled(true);
            bitmap = Bitmap.createBitmap(viewToSave.getDrawingCache());
            viewToSave.setDrawingCacheEnabled(false);

            fos = new FileOutputStream(outputFile);
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            Logger.e(TAG, e);
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {}
            }
        }

        return outputFile;
    }

    private static String buildImageFileName(String description, int type) {
        StringBuilder sb = new StringBuilder();
        // Seconds are included so two captures in the same minute get different names;
        // sanitizeFileName later removes the slashes and colons.
        sb.append(DATE_FORMAT_SECONDS.format(new Date())).append(" ");
        // Types 0 to 3 name the chart kind, and any other value gets the bds label.
        switch (type) {
            case 0: {
                sb.append("event_chart");
                break;
            }
            case 1: {
                sb.append("player_chart");
                break;
            }
            case 2: {
                sb.append("team_chart");
                break;
            }
            case 3: {
                sb.append("coach_board");
                break;
            }
            default: {
                sb.append("bds");
            }
        }
        if (!TextUtils.isEmpty(description)) {
            sb.append("_").append(description);
        }
        return sanitizeFileName(sb.toString());
    }

    /**
     * Same steps as CsvExport's file name cleaner. For type 1 with description Smith, the result
     * has the form ddmmyyyy_hhmmss_player_chart_smith, with digits in place of the pattern
     * letters.
     */
    private static String sanitizeFileName(String s) {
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
}
