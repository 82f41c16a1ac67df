/*
 * Data event replying to a get request; it carries the looked-up value in a field set through
 * setData.
 */
package app.session.event;

import com.pelvaren.core.events.Event;
import com.pelvaren.core.events.tag.ResponseTag;

@Event(type = Event.Type.DATA)
public class GetSessionDataResponseEvent extends ResponseTag {

    private Object data;
    
    public GetSessionDataResponseEvent() {
        super();
    }

    public void setData(Object data) {
        this.data = data;
    }
}
