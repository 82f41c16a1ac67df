/*
 * Data event asking to store a value under a key along with its value class, tagged either by a
 * class or by a string. Both factories set the same three fields and differ only in the tag
 * constructor they call.
 */
package app.session.event;

import com.pelvaren.core.events.Event;
import com.pelvaren.core.events.tag.TagHolder;

@Event(type = Event.Type.DATA)
public class PutSessionDataRequestEvent extends TagHolder {
    
    private String key;
    
    private Object value;

    /**
     * SessionPresenter passes this, with the key and value, to PutSessionInteractor.createParams.
     */
    private Class valueClass;

    public PutSessionDataRequestEvent(Class<?> tag) {
        super(tag);
    }

    public static PutSessionDataRequestEvent newInstance(Class<?> tag, String key, Object value, Class valueClass) {
        final PutSessionDataRequestEvent evt = new PutSessionDataRequestEvent(tag);
        evt.key = key;
        evt.value = value;
        evt.valueClass = valueClass;
        return evt;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public Class getValueClass() {
        return valueClass;
    }

    /**
     * String-tag variant of the constructor above; the key, value and class stay null unless the
     * matching factory sets them.
     */
    public PutSessionDataRequestEvent(String tag) {
        super(tag);
    }

    public static PutSessionDataRequestEvent newInstance(String tag, String key, Object value, Class valueClass) {
        final PutSessionDataRequestEvent evt = new PutSessionDataRequestEvent(tag);
        evt.key = key;
        evt.value = value;
        evt.valueClass = valueClass;
        return evt;
    }
}
