package app.event.base;

import com.pelvaren.core.events.tag.c_2;

/**
 * Event without own fields.
 */
public class SimpleEvent extends c_2 {
}
