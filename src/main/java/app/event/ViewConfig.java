/*
 * Event marked as network type that holds two independent groups of state. The first is a set of
 * layout-style ints plus one caption string. The second holds an id string and match, score and
 * shot counters split into home and away. Every method stores one argument in its own field or
 * returns one field, with no checks or derived values, so setters can run in any order and the
 * last call wins. An unset int reads back as 0 and an unset string as null.
 */
package app.event;

import app.event.base.ListTypedEvent;
import com.pelvaren.core.events.Event;

@Event(type = Event.Type.NETWORK)
public class ViewConfig extends ListTypedEvent {
    /**
     * The geometric ints, such as pivot, radius, corners, offsets and ratios, have no unit or
     * range check, so negative values are kept as given.
     */
    private int pivot;
    private int radius;
    /**
     * cornerX and cornerY are independent of offsetX and offsetY; the class never adds an offset
     * to a corner.
     */
    private int cornerX;
    private int cornerY;
    private int shift;
    private int baseline;
    private int margin;
    /**
     * ceiling and floor are not ordered by the class: floor 10 with ceiling 5 is stored as is, and
     * the same holds for peak and trough.
     */
    private int ceiling;
    private int floor;
    private int stride;
    private int offsetX;
    private int offsetY;
    /**
     * ratioX and ratioY are ints, so a ratio such as 1.5 cannot be held exactly; whatever integer
     * the caller chooses is stored unchanged.
     */
    private int ratioX;
    private int ratioY;
    /**
     * Only reference field in the first group; null is accepted.
     */
    private String caption;
    private int phase;
    private int ordinal;
    private int group;
    private int rank;
    private int mark;
    private int ribbon;
    /**
     * slot, gap, rank and ordinal are plain ints with no uniqueness or range rule, so two events
     * may carry the same slot.
     */
    private int slot;
    private int gap;
    private int peak;
    private int trough;
    /**
     * cursorX and cursorY are stored apart, so setting one leaves the other at its previous value
     * or 0.
     */
    private int cursorX;
    private int cursorY;
    private int halo;
    /**
     * Fields with a 2 suffix (sequence2, extra2, span2, tick2, unit2 and depth2) are plain ints
     * like the rest; step has no suffix and is reached through setStep and getStep.
     */
    private int sequence2;
    private int extra2;
    private int step;
    private int span2;
    private int tick2;
    private int unit2;
    /**
     * breadth and altitude are separate from every other size field, and nothing relates them to
     * depth2.
     */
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

    /**
     * shift accepts any int, including negatives; no bounds are applied.
     */
    public void setShift(int shift) {
        this.shift = shift;
    }

    /**
     * The team and its season totals, as TeamStatsUseCase fills them. They are fields of their
     * own: the int fields above are not among them. Totals stay 0 and percentages keep 0 when
     * their setter is skipped for lack of attempts.
     */
    private String teamId;
    /**
     * Nothing checks that totalHomeMatches plus totalAwayMatches equals totalMatches, so a caller
     * passing 10, 6 and 3 keeps all three as given.
     */
    private int totalMatches;
    private int totalHomeMatches;
    private int totalAwayMatches;
    /**
     * Scored and conceded points are stored apart, and no difference or average is computed here.
     */
    private int totalScore;
    private int totalHomeScore;
    private int totalAwayScore;
    /**
     * Conceded totals mirror the scored totals, with the same home and away split and the same
     * lack of checks.
     */
    private int totalConcedesScore;
    private int totalConcedesHomeScore;
    private int totalConcedesAwayScore;
    /**
     * Each shot type (two, three, free) has attempt and made counts, overall and split into home
     * and away, giving six ints per type; nothing checks made against attempts.
     */
    private int total2Shoots;
    private int total2ShootsMade;
    private int total2ShootsHome;
    private int total2ShootsMadeHome;
    private int total2ShootsAway;
    private int total2ShootsMadeAway;
    /**
     * The three-point block repeats the two-point layout field for field, so code that reads one
     * type can follow the same pattern for the other.
     */
    private int total3Shoots;
    private int total3ShootsMade;
    private int total3ShootsHome;
    private int total3ShootsMadeHome;
    private int total3ShootsAway;
    private int total3ShootsMadeAway;
    /**
     * Free shots use the same six-field layout, named Free instead of with a digit.
     */
    private int totalFreeShoots;
    private int totalFreeShootsMade;
    private int totalFreeShootsHome;
    private int totalFreeShootsMadeHome;
    private int totalFreeShootsAway;
    private int totalFreeShootsMadeAway;
    /**
     * Percentages are whole ints, not fractions: a value such as 45 is held as given, and the
     * class never recomputes it from the attempt and made counts.
     */
    private int twoShootsPercentage;
    private int twoShootsHomePercentage;
    private int twoShootsAwayPercentage;
    private int threeShootsPercentage;
    private int threeShootsHomePercentage;
    private int threeShootsAwayPercentage;
    private int freeShootsPercentage;
    private int freeShootsHomePercentage;
    private int freeShootsAwayPercentage;

