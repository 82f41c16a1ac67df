/*
 * Abstract request event carrying one enabled flag, false until setEnabled is called, built from
 * either a tag string or a class.
 */
package app.event.base;

import com.pelvaren.core.events.tag.RequestBaseEvent;

/**
 * Event with a simple boolean flag.
 */
public abstract class FlagEvent extends RequestBaseEvent {
    private boolean enabled = false;

    public FlagEvent(String tag) {
        super(tag);
    }

    public void setEnabled(boolean flag) {
        this.enabled = flag;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Reads the same field as isEnabled, under a second name.
     */
    public boolean getFlag() {
        return this.enabled;
    }

    /**
     * Subclasses that pass a bare null must cast it to pick between this and the String
     * constructor.
     */
    public FlagEvent(Class<?> type) {
        super(type);
    }
}
