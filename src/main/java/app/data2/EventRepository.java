/*
 * Binds the shared collection use case to the Firestore collection name "events", with Game as
 * model class and SelectionEvent as event class.
 */
package app.data2;

import app.event.SelectionEvent;
import app.firestore.usecase.GetCollectionUseCase;
import app.model.Game;

import com.google.firebase.firestore.FirebaseFirestore;

public class EventRepository extends GetCollectionUseCase<SelectionEvent> {

    public EventRepository(FirebaseFirestore firestore) {
        super(firestore, "events", Game.class, SelectionEvent.class);
    }

}
