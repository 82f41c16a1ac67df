/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.pelvaren.core.events.tag;

public class TagBase {
}
