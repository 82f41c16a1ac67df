/*
 * Data event replying to a put request, with a success flag that stays false unless setSuccess
 * sets it.
 */
package app.session.event;

import com.pelvaren.core.events.Event;
import com.pelvaren.core.events.tag.ResponseTag;

@Event(type = Event.Type.DATA)
public class PutSessionDataResponseEvent extends ResponseTag {

    private boolean success;

    public PutSessionDataResponseEvent() {
        super();
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
