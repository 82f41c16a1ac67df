/*
 * Network-type event pairing a URL string with a body string. create tags it with the given Class,
 * then sets both; the setters are package-private, so outside the package the pair is read-only
 * after creation. Neither value is checked.
 */
package app.event.network;

import com.pelvaren.core.events.Event;
import com.pelvaren.core.events.tag.TagHolder;

@Event(type = Event.Type.NETWORK)
public class UrlBodyEvent extends TagHolder {

    private String url;
    private String body;

    UrlBodyEvent(Class clazz) {
        super(clazz);
    }

    public static UrlBodyEvent create(Class clazz, String url, String body) {
        UrlBodyEvent event = new UrlBodyEvent(clazz);
        event.setUrl(url);
        event.setBody(body);
        return event;
    }

    public String getUrl() {
        return url;
    }

    public String getBody() {
        return body;
    }

    void setBody(String body) {
        this.body = body;
    }

    void setUrl(String url) {
        this.url = url;
    }

}
