/*
 * Network-type SimpleEvent that stores a FirebaseUser handed to setUser; the field starts null
 * until that call.
 */
package app.event.network;

import app.event.base.SimpleEvent;
import com.google.firebase.auth.FirebaseUser;
import com.pelvaren.core.events.Event;

@Event(type = Event.Type.NETWORK)
public class SessionUserEvent extends SimpleEvent {

    private FirebaseUser user;

    public void setUser(FirebaseUser user) {
        this.user = user;
    }

}
