/*
 * Binds the shared collection use case to the Firestore collection name "sponsors", with
 * Organization as model class and SyncListEvent as event class.
 */
package app.data2;

import app.event.SyncListEvent;
import app.firestore.usecase.GetCollectionUseCase;
import app.model.Organization;

import com.google.firebase.firestore.FirebaseFirestore;

public class SponsorRepository extends GetCollectionUseCase<SyncListEvent> {

    public SponsorRepository(FirebaseFirestore firestore) {
        super(firestore, "sponsors", Organization.class, SyncListEvent.class);
    }

}
