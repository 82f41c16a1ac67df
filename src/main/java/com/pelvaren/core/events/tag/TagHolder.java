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
}
