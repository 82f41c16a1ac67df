/*
 * Specializes GetDocumentUseCase for the "teams" collection, passing the Team and ValueTypedEvent
 * classes; all read logic lives in the parent.
 */
package app.data2;

import app.event.ValueTypedEvent;
import app.firestore.usecase.GetDocumentUseCase;
import app.model.Team;

import com.google.firebase.firestore.FirebaseFirestore;

public class TeamSource extends GetDocumentUseCase<ValueTypedEvent> {

  public TeamSource(FirebaseFirestore firestore) {
    super(firestore, "teams", Team.class, ValueTypedEvent.class);
  }
}
