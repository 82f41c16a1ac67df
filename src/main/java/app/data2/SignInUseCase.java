/*
 * Signs in with email and password through Firebase, emits one SessionUserEvent, and stores the
 * credentials through the inherited source on success. buildUseCaseObservable validates the source
 * and the credentials, then takes one of three paths based on the current Firebase user. With no
 * user it signs in; a user with the same email is reused without a network call; a different user
 * is signed out first. signIn and the reuse path both end in emitSuccess, which stores a PairItem
 * before emitting, while failures go to emitFailure. Both emit methods finish with onCompleted.
 */
package app.data2;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import app.event.network.SessionUserEvent;
import app.firestore.usecase.SubscribingUseCase;
import app.parcel.model.PairItem;
import app.util.Logger;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.pelvaren.core.events.tag.EventFactory;

import rx.schedulers.Schedulers;
import rx.Emitter;
import rx.Observable;

public class SignInUseCase extends SubscribingUseCase<SessionUserEvent> {

    private static final String logTag = "Ra";
    private FirebaseAuth auth;

    public SignInUseCase(FirebaseAuth auth) {
        super(Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread());
        this.auth = auth;
    }

    private boolean hasCredentials(Bundle args) {
        return args != null &&
                !TextUtils.isEmpty(args.getString("Bundle.Param.Email")) &&
                !TextUtils.isEmpty(args.getString("Bundle.Param.Password"));
    }

    /**
     * rememberCredentials is optional on read and defaults to false.
     */
    public static Bundle buildArgs(String email,
                                   String password,
                                   boolean rememberCredentials) {
        Bundle args = new Bundle(3);
        args.putString("Bundle.Param.Email", email);
        args.putString("Bundle.Param.Password", password);
        args.putBoolean("Bundle.Param.RememberCredentials", rememberCredentials);

        return args;
    }

    @Override
    protected Observable<SessionUserEvent> buildUseCaseObservable(Bundle args) {
        if (source == null) {
            return Observable.error(new IllegalArgumentException(
                    "Error during reading UserDataProvider. It cannot be null!"));
        }

        if (!hasCredentials(args))
            return Observable.error(new IllegalArgumentException(
                        "Error during buildUseCaseObservable Bundle data. There are missing or incorrect parameters!"));

        String email = args.getString("Bundle.Param.Email");
        String password = args.getString("Bundle.Param.Password");
        boolean rememberCredentials = args.getBoolean("Bundle.Param.RememberCredentials", false);

        return Observable
                .create(emitter -> {
                    FirebaseUser user = auth.getCurrentUser();
                    if (user == null) {
                        signIn(emitter, email, password, rememberCredentials);
                    } else if (email.equals(user.getEmail())) {
                        emitSuccess(emitter, email, password, rememberCredentials, user);
                    } else {
                        // Signing out first means the new session replaces the old one, so the old
                        // user is never reported.
                        auth.signOut();
                        signIn(emitter, email, password, rememberCredentials);
                    }

                    emitter.setCancellation(() -> {});
                }, Emitter.BackpressureMode.BUFFER);
    }

    private void signIn(Emitter<SessionUserEvent> emitter, String email, String password, boolean rememberCredentials) {
        auth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        // After success the user is read from auth, so it reflects the session
                        // that was just created.
                        emitSuccess(emitter, email, password, rememberCredentials, auth.getCurrentUser());
                    } else {
                        Logger.e(logTag, task.getException());
                        emitFailure(emitter);
                    }
                });
    }

    private void emitFailure(Emitter<SessionUserEvent> emitter) {
        SessionUserEvent data = EventFactory.error(SessionUserEvent.class);
        emitter.onNext(data);
        emitter.onCompleted();
    }

    private void emitSuccess(Emitter<SessionUserEvent> emitter, String email, String password, boolean rememberCredentials, FirebaseUser user) {
        // The PairItem holds the value -1, the email and password as a pair, and the remember
        // flag. It is stored even when rememberCredentials is false, and the event is emitted only
        // after store returns.
        PairItem item = new PairItem();
        item.setValue(-1);
        item.setPair(Pair.create(email, password));
        item.setFlag(rememberCredentials);
        source.store(item);

        SessionUserEvent data = EventFactory.success(SessionUserEvent.class);
        data.setUser(user);
        emitter.onNext(data);
        emitter.onCompleted();
    }
}
