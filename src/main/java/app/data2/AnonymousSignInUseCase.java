/*
 * Produces a single UserEvent for an anonymous Firebase session. If a user is already signed in,
 * that user is reported at once; otherwise an anonymous sign-in starts and its outcome is reported
 * when the task completes. buildUseCaseObservable checks the inherited source and the arguments,
 * then wraps this choice in an Observable. signInAnonymouslyAndEmit, emitUser and emitFailure each
 * finish the stream with one onNext followed by onCompleted.
 */
package app.data2;

import android.os.Bundle;

import app.event.network.UserEvent;
import app.firestore.usecase.SubscribingUseCase;
import app.util.Logger;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.pelvaren.core.events.tag.EventFactory;

import rx.schedulers.Schedulers;
import rx.Emitter;
import rx.Observable;

public class AnonymousSignInUseCase extends SubscribingUseCase<UserEvent> {

    private static final String logTag = "Qa";

    private FirebaseAuth auth;

    public AnonymousSignInUseCase(FirebaseAuth auth) {
        super(Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread());
        this.auth = auth;
    }

    /**
     * Returns true for every bundle, including null, so the argument check in
     * buildUseCaseObservable never rejects a call.
     */
    private boolean hasValidArgs(Bundle args) {
        return true;
    }

    @Override
    protected Observable<UserEvent> buildUseCaseObservable(Bundle args) {
        // The inherited source is only checked here. A null source yields an error Observable
        // instead of starting a sign-in.
        if (source == null) {
            return Observable.error(new IllegalArgumentException(
                    "Error during reading UserDataProvider. It cannot be null!"));
        }

        if (!hasValidArgs(args))
            return Observable.error(new IllegalArgumentException(
                        "Error during buildUseCaseObservable Bundle data. There are missing or incorrect parameters!"));

        return Observable
                .create(emitter -> {
                    FirebaseUser user = auth.getCurrentUser();
                    if (user == null) {
                        signInAnonymouslyAndEmit(emitter);
                    } else {
                        emitUser(emitter, user);
                    }

                    // The cancellation action is empty, so unsubscribing leaves a started sign-in
                    // task running.
                    emitter.setCancellation(() -> {});
                }, Emitter.BackpressureMode.BUFFER);
    }

    private void signInAnonymouslyAndEmit(Emitter<UserEvent> emitter) {
        auth.signInAnonymously()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        // On success the user is read back from auth rather than from the task
                        // result.
                        emitUser(emitter, auth.getCurrentUser());
                    } else {
                        Logger.e(logTag, task.getException());
                        emitFailure(emitter);
                    }
                });
    }

    private void emitUser(Emitter<UserEvent> emitter, FirebaseUser user) {
        UserEvent data = EventFactory.success(UserEvent.class);
        data.setUser(user);
        emitter.onNext(data);
        emitter.onCompleted();
    }

    private void emitFailure(Emitter<UserEvent> emitter) {
        UserEvent data = EventFactory.error(UserEvent.class);
        emitter.onNext(data);
        emitter.onCompleted();
    }
}
