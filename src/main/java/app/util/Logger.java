/*
 * Routes warning, info and error messages either to the reporter reached through a_2.o().i or to
 * Logcat. log uses the reporter only when io.fabric.sdk.android.f_2.h() returns true and a_2.o()
 * is non-null; otherwise it calls the Logcat method matching the level. Empty tags and messages
 * are replaced with defaults before either path. Stack traces are also printed outside the prod
 * environment.
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;

import app.bootstrap.AppConfig;

import com.crashlytics.android.a_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Logging class: reports to Crashlytics ({@link com.crashlytics.android.a_2}) when io.fabric.sdk.android.f_2 is initialized, otherwise writes to Logcat
 */
public class Logger {
    static public String defaultTag = "BaseAndroid";

    private static Map<String, Long> timestamps = new HashMap<>(0);

    public static final String getTag(Class clazz) {
        String tag = null;
        if (clazz != null) {
            tag = clazz.getSimpleName();
            // Older Android releases reject log tags longer than 23 characters, so longer class
            // names are cut to that length.
            if (tag.length() > 23) {
                tag = tag.substring(0, 23);
            }
        }
        else{
            tag = defaultTag;
        }
        return tag;
    }
    public static void w(final String TAG, final String message){
        log(Log.WARN, TAG, message);
    }
    public static void i(final String TAG, final String message){
        log(Log.INFO, TAG, message);
    }
    public static void e(final String TAG, final Throwable exception){
        // exception must be non-null. Its message becomes the log message, and an exception
        // without one is logged as [empty message].
        log(Log.ERROR, TAG, exception.getMessage(), exception);
    }
    public static void e(final String TAG, final String message, final Throwable throwable){
        log(Log.ERROR, TAG, message, throwable);
    }
    private static void log(final int level, final String TAG, final String message){
        log(level, TAG, message, null);
    }
    private static void log(final int level, final String TAG, final String message, Throwable throwable){
        final String myTag = TextUtils.isEmpty(TAG) ? defaultTag : TAG;
        final String myMessage = TextUtils.isEmpty(message) ? "[empty message]" : message;

        if (io.fabric.sdk.android.f_2.h() && a_2.o() != null) {
            if (throwable != null) {
                // A match with the placeholder means no caller text was given, so the throwable is
                // reported unchanged. Otherwise it is wrapped in a new Throwable with the original
                // as cause, and the message is the caller's text plus the cause's message in
                // parentheses, e.g. save failed (disk full). Level and tag are not passed on in
                // this branch.
                if (TextUtils.equals("[empty message]", myMessage)) {
                    a_2.o().i.a(throwable);
                }
                else {
                    StringBuilder sb = new StringBuilder();
                    sb.append(myMessage);
                    if (!TextUtils.isEmpty(throwable.getMessage())) {
                        sb.append(" (").append(throwable.getMessage()).append(")");
                    }
                    a_2.o().i.a(new Throwable(String.valueOf(sb), throwable));
                }
                logStackTrace(throwable);
            }
            else {
                a_2.o().i.a(level, myTag, myMessage);
            }
        }
        else{
            // Info ignores any throwable, while warning and error pass it to Logcat and to
            // logStackTrace. Levels other than debug, info, warning and error go to verbose.
            switch (level){
                case Log.DEBUG:
                    Log.d(myTag, myMessage);
                    break;
                case Log.INFO:
                    Log.i(myTag, myMessage);
                    break;
                case Log.WARN:
                    if (throwable != null) {
                        Log.w(myTag, myMessage, throwable);
                        logStackTrace(throwable);
                    }
                    else {
                        Log.w(myTag, myMessage);
                    }
                    break;
                case Log.ERROR:
                    if (throwable != null) {
                        Log.e(myTag, myMessage, throwable);
                        logStackTrace(throwable);
                    }
                    else {
                        Log.e(myTag, myMessage);
                    }
                    break;
                default:
                    Log.v(myTag, myMessage);
            }
        }
    }
    private static void logStackTrace(Throwable throwable) {
        if (throwable == null) {
            return;
        }

        // Stack traces go to standard error in every environment except prod.
        if (!"prod".equals(AppConfig.ENVIRONMENT)) {
            throwable.printStackTrace();
        }
    }
}
