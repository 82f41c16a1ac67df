/*
 * Runs a Firestore equality query on one field of a collection and emits the matching documents as
 * a sorted list inside one ListBaseEvent. Subclasses fix the collection, field, model class and
 * event class in the constructor. Callers supply the field value and the source choice through
 * createBundle. On completion each document becomes a model carrying its document id, and the list
 * is sorted by a comparator chosen from the collection path. One success or failure event is then
 * emitted before completion.
 */
package app.firestore.usecase;

import android.os.Bundle;

import app.event.base.ListBaseEvent;
import app.model.BaseModel;
import app.model.Organization;
import app.model.Pool;
import app.model.Game;
import app.model.Player;
import app.model.Staff;
import app.model.StatType;
import app.model.Team;
import app.model.TeamMembership;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class GetByFieldUseCase<T extends ListBaseEvent> extends UseCase<T> {
    private static final String logTag = Logger.getTag(GetByFieldUseCase.class);

    protected FirebaseFirestore firestore;
    protected String collectionPath;
    protected String fieldName;
    protected Class<? extends BaseModel> modelClass;
    protected Class<? extends BaseEvent> resultClass;

    public GetByFieldUseCase(FirebaseFirestore firestore, String collectionPath, String fieldName, Class<? extends BaseModel> modelClass, Class<? extends BaseEvent> resultClass) {
        super(Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread());
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.fieldName = fieldName;
        this.modelClass = modelClass;
        this.resultClass = resultClass;
    }

    private boolean hasRequiredParams(Bundle data) {
        // Only the field value is required; the network flag falls back to false when absent.
        return data != null && data.getString("Bundle.Param.FieldValue") != null;
    }

    @Override
    protected Observable<T> buildUseCaseObservable(final Bundle data) {
        if (!hasRequiredParams(data))
            return Observable.error(new IllegalArgumentException("Error during buildUseCaseObservable Bundle data. There are missing or incorrect parameters!"));

        // With no flag the query reads only the local cache and never contacts the server.
        final boolean fromNetwork = data.getBoolean("Bundle.Param.FromNetwork", false);
        final String fieldValue = data.getString("Bundle.Param.FieldValue");

        return Observable.create(emitter -> {
            // Source.DEFAULT lets Firestore try the server and fall back to cache; Source.CACHE
            // reads only locally cached documents.
            final Source source = fromNetwork ? Source.DEFAULT : Source.CACHE;

            firestore.collection(collectionPath)
                    .whereEqualTo(fieldName, fieldValue)
                    .get(source)
                    .addOnCompleteListener(task -> {
                        final ListBaseEvent result;
                        if (task.isSuccessful()) {
                            // The event is created as success before the snapshot is checked, so a
                            // null snapshot still produces a success event with no items set.
                            result = BaseEvent.success(resultClass);

                            QuerySnapshot querySnapshot = task.getResult();
                            if (querySnapshot != null) {
                                List list = new ArrayList<>();

                                for (QueryDocumentSnapshot doc : querySnapshot) {
                                    BaseModel model = doc.toObject(modelClass);
                                    // The document key is copied into the model so callers can
                                    // address the same document later by id.
                                    model.setId(doc.getId());
                                    list.add(model);
                                }

                                // A collection path without an entry in comparatorFor gives a null
                                // comparator, which makes Collections.sort use the elements'
                                // natural ordering.
                                java.util.Collections.sort(list, comparatorFor(collectionPath));

                                result.setItems(list);
                            }
                        } else {
                            // A failed task is logged and turned into a failure event with no
                            // items, so errors reach subscribers through onNext rather than
                            // onError.
                            Logger.e(logTag, task.getException());
                            result = BaseEvent.failure(resultClass);
                        }

                        ((Observer) emitter).onNext(result);
                        ((Observer) emitter).onCompleted();
                    });

            // Empty cancellation: unsubscribing leaves the query running and only stops delivery.
            emitter.setCancellation(() -> {});
        }, rx.Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Return a Bundle with the given parameters
     *
     * @param fieldValue  a String that represents the value at the `fieldName` passed at the constructor
     * @param fromNetwork a boolean that defines the source of the data
     * @return the parameters Bundle
     */
    public static Bundle createBundle(String fieldValue, boolean fromNetwork) {
        Bundle bundle = new Bundle(2);
        bundle.putString("Bundle.Param.FieldValue", fieldValue);
        bundle.putBoolean("Bundle.Param.FromNetwork", fromNetwork);

        return bundle;
    }

    @SuppressWarnings("unchecked")
    private Comparator comparatorFor(final String field) {
        if ("teams".equals(field)) {
            return Team.NAME_COMPARATOR;
        } else if ("players".equals(field)) {
            return Player.NUMBER_COMPARATOR;
        } else if ("staff".equals(field)) {
            return Staff.LASTNAME_COMPARATOR;
        } else if ("events".equals(field)) {
            return Game.DATE_COMPARATOR;
        } else if ("statTypes".equals(field)) {
            return StatType.ABBREVIATION_COMPARATOR;
        } else if ("groups".equals(field)) {
            return Pool.ORDER_INDEX_COMPARATOR;
        } else if ("sponsors".equals(field)) {
            return Organization.ORDER_INDEX_COMPARATOR;
        } else if ("rosters".equals(field)) {
            return TeamMembership.TO_DATE_COMPARATOR;
        }
        return null;
    }
}
