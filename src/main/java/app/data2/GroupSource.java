/*
 * Specializes GetCollectionUseCase for the "groups" collection, passing the Pool and
 * ItemBatchEvent classes; all query logic lives in the parent.
 */
package app.data2;

import app.event.ItemBatchEvent;
import app.firestore.usecase.GetCollectionUseCase;
import app.model.Pool;

import com.google.firebase.firestore.FirebaseFirestore;

public class GroupSource extends GetCollectionUseCase<ItemBatchEvent> {

  public GroupSource(FirebaseFirestore firestore) {
    super(firestore, "groups", Pool.class, ItemBatchEvent.class);
  }
}
