package com.dradetor.widget;

import android.os.SystemClock;

/**
 * Each frame adds speed × 0.01 to the offset, so speed 2 gives 0.02 per frame. It reschedules
 * itself about 16 ms later while the owner runs.
 */
class AnimationFrameRunner implements Runnable {
    final SegmentedProgressDrawable owner;

    AnimationFrameRunner(SegmentedProgressDrawable owner) { this.owner = owner; }


    @Override public void run() {
        if(owner.isFinishing()) {
            owner.finishOffset += owner.stopSpeed * 0.01f;
            owner.currentOffset += owner.stopSpeed * 0.01f;
            if(owner.finishOffset >= 1f) owner.stop();
        } else if(owner.isStarting()) {
            owner.currentOffset += owner.startSpeed * 0.01f;
        } else {
            //advance the offset at the normal speed.
            owner.currentOffset += owner.speed * 0.01f;
        }
        if(owner.currentOffset >= owner.maxOffset) {
            //a full cycle has been completed, wrap the offset.
            owner.newTurn = true;
            // Subtracting keeps the overshoot: 1.03 with maxOffset 1 becomes 0.03.
            owner.currentOffset -= owner.maxOffset;
        }

        if(owner.isRunning()) {
            //if the animation hasn't been stopped yet, repeat.
            owner.scheduleSelf(owner.updater, SystemClock.uptimeMillis() + 16);
        }

        //redraw with the updated offset.
        owner.invalidateSelf();
    }
}
