/*
 * Abstract flag event carrying a second string, tag2, separate from the tag passed to the
 * constructor.
 */
package app.event.base;

/**
 * Flag event with a label.
 */
public abstract class LabeledEvent extends FlagEvent {
    private String tag2;

    public LabeledEvent(String tag) {
        super(tag);
    }

    /**
     * Writes tag2, not the tag given to the constructor.
     */
    public void setTag(String tag) {
        this.tag2 = tag;
    }

    public String getTag2() {
        return this.tag2;
    }

    /**
     * Returns tag2, the same value as getTag2.
     */
    public String getPayload() {
        return this.tag2;
    }

    public LabeledEvent(Class<?> type) {
        super(type);
    }
}
