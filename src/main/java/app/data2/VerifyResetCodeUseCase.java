package app.data2;

import android.os.Bundle;
import android.text.TextUtils;

import app.event.network.SyncEvent;
import app.firestore.usecase.SubscribingUseCase;
import app.util.Logger;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvaren.core.events.tag.EventFactory;

import i.f.a_2;
import i.h_2;
import i.i_2;

public class VerifyResetCodeUseCase extends SubscribingUseCase<SyncEvent> {

    private static final String logTag = "Sa";
    private FirebaseAuth auth;

    public VerifyResetCodeUseCase(FirebaseAuth auth) {
        super(a_2.b(), i.a.b.a_2.a());
        this.auth = auth;
    }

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
    protected i_2<SyncEvent> buildUseCaseObservable(Bundle args) {
        if (source == null) {
            return i_2.a(new IllegalArgumentException(
                    "Error during reading UserDataProvider. It cannot be null!"));
        }

        if (!hasCode(args))
            return i_2.a(new IllegalArgumentException(
                        "Error during buildUseCaseObservable Bundle data. There are missing or incorrect parameters!"));

        String code = args.getString("Bundle.Param.Code");

        return i_2
                .a(emitter -> {
                    auth.verifyPasswordResetCode(code)
                            .addOnCompleteListener(task -> {
                                if (task.isSuccessful())
                                    emitter.onNext(EventFactory.success(SyncEvent.class));
                                else {
                                    Logger.e(logTag, task.getException());
                                    emitter.onNext(EventFactory.error(SyncEvent.class));
                                }
                            });

                    emitter.a(() -> {});
                }, h_2.a_2.BUFFER);
    }
}
