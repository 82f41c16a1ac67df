package com.pelvaren.core.events.tag;

public class TagHolder {

    private Tag tag;

    public TagHolder(String tag) {
        this.tag = new Tag(tag);
    }

    /**
     * A null class gives a tag whose name is null.
     */
    public TagHolder(Class tag) {
        this.tag = new Tag(tag);
    }

    public Tag getTag() {
        return tag;
    }

    /**
     * Used by the tag factories to give a reply the tag of its request.
     */
    void setTag(Tag tag) {
        this.tag = tag;
    }
}
