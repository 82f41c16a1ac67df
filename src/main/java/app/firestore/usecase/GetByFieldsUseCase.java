/*
 * Builds a Firestore query that requires several fields of one collection to equal given values,
 * then emits the matches as one sorted list event. Field names are fixed by the subclass
 * constructor, and the values come positionally from createBundle, so the value at index i is
 * compared with the field name at index i. Results are turned into models with their document ids
 * and sorted by a comparator chosen from the collection path. They are then wrapped in a single
 * success or failure event.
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
import com.google.firebase.firestore.Query;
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

public abstract class GetByFieldsUseCase<T extends ListBaseEvent> extends UseCase<T> {
    private static final String logTag = Logger.getTag(GetByFieldsUseCase.class);

    protected FirebaseFirestore firestore;
    protected String collectionPath;
    protected List<String> fieldNames;
    protected Class<? extends BaseModel> modelClass;
    protected Class<? extends BaseEvent> resultClass;

    public GetByFieldsUseCase(FirebaseFirestore firestore, String collectionPath, List<String> fieldNames, Class<? extends BaseModel> modelClass, Class<? extends BaseEvent> resultClass) {
        super(Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread());
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.fieldNames = fieldNames;
        this.modelClass = modelClass;
        this.resultClass = resultClass;
    }

    private boolean hasRequiredParams(Bundle data) {
        // The values list must be present, though it may be shorter than fieldNames or empty.
        return data != null && data.getStringArrayList("Bundle.Param.FieldsValues") != null;
    }

    @Override
    protected Observable<T> buildUseCaseObservable(final Bundle data) {
        if (!hasRequiredParams(data))
            return Observable.error(new IllegalArgumentException("Error during buildUseCaseObservable Bundle data. There are missing or incorrect parameters!"));

        final boolean fromNetwork = data.getBoolean("Bundle.Param.FromNetwork", false);
        final List<String> fieldsValues = data.getStringArrayList("Bundle.Param.FieldsValues");

        return Observable.create(emitter -> {
            final Source source = fromNetwork ? Source.DEFAULT : Source.CACHE;

            // The collection reference serves as the base Query for the first condition.
            Query collectionQuery = firestore.collection(collectionPath);
            Query query = null;

            String fieldName, fieldValue;
            for (int i = 0; i < fieldNames.size(); i++) {
                fieldName = fieldNames.get(i);
                // Values are matched by position and missing ones become null: with fieldNames [a,
                // b, c] and values [x], the query is a == x, b == null, c == null.
                fieldValue = (fieldsValues == null || i >= fieldsValues.size()) ? null : fieldsValues.get(i);

                // Each whereEqualTo returns a new Query, so the result is reassigned to chain the
                // conditions, all of which must hold.
                query = (query == null) ?
                        collectionQuery.whereEqualTo(fieldName, fieldValue) :
                        query.whereEqualTo(fieldName, fieldValue);
            }

            // fieldNames needs at least one name here, since query is only assigned inside the
            // loop.
            query.get(source)
                    .addOnCompleteListener(task -> {
                        final ListBaseEvent result;
                        if (task.isSuccessful()) {
                            // Success is set before the snapshot is inspected, so a null snapshot
                            // still yields a success event without items.
                            result = BaseEvent.success(resultClass);

                            QuerySnapshot querySnapshot = task.getResult();
                            if (querySnapshot != null) {
                                List list = new ArrayList<>();

                                for (QueryDocumentSnapshot doc : querySnapshot) {
                                    BaseModel model = doc.toObject(modelClass);
                                    // The document key is copied onto the model so it can be
                                    // addressed by id later.
                                    model.setId(doc.getId());
                                    list.add(model);
                                }

                                // An unknown collection path gives a null comparator, and
                                // Collections.sort then falls back to natural ordering.
                                java.util.Collections.sort(list, comparatorFor(collectionPath));

                                result.setItems(list);
                            }
                        } else {
                            Logger.e(logTag, task.getException());
                            // Failures are logged and reported as a failure event through onNext,
                            // not through onError.
                            result = BaseEvent.failure(resultClass);
                        }

                        ((Observer) emitter).onNext(result);
                        ((Observer) emitter).onCompleted();
                    });

            // Cancellation is a no-op, so unsubscribing does not stop the pending query.
            emitter.setCancellation(() -> {});
        }, rx.Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Return a Bundle with the given parameters
     *
     * @param fieldsValues a List of String that represents the values at the `fieldNames` passed at the constructor
     * @param fromNetwork  a boolean that defines the source of the data
     * @return the parameters Bundle
     */
    public static Bundle createBundle(List<String> fieldsValues, boolean fromNetwork) {
        Bundle bundle = new Bundle(2);
        // An ArrayList is stored as is, and any other List is copied into one because
        // putStringArrayList takes an ArrayList. A null is stored as null, which then fails
        // hasRequiredParams.
        bundle.putStringArrayList("Bundle.Param.FieldsValues",
                (fieldsValues == null || fieldsValues instanceof ArrayList) ? (ArrayList<String>) fieldsValues : new ArrayList<>(fieldsValues));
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
