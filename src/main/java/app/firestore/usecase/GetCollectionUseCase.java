/*
 * Reads a whole Firestore collection, ordered by Firestore on a sort field from ModelKeys, and
 * emits it as one ListBaseEvent of models. The Bundle is optional and only carries the network
 * flag. Each document becomes a model carrying its document id, and the list keeps query order
 * without any client-side sort. A failed read is logged and reported as a failure event.
 */
package app.firestore.usecase;

import android.os.Bundle;

import app.bootstrap.ModelKeys;
import app.event.base.ListBaseEvent;
import app.model.BaseModel;
import app.util.Logger;
import app.core.base.usecase.UseCase;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.pelvaren.core.events.tag.BaseEvent;

import rx.schedulers.Schedulers;
import rx.Observable;
import rx.Observer;

import java.util.ArrayList;
import java.util.List;

public abstract class GetCollectionUseCase<T extends ListBaseEvent> extends UseCase<T> {
    private static final String logTag = Logger.getTag(GetCollectionUseCase.class);

    protected FirebaseFirestore firestore;
    protected String collectionPath;
    protected Class<? extends BaseModel> modelClass;
    protected Class<? extends BaseEvent> resultClass;

    public GetCollectionUseCase(FirebaseFirestore firestore, String collectionPath, Class<? extends BaseModel> modelClass, Class<? extends BaseEvent> resultClass) {
        super(Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread());
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.modelClass = modelClass;
        this.resultClass = resultClass;
    }

    private boolean hasRequiredParams(Bundle data) {
        // No parameter is required, so a null Bundle passes and the error branch below is never
        // taken.
        return true;
    }

    @Override
    protected Observable<T> buildUseCaseObservable(final Bundle data) {
        if (!hasRequiredParams(data))
            return Observable.error(new IllegalArgumentException("Error during buildUseCaseObservable Bundle data. There are missing or incorrect parameters!"));

        // The null check lets callers pass no Bundle; then fromNetwork is false and the read comes
        // from cache only.
        final boolean fromNetwork = data != null && data.getBoolean("Bundle.Param.FromNetwork", false);

        return Observable.create(emitter -> {
            // DEFAULT tries the server and falls back to cache; CACHE never goes to the network.
            final Source source = fromNetwork ? Source.DEFAULT : Source.CACHE;

            firestore.collection(collectionPath)
                    .orderBy(ModelKeys.getSortField(collectionPath))
                    .get(source)
                    .addOnCompleteListener(task -> {
                        final ListBaseEvent result;
                        if (task.isSuccessful()) {
                            // Success is created first, so a null snapshot leaves the event
                            // without items.
                            result = BaseEvent.success(resultClass);

                            QuerySnapshot querySnapshot = task.getResult();
                            if (querySnapshot != null) {
                                List list = new ArrayList<>();

                                for (QueryDocumentSnapshot doc : querySnapshot) {
                                    BaseModel model = doc.toObject(modelClass);
                                    // Copies the document key into the model, since the key is
                                    // kept apart from the document's fields.
                                    model.setId(doc.getId());
                                    list.add(model);
                                }

                                result.setItems(list);
                            }
                        } else {
                            Logger.e(logTag, task.getException());
                            result = BaseEvent.failure(resultClass);
                        }

                        ((Observer) emitter).onNext(result);
                        ((Observer) emitter).onCompleted();
                    });

            // Cancellation does nothing; an unsubscribed read still completes.
            emitter.setCancellation(() -> {});
        }, rx.Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Return a Bundle with the given parameters
     *
     * @param fromNetwork a boolean that defines the source of the data
     * @return the parameters Bundle
     */
    public static Bundle createBundle(boolean fromNetwork) {
        Bundle bundle = new Bundle(1);
        bundle.putBoolean("Bundle.Param.FromNetwork", fromNetwork);

        return bundle;
    }
}
