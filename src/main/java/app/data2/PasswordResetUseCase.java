package app.data2;

import android.os.Bundle;
import android.text.TextUtils;

import app.bootstrap.AppConfig;
import app.event.network.RequestEvent;
import app.firestore.usecase.SubscribingUseCase;
import app.util.Logger;

import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.FirebaseAuth;
import com.pelvaren.core.events.tag.EventFactory;

import i.f.a_2;
import i.h_2;
import i.i_2;

public class PasswordResetUseCase extends SubscribingUseCase<RequestEvent> {

    private static final String logTag = "Ma";
    private FirebaseAuth auth;

    public PasswordResetUseCase(FirebaseAuth auth) {
        super(a_2.b(), i.a.b.a_2.a());
        this.auth = auth;
    }

    private boolean hasEmail(Bundle args) {
        return args != null &&
                !TextUtils.isEmpty(args.getString("Bundle.Param.Email"));
    }

    public static Bundle buildArgs(String email) {
        Bundle args = new Bundle(1);
        args.putString("Bundle.Param.Email", email);

        return args;
    }

    @Override
    protected i_2<RequestEvent> buildUseCaseObservable(Bundle args) {
        if (source == null) {
            return i_2.a(new IllegalArgumentException(
                    "Error during reading UserDataProvider. It cannot be null!"));
        }

        if (!hasEmail(args))
            return i_2.a(new IllegalArgumentException(
                        "Error during buildUseCaseObservable Bundle data. There are missing or incorrect parameters!"));

        String email = args.getString("Bundle.Param.Email");

        return i_2
                .a(emitter -> {
                    String uri = "http://app-host.example/verify?email=" + email;
                    ActionCodeSettings actionCodeSettings =
                            ActionCodeSettings.newBuilder()
                                    .setUrl(uri)
                                    .setAndroidPackageName(
                                            AppConfig.packageName,
                                            false, null)
                                    .setHandleCodeInApp(true)
                                    .build();


                    auth.sendPasswordResetEmail(email, actionCodeSettings)
                            .addOnCompleteListener(task -> {
                                if (task.isSuccessful())
                                    emitter.onNext(EventFactory.success(RequestEvent.class));
                                else {
                                    Logger.e(logTag, task.getException());
                                    emitter.onNext(EventFactory.error(RequestEvent.class));
                                }
                            });

                    emitter.a(() -> {});
                }, h_2.a_2.BUFFER);
    }
}
