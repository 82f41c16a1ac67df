/*
 * Specializes GetDocumentUseCase for the "statTypes" collection, passing the StatType and
 * EmptyMessage classes; all read logic lives in the parent.
 */
package app.data2;

import app.event.EmptyMessage;
import app.firestore.usecase.GetDocumentUseCase;
import app.model.StatType;

import com.google.firebase.firestore.FirebaseFirestore;

public class StatTypeSource extends GetDocumentUseCase<EmptyMessage> {

  public StatTypeSource(FirebaseFirestore firestore) {
    super(firestore, "statTypes", StatType.class, EmptyMessage.class);
  }
}
