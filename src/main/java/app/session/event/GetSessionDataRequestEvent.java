/*
 * Data event asking for a session value by key and expected value class, tagged with the
 * requesting class.
 */
package app.session.event;

import com.pelvaren.core.events.Event;
import com.pelvaren.core.events.tag.TagHolder;

@Event(type = Event.Type.DATA)
public class GetSessionDataRequestEvent extends TagHolder {

    private String key;

    private Class valueClass;
    
    public GetSessionDataRequestEvent(Class<?> tag) {
        super(tag);
    }

    /**
     * The fields have no setters, so this factory is the only way to give an event its key and
     * value class; the bare constructor leaves both null.
     */
    public static GetSessionDataRequestEvent newInstance(Class<?> tag, String key, Class valueClass) {
        final GetSessionDataRequestEvent evt = new GetSessionDataRequestEvent(tag);
        evt.key = key;
        evt.valueClass = valueClass;
        return evt;
    }

    public String getKey() {
        return key;
    }

    public Class getValueClass() {
        return valueClass;
    }
}
