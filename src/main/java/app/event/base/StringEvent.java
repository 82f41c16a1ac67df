/*
 * Abstract flag event holding a label string that stays null until setLabel.
 */
package app.event.base;

/**
 * Flag event with a label.
 */
public abstract class StringEvent extends FlagEvent {
    private String label;

    public StringEvent(String tag) {
        super(tag);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

    /**
     * Returns the label, the same value as getLabel.
     */
    public String getPayload() {
        return this.label;
    }

    public StringEvent(Class<?> type) {
        super(type);
    }
}
