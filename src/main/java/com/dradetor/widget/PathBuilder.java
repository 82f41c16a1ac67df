/*
 * Builds a closed Path that starts at the first point and draws straight lines to each later point
 * in order.
 */
package com.dradetor.widget;

import android.graphics.Path;
import android.graphics.Point;

import java.util.List;

class PathBuilder {

    static Path buildPath(List<Point> points) {
        Path path = new Path();
        Point start = points.get(0);
        //ignore first point
        points = points.subList(1, points.size());
        path.moveTo(start.x, start.y);
        for (Point point : points) {
            path.lineTo(point.x, point.y);
        }
        path.close();
        return path;
    }

}
