/*
 * Data-typed result event carrying a user and a token, each set and read on its own through plain
 * accessors; both stay null until set.
 */
package app.event;

import com.pelvaren.core.events.Event;
import com.pelvaren.core.events.tag.ResultBaseEvent;

/**
 * Data event to handle credentials.
 */
@Event(type = Event.Type.DATA)
public class CredentialsEvent extends ResultBaseEvent {
    private String user;
    private String token;

    public String getToken() {
        return token;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
