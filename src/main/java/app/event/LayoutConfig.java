/*
 * Event marked as network type that stores 37 independent layout values: ints for origin, bounds,
 * insets, outer size and counters, three floats for scale and rotation, and one label string.
 * Every method either stores one argument in its own field or returns one field, so setters can
 * run in any order and a second call to the same setter keeps the last value. Nothing is validated
 * or derived here, so an unset int or float reads back as 0 and the label as null.
 */
package app.event;

import app.event.base.ListTypedEvent;
import com.pelvaren.core.events.Event;

@Event(type = Event.Type.NETWORK)
public class LayoutConfig extends ListTypedEvent {
    private int originX;
    private int originY;
    /**
     * Bounds and insets are separate values, and no setter subtracts insets from bounds or from
     * outer size, so a width of 100 with insetLeft 10 still reads as 100.
     */
    private int boundsLeft;
    private int boundsTop;
    private int spacing;
    private int insetLeft;
    private int insetRight;
    private int insetTop;
    private int insetBottom;
    /**
     * outerWidth and outerHeight are not computed from width, height or insets; each holds only
     * what its own setter stored.
     */
    private int outerWidth;
    private int outerHeight;
    /**
     * Floats default to 0.0f, so an unset scaleX or scaleY reads as 0, not 1.
     */
    private float scaleX;
    private float scaleY;
    /**
     * rotation is kept as given, with no unit conversion and no wrap into a fixed range, so 370
     * stays 370.
     */
    private float rotation;
    private String label;
    private int mode;
    private int style;
    private int kind;
    private int status;
    private int code;
    private int count;
    private int limit;
    /**
     * minValue and maxValue are not ordered by the class: setting minValue 10 and maxValue 5 keeps
     * both as given.
     */
    private int minValue;
    private int maxValue;
    private int total;
    /**
     * first and last, like count, total and limit, are plain ints with no link between them, and
     * last is not checked against total.
     */
    private int first;
    private int last;
    private int hint;
    /**
     * sequence is stored, not incremented, so each event carries whatever number the caller gave
     * it.
     */
    private int sequence;
    private int extra;
    private int step;
    private int span;
    private int tick;
    private int unit;
    /**
     * width, height and depth form a second size group, separate from outerWidth and outerHeight.
     */
    private int width;
    private int height;
    private int depth;

    public void setFirst(int first) {
        this.first = first;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setInsetLeft(int insetLeft) {
        this.insetLeft = insetLeft;
    }

    public void setInsetBottom(int insetBottom) {
        this.insetBottom = insetBottom;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getInsetLeft() {
        return insetLeft;
    }

    public int getInsetBottom() {
        return insetBottom;
    }

    public int getMode() {
        return mode;
    }

    public int getTotal() {
        return total;
    }

    public int getUnit() {
        return unit;
    }

    public void setTick(int tick) {
        this.tick = tick;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * Accepts null; label is the only reference-typed field in this class.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getSpacing() {
        return spacing;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setSpan(int span) {
        this.span = span;
    }

    public int getMinValue() {
        return minValue;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getLimit() {
        return limit;
    }

    public void setLast(int last) {
        this.last = last;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getLast() {
        return last;
    }

    public int getKind() {
        return kind;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getExtra() {
        return extra;
    }

    public int getCount() {
        return count;
    }

    public int getOriginY() {
        return originY;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getCode() {
        return code;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setHint(int hint) {
        this.hint = hint;
    }

    public int getStatus() {
        return status;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getDepth() {
        return depth;
    }

    public float getRotation() {
        return rotation;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public int getStyle() {
        return style;
    }

    public int getFirst() {
        return first;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Float setter, so an int argument widens and setRotation(90) stores 90.0f.
     */
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public int getTick() {
        return tick;
    }

    public void setInsetTop(int insetTop) {
        this.insetTop = insetTop;
    }

    public void setOuterHeight(int outerHeight) {
        this.outerHeight = outerHeight;
    }

    public int getInsetTop() {
        return insetTop;
    }

    public int getOuterHeight() {
        return outerHeight;
    }

    public void setBoundsTop(int boundsTop) {
        this.boundsTop = boundsTop;
    }

    public int getSpan() {
        return span;
    }

    public int getBoundsTop() {
        return boundsTop;
    }

    public void setBoundsLeft(int boundsLeft) {
        this.boundsLeft = boundsLeft;
    }

    public int getStep() {
        return step;
    }

    public int getBoundsLeft() {
        return boundsLeft;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public int getHeight() {
        return height;
    }

    public void setOriginY(int originY) {
        this.originY = originY;
    }

    public void setInsetRight(int insetRight) {
        this.insetRight = insetRight;
    }

    public void setOuterWidth(int outerWidth) {
        this.outerWidth = outerWidth;
    }

    public int getInsetRight() {
        return insetRight;
    }

    public int getOuterWidth() {
        return outerWidth;
    }

    public void setOriginX(int originX) {
        this.originX = originX;
    }

    public int getSequence() {
        return sequence;
    }

    public int getOriginX() {
        return originX;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getHint() {
        return hint;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    /**
     * scaleY pairs with scaleX, but each has its own setter, so changing one leaves the other as
     * it was.
     */
    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }
}
