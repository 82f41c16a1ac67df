/*
 * Generic-type event that carries a File; create builds it through the package-private constructor
 * and setter, so code outside the package can only read the file back.
 */
package app.event.generic;

import com.pelvaren.core.events.Event;
import com.pelvaren.core.events.tag.TagHolder;

import java.io.File;

@Event(type = Event.Type.GENERIC)
public class FileEvent extends TagHolder {

    private File file;

    FileEvent(Class clazz) {
        super(clazz);
    }

    public static FileEvent create(Class clazz, File file) {
        FileEvent event = new FileEvent(clazz);
        event.setFile(file);
        return event;
    }

    public File getFile() {
        return file;
    }

    void setFile(File file) {
        this.file = file;
    }

}
