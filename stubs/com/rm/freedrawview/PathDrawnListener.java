// Stand-in for FreeDrawView (not on Maven Central): told when a finger starts a path and when the
// path is finished.
package com.rm.freedrawview;

public interface PathDrawnListener {

    void onNewPathDrawn();

    void onPathStart();
}