    /**
     * Stores the id reference as passed; null is accepted and overwrites any earlier id.
     */
    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    /**
     * Setters in this group follow the field order above, and each writes one field and returns
     * nothing.
     */
    public void setTotalMatches(int totalMatches) {
        this.totalMatches = totalMatches;
    }

    public void setTotalHomeMatches(int totalHomeMatches) {
        this.totalHomeMatches = totalHomeMatches;
    }

    public void setTotalAwayMatches(int totalAwayMatches) {
        this.totalAwayMatches = totalAwayMatches;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setTotalHomeScore(int totalHomeScore) {
        this.totalHomeScore = totalHomeScore;
    }

    public void setTotalAwayScore(int totalAwayScore) {
        this.totalAwayScore = totalAwayScore;
    }

    public void setTotalConcedesScore(int totalConcedesScore) {
        this.totalConcedesScore = totalConcedesScore;
    }

    public void setTotalConcedesHomeScore(int totalConcedesHomeScore) {
        this.totalConcedesHomeScore = totalConcedesHomeScore;
    }

    public void setTotalConcedesAwayScore(int totalConcedesAwayScore) {
        this.totalConcedesAwayScore = totalConcedesAwayScore;
    }

    /**
     * Attempt and made setters are independent calls, so made 12 with attempts 10 is stored as
     * given.
     */
    public void setTotal2Shoots(int total2Shoots) {
        this.total2Shoots = total2Shoots;
    }

    public void setTotal2ShootsMade(int total2ShootsMade) {
        this.total2ShootsMade = total2ShootsMade;
    }

    public void setTotal2ShootsHome(int total2ShootsHome) {
        this.total2ShootsHome = total2ShootsHome;
    }

    public void setTotal2ShootsMadeHome(int total2ShootsMadeHome) {
        this.total2ShootsMadeHome = total2ShootsMadeHome;
    }

    public void setTotal2ShootsAway(int total2ShootsAway) {
        this.total2ShootsAway = total2ShootsAway;
    }

    public void setTotal2ShootsMadeAway(int total2ShootsMadeAway) {
        this.total2ShootsMadeAway = total2ShootsMadeAway;
    }

    public void setTotal3Shoots(int total3Shoots) {
        this.total3Shoots = total3Shoots;
    }

    public void setTotal3ShootsMade(int total3ShootsMade) {
        this.total3ShootsMade = total3ShootsMade;
    }

    public void setTotal3ShootsHome(int total3ShootsHome) {
        this.total3ShootsHome = total3ShootsHome;
    }

    public void setTotal3ShootsMadeHome(int total3ShootsMadeHome) {
        this.total3ShootsMadeHome = total3ShootsMadeHome;
    }

    public void setTotal3ShootsAway(int total3ShootsAway) {
        this.total3ShootsAway = total3ShootsAway;
    }

    public void setTotal3ShootsMadeAway(int total3ShootsMadeAway) {
        this.total3ShootsMadeAway = total3ShootsMadeAway;
    }

    public void setTotalFreeShoots(int totalFreeShoots) {
        this.totalFreeShoots = totalFreeShoots;
    }

    public void setTotalFreeShootsMade(int totalFreeShootsMade) {
        this.totalFreeShootsMade = totalFreeShootsMade;
    }

    public void setTotalFreeShootsHome(int totalFreeShootsHome) {
        this.totalFreeShootsHome = totalFreeShootsHome;
    }

    public void setTotalFreeShootsMadeHome(int totalFreeShootsMadeHome) {
        this.totalFreeShootsMadeHome = totalFreeShootsMadeHome;
    }

    public void setTotalFreeShootsAway(int totalFreeShootsAway) {
        this.totalFreeShootsAway = totalFreeShootsAway;
    }

    public void setTotalFreeShootsMadeAway(int totalFreeShootsMadeAway) {
        this.totalFreeShootsMadeAway = totalFreeShootsMadeAway;
    }

    /**
     * Field names spell out the number (twoShootsPercentage) because a Java identifier cannot
     * start with a digit; the accessors put the digit after set or get instead.
     */
    public void set2ShootsPercentage(int twoShootsPercentage) {
        this.twoShootsPercentage = twoShootsPercentage;
    }

    public void set2ShootsHomePercentage(int twoShootsHomePercentage) {
        this.twoShootsHomePercentage = twoShootsHomePercentage;
    }

    public void set2ShootsAwayPercentage(int twoShootsAwayPercentage) {
        this.twoShootsAwayPercentage = twoShootsAwayPercentage;
    }

    public void set3ShootsPercentage(int threeShootsPercentage) {
        this.threeShootsPercentage = threeShootsPercentage;
    }

    public void set3ShootsHomePercentage(int threeShootsHomePercentage) {
        this.threeShootsHomePercentage = threeShootsHomePercentage;
    }

    public void set3ShootsAwayPercentage(int threeShootsAwayPercentage) {
        this.threeShootsAwayPercentage = threeShootsAwayPercentage;
    }

    /**
     * Free-shot percentage setters close the group; like the others, they accept any int,
     * including values above 100 or below 0.
     */
    public void setFreeShootsPercentage(int freeShootsPercentage) {
        this.freeShootsPercentage = freeShootsPercentage;
    }

    public void setFreeShootsHomePercentage(int freeShootsHomePercentage) {
        this.freeShootsHomePercentage = freeShootsHomePercentage;
    }

    public void setFreeShootsAwayPercentage(int freeShootsAwayPercentage) {
        this.freeShootsAwayPercentage = freeShootsAwayPercentage;
    }

    // Season totals as read by TeamDetailActivity.
    public int getTotalMatches() {
        // Returns 0 until setTotalMatches runs, since that setter is the only writer of this
        // field.
        return totalMatches;
    }

    public int getTotalHomeMatches() {
        return totalHomeMatches;
    }

    public int getTotalAwayMatches() {
        return totalAwayMatches;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public int getTotalHomeScore() {
        return totalHomeScore;
    }

    public int getTotalAwayScore() {
        return totalAwayScore;
    }

    public int getTotalConcedesScore() {
        return totalConcedesScore;
    }

    public int getTotalConcedesHomeScore() {
        return totalConcedesHomeScore;
    }

    public int getTotalConcedesAwayScore() {
        return totalConcedesAwayScore;
    }

    /**
     * Getters follow the same order as the setters and return the stored value unchanged; none of
     * them divides, so none can fail on a zero count.
     */
    public int getTotal2Shoots() {
        return total2Shoots;
    }

    public int getTotal2ShootsMade() {
        return total2ShootsMade;
    }

    public int getTotal2ShootsHome() {
        return total2ShootsHome;
    }

    public int getTotal2ShootsMadeHome() {
        return total2ShootsMadeHome;
    }

    public int getTotal2ShootsAway() {
        return total2ShootsAway;
    }

    public int getTotal2ShootsMadeAway() {
        return total2ShootsMadeAway;
    }

    public int getTotal3Shoots() {
        return total3Shoots;
    }

    public int getTotal3ShootsMade() {
        return total3ShootsMade;
    }

    public int getTotal3ShootsHome() {
        return total3ShootsHome;
    }

    public int getTotal3ShootsMadeHome() {
        return total3ShootsMadeHome;
    }

    public int getTotal3ShootsAway() {
        return total3ShootsAway;
    }

    public int getTotal3ShootsMadeAway() {
        return total3ShootsMadeAway;
    }

    public int getTotalFreeShoots() {
        return totalFreeShoots;
    }

    /**
     * As with every getter here, the made count is returned even if it exceeds the attempts.
     */
    public int getTotalFreeShootsMade() {
        return totalFreeShootsMade;
    }

    public int getTotalFreeShootsHome() {
        return totalFreeShootsHome;
    }

    public int getTotalFreeShootsMadeHome() {
        return totalFreeShootsMadeHome;
    }

    public int getTotalFreeShootsAway() {
        return totalFreeShootsAway;
    }

    public int getTotalFreeShootsMadeAway() {
        return totalFreeShootsMadeAway;
    }

    /**
     * Reports what set2ShootsPercentage stored; the class never derives it, so with 9 of 20
     * two-point shots made it holds 45 only if the caller passed 45.
     */
    public int get2ShootsPercentage() {
        return twoShootsPercentage;
    }

    public int get2ShootsHomePercentage() {
        return twoShootsHomePercentage;
    }

    public int get2ShootsAwayPercentage() {
        return twoShootsAwayPercentage;
    }

    public int get3ShootsPercentage() {
        return threeShootsPercentage;
    }

    public int get3ShootsHomePercentage() {
        return threeShootsHomePercentage;
    }

    /**
     * The away percentage is independent of the home one, and the overall percentage is not their
     * average unless the caller made it so.
     */
    public int get3ShootsAwayPercentage() {
        return threeShootsAwayPercentage;
    }

    public int getFreeShootsPercentage() {
        return freeShootsPercentage;
    }

    public int getFreeShootsHomePercentage() {
        return freeShootsHomePercentage;
    }

    /**
     * Adding a new total needs a field, a setter and a getter, since nothing here is generic or
     * keyed by name.
     */
    public int getFreeShootsAwayPercentage() {
        return freeShootsAwayPercentage;
    }
}
