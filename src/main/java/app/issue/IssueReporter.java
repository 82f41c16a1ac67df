package app.issue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.issue.dialog.DialogType;
import app.scouting.R;
import app.util.Logger;

import com.crashlytics.android.a_2;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Reports crashes. Once started, an uncaught exception is logged to Crashlytics and kept; when the
 * app is next in the foreground a dialog offers to send it to the support addresses, which composes
 * an e-mail (the user's mail app sends it).
 * <p>
 * Set it up with the setters, then call build() and start().
 */
public class IssueReporter {

    private static final String TAG = Logger.getTag(IssueReporter.class);

    private static final String PREFS_NAME = "issue-reporter";
    private static final String KEY_PENDING_REPORT = "pending_report";

    private static IssueReporter instance;
    private static boolean crashHandlerInstalled;

    private final Application application;

    private String[] emailAddresses = new String[0];
    private String emailSubject = "";
    private String category;
    private DialogType dialogType = DialogType.APP_COMPAT;
    private boolean enabled;
    private boolean built;
    private boolean started;

    private IssueReporter(Application application) {
        this.application = application;
    }

    /**
     * The reporter of the application, made on first use.
     */
    public static synchronized IssueReporter get(Application application) {
        if (instance == null || instance.application != application) {
            instance = new IssueReporter(application);
        }
        return instance;
    }

    public void setEmailAddresses(String[] emailAddresses) {
        this.emailAddresses = emailAddresses != null ? emailAddresses : new String[0];
    }

    public void setEmailSubject(String emailSubject) {
        this.emailSubject = emailSubject;
    }

    public void setDialogType(DialogType dialogType) {
        this.dialogType = dialogType;
    }

    /**
     * Category the reports are filed under; it is added to the e-mail subject.
     */
    public void setCategory(String category) {
        this.category = category;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Ends the setup.
     */
    public void build() {
        built = true;
    }

    /**
     * Starts reporting: catches uncaught exceptions and offers to send kept reports. Does nothing
     * before build(), when disabled or when already started.
     */
    public void start() {
        if (!built || !enabled || started) {
            return;
        }
        started = true;

        installCrashHandler();
        application.registerActivityLifecycleCallbacks(new ReportOfferCallbacks());
    }

    /**
     * Catches uncaught exceptions once per process for the current reporter, then lets the
     * handler that was there before (the one that ends the app) run.
     */
    private static synchronized void installCrashHandler() {
        if (crashHandlerInstalled) {
            return;
        }
        crashHandlerInstalled = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            try {
                final IssueReporter reporter = instance;
                if (reporter != null && reporter.started) {
                    logCrash(throwable);
                    reporter.keepReport(throwable);
                }
            } finally {
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    /**
     * Opens the user's mail app with an e-mail to the support addresses holding the report.
     */
    private void sendReport(Context context, String report) {
        final Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + TextUtils.join(",", emailAddresses)));
        intent.putExtra(Intent.EXTRA_EMAIL, emailAddresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, getSubject());
        intent.putExtra(Intent.EXTRA_TEXT, report);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Logger.w(TAG, "No mail app to send the issue report with");
        }
    }

    /**
     * The e-mail subject followed by the category, e.g. "[Demo] - Issue Ticket (Android)".
     */
    private String getSubject() {
        return TextUtils.isEmpty(category) ? emailSubject : emailSubject + " (" + category + ")";
    }

    private static void logCrash(Throwable throwable) {
        final a_2 crashlytics = a_2.o();
        if (crashlytics != null) {
            crashlytics.i.a(throwable);
        }
    }

    private SharedPreferences getPreferences() {
        return application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private void keepReport(Throwable throwable) {
        final StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        // commit, not apply: the process is about to end.
        getPreferences().edit().putString(KEY_PENDING_REPORT, writer.toString()).commit();
    }

    private void forgetReport() {
        getPreferences().edit().remove(KEY_PENDING_REPORT).apply();
    }

    /**
     * Offers a kept report over each activity that comes to the foreground, until it is answered;
     * an activity whose offer still shows gets no second one.
     */
    private class ReportOfferCallbacks implements Application.ActivityLifecycleCallbacks {

        private Activity offeredOn;

        @Override
        public void onActivityResumed(Activity activity) {
            final String report = getPreferences().getString(KEY_PENDING_REPORT, null);
            if (report == null || activity == offeredOn || dialogType != DialogType.APP_COMPAT
                    || !(activity instanceof AppCompatActivity)) {
                return;
            }
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.common_error_title)
                    .setMessage(R.string.common_error)
                    .setPositiveButton(R.string.login_recovery_password_send,
                            (dialog, which) -> {
                                forgetReport();
                                sendReport(activity, report);
                            })
                    .setNegativeButton(R.string.common_cancel, (dialog, which) -> forgetReport())
                    .setOnDismissListener(dialog -> offeredOn = null)
                    .show();
            offeredOn = activity;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == offeredOn) {
                offeredOn = null;
            }
        }
    }
}
