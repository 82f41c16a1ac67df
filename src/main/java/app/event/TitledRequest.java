/*
 * Event marked as network type, built from a class and carrying a title, a summary and an enabled
 * flag; only create or package code can set the title and summary.
 */
package app.event;

import app.event.base.FlagEvent;
import com.pelvaren.core.events.Event;

@Event(type = Event.Type.NETWORK)
public class TitledRequest extends FlagEvent {
    private String title;
    private String summary;

    TitledRequest(Class className) {
        super(className);
    }

    /**
     * The id argument becomes the title and the name argument becomes the summary, so getTitle
     * returns what was passed as id.
     */
    public static TitledRequest create(Class className, String id, String name, boolean select) {
        TitledRequest request = new TitledRequest(className);
        request.setTitle(id);
        request.setSummary(name);
        request.setEnabled(select);
        return request;
    }

    void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    void setSummary(String summary) {
        this.summary = summary;
    }
}
