/*
 * Sends a Firebase password reset email whose action link returns to this app, and reports the
 * result as one RequestEvent. buildArgs stores the address. buildUseCaseObservable requires a
 * non-null inherited source and a non-empty email, builds ActionCodeSettings with a continue URL
 * that carries the URL-encoded email, and emits a success or error event when
 * sendPasswordResetEmail completes. Task failures are logged and emitted as error events rather
 * than Rx errors.
 */
package app.data2;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.bootstrap.AppConfig;
import app.event.network.RequestEvent;
import app.firestore.usecase.SubscribingUseCase;
import app.util.Logger;

import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.FirebaseAuth;
import com.pelvaren.core.events.tag.EventFactory;

import rx.schedulers.Schedulers;
import rx.Emitter;
import rx.Observable;

public class PasswordResetUseCase extends SubscribingUseCase<RequestEvent> {

    private static final String logTag = "Ma";
    private FirebaseAuth auth;

    public PasswordResetUseCase(FirebaseAuth auth) {
        super(Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread());
        this.auth = auth;
    }

    /**
     * Null and empty addresses both fail this check. The format of the address is not checked
     * here; Firebase judges it when the request runs.
     */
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
    protected Observable<RequestEvent> buildUseCaseObservable(Bundle args) {
        if (source == null) {
            return Observable.error(new IllegalArgumentException(
                    "Error during reading UserDataProvider. It cannot be null!"));
        }

        if (!hasEmail(args))
            return Observable.error(new IllegalArgumentException(
                        "Error during buildUseCaseObservable Bundle data. There are missing or incorrect parameters!"));

        String email = args.getString("Bundle.Param.Email");

        return Observable
                .create(emitter -> {
                    String uri = "http://app-host.example/verify?email=" + Uri.encode(email);
                    // setHandleCodeInApp(true) asks for the link to be handled in the app named by
                    // AppConfig.packageName. Passing false and null means no install prompt and no
                    // minimum app version.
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
                                // onCompleted follows both outcomes, so subscribers receive
                                // exactly one event.
                                emitter.onCompleted();
                            });

                    emitter.setCancellation(() -> {});
                }, Emitter.BackpressureMode.BUFFER);
    }
}
