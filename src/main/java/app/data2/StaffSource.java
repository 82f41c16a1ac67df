/*
 * Specializes GetByFieldUseCase for the "staff" collection and the "team_id" field, passing the
 * Staff and PlainMessage classes.
 */
package app.data2;

import app.event.PlainMessage;
import app.firestore.usecase.GetByFieldUseCase;
import app.model.Staff;

import com.google.firebase.firestore.FirebaseFirestore;

public class StaffSource extends GetByFieldUseCase<PlainMessage> {

  public StaffSource(FirebaseFirestore firestore) {
    super(firestore, "staff", "team_id", Staff.class, PlainMessage.class);
  }
}
