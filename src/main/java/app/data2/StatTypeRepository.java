/*
 * Binds the shared collection use case to the Firestore collection name "statTypes", with StatType
 * as model class and RecordListEvent as event class.
 */
package app.data2;

import app.event.RecordListEvent;
import app.firestore.usecase.GetCollectionUseCase;
import app.model.StatType;

import com.google.firebase.firestore.FirebaseFirestore;

public class StatTypeRepository extends GetCollectionUseCase<RecordListEvent> {

    public StatTypeRepository(FirebaseFirestore firestore) {
        super(firestore, "statTypes", StatType.class, RecordListEvent.class);
    }

}
