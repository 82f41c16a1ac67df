/*
 * Deletes one model's document from Firestore and reports the outcome as a single NetworkEvent.
 * The caller packs the model with createBundle, and buildUseCaseObservable reads it back. It picks
 * the collection from the model's class through ModelKeys, deletes the document named by the
 * model's id, and emits success or failure before completing.
 */
package app.firestore.usecase;

import android.os.Bundle;

import app.bootstrap.ModelKeys;
import app.event.base.NetworkEvent;
import app.model.BaseModel;
import app.util.Logger;
import app.core.base.usecase.UseCase;

import com.google.firebase.firestore.FirebaseFirestore;
import com.pelvaren.core.events.tag.BaseEvent;

import rx.schedulers.Schedulers;
import rx.Observable;

public class DeleteModelUseCase extends UseCase<NetworkEvent> {
    private static final String logTag = Logger.getTag(DeleteModelUseCase.class);

    protected FirebaseFirestore firestore;

    public DeleteModelUseCase(FirebaseFirestore firestore) {
        super(Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread());
        this.firestore = firestore;
    }

    private boolean hasRequiredParams(Bundle data) {
        return data != null && data.getParcelable("Bundle.Param.Model") != null;
    }

    @Override
    protected Observable<NetworkEvent> buildUseCaseObservable(final Bundle data) {
        // A missing Bundle or model yields an error Observable up front, so subscribers get
        // onError rather than a failure event.
        if (!hasRequiredParams(data))
            return Observable.error(new IllegalArgumentException("Error during buildUseCaseObservable Bundle data. There are missing or incorrect parameters!"));

        final BaseModel model = data.getParcelable("Bundle.Param.Model");

        return Observable.create(emitter -> {
            // The id is read when the Observable is subscribed, not when it is built.
            final String id = model.getId();

            firestore
                    .collection(ModelKeys.getEndpointName(model.getClass()))
                    .document(id).delete()
                    .addOnCompleteListener(task -> {
                        final NetworkEvent result;
                        if (task.isSuccessful()) {
                            result = BaseEvent.success(NetworkEvent.class);
                        } else {
                            Logger.e(logTag, task.getException());
                            result = BaseEvent.failure(NetworkEvent.class);
                        }

                        emitter.onNext(result);
                        emitter.onCompleted();
                    });

            // The cancellation does nothing, so unsubscribing does not abort the delete; the
            // completion listener can still run after the subscriber has gone.
            emitter.setCancellation(() -> {});
        }, rx.Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Return a Bundle with the given parameters
     *
     * @param model the BaseModel to be removed at the firestore
     * @return the parameters Bundle
     */
    public static Bundle createBundle(BaseModel model) {
        Bundle bundle = new Bundle(1);
        // This key must match the one hasRequiredParams and buildUseCaseObservable read.
        bundle.putParcelable("Bundle.Param.Model", model);

        return bundle;
    }
}
