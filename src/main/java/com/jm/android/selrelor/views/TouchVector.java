/*
 * A mutable 2D vector between two points, held both as start and end points and as a length and
 * angle. The two forms are not kept in step automatically: computeDistance and computeAngle
 * refresh length and angle from the points, and updateEndPoint rebuilds the end point from the
 * start point, angle and length.
 */
package com.jm.android.selrelor.views;

import android.graphics.PointF;
import android.view.MotionEvent;

public class TouchVector {

    public float length;

    public float angle;

    public final PointF startPoint = new PointF();

    public final PointF endPoint = new PointF();

    /**
     * angle is used in radians by Math.cos and Math.sin. For example, start (0,0), angle 0 and
     * length 5 give the end point (5,0).
     */
    public void updateEndPoint() {
        endPoint.x = startPoint.x + (float)Math.cos(angle) * length;
        endPoint.y = startPoint.y + (float)Math.sin(angle) * length;
    }

    /**
     * Copies the coordinates, so later changes to the argument do not affect this vector.
     */
    public void setStartPoint(PointF point) {
        startPoint.x = point.x;
        startPoint.y = point.y;
    }

    public void setEndPoint(PointF point) {
        endPoint.x = point.x;
        endPoint.y = point.y;
    }

    /**
     * Needs an event with at least two pointers: pointer 0 becomes the start point and pointer 1
     * the end point.
     */
    public void setFromEvent(MotionEvent event) {
        startPoint.x = event.getX(0);
        startPoint.y = event.getY(0);
        endPoint.x = event.getX(1);
        endPoint.y = event.getY(1);
    }

    /**
     * Caches the result in length as well as returning it.
     */
    public float computeDistance() {
        length = MotionMath.distance(startPoint, endPoint);
        return length;
    }

    public float computeAngle() {
        angle = MotionMath.angle(startPoint, endPoint);
        return angle;
    }
}
