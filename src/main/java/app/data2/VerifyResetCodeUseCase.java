/*
 * Checks a Firebase password reset code and reports whether it is valid as one SyncEvent.
 * buildArgs stores the code. buildUseCaseObservable requires a non-null inherited source and a
 * non-empty code, calls verifyPasswordResetCode, and emits a success or error event followed by
 * onCompleted. A rejected or failed check is logged and surfaces as an error event, so only bad
 * arguments or a missing source produce an Rx error.
 */
package app.data2;

import android.os.Bundle;
import android.text.TextUtils;

import app.event.network.SyncEvent;
import app.firestore.usecase.SubscribingUseCase;
import app.util.Logger;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvaren.core.events.tag.EventFactory;

import rx.schedulers.Schedulers;
import rx.Emitter;
import rx.Observable;

public class VerifyResetCodeUseCase extends SubscribingUseCase<SyncEvent> {

    private static final String logTag = "Sa";
    private FirebaseAuth auth;

    public VerifyResetCodeUseCase(FirebaseAuth auth) {
        super(Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread());
        this.auth = auth;
    }

    /**
     * A null or empty code fails this check, so the request is never sent without a code.
     */
    private boolean hasCode(Bundle args) {
        return args != null &&
                !TextUtils.isEmpty(args.getString("Bundle.Param.Code"));
    }

    public static Bundle buildArgs(String code) {
        Bundle args = new Bundle(1);
        args.putString("Bundle.Param.Code", code);

        return args;
    }

    @Override
    protected Observable<SyncEvent> buildUseCaseObservable(Bundle args) {
        if (source == null) {
            return Observable.error(new IllegalArgumentException(
                    "Error during reading UserDataProvider. It cannot be null!"));
        }

        if (!hasCode(args))
            return Observable.error(new IllegalArgumentException(
                        "Error during buildUseCaseObservable Bundle data. There are missing or incorrect parameters!"));

        String code = args.getString("Bundle.Param.Code");

        return Observable
                .create(emitter -> {
                    auth.verifyPasswordResetCode(code)
                            .addOnCompleteListener(task -> {
                                if (task.isSuccessful())
                                    emitter.onNext(EventFactory.success(SyncEvent.class));
                                else {
                                    Logger.e(logTag, task.getException());
                                    emitter.onNext(EventFactory.error(SyncEvent.class));
                                }
                                emitter.onCompleted();
                            });

                    // The cancellation action is empty, so the verification task keeps running
                    // after unsubscription.
                    emitter.setCancellation(() -> {});
                }, Emitter.BackpressureMode.BUFFER);
    }
}
