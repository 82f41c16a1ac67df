/*
 * Abstract item base holding one integer value that starts at zero.
 */
package app.parcel.model;

public abstract class BaseItem {
    private int value = 0;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
