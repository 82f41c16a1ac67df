package com.pelvaren.core.events.permission;

import com.pelvaren.core.events.Event;

/**
 * Outcome of a runtime permission request: whether it was granted, and the request code it
 * answers.
 */
@Event(type = Event.Type.UI)
public class PermissionEvent {

    private final boolean granted;
    private final int requestCode;

    public PermissionEvent(boolean granted, int requestCode) {
        this.granted = granted;
        this.requestCode = requestCode;
    }
}
