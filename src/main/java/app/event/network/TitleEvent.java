/*
 * Network-type event carrying one title string; callers build it with create, which tags it with
 * the given Class and sets the title, since the setter is package-private.
 */
package app.event.network;

import com.pelvaren.core.events.Event;
import com.pelvaren.core.events.tag.TagHolder;

@Event(type = Event.Type.NETWORK)
public class TitleEvent extends TagHolder {

    private String title;

    TitleEvent(Class clazz) {
        super(clazz);
    }

    public static TitleEvent create(Class clazz, String title) {
        TitleEvent event = new TitleEvent(clazz);
        event.setTitle(title);
        return event;
    }

    public String getTitle() {
        return title;
    }

    void setTitle(String title) {
        this.title = title;
    }

}
