/*
 * Starts outside activities for web links, email, the store page and file sharing. Each launcher
 * first checks resolveActivity, so a device with no handler gets no ActivityNotFoundException. The
 * link, email and store methods then show the common error toast, while the share methods do
 * nothing. The share methods turn files into content URIs through FileProvider with the configured
 * authority, and grant read access on them to each package that can take the intent before
 * starting it.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.bootstrap.AppConfig;
import app.bootstrap.AppResourceIds;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IntentUtils {
    //logging
    private static final String TAG = Logger.getTag(IntentUtils.class);

    public static void openUrl(Context context, String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // NEW_TASK is needed when context is not an Activity, since starting an activity from such
        // a context otherwise throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, context.getString(AppResourceIds.common_error), Toast.LENGTH_SHORT).show();
        }
    }
    public static void sendEmail(Context context, String emailAddress) {
        // ACTION_SENDTO with a mailto URI limits the choice to apps that handle mail addresses;
        // emailAddress is appended as given.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        Uri data = Uri.parse("mailto:"+emailAddress);
        intent.setData(data);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, context.getString(AppResourceIds.common_error), Toast.LENGTH_SHORT).show();
        }
    }
    public static void openPlayStoreListing(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The package name goes into the id query parameter of the store's web page.
        Uri data = Uri.parse("http://play.google.com/store/apps/details?id="+packageName);
        intent.setData(data);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, context.getString(AppResourceIds.common_error), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * file must lie in a directory exposed by the FileProvider with
     * AppConfig.fileProviderAuthority, or getUriForFile throws. The MIME type is set to
     * image/jpeg, and the file name becomes the subject.
     */
    public static void shareFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_SUBJECT, file.getName());
        // setFlags replaces all flags, so the intent carries only the read grant; the loop below
        // also grants each matching package directly.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        final Uri uri = FileProvider.getUriForFile(context, AppConfig.fileProviderAuthority, file);
        intent.putExtra(Intent.EXTRA_STREAM, uri);

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            //grant read access on the uri to every app that can handle the intent
            List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            context.startActivity(intent);
        }
    }
    /**
     * Shares several files in one ACTION_SEND_MULTIPLE intent typed text/plain. files must be
     * non-null, and each file must be exposed by the configured FileProvider. An empty subject is
     * left out.
     */
    public static void shareFiles(Context context, List<File> files, String subject) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("text/plain");
        if (!TextUtils.isEmpty(subject)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        final ArrayList<Uri> uris = new ArrayList<>(files.size());
        for (File file : files) {
            final Uri uri = FileProvider.getUriForFile(context, AppConfig.fileProviderAuthority, file);
            uris.add(uri);
        }

        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            //grant read access on the uris to every app that can handle the intent
            List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                // Grants every URI to every matching package, so three handlers and two files make
                // six grants.
                for (int i=0; i<uris.size(); i++) {
                    final Uri uri = uris.get(i);
                    context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            }
            context.startActivity(intent);
        }
    }
}
