package com.dradetor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a whole number as seven-segment digits, like a scoreboard. Values below 0 show as 0.
 */
public class SevenSegmentView extends View {

    /**
     * Segments lit for each digit, bits a..g from bit 0: a top, b top right, c bottom right,
     * d bottom, e bottom left, f top left, g middle.
     */
    private static final int[] DIGIT_SEGMENTS = {
            0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F
    };

    /**
     * Width of one digit cell relative to its height, and the gap between cells relative to the
     * cell width.
     */
    private static final float DIGIT_ASPECT = 0.6f;
    private static final float DIGIT_GAP = 0.25f;

    private final Paint onPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint offPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF segment = new RectF();

    private int currentValue;

    public SevenSegmentView(Context context) {
        super(context);
        init();
    }

    public SevenSegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SevenSegmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        onPaint.setColor(Color.rgb(255, 64, 32));
        offPaint.setColor(Color.argb(40, 255, 64, 32));
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        updateDescription();
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(int value) {
        int newValue = Math.max(0, value);
        // More digits need more width, so a change in their count asks for a new layout.
        boolean relayout = String.valueOf(newValue).length() != String.valueOf(currentValue).length();
        currentValue = newValue;
        updateDescription();
        if (relayout) {
            requestLayout();
        }
        invalidate();
    }

    private void updateDescription() {
        setContentDescription(String.valueOf(currentValue));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int digits = String.valueOf(currentValue).length();
        float density = getResources().getDisplayMetrics().density;
        int desiredHeight = (int) (48 * density) + getPaddingTop() + getPaddingBottom();
        int height = resolveSize(desiredHeight, heightMeasureSpec);
        float cellHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        float cellWidth = cellHeight * DIGIT_ASPECT;
        int desiredWidth = (int) (digits * cellWidth + (digits - 1) * cellWidth * DIGIT_GAP)
                + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = String.valueOf(currentValue);
        int digits = text.length();
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (availableWidth <= 0 || availableHeight <= 0) {
            return;
        }
        // The cells keep their aspect and are centred in the content area.
        float cellHeight = availableHeight;
        float cellWidth = cellHeight * DIGIT_ASPECT;
        float totalWidth = digits * cellWidth + (digits - 1) * cellWidth * DIGIT_GAP;
        if (totalWidth > availableWidth) {
            float scale = availableWidth / totalWidth;
            cellWidth *= scale;
            cellHeight *= scale;
            totalWidth = availableWidth;
        }
        float left = getPaddingLeft() + (availableWidth - totalWidth) / 2f;
        float top = getPaddingTop() + (availableHeight - cellHeight) / 2f;
        for (int i = 0; i < digits; i++) {
            drawDigit(canvas, text.charAt(i) - '0', left, top, cellWidth, cellHeight);
            left += cellWidth * (1 + DIGIT_GAP);
        }
    }

    private void drawDigit(Canvas canvas, int digit, float left, float top, float width, float height) {
        int lit = DIGIT_SEGMENTS[digit];
        float t = Math.max(1f, width * 0.18f);
        float half = height / 2f;
        float right = left + width;
        float bottom = top + height;
        // a: top
        drawSegment(canvas, lit, 0, left + t, top, right - t, top + t);
        // b: top right
        drawSegment(canvas, lit, 1, right - t, top + t, right, top + half - t / 2f);
        // c: bottom right
        drawSegment(canvas, lit, 2, right - t, top + half + t / 2f, right, bottom - t);
        // d: bottom
        drawSegment(canvas, lit, 3, left + t, bottom - t, right - t, bottom);
        // e: bottom left
        drawSegment(canvas, lit, 4, left, top + half + t / 2f, left + t, bottom - t);
        // f: top left
        drawSegment(canvas, lit, 5, left, top + t, left + t, top + half - t / 2f);
        // g: middle
        drawSegment(canvas, lit, 6, left + t, top + half - t / 2f, right - t, top + half + t / 2f);
    }

    private void drawSegment(Canvas canvas, int lit, int index, float l, float t, float r, float b) {
        segment.set(l, t, r, b);
        float radius = Math.min(r - l, b - t) / 2f;
        canvas.drawRoundRect(segment, radius, radius, (lit & (1 << index)) != 0 ? onPaint : offPaint);
    }
}
