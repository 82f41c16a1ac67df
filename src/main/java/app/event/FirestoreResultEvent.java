package app.event;

import com.pelvaren.core.events.Event;
import com.pelvaren.core.events.tag.ResultBaseEvent;

/**
 * Failed result of a Firestore request, tagged with the request it answers.
 */
@Event(type = Event.Type.NETWORK)
public class FirestoreResultEvent extends ResultBaseEvent {
}
