package com.pelvaren.core.events.tag;

import java.lang.reflect.Constructor;

/**
 * A tag holder that can be asked whom it is meant for, plus the factory methods that build
 * events and hand the tag of a request on to its reply.
 * <p>
 * The tag names the requester: a class (by simple name) or a string such as an owner key or a
 * team id. Every "is for" check below compares the tag with the given name.
 */
public class TagFactory extends TagHolder {

    public TagFactory(String tag) {
        super(tag);
    }

    public TagFactory(Class tag) {
        super(tag);
    }

    /**
     * A new event of the given type, built through its no-argument constructor (of any
     * visibility). It is not successful and carries no requester until it is tagged.
     */
    public static <T extends TagHolder> T create(Class<T> type) {
        try {
            final Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create event " + type.getName(), e);
        }
    }

    /**
     * Gives target the tag of source, so that the requester of source recognises target as its
     * reply.
     */
    public static void attach(TagHolder source, TagHolder target) {
        if (source != null && target != null) {
            target.setTag(source.getTag());
        }
    }

    public boolean isFor(Class requester) {
        return getTag().matches(requester);
    }

    public boolean isFor(String name) {
        return getTag().matches(name);
    }

    public boolean isRequestedBy(Class requester) {
        return isFor(requester);
    }

    public boolean isTarget(Class requester) {
        return isFor(requester);
    }

    public boolean isForTarget(Class requester) {
        return isFor(requester);
    }

    public boolean hasTag(String name) {
        return isFor(name);
    }

    public boolean hasOwner(String owner) {
        return isFor(owner);
    }

    public boolean isForTeam(String teamId) {
        return isFor(teamId);
    }

    public boolean matches(String name) {
        return isFor(name);
    }

    public boolean matchesId(String id) {
        return isFor(id);
    }
}
