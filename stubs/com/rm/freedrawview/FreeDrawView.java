// Stand-in for FreeDrawView (not on Maven Central): a view that records and draws the paths a finger
// makes. Under the short names the code calls: a() clears everything, c() undoes the last path,
// b() redoes the last undone path.
package com.rm.freedrawview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FreeDrawView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Paths live only in memory and no saved state is kept, so recreating the view, as on
     * rotation, loses the drawing, unlike FreeDrawView, which saves its paths.
     */
    private final List<Path> paths = new ArrayList<>();
    private final List<Path> undonePaths = new ArrayList<>();
    private Path currentPath;
    private PathDrawnListener listener;

    public FreeDrawView(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to View: paint colour and width stay fixed at black and 4dp here,
     * whereas FreeDrawView reads them, with alpha, from layout attributes.
     */
    public FreeDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setOnPathDrawnListener(PathDrawnListener listener) {
        this.listener = listener;
    }

    /** Clears all paths, undone ones included. */
    public void a() {
        paths.clear();
        undonePaths.clear();
        currentPath = null;
        invalidate();
    }

    /** Redoes the last undone path. */
    public void b() {
        if (!undonePaths.isEmpty()) {
            paths.add(undonePaths.remove(undonePaths.size() - 1));
            invalidate();
        }
    }

    /** Undoes the last path. */
    public void c() {
        if (!paths.isEmpty()) {
            undonePaths.add(paths.remove(paths.size() - 1));
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(event.getX(), event.getY());
                // A new path ends what could be redone.
                undonePaths.clear();
                if (listener != null) {
                    listener.onPathStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    currentPath.lineTo(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentPath != null) {
                    currentPath.lineTo(event.getX(), event.getY());
                    paths.add(currentPath);
                    currentPath = null;
                    if (listener != null) {
                        listener.onNewPathDrawn();
                    }
                }
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Path path : paths) {
            canvas.drawPath(path, paint);
        }
        if (currentPath != null) {
            canvas.drawPath(currentPath, paint);
        }
    }
}
