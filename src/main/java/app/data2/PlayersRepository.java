/*
 * Binds the generic document loader to the players collection, mapping documents to Player and
 * wrapping them in OptionEvent.
 */
package app.data2;

import app.event.OptionEvent;
import app.firestore.usecase.GetDocumentUseCase;
import app.model.Player;

import com.google.firebase.firestore.FirebaseFirestore;

public class PlayersRepository extends GetDocumentUseCase<OptionEvent> {

    public PlayersRepository(FirebaseFirestore firestore) {
        super(firestore, "players", Player.class, OptionEvent.class);
    }
}
