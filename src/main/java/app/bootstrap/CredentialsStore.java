/*
 * Keeps the last username, the last password and a last-update timestamp in a private
 * SharedPreferences file named after the package plus "-prefs". Both static fields are set when
 * the class loads, so LifecycleInitializer must already hold the app context before any method
 * here is first called.
 */
package app.bootstrap;

import android.content.Context;
import android.content.SharedPreferences;

import app.lifecycle.LifecycleInitializer;

import java.util.Date;

public class CredentialsStore {

    private static final String PREFS_NAME = LifecycleInitializer.getAppContext().getPackageName() + "-prefs";

    private static SharedPreferences prefs = LifecycleInitializer.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

    public static String getLastPassword() {
        // Returns null when nothing was saved, or after clearLastPassword.
        return prefs.getString("last_user_credentials_password", null);
    }

    public static String getLastUsername() {
        return prefs.getString("last_user_credentials_username", null);
    }

    public static void clearLastPassword() {
        // commit() writes synchronously on the calling thread, and its boolean result is dropped.
        prefs.edit().remove("last_user_credentials_password").commit();
    }

    public static void clearLastUsername() {
        prefs.edit().remove("last_user_credentials_username").commit();
    }

    public static void saveLastUpdateDate() {
        // Stores the current time as epoch milliseconds.
        prefs.edit().putLong("firestore_last_update_date_in_millis", new Date().getTime()).commit();
    }

    public static void saveLastPassword(String password) {
        prefs.edit().putString("last_user_credentials_password", password).commit();
    }

    public static void saveLastUsername(String username) {
        prefs.edit().putString("last_user_credentials_username", username).commit();
    }
}
