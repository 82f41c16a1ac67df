/*
 * Binds the shared collection use case to the Firestore collection name "staff", with Staff as
 * model class and RowListEvent as event class.
 */
package app.data2;

import app.event.RowListEvent;
import app.firestore.usecase.GetCollectionUseCase;
import app.model.Staff;

import com.google.firebase.firestore.FirebaseFirestore;

public class StaffRepository extends GetCollectionUseCase<RowListEvent> {

    public StaffRepository(FirebaseFirestore firestore) {
        super(firestore, "staff", Staff.class, RowListEvent.class);
    }

}
