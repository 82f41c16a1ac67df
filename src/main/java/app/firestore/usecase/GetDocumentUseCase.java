/*
 * Fetches a single Firestore document by id from a fixed collection and emits it as one
 * TypedEvent. The document id and the network flag come from createBundle. On completion an
 * existing document becomes a model with its id, while a missing one leaves the success event
 * empty. A failed read is logged and reported as a failure event.
 */
package app.firestore.usecase;

import android.os.Bundle;

import app.event.base.TypedEvent;
import app.model.BaseModel;
import app.util.Logger;
import app.core.base.usecase.UseCase;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;
import com.pelvaren.core.events.tag.BaseEvent;

import rx.schedulers.Schedulers;
import rx.Observable;
import rx.Observer;

public abstract class GetDocumentUseCase <T extends TypedEvent> extends UseCase<T> {
    private static final String logTag = Logger.getTag(GetDocumentUseCase.class);

    protected FirebaseFirestore firestore;
    protected String collectionPath;
    protected Class<? extends BaseModel> modelClass;
    protected Class<? extends BaseEvent> resultClass;

    public GetDocumentUseCase(FirebaseFirestore firestore, String collectionPath, Class<? extends BaseModel> modelClass, Class<? extends BaseEvent> resultClass) {
        super(Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread());
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.modelClass = modelClass;
        this.resultClass = resultClass;
    }

    private boolean hasDocumentId(Bundle data) {
        // Only the document id is required; the network flag defaults to false.
        return data != null && data.getString("Bundle.Param.DocumentId") != null;
    }

    @Override
    protected Observable<T> buildUseCaseObservable(final Bundle data) {
        if (!hasDocumentId(data))
            return Observable.error(new IllegalArgumentException("Error during buildUseCaseObservable Bundle data. There are missing or incorrect parameters!"));

        final boolean fromNetwork = data.getBoolean("Bundle.Param.FromNetwork", false);
        final String docId = data.getString("Bundle.Param.DocumentId");

        return Observable.create(emitter -> {
            // DEFAULT reads from the server with cache fallback; CACHE reads only the local copy.
            final Source source = fromNetwork ? Source.DEFAULT : Source.CACHE;

            firestore.collection(collectionPath)
                    .document(docId)
                    .get(source)
                    .addOnCompleteListener(task -> {
                        final TypedEvent result;
                        if (task.isSuccessful()) {
                            // A successful read with no matching document still counts as success,
                            // so subscribers must check whether an item was set.
                            result = BaseEvent.success(resultClass);

                            DocumentSnapshot doc = task.getResult();

                            // exists() separates a real document from an empty snapshot, which
                            // toObject would turn into null.
                            if (doc.exists()) {
                                BaseModel model = doc.toObject(modelClass);
                                // The id lives in the document key, not in its fields, so it is
                                // copied onto the model here.
                                model.setId(doc.getId());

                                result.setItem(model);
                            }
                        } else {
                            Logger.e(logTag, task.getException());
                            // The failure event carries no item.
                            result = BaseEvent.failure(resultClass);
                        }

                        ((Observer) emitter).onNext(result);
                        ((Observer) emitter).onCompleted();
                    });

            // No-op cancellation: unsubscribing does not cancel the read.
            emitter.setCancellation(() -> {});
        }, rx.Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Return a Bundle with the given parameters
     *
     * @param docId       a String that represents the document at firestore's collectionPath
     * @param fromNetwork a boolean that defines the source of the data
     * @return the parameters Bundle
     */
    public static Bundle createBundle(String docId, boolean fromNetwork) {
        // Capacity 2 fits the id and the flag; the keys must match those read in
        // buildUseCaseObservable.
        Bundle bundle = new Bundle(2);
        bundle.putString("Bundle.Param.DocumentId", docId);
        bundle.putBoolean("Bundle.Param.FromNetwork", fromNetwork);

        return bundle;
    }
}
