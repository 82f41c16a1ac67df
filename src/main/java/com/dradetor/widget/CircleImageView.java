package com.dradetor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view drawn clipped to the largest circle that fits its content area, so photos and logos
 * show round.
 */
public class CircleImageView extends AppCompatImageView {

    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateClipPath(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (clipPath.isEmpty()) {
            updateClipPath(getWidth(), getHeight());
        }
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    /**
     * The circle is centred in the area inside the padding; its diameter is the shorter side.
     */
    private void updateClipPath(int width, int height) {
        clipPath.reset();
        float contentWidth = width - getPaddingLeft() - getPaddingRight();
        float contentHeight = height - getPaddingTop() - getPaddingBottom();
        if (contentWidth <= 0 || contentHeight <= 0) {
            return;
        }
        float radius = Math.min(contentWidth, contentHeight) / 2f;
        float centerX = getPaddingLeft() + contentWidth / 2f;
        float centerY = getPaddingTop() + contentHeight / 2f;
        clipPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
    }
}
