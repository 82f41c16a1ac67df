/*
 * Binds the generic document loader to the events collection, mapping documents to Game and
 * wrapping them in TypedBaseEvent.
 */
package app.data2;

import app.event.TypedBaseEvent;
import app.firestore.usecase.GetDocumentUseCase;
import app.model.Game;

import com.google.firebase.firestore.FirebaseFirestore;

public class EventsRepository extends GetDocumentUseCase<TypedBaseEvent> {

    public EventsRepository(FirebaseFirestore firestore) {
        super(firestore, "events", Game.class, TypedBaseEvent.class);
    }
}
