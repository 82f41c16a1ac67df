package app.data2;

import android.os.Bundle;

import app.event.network.UserEvent;
import app.firestore.usecase.SubscribingUseCase;
import app.util.Logger;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.pelvaren.core.events.tag.EventFactory;

import i.f.a_2;
import i.h_2;
import i.i_2;

public class AnonymousSignInUseCase extends SubscribingUseCase<UserEvent> {

    private static final String logTag = "Qa";

    private FirebaseAuth auth;

    public AnonymousSignInUseCase(FirebaseAuth auth) {
        super(a_2.b(), i.a.b.a_2.a());
        this.auth = auth;
    }

    private boolean hasValidArgs(Bundle args) {
        return true;
    }

    @Override
    protected i_2<UserEvent> buildUseCaseObservable(Bundle args) {
        if (source == null) {
            return i_2.a(new IllegalArgumentException(
                    "Error during reading UserDataProvider. It cannot be null!"));
        }

        if (!hasValidArgs(args))
            return i_2.a(new IllegalArgumentException(
                        "Error during buildUseCaseObservable Bundle data. There are missing or incorrect parameters!"));

        return i_2
                .a(emitter -> {
                    FirebaseUser user = auth.getCurrentUser();
                    if (user == null) {
                        signInAnonymouslyAndEmit(emitter);
                    } else {
                        emitUser(emitter, user);
                    }

                    emitter.a(() -> {});
                }, h_2.a_2.BUFFER);
    }

    private void signInAnonymouslyAndEmit(h_2<UserEvent> emitter) {
        auth.signInAnonymously()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        emitUser(emitter, auth.getCurrentUser());
                    } else {
                        Logger.e(logTag, task.getException());
                        emitFailure(emitter);
                    }
                });
    }

    private void emitUser(h_2<UserEvent> emitter, FirebaseUser user) {
        UserEvent data = EventFactory.success(UserEvent.class);
        data.setUser(user);
        emitter.onNext(data);
    }

    private void emitFailure(h_2<UserEvent> emitter) {
        UserEvent data = EventFactory.error(UserEvent.class);
        emitter.onNext(data);
    }
}
