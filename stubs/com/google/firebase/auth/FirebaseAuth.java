// Stand-in for Firebase Authentication (not on Maven Central): e-mail/password accounts kept in
// memory, taken from the system property "auth.accounts" ("email:password,email2:password2"; none
// when unset). No e-mail is ever sent: a password reset only records a code, readable through
// lastResetCode(). Every call answers through a Task completed on the main thread.
package com.google.firebase.auth;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static final String TAG = "FirebaseAuth";

    private static FirebaseAuth instance;
    private static volatile String lastResetCode;

    /** e-mail (lower case) -> password */
    private final Map<String, String> passwords = new HashMap<>();
    /** reset code -> e-mail */
    private final Map<String, String> resetCodes = new HashMap<>();
    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
        loadAccounts();
    }

    /**
     * Back to the accounts of "auth.accounts" as it is set now, with no reset codes and nobody
     * signed in (for tests); the instance stays, as the app's use cases hold it.
     */
    public static synchronized void reset() {
        FirebaseAuth auth = getInstance();
        auth.passwords.clear();
        auth.resetCodes.clear();
        auth.currentUser = null;
        lastResetCode = null;
        auth.loadAccounts();
    }

    private void loadAccounts() {
        String accounts = System.getProperty("auth.accounts", "");
        for (String account : accounts.split(",")) {
            int colon = account.indexOf(':');
            if (colon > 0) {
                passwords.put(normalize(account.substring(0, colon)), account.substring(colon + 1));
            }
        }
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** The code of the last password reset requested, or null (for tests; no e-mail is sent). */
    public static String lastResetCode() {
        return lastResetCode;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return Tasks.call(TaskExecutors.MAIN_THREAD, () -> {
            String key = normalize(email);
            if (!passwords.containsKey(key)) {
                throw new IllegalArgumentException("No account for " + email);
            }
            if (!passwords.get(key).equals(password)) {
                throw new IllegalArgumentException("Wrong password for " + email);
            }
            currentUser = new FirebaseUser(key);
            return new AuthResult();
        });
    }

    public Task<AuthResult> signInAnonymously() {
        return Tasks.call(TaskExecutors.MAIN_THREAD, () -> {
            currentUser = new FirebaseUser(null);
            return new AuthResult();
        });
    }

    public void signOut() {
        currentUser = null;
    }

    public Task<Void> sendPasswordResetEmail(String email, ActionCodeSettings settings) {
        return Tasks.call(TaskExecutors.MAIN_THREAD, () -> {
            String key = normalize(email);
            if (!passwords.containsKey(key)) {
                throw new IllegalArgumentException("No account for " + email);
            }
            String code = UUID.randomUUID().toString();
            resetCodes.put(code, key);
            lastResetCode = code;
            Log.i(TAG, "Password reset code for " + key + " (continue URL " + (settings != null ? settings.url : null) + "): " + code);
            return null;
        });
    }

    /** Answers the e-mail of the account the code was issued for. */
    public Task<String> verifyPasswordResetCode(String code) {
        return Tasks.call(TaskExecutors.MAIN_THREAD, () -> emailForCode(code));
    }

    /** Sets the new password; the code cannot be used again. */
    public Task<Void> confirmPasswordReset(String code, String newPassword) {
        return Tasks.call(TaskExecutors.MAIN_THREAD, () -> {
            passwords.put(emailForCode(code), newPassword);
            resetCodes.remove(code);
            return null;
        });
    }

    private String emailForCode(String code) {
        String email = resetCodes.get(code);
        if (email == null) {
            throw new IllegalArgumentException("Invalid or used password reset code");
        }
        return email;
    }

    private static String normalize(String email) {
        return email == null ? null : email.trim().toLowerCase(Locale.ROOT);
    }
}
