/*
 * Wraps another drawable so that it fills its bounds completely while keeping its aspect ratio.
 * setBounds computes a larger or offset rectangle for the wrapped drawable that covers the
 * requested area and then stores the requested area as this drawable's own bounds. draw clips to
 * those bounds before delegating, so only the covering part shows. Alpha, color filter and opacity
 * pass straight through to the wrapped drawable.
 */
package app.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class FittedDrawable extends Drawable {

    private final Drawable drawable;

    public FittedDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Clips to this drawable's own bounds, because the wrapped drawable's bounds usually
        // extend past them on one axis.
        canvas.clipRect(getBounds());
        drawable.draw(canvas);
        // Restoring pairs with the save above so the clip does not leak into later drawing on the
        // same canvas.
        canvas.restore();
    }

    @Override
    public int getOpacity() {
        return drawable.getOpacity();
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setBounds(Rect bounds) {
        // Forwards to the four-int overload so that rectangle-based callers also get the fitted
        // bounds for the wrapped drawable.
        super.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        drawable.setColorFilter(cf);
    }

    // Scales the wrapped drawable to cover these bounds, centered and keeping its aspect ratio;
    // draw() clips whatever overflows.
    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        RectF drawableRectF = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF wrapRectF = new RectF(left, top, right, bottom);
        Matrix matrix = new Matrix();
        // Builds the matrix that fits the target area inside the drawable's intrinsic rectangle.
        // Its inverse then maps the intrinsic rectangle onto a rectangle that covers the target.
        // For example, with a 100x50 drawable and bounds 0,0,200,200 the scale is 0.25 and the
        // shift is 25 in x, so the inverse gives -100,0,300,200.
        matrix.setRectToRect(wrapRectF, drawableRectF, Matrix.ScaleToFit.CENTER);
        Matrix invertMatrix = new Matrix();
        matrix.invert(invertMatrix);
        invertMatrix.mapRect(drawableRectF);
        drawable.setBounds(Math.round(drawableRectF.left), Math.round(drawableRectF.top), Math.round(drawableRectF.right), Math.round(drawableRectF.bottom));
        // This runs after the wrapped drawable is sized, so getBounds() in draw() returns the
        // requested area used for clipping.
        super.setBounds(left, top, right, bottom);
    }
}
