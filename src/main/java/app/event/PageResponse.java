/*
 * Event marked as network type that holds paging counters, two page tokens, a title and six lists
 * of Shot values. Each setter writes exactly one field and each getter returns one, with no
 * checks, so setter order does not matter. An unset int reads as 0, while unset strings and lists
 * read as null. The lists are stored by reference, so a caller that changes a list after handing
 * it over changes what this event holds.
 */
package app.event;

import app.event.base.ListTypedEvent;
import app.model.Shot;
import com.pelvaren.core.events.Event;

import java.util.List;

@Event(type = Event.Type.NETWORK)
public class PageResponse extends ListTypedEvent {
    private int flags;
    private int endIndex;
    private int totalCount;
    private int level;
    /**
     * Two independent token strings; nothing here ties nextToken to pageToken or rejects null for
     * either.
     */
    private String pageToken;
    private String nextToken;
    /**
     * Shot lists are kept as passed, so null is accepted and an empty list stays empty.
     */
    private List<Shot> groups;
    private List<Shot> entries;
    private List<Shot> items2;
    /**
     * Index fields are plain ints: nothing requires startIndex to be at most endIndex, offset to
     * be non-negative, or endIndex to fit within totalCount.
     */
    private int offset;
    private int startIndex;
    private int size;
    /**
     * limit is a field of its own, separate from size, and neither one bounds the lists.
     */
    private int limit;
    private int depth;
    private int revision;
    private int index;
    private int priority;
    private int version;
    private String title;
    private List<Shot> tags;
    private List<Shot> sections;
    private List<Shot> links;
    private int weight;
    private int score;
    private int pageCount;
    private int height;
    private int width;
    /**
     * The match the shots belong to; MatchStatsUseCase2 sets it on success events only.
     */
    private String matchId;

    public void setSize(int size) {
        this.size = size;
    }

    public void setItems2(List<Shot> items2) {
        this.items2 = items2;
    }

    public void setPageToken(String pageToken) {
        this.pageToken = pageToken;
    }

    public void setNextToken(String nextToken) {
        this.nextToken = nextToken;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNextToken() {
        return nextToken;
    }

    public void setTags(List<Shot> tags) {
        this.tags = tags;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * index has no link to startIndex or endIndex in this class; each keeps its own value.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public int getOffset() {
        return offset;
    }

    public int getLimit() {
        return limit;
    }

    public int getIndex() {
        return index;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Stored as given and not derived from any list's size, so a list of 3 shots can sit beside a
     * totalCount of 50.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getTitle() {
        return title;
    }

    public int getScore() {
        return score;
    }

    public int getWidth() {
        return width;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getWeight() {
        return weight;
    }

    public int getHeight() {
        return height;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setRevision(int revision) {
        this.revision = revision;
    }

    public void setEntries(List<Shot> entries) {
        this.entries = entries;
    }

    public void setGroups(List<Shot> groups) {
        this.groups = groups;
    }

    public void setLinks(List<Shot> links) {
        this.links = links;
    }

    public void setSections(List<Shot> sections) {
        this.sections = sections;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getDepth() {
        return depth;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * pageCount is independent too; the class does not compute it from totalCount and size.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getFlags() {
        return flags;
    }

    public int getLevel() {
        return level;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public int getSize() {
        return size;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getRevision() {
        return revision;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Plain assignment, so passing null clears any earlier matchId.
     */
    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }
}
