/*
 * Binds the shared collection use case to the Firestore collection name "rosters", with
 * TeamMembership as model class and PageListEvent as event class.
 */
package app.data2;

import app.event.PageListEvent;
import app.firestore.usecase.GetCollectionUseCase;
import app.model.TeamMembership;

import com.google.firebase.firestore.FirebaseFirestore;

public class RosterRepository extends GetCollectionUseCase<PageListEvent> {

    public RosterRepository(FirebaseFirestore firestore) {
        super(firestore, "rosters", TeamMembership.class, PageListEvent.class);
    }

}
