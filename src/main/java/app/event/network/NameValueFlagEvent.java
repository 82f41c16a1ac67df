/*
 * Network-type event carrying a name, a value and a flag, all set once by create through
 * package-private setters and read back by the public getters.
 */
package app.event.network;

import com.pelvaren.core.events.Event;
import com.pelvaren.core.events.tag.TagHolder;

@Event(type = Event.Type.NETWORK)
public class NameValueFlagEvent extends TagHolder {

    private String name;
    private String value;
    private boolean flag;

    NameValueFlagEvent(Class clazz) {
        super(clazz);
    }

    /**
     * Builds the event tagged with clazz and copies each argument in; no argument is checked, so
     * null strings pass straight through to the getters.
     */
    public static NameValueFlagEvent create(Class clazz, String name, String value,
                                            boolean flag) {
        NameValueFlagEvent event = new NameValueFlagEvent(clazz);
        event.setName(name);
        event.setValue(value);
        event.setFlag(flag);
        return event;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public boolean isFlag() {
        return flag;
    }

    void setValue(String value) {
        this.value = value;
    }

    void setName(String name) {
        this.name = name;
    }

    void setFlag(boolean flag) {
        this.flag = flag;
    }

}
