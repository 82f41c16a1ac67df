/*
 * Abstract flag event carrying a name string that is separate from the constructor's tag and stays
 * null until setName.
 */
package app.event.base;

/**
 * Flag event with a name.
 */
public abstract class NamedEvent extends FlagEvent {
    private String name;

    public NamedEvent(String tag) {
        super(tag);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public NamedEvent(Class<?> type) {
        super(type);
    }
}
