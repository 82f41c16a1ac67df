/*
 * Writes a model to Firestore, creating a new document when the model has no id and overwriting
 * the existing one otherwise. It then reports the stored result as one ValueHolderEvent. The
 * collection comes from the model's class through ModelKeys. After a successful write the document
 * is read back from the server, so the payload is the stored model with its document id; on any
 * failure the payload is the model that was passed in.
 */
package app.firestore.usecase;

import android.os.Bundle;
import android.text.TextUtils;

import app.bootstrap.ModelKeys;
import app.event.base.ValueHolderEvent;
import app.model.BaseModel;
import app.util.Logger;
import app.core.base.usecase.UseCase;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;
import com.pelvaren.core.events.tag.BaseEvent;

import rx.schedulers.Schedulers;
import rx.Observable;

public class SaveModelUseCase extends UseCase<ValueHolderEvent> {
    private static final String logTag = Logger.getTag(SaveModelUseCase.class);

    protected FirebaseFirestore firestore;

    public SaveModelUseCase(FirebaseFirestore firestore) {
        super(Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread());
        this.firestore = firestore;
    }

    private boolean hasRequiredParams(Bundle data) {
        return data != null && data.getParcelable("Bundle.Param.Model") != null;
    }

    @Override
    protected Observable<ValueHolderEvent> buildUseCaseObservable(final Bundle data) {
        // A missing Bundle or model gives an error Observable instead of a failure event.
        if (!hasRequiredParams(data))
            return Observable.error(new IllegalArgumentException("Error during buildUseCaseObservable Bundle data. There are missing or incorrect parameters!"));

        final BaseModel model = data.getParcelable("Bundle.Param.Model");

        return Observable.create(emitter -> {
            final String id = model.getId();
            final CollectionReference collectionRef = firestore.collection(ModelKeys.getEndpointName(model.getClass()));

            // TextUtils.isEmpty treats both null and "" as no id, so either leads to add(), where
            // Firestore generates the key.
            if (TextUtils.isEmpty(id)) {
                collectionRef.add(model)
                        .addOnCompleteListener(task -> {
                            if (task.isSuccessful()) {
                                // add() resolves to the new DocumentReference, which is passed on
                                // to fetch the saved document.
                                notifyWithDocument(emitter, task.getResult(), model);
                            } else {
                                notifyError(emitter, task, model);
                            }
                        });
            } else {
                // With an id, set() replaces the whole document at that key, creating it if
                // absent.
                collectionRef
                        .document(id)
                        .set(model)
                        .addOnCompleteListener(task -> {
                            if (task.isSuccessful()) {
                                // set() yields no reference, so one is rebuilt from the same id.
                                notifyWithDocument(emitter, collectionRef.document(id), model);
                            } else {
                                notifyError(emitter, task, model);
                            }
                        });
            }

            // The cancellation is empty; unsubscribing leaves the write and the read-back running.
            emitter.setCancellation(() -> {});
        }, rx.Emitter.BackpressureMode.BUFFER);
    }

    private void notifyWithDocument(final rx.Emitter<ValueHolderEvent> emitter, final DocumentReference poolRef, final BaseModel model) {
        // Source.SERVER forces a server read, so the payload reflects what was stored rather than
        // a cached copy, and the read fails when the server cannot be reached.
        poolRef.get(Source.SERVER).addOnCompleteListener(t -> {
            final ValueHolderEvent result;
            if (t.isSuccessful()) {
                result = BaseEvent.success(ValueHolderEvent.class);

                final DocumentSnapshot document = t.getResult();
                if (document != null) {
                    BaseModel resultModel = document.toObject(model.getClass());
                    resultModel.setId(document.getId());

                    result.setPayload(resultModel);
                }
            } else {
                Logger.e(logTag, t.getException());

                result = BaseEvent.failure(ValueHolderEvent.class);
                // If the read-back fails, the event is a failure even though the write succeeded;
                // the payload is the model as passed in.
                result.setPayload(model);
            }

            emitter.onNext(result);
            emitter.onCompleted();
        });
    }

    private void notifyError(final rx.Emitter<ValueHolderEvent> emitter, final Task task, final BaseModel model) {
        // Shared by both write paths: logs the task's exception, emits a failure event holding the
        // unsaved model, then completes.
        Logger.e(logTag, task.getException());

        ValueHolderEvent result = BaseEvent.failure(ValueHolderEvent.class);
        result.setPayload(model);

        emitter.onNext(result);
        emitter.onCompleted();
    }

    /**
     * Return a Bundle with the given parameters
     *
     * @param model the BaseModel to be created at the firestore
     * @return the parameters Bundle
     */
    public static Bundle createBundle(BaseModel model) {
        Bundle bundle = new Bundle(1);
        bundle.putParcelable("Bundle.Param.Model", model);

        return bundle;
    }
}
