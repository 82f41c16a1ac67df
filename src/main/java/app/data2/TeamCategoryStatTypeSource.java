/*
 * Specializes GetByFieldsUseCase for the "statTypes" collection with the field names "team_id" and
 * "category", passing the StatType and TextMessage classes; all query logic lives in the parent.
 */
package app.data2;

import app.event.TextMessage;
import app.firestore.usecase.GetByFieldsUseCase;
import app.model.StatType;
import app.util.CollectionUtils;

import com.google.firebase.firestore.FirebaseFirestore;

public class TeamCategoryStatTypeSource extends GetByFieldsUseCase<TextMessage> {

  public TeamCategoryStatTypeSource(FirebaseFirestore firestore) {
    super(
        firestore,
        "statTypes",
        CollectionUtils.asList(new String[] {"team_id", "category"}),
        StatType.class,
        TextMessage.class);
  }
}
