/*
 * Configures the generic collection use case for the Firestore teams collection, with Team as the
 * model class and BatchListEvent as the result type.
 */
package app.data2;

import app.event.BatchListEvent;
import app.firestore.usecase.GetCollectionUseCase;
import app.model.Team;

import com.google.firebase.firestore.FirebaseFirestore;

public class TeamRepository extends GetCollectionUseCase<BatchListEvent> {
    public TeamRepository(FirebaseFirestore firestore) {
        super(firestore, "teams", Team.class, BatchListEvent.class);
    }
}
