/*
 * Completes a Firebase password reset with a reset code and a new password, and reports the
 * outcome as one NetworkEvent. buildArgs writes both values under the keys that hasCodeAndPassword
 * checks. buildUseCaseObservable requires a non-null inherited source and two non-empty values,
 * then calls confirmPasswordReset and emits a success or error event followed by onCompleted. A
 * failed Firebase task is logged and surfaces as an error event, not as an Rx error.
 */
package app.data2;

import android.os.Bundle;
import android.text.TextUtils;

import app.event.network.NetworkEvent;
import app.firestore.usecase.SubscribingUseCase;
import app.util.Logger;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvaren.core.events.tag.EventFactory;

import rx.schedulers.Schedulers;
import rx.Emitter;
import rx.Observable;

public class ConfirmPasswordResetUseCase extends SubscribingUseCase<NetworkEvent> {

    private static final String logTag = "ha";
    private FirebaseAuth auth;

    public ConfirmPasswordResetUseCase(FirebaseAuth auth) {
        super(Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread());
        this.auth = auth;
    }

    /**
     * Null and empty strings both fail this check. For example, buildArgs("", "x") leads to an
     * error Observable carrying an IllegalArgumentException.
     */
    private boolean hasCodeAndPassword(Bundle args) {
        return args != null &&
                !TextUtils.isEmpty(args.getString("Bundle.Param.Code")) &&
                !TextUtils.isEmpty(args.getString("Bundle.Param.Password"));
    }

    public static Bundle buildArgs(String code, String password) {
        Bundle args = new Bundle(2);
        args.putString("Bundle.Param.Code", code);
        args.putString("Bundle.Param.Password", password);

        return args;
    }


    @Override
    protected Observable<NetworkEvent> buildUseCaseObservable(Bundle args) {
        // The inherited source is not otherwise used here; the check only gates the request.
        if (source == null) {
            return Observable.error(new IllegalArgumentException(
                    "Error during reading UserDataProvider. It cannot be null!"));
        }

        if (!hasCodeAndPassword(args))
            return Observable.error(new IllegalArgumentException(
                    "Error during buildUseCaseObservable Bundle data. There are missing or incorrect parameters!"));

        String code = args.getString("Bundle.Param.Code");
        String password = args.getString("Bundle.Param.Password");

        return Observable
                .create(emitter -> {
                    auth.confirmPasswordReset(code, password)
                            .addOnCompleteListener(task -> {
                                if (task.isSuccessful())
                                    emitter.onNext(EventFactory.success(NetworkEvent.class));
                                else {
                                    Logger.e(logTag, task.getException());
                                    emitter.onNext(EventFactory.error(NetworkEvent.class));
                                }
                                emitter.onCompleted();
                            });

                    // Unsubscribing runs an empty action and does not cancel the pending Firebase
                    // task.
                    emitter.setCancellation(() -> {});
                }, Emitter.BackpressureMode.BUFFER);
    }
}
