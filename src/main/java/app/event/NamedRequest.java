/*
 * Event marked as network type, built from a class plus a tag, a name, a description and an
 * enabled flag. create fills all of them in one step. The name and description setters are
 * package-private, so code outside this package can only read those two values after creation.
 */
package app.event;

import app.event.base.LabeledEvent;
import com.pelvaren.core.events.Event;

@Event(type = Event.Type.NETWORK)
public class NamedRequest extends LabeledEvent {
    private String name;
    private String description;

    NamedRequest(Class clazz) {
        super(clazz);
    }

    public static NamedRequest create(Class className, String id, String name, String description, boolean select) {
        NamedRequest request = new NamedRequest(className);
        request.setTag(id);
        request.setName(name);
        request.setDescription(description);
        request.setEnabled(select);
        return request;
    }

    void setName(String name) {
        this.name = name;
    }

    void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
