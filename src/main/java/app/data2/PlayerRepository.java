/*
 * Binds the shared collection use case to the Firestore collection name "players", with Player as
 * model class and ResultListEvent as event class.
 */
package app.data2;

import app.event.ResultListEvent;
import app.firestore.usecase.GetCollectionUseCase;
import app.model.Player;

import com.google.firebase.firestore.FirebaseFirestore;

public class PlayerRepository extends GetCollectionUseCase<ResultListEvent> {

    public PlayerRepository(FirebaseFirestore firestore) {
        super(firestore, "players", Player.class, ResultListEvent.class);
    }

}
