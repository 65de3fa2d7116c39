/*
 * Static geometry helpers for touch handling: distance, midpoint and angle between two points.
 * MotionEvent variants read pointer indices 0 and 1.
 */
package com.jm.android.selrelor.views;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * 计算的一些辅助方法
 */
public class MotionMath {
	
    /** 获取两个手指之间的距离 */
    public static float spacing(MotionEvent event) {
        // Needs at least two pointers in the event; fingers at (0,0) and (3,4) give a spacing of
        // 5.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
    
    /** 获取两个点的距离 */
    public static float distance(PointF start, PointF end) {
        float x = start.x - end.x;
        float y = start.y - end.y;
        return (float)Math.sqrt(x*x + y*y);
    }
    
    /** 获取两个手指之间的中点 */
    public static void midPoint(MotionEvent event, PointF point) {
        midPoint(event.getX(0), event.getY(0), event.getX(1), event.getY(1), point);
    }
    
    /** 获取两个点的中点 */
    public static void midPoint(float x1, float y1, float x2, float y2, PointF point) {
        // Writes into the caller's PointF instead of returning a new one; (0,0) and (4,2) give
        // (2,1).
        point.x = (x1 + x2)/2;
        point.y = (y1 + y2)/2;        
    }

    /** 获取两个点的角度 */
    public static float angle(PointF start, PointF end) {
    	return angleBetween(start.x, start.y, end.x, end.y);
    }
    
    /** 获取两个点的角度 */
    public static float angleBetween(float x1, float y1, float x2, float y2) {
        // Result is in radians between -π and π; from (0,0) to (0,10) it is π/2, which on screen
        // points down since y grows downward.
        return (float)Math.atan2(y2 - y1, x2 - x1);
    }

}
