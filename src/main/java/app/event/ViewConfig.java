package app.event;

import app.event.base.ListTypedEvent;
import com.pelvaren.core.events.Event;

/**
 * Mutable view holder. Setters store values unchecked, so floor may exceed ceiling and trough may
 * exceed peak.
 */
@Event(type = Event.Type.NETWORK)
public class ViewConfig extends ListTypedEvent {
    /**
     * All int fields default to 0, and caption to null, until set. A 0 read back cannot tell an
     * unset field from a real 0.
     */
    private int pivot;
    private int radius;
    private int cornerX;
    private int cornerY;
    private int shift;
    private int baseline;
    /**
     * margin, gap and stride are stored separately. Nothing here derives one from another or
     * checks them against breadth.
     */
    private int margin;
    private int ceiling;
    private int floor;
    private int stride;
    private int offsetX;
    private int offsetY;
    /**
     * ratioX and ratioY are ints and cannot hold a fraction such as 1.5. Dividing one int by
     * another truncates, so 3 / 2 gives 1.
     */
    private int ratioX;
    private int ratioY;
    private String caption;
    private int phase;
    private int ordinal;
    private int group;
    private int rank;
    private int mark;
    private int ribbon;
    private int slot;
    private int gap;
    private int peak;
    private int trough;
    private int cursorX;
    private int cursorY;
    private int halo;
    private int sequence2;
    private int extra2;
    private int step;
    private int span2;
    private int tick2;
    private int unit2;
    private int breadth;
    private int altitude;
    private int depth2;

    public int getRank() {
        return rank;
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }

    public void setCursorX(int cursorX) {
        this.cursorX = cursorX;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public int getCursorX() {
        return cursorX;
    }

    public int getBreadth() {
        return breadth;
    }

    public int getBaseline() {
        return baseline;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public void setTrough(int trough) {
        this.trough = trough;
    }

    public int getPhase() {
        return phase;
    }

    public int getTrough() {
        return trough;
    }

    public int getUnit2() {
        return unit2;
    }

    public void setTick2(int tick2) {
        this.tick2 = tick2;
    }

    public void setPeak(int peak) {
        this.peak = peak;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public int getPeak() {
        return peak;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public void setSpan2(int span2) {
        this.span2 = span2;
    }

    public int getGap() {
        return gap;
    }

    public int getSpan2() {
        return span2;
    }

    public int getCornerY() {
        return cornerY;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getSlot() {
        return slot;
    }

    public void setCursorY(int cursorY) {
        this.cursorY = cursorY;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public int getCursorY() {
        return cursorY;
    }

    public int getGroup() {
        return group;
    }

    public void setRibbon(int ribbon) {
        this.ribbon = ribbon;
    }

    public int getExtra2() {
        return extra2;
    }

    public int getRibbon() {
        return ribbon;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public void setSequence2(int sequence2) {
        this.sequence2 = sequence2;
    }

    public int getMark() {
        return mark;
    }

    public int getSequence2() {
        return sequence2;
    }

    public int getPivot() {
        return pivot;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setHalo(int halo) {
        this.halo = halo;
    }

    public void setDepth2(int depth2) {
        this.depth2 = depth2;
    }

    public int getHalo() {
        return halo;
    }

    public int getDepth2() {
        return depth2;
    }

    public void setBreadth(int breadth) {
        this.breadth = breadth;
    }

    public void setBaseline(int baseline) {
        this.baseline = baseline;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getFloor() {
        return floor;
    }

    public void setUnit2(int unit2) {
        this.unit2 = unit2;
    }

    public int getTick2() {
        return tick2;
    }

    public void setCeiling(int ceiling) {
        this.ceiling = ceiling;
    }

    public int getShift() {
        return shift;
    }

    public int getCeiling() {
        return ceiling;
    }

    public void setCornerY(int cornerY) {
        this.cornerY = cornerY;
    }

    public void setRatioY(int ratioY) {
        this.ratioY = ratioY;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public int getRatioY() {
        return ratioY;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public void setCornerX(int cornerX) {
        this.cornerX = cornerX;
    }

    public int getStep() {
        return step;
    }

    public int getCornerX() {
        return cornerX;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public void setExtra2(int extra2) {
        this.extra2 = extra2;
    }

    public int getAltitude() {
        return altitude;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public int getRadius() {
        return radius;
    }

    public int getMargin() {
        return margin;
    }

    public void setPivot(int pivot) {
        this.pivot = pivot;
    }

    public void setRatioX(int ratioX) {
        this.ratioX = ratioX;
    }

    public void setStride(int stride) {
        this.stride = stride;
    }

    public int getRatioX() {
        return ratioX;
    }

    public int getStride() {
        return stride;
    }

    public void setShift(int shift) {
        this.shift = shift;
    }
}
