package com.dradetor.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Indeterminate progress drawable: coloured segments slide from left to right across the bounds.
 * AnimationFrameRunner advances currentOffset about every 16 ms while it runs. After start the
 * segments enter from the left at startSpeed until a first full turn.
 */
public class SegmentedProgressDrawable extends Drawable implements Animatable {

    /**
     * Offsets are fractions of one turn, so one turn moves a segment across one slot.
     */
    float currentOffset;
    float finishOffset;
    float maxOffset = 1f;
    boolean newTurn;

    float speed = 1f;
    float startSpeed = 1f;
    float stopSpeed = 1.5f;

    final Runnable updater = new AnimationFrameRunner(this);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] colors;
    private final int sectionsCount;
    private final float separatorWidth;

    private boolean running;
    private boolean starting;
    private boolean finishing;
    /**
     * Index of the colour of the leftmost segment; it moves on by one every full turn.
     */
    private int colorIndex;
    private int alpha = 255;

    /**
     * @param colors         segment colours, used in turn
     * @param sectionsCount  number of segments across the width
     * @param separatorWidth gap in pixels between segments
     */
    public SegmentedProgressDrawable(int[] colors, int sectionsCount, float separatorWidth) {
        this.colors = colors;
        this.sectionsCount = Math.max(1, sectionsCount);
        this.separatorWidth = separatorWidth;
    }

    @Override
    public void start() {
        if (running) {
            return;
        }
        running = true;
        starting = true;
        finishing = false;
        currentOffset = 0f;
        finishOffset = 0f;
        newTurn = false;
        scheduleSelf(updater, SystemClock.uptimeMillis() + 16);
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        starting = false;
        finishing = false;
        unscheduleSelf(updater);
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public boolean isStarting() {
        return starting;
    }

    public boolean isFinishing() {
        return finishing;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty() || colors.length == 0) {
            return;
        }
        if (newTurn) {
            // A full turn ends the entering phase and brings the next colour to the front.
            newTurn = false;
            starting = false;
            colorIndex = (colorIndex + colors.length - 1) % colors.length;
        }
        if (!running) {
            return;
        }
        float width = bounds.width();
        float slot = width / sectionsCount;
        float shift = (currentOffset / maxOffset) * slot;
        // While entering, only the part already slid in is drawn; while leaving, the part already
        // slid out is left blank.
        float visibleFrom = bounds.left;
        float visibleTo = bounds.right;
        if (starting) {
            visibleTo = bounds.left + Math.min(width, (currentOffset / maxOffset) * width);
        }
        if (finishing) {
            visibleFrom = bounds.left + Math.min(width, finishOffset * width);
        }
        for (int i = -1; i < sectionsCount; i++) {
            float left = bounds.left + i * slot + shift;
            float right = left + slot - separatorWidth;
            left = Math.max(left, visibleFrom);
            right = Math.min(right, visibleTo);
            if (right <= left) {
                continue;
            }
            int color = colors[((i + 1 + colorIndex) % colors.length + colors.length) % colors.length];
            paint.setColor(color);
            paint.setAlpha(Color.alpha(color) * alpha / 255);
            canvas.drawRect(left, bounds.top, right, bounds.bottom, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
